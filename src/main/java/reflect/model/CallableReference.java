/*
 * Base for a callable reference that keeps a bound receiver, an owning Java class, a name, a
 * signature and a top-level flag. getOwner wraps that class anew on each call, using this
 * package's ClassReference or Kotlin's internal one depending on the flag, and returns null when
 * no class is set.
 */
package reflect.model;

import java.io.Serializable;

import kotlin.reflect.KCallable;

public abstract class CallableReference implements KCallable, Serializable {
    public final Class ownerClass;
    public final String name;
    public final String signature;

    public final boolean isTopLevel;

    public CallableReference(Object boundReceiver, Class ownerClass, String name, String signature, boolean isTopLevel) {
        this.boundReceiver = boundReceiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public final Object boundReceiver;

    /**
     * Being transient, this is not serialized and is null after deserialization.
     */
    public transient KCallable reflected;

    // Top-level declarations are owned by a ClassReference, others by a ClassOwnerReference.
    public final Object getOwner() {
        Class jClass = this.ownerClass;
        if (jClass == null) return null;
        if (isTopLevel) {
            return new ClassReference(jClass);
        }
        else
            return new kotlin.jvm.internal.ClassReference(jClass);
    }
}
