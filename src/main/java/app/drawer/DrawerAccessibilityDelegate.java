package app.drawer;

import compat.AccessibilityDelegateBase;
import compat.ViewTagStore;

import accessibility.AccessibilityActionWrapper;
import accessibility.AccessibilityNodeInfoWrapper;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

/**
 * Accessibility delegate for a DrawerLayout: reports the DrawerLayout class name and keeps focus
 * off the layout node itself.
 */
public final class DrawerAccessibilityDelegate extends AccessibilityDelegateBase {
    public final DrawerLayout drawerLayout;

    public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        new Rect();
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // Every event type except 32 goes to the original delegate. Type 32 always returns true,
        // so the original delegate never fills it in.
        if (event.getEventType() != 32) {
            return this.originalDelegate.dispatchPopulateAccessibilityEvent(host, event);
        }
        event.getText();
        DrawerLayout drawerLayout = this.drawerLayout;
        View drawerView = drawerLayout.g();
        if (drawerView == null) {
            return true;
        }
        int i = drawerLayout.i(drawerView);
        drawerLayout.getClass();
        WeakHashMap weakHashMap = ViewTagStore.tagMap;
        Gravity.getAbsoluteGravity(i, drawerLayout.getLayoutDirection());
        return true;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName("androidx.drawerlayout.widget.DrawerLayout");
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper info) {
        int[] attrs = DrawerLayout.I_3;
        // The original delegate fills the node first. The focus changes below must come after it,
        // or its values would replace them.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, info.info);
        info.setClassName("androidx.drawerlayout.widget.DrawerLayout");
        AccessibilityNodeInfo accessibilityNodeInfo = info.info;
        // The layout node is reported as unfocusable, and its focus and clear-focus actions are
        // removed.
        accessibilityNodeInfo.setFocusable(false);
        accessibilityNodeInfo.setFocused(false);
        accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionWrapper.ACTION_FOCUS.action);
        accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionWrapper.ACTION_CLEAR_FOCUS.action);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        int[] attrs = DrawerLayout.I_3;
        return this.originalDelegate.onRequestSendAccessibilityEvent(host, child, event);
    }
}
