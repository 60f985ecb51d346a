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

import app.auth.callbacks.ScreenCallback;
import app.home.CallHostFragment;
import app.home.HomeFragment;
import app.fragment.WalletFragment;
import adapter.DelhiResultAdapter;
import adapter.MumbaiResultAdapter;

import g0.M_2;
import g0.Q_2;
import g0.i0_2;
import g0.o0_2;
import g0.r0_2;
import g0.t0_2;

import n.e_2;
import n.k_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bridges two roles. The kind 0 and 1 instances built by the int constructor keep holder records
 * or an int table. The owner constructor routes Retrofit results to a screen, and its payload type
 * is fixed per kind.
 */
public final class CallbackDispatcher implements Callback {

    // What data and extra hold depends on kind and on the constructor that made this instance.
    public final int kind;
    public Object data;
    public Object extra;

    /**
     * Kinds 0–7 name one screen each; any other kind goes to the WalletFragment branch. The owner
     * cast must match the kind or the first callback throws ClassCastException.
     */
    public CallbackDispatcher(Object owner, int kind, Object callback) {
        this.kind = kind;
        this.extra = owner;
        this.data = callback;
    }

    /**
     * Only findViewInRange and checkView use this form. It reuses one r0_2 per instance and
     * overwrites its fields on every call.
     */
    public CallbackDispatcher(ScreenCallback callback) {
        this.kind = 2;
        this.data = callback;
        r0_2 layoutState = new r0_2();
        layoutState.a = 0;
        this.extra = layoutState;
    }

    /**
     * Kind 1 starts with no table and no list. ensureCapacity creates the array lazily, so every
     * int[] method must tolerate null data.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        // Kind 1 is the int-table mode; data stays null until ensureCapacity runs.
        if (kind == 1) return;
        this.data = new k_2();
        this.extra = new e_2();
    }

    /**
     * Creates the holder's record if missing, so it can run before either info is stored.
     */
    public void setPreFlag(i0_2 holder) {
        t0_2 info = (t0_2) ((k_2) this.data).getOrDefault(holder, (Object) null);
        if (info == null) {
            info = t0_2.a();
            ((k_2) this.data).put(holder, info);
        }
        info.a |= 1;
    }

    /**
     * Stores into c with bit 8; consumeInfo(holder, 8) reads it back.
     */
    public void setPostInfo(i0_2 holder, M_2 info) {
        t0_2 record = (t0_2) ((k_2) this.data).getOrDefault(holder, (Object) null);
        if (record == null) {
            record = t0_2.a();
            ((k_2) this.data).put(holder, record);
        }
        record.c = info;
        record.a |= 8;
    }

    /**
     * Stores into b with bit 4; consumeInfo(holder, 4) reads it back.
     */
    public void setPreInfo(i0_2 holder, M_2 info) {
        t0_2 record = (t0_2) ((k_2) this.data).getOrDefault(holder, (Object) null);
        if (record == null) {
            record = t0_2.a();
            ((k_2) this.data).put(holder, record);
        }
        record.b = info;
        record.a |= 4;
    }

    /**
     * Kind 0 clears both containers. Other kinds keep the array's length but reset every slot to
     * -1, and drop the record list.
     */
    public void clearAll() {
        switch (kind) {
            case 0:
                ((k_2) this.data).clear();
                ((e_2) this.extra).a();
                return;
            default:
                if (this.data != null) {
                    Arrays.fill((int[]) this.data, -1);
                }
                this.extra = null;
                return;
        }
    }

    /**
     * Slots never written hold -1. A position already inside the array changes nothing.
     */
    public void ensureCapacity(int position) {
        if ((int[]) this.data == null) {
            // First allocation is never shorter than 11. Position 3 gives max(3, 10) + 1 = 11
            // slots.
            this.data = new int[Math.max(position, 10) + 1];
            Arrays.fill((int[]) this.data, -1);
        } else if (position >= ((int[]) this.data).length) {
            int[] old = (int[]) this.data;
            int length = ((int[]) this.data).length;
            // Doubles until the position fits. Length 11 with position 25 goes 22, then 44, so
            // slots 11–43 are the new -1 fill.
            while (length <= position) {
                length *= 2;
            }
            this.data = new int[length];
            System.arraycopy(old, 0, (int[]) this.data, 0, old.length);
            Arrays.fill((int[]) this.data, old.length, ((int[]) this.data).length, -1);
        }
    }

