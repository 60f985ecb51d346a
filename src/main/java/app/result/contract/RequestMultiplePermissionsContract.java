/*
 * Requests several runtime permissions at once and reports a map from each permission name to
 * whether it was granted. getSynchronousResult lets the launch be skipped when the answer is
 * already known. createIntent packs the names into the request intent, and parseResult pairs the
 * returned names with their grant codes.
 */
package app.result.contract;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class RequestMultiplePermissionsContract extends ActivityResultContract {
    @Override
    public final Intent createIntent( ComponentActivity componentActivity,  Object input) {
        String[] permissions = (String[]) input;
        Intrinsics.checkNotNullParameter(componentActivity, "context");
        Intrinsics.checkNotNullParameter(permissions, "input");
        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
        return intent;
    }

    @Override
    public final SynchronousResult getSynchronousResult( ComponentActivity componentActivity,  Object input) {
        String[] permissions = (String[]) input;
        Intrinsics.checkNotNullParameter(componentActivity, "context");
        Intrinsics.checkNotNullParameter(permissions, "input");
        if (permissions.length == 0) {
            // An empty request is answered at once with an empty map, so no permission screen is
            // launched.
            return new SynchronousResult(MapsKt.emptyMap());
        }
        // Only answer without a request when every permission is already granted
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(componentActivity, permission) != 0) {
                return null;
            }
        }
        // The map is sized from the count with a floor of 16; duplicate names in the input
        // collapse to one entry, and insertion order is kept.
        int capacity = MapsKt.mapCapacity(permissions.length);
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (String permission : permissions) {
            linkedHashMap.put(permission, Boolean.TRUE);
        }
        return new SynchronousResult(linkedHashMap);
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        // A cancelled request or a missing intent gives an empty map rather than a map of denials.
        if (!(resultCode == -1) || intent == null) {
            return MapsKt.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return MapsKt.emptyMap();
        }
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        for (int i : intArrayExtra) {
            // Each grant code becomes true only when it is 0, PERMISSION_GRANTED.
            arrayList.add(Boolean.valueOf(i == 0));
        }
        ArrayList<String> permissionList = new ArrayList<>();
        for (String permission : stringArrayExtra) {
            if (permission != null) {
                permissionList.add(permission);
            }
        }
        Iterator<String> permissionIterator = permissionList.iterator();
        Iterator grantedIterator = arrayList.iterator();
        ArrayList pairs = new ArrayList(Math.min(CollectionsKt.collectionSizeOrDefault(permissionList, 10), CollectionsKt.collectionSizeOrDefault(arrayList, 10)));
        // Pairing stops at the shorter list, so extra names or extra codes are left out; for
        // example, three names with two codes give a two-entry map.
        while (permissionIterator.hasNext() && grantedIterator.hasNext()) {
            pairs.add(new Pair(permissionIterator.next(), grantedIterator.next()));
        }
        // When a name repeats, the later pair's value replaces the earlier one in the map.
        Map map = MapsKt.toMap(pairs);
        return map;
    }
}
