package app.betting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import recycler.RecyclerViewHolder;

/**
 * Views are assigned by GameListAdapter.createViewHolder after construction and stay null until
 * then.
 */
public final class GameViewHolder extends RecyclerViewHolder {
    public FrameLayout colorFrame;
    public TextView nameView, resultView, timeView;

    public GameViewHolder(View view) {
        super(view);
    }
}