    /**
     * Walks children from start toward end, end excluded. start == end returns null.
     */
    public View findViewInRange(int start, int end, int flags, int matchDisabledViewFlags) {
        int boundsStart;
        switch (((ScreenCallback) this.data).kind) {
            case 0:
                boundsStart = ((Q_2) ((ScreenCallback) this.data).target).E();
                break;
            default:
                boundsStart = ((Q_2) ((ScreenCallback) this.data).target).G();
                break;
        }
        int boundsEnd;
        switch (((ScreenCallback) this.data).kind) {
            case 0:
                boundsEnd = ((Q_2) ((ScreenCallback) this.data).target).n - ((Q_2) ((ScreenCallback) this.data).target).F();
                break;
            default:
                boundsEnd = ((Q_2) ((ScreenCallback) this.data).target).o - ((Q_2) ((ScreenCallback) this.data).target).D();
                break;
        }
        // Each candidate is returned at once. Otherwise the last child passing the second mask in
        // walk order is kept.
        int step = start < end ? 1 : -1;
        View acceptable = null;

        for (int i = start; i != end; i += step) {
            View child;
            switch (((ScreenCallback) this.data).kind) {
                case 0:
                    child = ((Q_2) ((ScreenCallback) this.data).target).u(i);
                    break;
                default:
                    child = ((Q_2) ((ScreenCallback) this.data).target).u(i);
                    break;
            }

            int viewStart = ((ScreenCallback) this.data).b(child);
            int viewEnd = ((ScreenCallback) this.data).a(child);

            ((r0_2) this.extra).b = boundsStart;
            ((r0_2) this.extra).c = boundsEnd;
            ((r0_2) this.extra).d = viewStart;
            ((r0_2) this.extra).e = viewEnd;
            // A zero mask skips that test. With both masks zero the result is always null.
            if (flags != 0) {
                ((r0_2) this.extra).a = flags;
                if (((r0_2) this.extra).a()) {
                    return child;
                }
            }
            if (matchDisabledViewFlags != 0) {
                ((r0_2) this.extra).a = matchDisabledViewFlags;
                if (((r0_2) this.extra).a()) {
                    acceptable = child;
                }
            }
        }
        return acceptable;
    }

    /**
     * Clears table entries from fromPosition onward and returns the end bound, exclusive. Returns
     * -1 when there is no table or fromPosition is past it.
     */
    public int resetFrom(int fromPosition) {
        if ((int[]) this.data == null) return -1;
        if (fromPosition >= ((int[]) this.data).length) return -1;

        int compareInt = -1;

        if (this.extra != null) {
            List<o0_2> records = (List<o0_2>) this.extra;
            o0_2 match = null;
            if (records != null) {
                // Drops the last record sitting exactly at fromPosition before looking for the
                // next one.
                for (int i = records.size() - 1; i >= 0; --i) {
                    o0_2 record = records.get(i);
                    if (record.h == fromPosition) {
                        match = record;
                        break;
                    }
                }
            }
            if (match != null) {
                records.remove(match);
            }
            int size = records.size();
            int idx = -1;
            // Takes the first record at or after fromPosition, in list order, and consumes it.
            for (int i = 0; i < size; ++i) {
                if (records.get(i).h < fromPosition) continue;
                idx = i;
                break;
            }
            if (idx != -1) {
                o0_2 record = records.get(idx);
                records.remove(idx);
                compareInt = record.h;
            }
        }

        if (compareInt == -1) {
            int oldLen = ((int[]) this.data).length;
            Arrays.fill((int[]) this.data, fromPosition, oldLen, -1);
            return ((int[]) this.data).length;
        } else {
            // Clearing stops just after that record. fromPosition 5, record at 9, length 20: slots
            // 5–9 become -1 and 10 is returned.
            int endPos = Math.min(compareInt + 1, ((int[]) this.data).length);
            Arrays.fill((int[]) this.data, fromPosition, endPos, -1);
            return endPos;
        }
    }

    /**
     * Same bounds as findViewInRange, but tests one view against the fixed mask 24579.
     */
    public boolean checkView(View view) {
        int boundsStart;
        switch (((ScreenCallback) this.data).kind) {
            case 0:
                boundsStart = ((Q_2) ((ScreenCallback) this.data).target).E();
                break;
            default:
                boundsStart = ((Q_2) ((ScreenCallback) this.data).target).G();
                break;
        }
        int boundsEnd;
        switch (((ScreenCallback) this.data).kind) {
            case 0:
                boundsEnd = ((Q_2) ((ScreenCallback) this.data).target).n - ((Q_2) ((ScreenCallback) this.data).target).F();
                break;
            default:
                boundsEnd = ((Q_2) ((ScreenCallback) this.data).target).o - ((Q_2) ((ScreenCallback) this.data).target).D();
                break;
        }

        int viewStart = ((ScreenCallback) this.data).b(view);
        int viewEnd = ((ScreenCallback) this.data).a(view);

        ((r0_2) this.extra).b = boundsStart;
        ((r0_2) this.extra).c = boundsEnd;
        ((r0_2) this.extra).d = viewStart;
        ((r0_2) this.extra).e = viewEnd;
        ((r0_2) this.extra).a = 24579;
        return ((r0_2) this.extra).a();
    }

