package app.result.contract;

import collections.EmptyMap;
import collections.Iterables;
import collections.Maps;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import intrinsics.Checks;
import tuples.Pair;

/**
 * Input is a String[] of permissions; the output is a Map from each permission to whether it was
 * granted.
 */
public final class RequestMultiplePermissionsContract extends ActivityResultContract {
    @Override
    public final Intent createIntent( ComponentActivity componentActivity,  Object input) {
        String[] permissions = (String[]) input;
        Checks.checkNotNullParameter("context", componentActivity);
        Checks.checkNotNullParameter("input", permissions);
        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        Checks.checkNotNullExpression("Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)", intent);
        return intent;
    }

    @Override
    public final SynchronousResult getSynchronousResult( ComponentActivity componentActivity,  Object input) {
        String[] permissions = (String[]) input;
        Checks.checkNotNullParameter("context", componentActivity);
        Checks.checkNotNullParameter("input", permissions);
        // With no permissions, it answers at once with an empty map and nothing is launched.
        if (permissions.length == 0) {
            return new SynchronousResult(EmptyMap.INSTANCE);
        }
        // Only answer without a request when every permission is already granted
        for (String permission : permissions) {
            if (com.bumptech.glide.c_2.f(componentActivity, permission) != 0) {
                return null;
            }
        }
        // Capacity covers all entries, with a floor of 16. Insertion order follows the input, and
        // duplicate names collapse to one key.
        int capacity = Checks.mapCapacity(permissions.length);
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
        // A cancelled result, a missing intent, or either array missing gives an empty map, never
        // null.
        if (!(resultCode == -1) || intent == null) {
            return EmptyMap.INSTANCE;
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return EmptyMap.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        // A grant result of 0 counts as granted.
        for (int i : intArrayExtra) {
            arrayList.add(Boolean.valueOf(i == 0));
        }
        ArrayList<String> permissionList = new ArrayList<>();
        // Null names are dropped but their results are not, so later names shift. For names [a,
        // null, b] and results [0, -1, 0], the output is a=true, b=false.
        for (String permission : stringArrayExtra) {
            if (permission != null) {
                permissionList.add(permission);
            }
        }
        Iterator<String> permissionIterator = permissionList.iterator();
        Iterator grantedIterator = arrayList.iterator();
        ArrayList pairs = new ArrayList(Math.min(Iterables.collectionSizeOrDefault(permissionList), Iterables.collectionSizeOrDefault(arrayList)));
        // Pairs by position and stops at the shorter list; surplus names or results are ignored.
        while (permissionIterator.hasNext() && grantedIterator.hasNext()) {
            pairs.add(new Pair(permissionIterator.next(), grantedIterator.next()));
        }
        Map map = Maps.toMap(pairs);
        return map;
    }
}
