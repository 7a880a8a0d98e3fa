/*
 * Shows Sound records as cards inflated from item_online, each bound through the holder's
 * bindNormalView. Each holder gets one click listener, made when the holder is created, and the
 * card container and its action button share it. A click passes the clicked view and the holder's
 * current adapter position to the registered OnActionClickListener. setList replaces the backing
 * list.
 */
package com.bralerix.plugin.kika.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.kika.model.app.Sound;
import com.bralerix.plugin.kika.ui.adapter.holder.SoundOnlineViewHolder;
import com.ikeyboard.theme.legobatman1.R;

import java.util.Collections;
import java.util.List;

/**
 * The online sound packs; a click on a card or on its button reports the view and the position.
 */
public class SoundOnlineAdapter extends RecyclerView.Adapter<SoundOnlineViewHolder> {
    /**
     * Empty until setList is called, so getItemCount is 0 and no rows are bound before data
     * arrives.
     */
    private List<Sound> mList = Collections.emptyList();
    private OnActionClickListener mOnActionClickListener;

    public void setList(List<Sound> list) {
        mList = list;
        // No finer change is known, so every row is rebound.
        notifyDataSetChanged();
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mOnActionClickListener = listener;
    }

    @Override
    public SoundOnlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SoundOnlineViewHolder holder = new SoundOnlineViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online, parent, false));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (mOnActionClickListener != null) {
                    // The position is read at click time, not captured when the holder is made, so
                    // a recycled holder reports the row it shows now. It is NO_POSITION (-1) while
                    // a layout is pending.
                    mOnActionClickListener.onViewClick(v, holder.getAdapterPosition());
                }
            }
        };
        holder.mContainer.setOnClickListener(click);
        holder.mButtonAction.setOnClickListener(click);
        return holder;
    }

    @Override
    public void onBindViewHolder(SoundOnlineViewHolder holder, int position) {
        holder.bindNormalView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnActionClickListener {
        void onViewClick(View view, int position);
    }
}
