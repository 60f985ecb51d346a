package app.util.reflect;

import java.lang.reflect.Method;

import checks.Checks;

/**
 * Looks up Throwable.addSuppressed(Throwable) once, when the class loads. The field stays null
 * when no public method with exactly that signature exists.
 */
public abstract class ThrowableReflection {
  public static final Method addSuppressedMethod;

  static {
    Method[] throwableMethods = Throwable.class.getMethods();
    Checks.checkNotNull("throwableMethods", throwableMethods);
    Method[] methods = throwableMethods;
    int i = 0;
    int index = 0;
    Method found;
    while (true) {
      if (index >= methods.length) {
        found = null;
        break;
      }
      Method method = methods[index];
      if (Checks.areEqual(method.getName(), "addSuppressed")) {
        Class<?>[] parameterTypes = method.getParameterTypes();
        Checks.checkNotNull("it.parameterTypes", parameterTypes);
        // Only a one-parameter overload taking Throwable matches. Any other arity compares null
        // against Throwable and is skipped.
        if (Checks.areEqual((parameterTypes.length == 1) ? parameterTypes[0] : null, Throwable.class)) {
          found = method;
          break;
        }
      }
      index++;
    }
    addSuppressedMethod = found;
    int length = methods.length;
    // Searches for getSuppressed; the result is not kept.
    while (i < length && !Checks.areEqual(methods[i].getName(), "getSuppressed")) {
      i++;
    }
  }
}