    /**
     * Positions at or past the table's end are a no-op.
     */
    public void insertGap(int startPos, int count) {
        if ((int[]) this.data == null) return;
        if (startPos >= ((int[]) this.data).length) return;

        int endPos = startPos + count;
        // Grows first so the copy destination at endPos is in bounds.
        ensureCapacity(endPos);
        // Entries shifted past the last slot are dropped. startPos 2, count 3 moves slot 2 to 5
        // and leaves slots 2–4 at -1.
        System.arraycopy((int[]) this.data, startPos, (int[]) this.data, endPos, ((int[]) this.data).length - startPos - count);
        Arrays.fill((int[]) this.data, startPos, endPos, -1);

        List<o0_2> cached = (List<o0_2>) this.extra;
        if (cached != null) {
            for (int i = cached.size() - 1; i >= 0; --i) {
                o0_2 record = cached.get(i);
                // Records at or after the gap move with their entries. A record at 4 becomes 7.
                if (record.h >= startPos) {
                    record.h += count;
                }
            }
        }
    }

    /**
     * Reverse of insertGap. Later entries slide down by count, and the last count slots become -1.
     */
    public void removeGap(int startPos, int count) {
        if ((int[]) this.data == null) return;
        if (startPos >= ((int[]) this.data).length) return;

        int endPos = startPos + count;
        ensureCapacity(endPos);
        System.arraycopy((int[]) this.data, endPos, (int[]) this.data, startPos, ((int[]) this.data).length - startPos - count);

        int[] old = (int[]) this.data;
        int len = old.length;
        Arrays.fill((int[]) this.data, len - count, len, -1);

        List<o0_2> cached = (List<o0_2>) this.extra;
        if (cached == null) return;

        for (int i = cached.size() - 1; i >= 0; --i) {
            o0_2 record = cached.get(i);
            if (record.h >= startPos) {
                // Records inside the removed range are deleted. Later ones shift down, so with
                // startPos 2 and count 3 a record at 6 becomes 3.
                if (record.h < endPos) {
                    cached.remove(i);
                } else {
                    record.h -= count;
                }
            }
        }
    }

    /**
     * Returns null when the holder has no record or the requested bit is clear. The bit is cleared
     * before the flag is checked, so a flag other than 4 or 8 throws only after its bit is gone.
     */
    public M_2 consumeInfo(i0_2 holder, int flag) {
        int index = ((k_2) this.data).e(holder);
        if (index < 0) return null;

        t0_2 info = (t0_2) ((k_2) this.data).l(index);
        if (info == null || (info.a & flag) == 0) return null;

        info.a &= ~flag;
        M_2 retInfo;
        if (flag == 4) {
            retInfo = info.b;
        } else if (flag == 8) {
            retInfo = info.c;
        } else {
            throw new IllegalArgumentException("Must provide flag PRE or POST");
        }

        // Bit 1 alone does not keep the record. Once bits 4 and 8 are both clear it is removed and
        // reset before t0_2.d.b receives it.
        if ((info.a & (8 | 4)) == 0) {
            ((k_2) this.data).j(index);
            info.a = 0;
            info.b = null;
            info.c = null;
            t0_2.d.b(info);
        }

        return retInfo;
    }

    /**
     * Missing holder is a no-op; no record is created.
     */
    public void clearPreFlag(i0_2 holder) {
        t0_2 info = (t0_2) ((k_2) this.data).getOrDefault(holder, (Object) null);
        if (info == null) return;
        info.a &= ~1;
    }

    /**
     * Only the match nearest the end of e_2 is touched. h is set only when j actually changes.
     */
    public void removeItem(i0_2 holder) {
        for (int i = ((e_2) this.extra).f() - 1; i >= 0; --i) {
            if (holder == ((e_2) this.extra).g(i)) {
                if (((e_2) this.extra).j[i] != e_2.l) {
                    ((e_2) this.extra).j[i] = e_2.l;
                    ((e_2) this.extra).h = true;
                }
                break;
            }
        }
        // Record fields are reset before t0_2.d.b receives it, as in consumeInfo.
        t0_2 info = (t0_2) ((k_2) this.data).remove(holder);
        if (info != null) {
            info.a = 0;
            info.b = null;
            info.c = null;
            t0_2.d.b(info);
        }
    }

