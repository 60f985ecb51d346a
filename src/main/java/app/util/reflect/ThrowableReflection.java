/*
 * Looks up Throwable.addSuppressed(Throwable) once, when the class loads, by scanning Throwable's
 * public methods, and keeps it in addSuppressedMethod, which stays null if no match is found.
 */
package app.util.reflect;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableReflection {
  public static final Method addSuppressedMethod;

  static {
    Method[] methods = Throwable.class.getMethods();
    Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
    int i = 0;
    int index = 0;
    Method found;
    while (true) {
      if (index >= methods.length) {
        found = null;
        break;
      }
      Method method = methods[index];
      if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
        Class<?>[] parameterTypes = method.getParameterTypes();
        Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
        // A method matches only with exactly one parameter whose type is Throwable itself; the
        // first match ends the scan.
        if (Intrinsics.areEqual((parameterTypes.length == 1) ? parameterTypes[0] : null, Throwable.class)) {
          found = method;
          break;
        }
      }
      index++;
    }
    addSuppressedMethod = found;
    int length = methods.length;
    // Searches for getSuppressed; the result is not kept.
    while (i < length && !Intrinsics.areEqual(methods[i].getName(), "getSuppressed")) {
      i++;
    }
  }
}
