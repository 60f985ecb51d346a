/*
 * Relays a click to a stored CardView by calling its performClick, so the card's own listener
 * runs; a null card ignores the click, and index 0 behaves like any other index.
 */
package app.profile.callback;

import android.view.View;

import androidx.cardview.widget.CardView;

public final class CardClickListener implements View.OnClickListener {
    public final int index;
	public final CardView view;
    
    public CardClickListener(CardView view, int index) {
        this.index = index;
		this.view = view;
    }
    
    @Override
    public final void onClick(View v) {
        int index = this.index;
        View view = this.view;
        // Forwards the click to the card
        switch (index) {
			case 0:
				if (view != null) {
					view.performClick();
				}
				return;
			default:
				if (view != null) {
					view.performClick();
				}
        }
    }
}
