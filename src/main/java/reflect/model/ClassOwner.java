/*
 * Exposes the Java class that owns a declaration.
 */
package reflect.model;

public interface ClassOwner {
    Class getOwnerClass();
}