    /**
     * Each tracking owner drops the call from its own collection before anything else, so finished
     * calls never stay listed.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 0: {
                BaseBettingActivity activity = ((BaseBettingActivity) this.extra);
                activity.pendingCalls.remove(call);
                // Kinds 0 and 4 skip the wrapped callback once the activity is finishing or
                // destroyed. Kinds 1, 2 and default always forward.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ((retrofit2.Callback) this.data).onFailure(call, t);
                }
                break;
            }
            case 1: {
                HomeFragment fragment = ((HomeFragment) this.extra);
                fragment.activeCalls.remove(call);
                ((retrofit2.Callback) this.data).onFailure(call, t);
                break;
            }
            case 2: {
                CallHostFragment fragment = ((CallHostFragment) this.extra);
                fragment.calls.remove(call);
                ((retrofit2.Callback) this.data).onFailure(call, t);
                break;
            }
            case 3: {
                PassportPhotoActivity activity = ((PassportPhotoActivity) this.extra);
                // The temporary upload file is deleted on both success and failure, so a retry
                // needs a new file.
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
                    ((retrofit2.Callback) this.data).onFailure(call, t);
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
                // Restores the idle upload state before the toast, so the user can pick and submit
                // again.
                activity.isUploading = false;
                activity.submitButton.setEnabled(true);
                activity.pickButton.setEnabled(true);
                activity.submitButton.setText("Submit Payment");
                activity.setLoadingState(null, false);
                Toast.makeText(activity, activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                break;
            }
            // Catches every kind outside 0–7.
            default: {
                WalletFragment fragment = ((WalletFragment) this.extra);
                fragment.pendingCalls.remove(call);
                ((retrofit2.Callback) this.data).onFailure(call, t);
                break;
            }
        }
    }

    /**
     * Same owner bookkeeping and lifecycle guard as onFailure.
     */
    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 0: {
                BaseBettingActivity activity = ((BaseBettingActivity) this.extra);
                activity.pendingCalls.remove(call);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ((retrofit2.Callback) this.data).onResponse(call, response);
                }
                break;
            }
            case 1: {
                HomeFragment fragment = ((HomeFragment) this.extra);
                fragment.activeCalls.remove(call);
                ((retrofit2.Callback) this.data).onResponse(call, response);
                break;
            }
            case 2: {
                CallHostFragment fragment = ((CallHostFragment) this.extra);
                fragment.calls.remove(call);
                ((retrofit2.Callback) this.data).onResponse(call, response);
                break;
            }
            case 3: {
                PassportPhotoActivity activity = ((PassportPhotoActivity) this.extra);
                activity.actionsLayout.setVisibility(View.GONE);
                activity.galleryButton.setEnabled(true);

                // Success needs 2xx, a body and status exactly "success". Anything else shows the
                // server message or a fixed fallback.
                if (response.isSuccessful() && response.body() != null && "success".equals(((PassportPhotoResponse) response.body()).status)) {
                    String base64 = ((PassportPhotoResponse) response.body()).image;
                    // Drops a data-URI style prefix. Everything up to the first comma is cut
                    // before Base64 decoding.
                    if (base64 != null && base64.contains(",")) {
                        base64 = base64.substring(base64.indexOf(",") + 1);
                    }
                    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                    activity.photoBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    activity.sampleImage.setImageBitmap(activity.photoBitmap);
                    activity.photoCard.setVisibility(View.VISIBLE);
                } else {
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
                    ((retrofit2.Callback) this.data).onResponse(call, response);
                }
                break;
            }
            case 5: {
                DelhiResultActivity activity = ((DelhiResultActivity) this.extra);
                // data holds the market name. It titles the action bar and is passed to the
                // adapter.
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().o((String) this.data + " Chart");
                }
                // A null or empty list still sets an empty adapter, so stale rows are cleared.
                if (response.isSuccessful() && response.body() != null && ((DelhiResultResponse) response.body()).delhiResult != null && !((DelhiResultResponse) response.body()).delhiResult.isEmpty()) {
                    activity.resultsList.setAdapter(new DelhiResultAdapter((String) this.data, ((DelhiResultResponse) response.body()).delhiResult));
                } else {
                    activity.resultsList.setAdapter(new DelhiResultAdapter((String) this.data, new ArrayList<>()));
                    String resMessage = (response.body() != null && ((DelhiResultResponse) response.body()).message != null) ? ((DelhiResultResponse) response.body()).message : "No Result Declared Yet...";
                    Toast.makeText(activity, resMessage, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 6: {
                MumbaiResultActivity activity = ((MumbaiResultActivity) this.extra);
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().o((String) this.data + " Chart");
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
                    // Only status "success", case ignored, returns home. CLEAR_TOP with SINGLE_TOP
                    // reuses an existing HomeActivity and asks it to open the wallet tab.
                    if ("success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                        android.content.Intent intent = new android.content.Intent(activity, HomeActivity.class);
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
                fragment.pendingCalls.remove(call);
                ((retrofit2.Callback) this.data).onResponse(call, response);
                break;
            }
        }
    }
}
