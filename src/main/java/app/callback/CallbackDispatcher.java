/*
 * Routes Retrofit callbacks to screen-specific handling, with the integer kind choosing the branch
 * in onResponse and onFailure. Instances made with an owner either unregister the finished call
 * from the owner's tracked calls and forward the result to a wrapped callback, or update the
 * screen directly for photo processing, result charts and payment screenshot uploads. The
 * one-argument constructor instead makes the same fields hold lookup storage: a map pair for kind
 * 0, or a lazily grown int table for kind 1 that ensureCapacity builds and clearAll resets.
 * Handlers touch views, so they expect to run where Retrofit delivers callbacks on Android, the
 * main thread.
 */
package app.callback;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.R;
import com.jaltevia.app.model.BetResponse;
import com.jaltevia.app.model.DelhiResultResponse;
import com.jaltevia.app.model.MumbaiResultResponse;
import com.jaltevia.app.model.PassportPhotoResponse;
import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.pending.PassportPhotoActivity;
import com.jaltevia.app.ui.pending.PendingDashboardActivity;
import com.jaltevia.app.ui.result.DelhiResultActivity;
import com.jaltevia.app.ui.result.MumbaiResultActivity;
import com.jaltevia.app.ui.wallet.AddFundScreenshotActivity;

import app.home.CallHostFragment;
import app.home.HomeFragment;
import app.fragment.WalletFragment;
import adapter.DelhiResultAdapter;
import adapter.MumbaiResultAdapter;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CallbackDispatcher implements Callback {

    // What data and extra hold depends on kind and on the constructor that made this instance.
    public final int kind;
    public Object data;
    public Object extra;

    /**
     * The owner always goes into extra; data holds a wrapped Callback for kinds 0, 1, 2, 4 and the
     * default, a temporary File for kinds 3 and 7, and the market name String for kinds 5 and 6.
     */
    public CallbackDispatcher(Object owner, int kind, Object callback) {
        this.kind = kind;
        this.extra = owner;
        this.data = callback;
    }

    /**
     * Kind 1 leaves both fields null so ensureCapacity can allocate the int table on first use;
     * any other kind gets an empty SimpleArrayMap in data and LongSparseArray in extra.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        if (kind == 1) return;
        this.data = new SimpleArrayMap();
        this.extra = new LongSparseArray();
    }

    /**
     * Kind 0 empties both maps but keeps them; other kinds keep the int table's size and only mark
     * every slot as unset, so later lookups need no reallocation.
     */
    public void clearAll() {
        switch (kind) {
            case 0:
                ((SimpleArrayMap) this.data).clear();
                ((LongSparseArray) this.extra).clear();
                return;
            default:
                if (this.data != null) {
                    // -1 is the empty-slot marker, matching what ensureCapacity writes into new
                    // slots; a never-allocated table is skipped.
                    Arrays.fill((int[]) this.data, -1);
                }
                this.extra = null;
                return;
        }
    }

    /**
     * Makes the int table able to hold index position, with new slots set to -1. From null with
     * position 3, the length is max(3, 10) + 1 = 11. With length 11 and position 25, the length
     * doubles 11 to 22 to 44, the old 11 values are copied and slots 11 to 43 become -1.
     */
    public void ensureCapacity(int position) {
        if (this.data == null) {
            this.data = new int[Math.max(position, 10) + 1];
            Arrays.fill((int[]) this.data, -1);
        } else if (position >= ((int[]) this.data).length) {
            int[] old = (int[]) this.data;
            int length = ((int[]) this.data).length;
            // Doubling rather than growing to exactly position + 1 keeps repeated growth
            // amortised.
            while (length <= position) {
                length *= 2;
            }
            this.data = new int[length];
            System.arraycopy(old, 0, (int[]) this.data, 0, old.length);
            // The copy leaves the new tail at Java's default 0, which would look like a real
            // value, so it is reset to -1.
            Arrays.fill((int[]) this.data, old.length, ((int[]) this.data).length, -1);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 0: {
                BaseBettingActivity activity = ((BaseBettingActivity) this.extra);
                // The call is unregistered even when the activity is going away, so the owner's
                // pending set never keeps finished calls.
                activity.pendingCalls.remove(call);
                // Forwarding is skipped once the activity is finishing or destroyed, so the
                // wrapped callback never updates a screen that is being torn down.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ((Callback) this.data).onFailure(call, t);
                }
                break;
            }
            case 1: {
                HomeFragment fragment = ((HomeFragment) this.extra);
                // Fragment kinds forward without a lifecycle check; the wrapped callback must cope
                // with a detached fragment itself.
                fragment.activeCalls.remove(call);
                ((Callback) this.data).onFailure(call, t);
                break;
            }
            case 2: {
                CallHostFragment fragment = ((CallHostFragment) this.extra);
                fragment.calls.remove(call);
                ((Callback) this.data).onFailure(call, t);
                break;
            }
            case 3: {
                PassportPhotoActivity activity = ((PassportPhotoActivity) this.extra);
                // Failure restores the same controls as a response does, so the user can pick
                // another image.
                activity.actionsLayout.setVisibility(View.GONE);
                activity.galleryButton.setEnabled(true);
                ((File) this.data).delete();
                Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
                break;
            }
            case 4: {
                PendingDashboardActivity activity = ((PendingDashboardActivity) this.extra);
                activity.pendingCalls.remove(call);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ((Callback) this.data).onFailure(call, t);
                }
                break;
            }
            case 5: {
                DelhiResultActivity activity = ((DelhiResultActivity) this.extra);
                Toast.makeText(activity, activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                break;
            }
            case 6: {
                MumbaiResultActivity activity = ((MumbaiResultActivity) this.extra);
                Toast.makeText(activity, activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                break;
            }
            case 7: {
                AddFundScreenshotActivity activity = ((AddFundScreenshotActivity) this.extra);
                ((File) this.data).delete();
                // Clearing the uploading flag and re-enabling both buttons lets the user retry the
                // upload.
                activity.isUploading = false;
                activity.submitButton.setEnabled(true);
                activity.pickButton.setEnabled(true);
                activity.submitButton.setText("Submit Payment");
                activity.setLoadingState(null, false);
                Toast.makeText(activity, activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                WalletFragment fragment = ((WalletFragment) this.extra);
                fragment.pendingCalls.remove(call);
                ((Callback) this.data).onFailure(call, t);
                break;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 0: {
                BaseBettingActivity activity = ((BaseBettingActivity) this.extra);
                activity.pendingCalls.remove(call);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ((Callback) this.data).onResponse(call, response);
                }
                break;
            }
            case 1: {
                HomeFragment fragment = ((HomeFragment) this.extra);
                fragment.activeCalls.remove(call);
                ((Callback) this.data).onResponse(call, response);
                break;
            }
            case 2: {
                CallHostFragment fragment = ((CallHostFragment) this.extra);
                fragment.calls.remove(call);
                ((Callback) this.data).onResponse(call, response);
                break;
            }
            case 3: {
                PassportPhotoActivity activity = ((PassportPhotoActivity) this.extra);
                activity.actionsLayout.setVisibility(View.GONE);
                activity.galleryButton.setEnabled(true);

                // Only a successful HTTP response whose body status is exactly "success" counts;
                // anything else shows the server's message.
                if (response.isSuccessful() && response.body() != null && "success".equals(((PassportPhotoResponse) response.body()).status)) {
                    String base64 = ((PassportPhotoResponse) response.body()).image;
                    if (base64 != null && base64.contains(",")) {
                        // Drops a data-URI prefix, so "data:image/png;base64,AAAA" becomes "AAAA"
                        // before decoding.
                        base64 = base64.substring(base64.indexOf(",") + 1);
                    }
                    // A missing or malformed image gets the fixed fallback message.
                    try {
                        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                        activity.photoBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        activity.sampleImage.setImageBitmap(activity.photoBitmap);
                        activity.photoCard.setVisibility(View.VISIBLE);
                    } catch (IllegalArgumentException | NullPointerException e) {
                        Toast.makeText(activity, "Processing failed.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Without a body the fixed message is used; with a body its message field is
                    // shown as is.
                    String msg = (response.body() != null) ? ((PassportPhotoResponse) response.body()).message : "Processing failed.";
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }
                ((File) this.data).delete();
                break;
            }
            case 4: {
                PendingDashboardActivity activity = ((PendingDashboardActivity) this.extra);
                activity.pendingCalls.remove(call);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ((Callback) this.data).onResponse(call, response);
                }
                break;
            }
            case 5: {
                DelhiResultActivity activity = ((DelhiResultActivity) this.extra);
                if (activity.getSupportActionBar() != null) {
                    // The market name from data titles the screen, so "Gali" becomes "Gali Chart".
                    activity.getSupportActionBar().setTitle((String) this.data + " Chart");
                }
                if (response.isSuccessful() && response.body() != null && ((DelhiResultResponse) response.body()).delhiResult != null && !((DelhiResultResponse) response.body()).delhiResult.isEmpty()) {
                    activity.resultsList.setAdapter(new DelhiResultAdapter((String) this.data, ((DelhiResultResponse) response.body()).delhiResult));
                } else {
                    // An empty adapter replaces any earlier rows, so a failed or empty load never
                    // leaves stale results on screen.
                    activity.resultsList.setAdapter(new DelhiResultAdapter((String) this.data, new ArrayList<>()));
                    String resMessage = (response.body() != null && ((DelhiResultResponse) response.body()).message != null) ? ((DelhiResultResponse) response.body()).message : "No Result Declared Yet...";
                    Toast.makeText(activity, resMessage, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 6: {
                MumbaiResultActivity activity = ((MumbaiResultActivity) this.extra);
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setTitle((String) this.data + " Chart");
                }
                if (response.isSuccessful() && response.body() != null && ((MumbaiResultResponse) response.body()).mumbaiResult != null && !((MumbaiResultResponse) response.body()).mumbaiResult.isEmpty()) {
                    activity.resultsList.setAdapter(new MumbaiResultAdapter((String) this.data, ((MumbaiResultResponse) response.body()).mumbaiResult));
                } else {
                    activity.resultsList.setAdapter(new MumbaiResultAdapter((String) this.data, new ArrayList<>()));
                    String resMessage = (response.body() != null && ((MumbaiResultResponse) response.body()).message != null) ? ((MumbaiResultResponse) response.body()).message : "No Result Declared Yet...";
                    Toast.makeText(activity, resMessage, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 7: {
                AddFundScreenshotActivity activity = ((AddFundScreenshotActivity) this.extra);
                ((File) this.data).delete();
                activity.isUploading = false;
                activity.submitButton.setEnabled(true);
                activity.pickButton.setEnabled(true);
                activity.submitButton.setText("Submit Payment");
                activity.setLoadingState(null, false);
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(activity, ((BetResponse) response.body()).message != null ? ((BetResponse) response.body()).message : "Submitted!", Toast.LENGTH_SHORT).show();
                    // The status match ignores case, unlike the photo check; only then does the
                    // screen leave for home.
                    if ("success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                        android.content.Intent intent = new android.content.Intent(activity, HomeActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and drops the
                        // screens above it instead of stacking a new copy, and the open_tab extra
                        // asks it to show the wallet tab.
                        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("open_tab", "wallet");
                        activity.startActivity(intent);
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_server_generic), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                WalletFragment fragment = ((WalletFragment) this.extra);
                // Kinds not matched above are treated as the wallet fragment's wrapped calls.
                fragment.pendingCalls.remove(call);
                ((Callback) this.data).onResponse(call, response);
                break;
            }
        }
    }
}
