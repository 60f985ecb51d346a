/*
 * Accessibility delegate for a drawer layout that reports the layout to accessibility services
 * under the DrawerLayout class name and keeps the layout container out of input focus. Most calls
 * first go to a plain framework View.AccessibilityDelegate held in originalDelegate, and the
 * layout-specific changes are applied to the node or event afterwards. Window-state-changed events
 * are consumed here instead of being filled in by that default delegate.
 */
package androidx.drawerlayout.widget;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * The layout this delegate serves; dispatchPopulateAccessibilityEvent asks it for the visible
     * drawer and that drawer's gravity.
     */
    public final DrawerLayout drawerLayout;
    /**
     * The framework delegate the calls pass on to, as the superclass does with its own (private)
     * default delegate.
     */
    private final View.AccessibilityDelegate originalDelegate = new View.AccessibilityDelegate();

    public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        new Rect();
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // Every event type except TYPE_WINDOW_STATE_CHANGED goes to the original delegate. That
        // type always returns true, so the original delegate never fills it in.
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return this.originalDelegate.dispatchPopulateAccessibilityEvent(host, event);
        }
        event.getText();
        DrawerLayout drawerLayout = this.drawerLayout;
        // With no visible drawer the event is still reported as handled, so nothing else populates
        // it.
        View drawerView = drawerLayout.findVisibleDrawer();
        if (drawerView == null) {
            return true;
        }
        int absoluteGravity = drawerLayout.getDrawerViewAbsoluteGravity(drawerView);
        drawerLayout.getClass();
        Gravity.getAbsoluteGravity(absoluteGravity, drawerLayout.getLayoutDirection());
        return true;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // The class name is set after super, so it replaces whatever the default handling put
        // there.
        event.setClassName("androidx.drawerlayout.widget.DrawerLayout");
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        int[] attrs = DrawerLayout.LAYOUT_ATTRS;
        // The default delegate fills in the node first, so the class name and focus changes below
        // override what it set.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, info.unwrap());
        info.setClassName("androidx.drawerlayout.widget.DrawerLayout");
        AccessibilityNodeInfo accessibilityNodeInfo = info.unwrap();
        // Clearing focusable and focused and removing both focus actions keeps services from
        // giving input focus to the layout container itself.
        accessibilityNodeInfo.setFocusable(false);
        accessibilityNodeInfo.setFocused(false);
        accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_FOCUS);
        accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_FOCUS);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        int[] attrs = DrawerLayout.LAYOUT_ATTRS;
        // Child events are forwarded unchanged, so the default delegate alone decides whether they
        // are sent.
        return this.originalDelegate.onRequestSendAccessibilityEvent(host, child, event);
    }
}
