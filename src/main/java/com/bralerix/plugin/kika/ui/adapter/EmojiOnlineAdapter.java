/*
 * Shows online emoji packs in a RecyclerView, one item_online card per pack, each bound by
 * EmojiOnlineViewHolder. The list starts empty, and setList swaps in a whole new list with a full
 * refresh. A tap on a card's container or on its action button goes to the one click listener with
 * the tapped view, so the receiver can tell the two apart, along with the holder's current
 * position.
 */
package com.bralerix.plugin.kika.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.kika.model.app.Emoji;
import com.bralerix.plugin.kika.ui.adapter.holder.EmojiOnlineViewHolder;
import com.ikeyboard.theme.legobatman1.R;

import java.util.Collections;
import java.util.List;

/**
 * The online emoji packs; a click on a card or on its button reports the view and the position.
 */
public class EmojiOnlineAdapter extends RecyclerView.Adapter<EmojiOnlineViewHolder> {
    private List<Emoji> mList = Collections.emptyList();
    private OnOnActionClickListener mOnActionClickListener;

    public void setList(List<Emoji> list) {
        // The list is kept by reference, so later changes to it need another setList or a notify.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnActionClickListener(OnOnActionClickListener listener) {
        mOnActionClickListener = listener;
    }

    @Override
    public EmojiOnlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final EmojiOnlineViewHolder holder = new EmojiOnlineViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online, parent, false));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionClickListener != null) {
                    // The position is read at click time, not at bind time, so it stays correct
                    // after inserts and removals; it can be NO_POSITION (-1) while a change is
                    // pending.
                    mOnActionClickListener.onViewClick(v, holder.getAdapterPosition());
                }
            }
        };
        holder.mContainer.setOnClickListener(click);
        holder.mButtonAction.setOnClickListener(click);
        return holder;
    }

    @Override
    public void onBindViewHolder(EmojiOnlineViewHolder holder, int position) {
        holder.bindNormalView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnOnActionClickListener {
        void onViewClick(View view, int position);
    }
}
