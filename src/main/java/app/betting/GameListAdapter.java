package app.betting;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import app.ui.more.RateItem;
import app.ui.more.TitleSubtitleViewHolder;
import app.ui.more.TitleViewHolder;

import com.jaltevia.app.R;
import com.jaltevia.app.ui.betting.mumbai.MumbaiGamesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor chooses one of two modes. Mode 0 shows the fixed bet-type rows from
 * MumbaiGamesActivity. Mode 1 shows a list of RateItem as title-only rows and rate rows.
 */
public final class GameListAdapter extends RecyclerView.Adapter {
    public int mode;
    public final Object source;

    public GameListAdapter(MumbaiGamesActivity activity) {
        this.mode = 0;
        this.source = activity;
    }

    public GameListAdapter(MumbaiGamesActivity activity, int i) {
        this(activity);
        this.mode = 0;
    }

    public GameListAdapter(ArrayList arrayList) {
        this.mode = 1;
        this.source = arrayList;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                // The count is fixed at 10. betTypeNames, betTypeSubtitles, betTypeIcons and
                // betTypeColors each need at least 10 entries, or binding throws
                // ArrayIndexOutOfBoundsException.
                return 10;
            default:
                return ((List) this.source).size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (this.mode) {
            case 1:
                // In list mode, an item with a rate is type 1 (title and subtitle), and one with a
                // null rate is type 0 (title only). onBindViewHolder uses the same null test to pick
                // its cast.
                if (((RateItem) ((List) this.source).get(position)).rate != null) {
                    return 1;
                }
                break;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GradientDrawable gradientDrawable;
        switch (this.mode) {
            case 0:
                GameViewHolder gameViewHolder = (GameViewHolder) holder;
                gameViewHolder.nameView.setText(MumbaiGamesActivity.betTypeNames[position]);
                gameViewHolder.timeView.setText(MumbaiGamesActivity.betTypeSubtitles[position]);
                String code = MumbaiGamesActivity.betTypeIcons[position];
                gameViewHolder.resultView.setText(code);

                gradientDrawable = new GradientDrawable();
                // The 12dp corner radius scales by density,
                // e.g. 12 × 2.75 = 33px.
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(MumbaiGamesActivity.betTypeColors[position]);
                // In this mode source was set from the activity constructor, so the cast holds.
                gradientDrawable.setCornerRadius(((MumbaiGamesActivity) source).getResources().getDisplayMetrics().density * 12.0F);
                gameViewHolder.colorFrame.setBackground(gradientDrawable);
                gameViewHolder.itemView.setOnClickListener(new ItemClickListener(position, 2, this));
                return;
            default:
                RateItem item = (RateItem) ((List) source).get(position);
                if (item.rate == null) {
                    TitleViewHolder vh = (TitleViewHolder) holder;
                    vh.title.setText(item.name);
                } else {
                    TitleSubtitleViewHolder sh = (TitleSubtitleViewHolder) holder;
                    sh.title.setText(item.name);
                    sh.subtitle.setText("10 ka " + item.rate);
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                View gameView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mumbai_game_type, parent, false);
                GameViewHolder gameViewHolder = new GameViewHolder(gameView);
                gameViewHolder.nameView = gameView.findViewById(R.id.tvName);
                gameViewHolder.timeView = gameView.findViewById(R.id.tvTime);
                gameViewHolder.resultView = gameView.findViewById(R.id.tvResult);
                gameViewHolder.colorFrame = gameView.findViewById(R.id.iconBorder);
                return gameViewHolder;
            default:
                // Type 0 must produce a TitleViewHolder and any other type a
                // TitleSubtitleViewHolder, matching the casts in onBindViewHolder.
                if (viewType == 0) {
                    View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rate_header, parent, false);
                    TitleViewHolder titleViewHolder = new TitleViewHolder(titleView);
                    titleViewHolder.title = titleView.findViewById(R.id.tvTitle);
                    return titleViewHolder;
                } else {
                    View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rate_row, parent, false);
                    TitleSubtitleViewHolder titleSubtitleViewHolder = new TitleSubtitleViewHolder(rowView);
                    titleSubtitleViewHolder.title = rowView.findViewById(R.id.tvName);
                    titleSubtitleViewHolder.subtitle = rowView.findViewById(R.id.tvSubtitle);
                    return titleSubtitleViewHolder;
                }
        }
    }
}
