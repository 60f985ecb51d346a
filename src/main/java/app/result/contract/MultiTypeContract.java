/*
 * Serves four kinds of activity-result request from one class, chosen by the type fixed at
 * construction: picking content by MIME type, opening documents, requesting one permission, and
 * launching an IntentSenderRequest. createIntent, getSynchronousResult and parseResult each switch
 * on type. createSingleIntent and checkPermission switch on it again, so a type value must be
 * handled the same way in all of them. Results come back as a Uri for the two pickers, a Boolean
 * for the permission and an ActivityResult for the sender request.
 */
package app.result.contract;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.IntentSenderRequest;

import kotlin.jvm.internal.Intrinsics;

public final class MultiTypeContract extends ActivityResultContract {
    // 0: get content, 1: open document, 2: single permission, otherwise: intent sender request
    public final int type;
    
    public MultiTypeContract(int type) {
        this.type = type;
    }

    @Override
    public final Intent createIntent( ComponentActivity componentActivity,  Object input) {
        // input must match the type: a MIME-type String for 0, a String array of MIME types for 1,
        // a permission String for 2 and an IntentSenderRequest otherwise; a mismatch throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                return createSingleIntent(componentActivity, (String) input);
            case 1:
                String[] mimeTypes = (String[]) input;
                Intrinsics.checkNotNullParameter(componentActivity, "context");
                Intrinsics.checkNotNullParameter(mimeTypes, "input");
                Intent openDocumentIntent = new Intent("android.intent.action.OPEN_DOCUMENT").putExtra("android.intent.extra.MIME_TYPES", mimeTypes).setType("*/*");
                Intrinsics.checkNotNullExpressionValue(openDocumentIntent, "Intent(Intent.ACTION_OPE…          .setType(\"*/*\")");
                return openDocumentIntent;
            case 2:
                // Type 2 reaches the permission branch of createSingleIntent because that method
                // special-cases only 0.
                return createSingleIntent(componentActivity, (String) input);
            default:
            	Intent intent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                Intent fillInIntent = ((IntentSenderRequest) input).getFillInIntent();
                if (fillInIntent != null) {
                    // An activity-options bundle inside the fill-in intent is moved onto the outer
                    // launch intent and removed from the fill-in intent, so it is carried only
                    // once.
                    Bundle bundleExtra = fillInIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    if (bundleExtra != null) {
                        intent.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", bundleExtra);
                        fillInIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        if (fillInIntent.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            IntentSender intentSender = ((IntentSenderRequest) input).getIntentSender();
                            Intrinsics.checkNotNullParameter(intentSender, "intentSender");
                            // When the fill-in intent marks the fragment extra as true, the
                            // request is rebuilt from only its sender and flags, which drops the
                            // fill-in intent from what gets launched.
                            input = new IntentSenderRequest.Builder(intentSender).setFlags(((IntentSenderRequest) input).getFlagsValues(), ((IntentSenderRequest) input).getFlagsMask()).build();
                        }
                    }
                }
                intent.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", (IntentSenderRequest) input);
                // Level 2 is Log.VERBOSE, so the built intent is logged only when verbose logging
                // is enabled for the FragmentManager tag.
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "CreateIntent created the following intent: " + intent);
                }
                return intent;
        }
    }

    @Override
    public final SynchronousResult getSynchronousResult( ComponentActivity componentActivity,  Object input) {
        switch (this.type) {
            case 0:
                // Type 0 goes to checkPermission, whose type 0 branch returns null, so a content
                // pick always launches; type 2 can finish early when the permission is already
                // held.
                return checkPermission(componentActivity, (String) input);
            case 1:
                String[] mimeTypes = (String[]) input;
                Intrinsics.checkNotNullParameter(componentActivity, "context");
                Intrinsics.checkNotNullParameter(mimeTypes, "input");
                // Opening documents never has an early answer; only the null checks run.
                return null;
            case 2:
                return checkPermission(componentActivity, (String) input);
            default:
                // The base implementation only checks the context for null and returns null, so
                // the sender request always launches.
                super.getSynchronousResult(componentActivity, input);
                return null;
        }
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        switch (this.type) {
            case 0:
                // Both inner branches act alike: a Uri comes back only when resultCode is -1
                // (RESULT_OK) and the intent is non-null; a cancel or a missing intent gives null.
                switch (this.type) {
                    case 0:
                        if (!(resultCode == -1)) {
                            intent = null;
                        }
                        if (intent != null) {
                            return intent.getData();
                        }
                        break;
                    default:
                        if (!(resultCode == -1)) {
                            intent = null;
                        }
                        if (intent != null) {
                            return intent.getData();
                        }
                        break;
                }
                return null;
            case 1:
                switch (this.type) {
                    case 0:
                        if (!(resultCode == -1)) {
                            intent = null;
                        }
                        if (intent != null) {
                            return intent.getData();
                        }
                        break;
                    default:
                        if (!(resultCode == -1)) {
                            intent = null;
                        }
                        if (intent != null) {
                            return intent.getData();
                        }
                        break;
                }
                return null;
            case 2:
                // Only a RESULT_OK reply that carries an intent reads the grant results; anything
                // else falls through to FALSE below.
                if (!(intent == null || resultCode != -1)) {
                    boolean granted = false;
                    int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    if (intArrayExtra != null) {
                        int length = intArrayExtra.length;
                        int i = 0;
                        while (true) {
                            if (i >= length) {
                                break;
                            } else if (intArrayExtra[i] == 0) {
                                // Any entry equal to 0 (PERMISSION_GRANTED) gives TRUE; for
                                // example grant results {-1, 0} return TRUE, while {-1} or a
                                // missing array return FALSE.
                                granted = true;
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                    return Boolean.valueOf(granted);
                }
                return Boolean.FALSE;
            default:
                // Any other type returns the raw intent and result code wrapped in an ActivityResult.
                return new androidx.activity.result.ActivityResult(resultCode, intent);
        }
    }

    public final Intent createSingleIntent( ComponentActivity componentActivity,  String input) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(componentActivity, "context");
                Intrinsics.checkNotNullParameter(input, "input");
                Intent getContentIntent = new Intent("android.intent.action.GET_CONTENT").addCategory("android.intent.category.OPENABLE").setType(input);
                Intrinsics.checkNotNullExpressionValue(getContentIntent, "Intent(Intent.ACTION_GET…          .setType(input)");
                return getContentIntent;
            default:
                Intrinsics.checkNotNullParameter(componentActivity, "context");
                Intrinsics.checkNotNullParameter(input, "input");
                // The single permission is wrapped in a one-element array because the request
                // intent carries PERMISSIONS as a String array, the same form
                // RequestMultiplePermissionsContract sends.
                String[] permissions = {input};
                Intent permissionIntent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
                Intrinsics.checkNotNullExpressionValue(permissionIntent, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
                return permissionIntent;
        }
    }

    /**
     * Type 0 never answers early. Otherwise it returns TRUE at once when checkSelfPermission gives 0 for the
     * permission, and null to go on with the request.
     */
    public final SynchronousResult checkPermission( ComponentActivity componentActivity,  String input) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(componentActivity, "context");
                Intrinsics.checkNotNullParameter(input, "input");
                return null;
            default:
                Intrinsics.checkNotNullParameter(componentActivity, "context");
                Intrinsics.checkNotNullParameter(input, "input");
                if (androidx.core.content.ContextCompat.checkSelfPermission(componentActivity, input) == 0) {
                    return new SynchronousResult(Boolean.TRUE);
                }
                return null;
        }
    }
}
