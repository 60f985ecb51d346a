package reflect.model;

/**
 * A function with a known arity.
 */
public interface FunctionWithArity {
    /**
     * Arity of this function, that is, the number of its parameters.
     */
    int getArity();
}
