/*
 * Wraps a non-null Java class as a ClassOwner. Two references are equal when they wrap equal
 * classes, the hash is the class's hash, and toString adds a note that Kotlin reflection is
 * unavailable.
 */
package reflect.model;

import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements ClassOwner {
    public final Class jClass;

    public ClassReference(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public final Class getOwnerClass() {
        return jClass;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ClassReference &&
                Intrinsics.areEqual(jClass, ((ClassReference) other).jClass);
    }

    @Override
    public final int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public final String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
