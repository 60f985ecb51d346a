package continuation;

import common.Symbol;

public abstract class ContinuationConstants {
    public static final Symbol emptyLogger;
    public static Symbol sharedLogger;

    static {
        Symbol symbol = new Symbol(null, null, null);
        emptyLogger = symbol;
    }
}
