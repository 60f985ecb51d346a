/*
 * Lists videos in a two-column grid. The adapter is built over the videos list held in a public
 * final field, with StatusCallback (built with 2 and this activity) passed alongside. onCreate
 * then enqueues fetchYouTubeLink, and ScreenCallback built with 12 receives the reply.
 */
package com.jaltevia.app.ui.more;

import network.ApiClient;

import app.callback.BaseBettingActivity;

import app.ui.more.VideoAdapter;

import handler.StatusCallback;

import app.auth.callbacks.ScreenCallback;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;

import java.util.ArrayList;

public class WatchVideoActivity extends BaseBettingActivity {
    public final ArrayList videos = new ArrayList<>();
    public VideoAdapter adapter;
    public RecyclerView videoList;
    public ProgressBar loadingBar;
    public View emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        setupToolbar();

        videoList    = findViewById(R.id.videoList);
        loadingBar   = findViewById(R.id.progressBarVideos);
        emptyView    = findViewById(R.id.emptyView);

        videoList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new VideoAdapter(videos, new StatusCallback(2, this));
        videoList.setAdapter(adapter);

        // Starts in a loading state: the spinner is shown, while the empty view and the grid are
        // hidden. Nothing in this class changes these visibilities afterwards.
        loadingBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        videoList.setVisibility(View.GONE);

        enqueueTrackedCall(ApiClient.getService().fetchYouTubeLink(), new ScreenCallback(12, this));
    }

}
