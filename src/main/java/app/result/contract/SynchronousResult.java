/*
 * Holds one value in value; getResult and getState always return null and handleResult always
 * returns false, whatever arguments they get.
 */
package app.result.contract;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.os.Bundle;

public class SynchronousResult {
    public final Object value;
    
    public SynchronousResult(Object value) {
        this.value = value;
    }

    public AccessibilityNodeInfoCompat getResult(int i) {
        return null;
    }

    public AccessibilityNodeInfoCompat getState(int i) {
        return null;
    }

    public boolean handleResult(int requestCode, int resultCode, Bundle data) {
        return false;
    }
}
