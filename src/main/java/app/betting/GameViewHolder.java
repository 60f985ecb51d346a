package app.betting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views are assigned by GameListAdapter.onCreateViewHolder after construction and stay null until
 * then.
 */
public final class GameViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout colorFrame;
    public TextView nameView, resultView, timeView;

    public GameViewHolder(View view) {
        super(view);
    }
}
