/*
 * Puts a RecyclerView in a FrameLayout with a centred ProgressBar and message TextView over it,
 * both hidden at first. showProgress and showMessage switch between the two overlays. An observer
 * registered on each adapter passed to setAdapter hides both whenever that adapter reports a full
 * data change. So a caller shows progress before a load, and the next notifyDataSetChanged or
 * error message replaces it.
 */
package com.bralerix.plugin.kika.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A RecyclerView with a progress view and a message view over it. The progress goes when the
 * adapter's data changes or a message is shown.
 */
public class UltimateRecyclerView extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private final ProgressBar mProgressBar;
    private final TextView mMessageView;

    /**
     * Only onChanged is overridden, so range notifications such as notifyItemInserted leave the
     * overlays as they are.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mProgressBar.setVisibility(GONE);
            mMessageView.setVisibility(GONE);
        }
    };

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mProgressBar = new ProgressBar(context);
        mMessageView = new TextView(context);
        mProgressBar.setVisibility(GONE);
        mMessageView.setVisibility(GONE);
        // Later children draw on top: the list first, then the progress bar at index 1, then the
        // message at index 2.
        addView(mRecyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mMessageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer is registered before the adapter is attached, so the adapter's first full
        // change already clears the overlays.
        adapter.registerAdapterDataObserver(mDataObserver);
        mRecyclerView.setAdapter(adapter);
    }

    public void showProgress() {
        mMessageView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
    }

    public void showMessage(String message) {
        mProgressBar.setVisibility(GONE);
        mMessageView.setText(message);
        mMessageView.setVisibility(VISIBLE);
    }
}
