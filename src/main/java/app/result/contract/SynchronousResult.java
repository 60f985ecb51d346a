package app.result.contract;

import support.ResultEntry;
import support.ResultWrapper;

import android.os.Bundle;

/**
 * A result that is available without launching anything; value is what the caller receives.
 */
public class SynchronousResult {
    public final Object value;
    
    public SynchronousResult(Object value) {
        this.value = value;
    }

    /**
     * With no argument, value becomes a ResultWrapper around this instance.
     */
    public SynchronousResult() {
        this.value = new ResultWrapper(this);
    }

    public ResultEntry getResult(int i) {
        return null;
    }

    public ResultEntry getState(int i) {
        return null;
    }

    public boolean handleResult(int requestCode, int resultCode, Bundle data) {
        return false;
    }
}
