/*
 * Shows a section header with the entry's title and, when the entry carries a URL, a "more" link
 * that reports the whole entry to clickContent in the base holder.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;

public class ItemTitleViewHolder extends BaseViewHolder {
    AppCompatTextView mTextTitle;
    AppCompatTextView mTextMore;

    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.home_item_title, parent, false);
    }

    public static ItemTitleViewHolder holder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ItemTitleViewHolder(view(inflater, parent, viewType));
    }

    public ItemTitleViewHolder(View itemView) {
        super(itemView);
        mTextTitle = itemView.findViewById(R.id.text_title);
        mTextMore = itemView.findViewById(R.id.text_action_more);
    }

    @Override
    public void setEntry(final LayoutItemEntry entry) {
        if (entry != null) {
            mTextTitle.setText(entry.getTitle());
            // An empty or null URL hides the link with INVISIBLE, which keeps its space in the
            // layout. Both branches set visibility because a recycled header may have shown the
            // link for an earlier entry.
            if (TextUtils.isEmpty(entry.getUrl())) {
                mTextMore.setVisibility(View.INVISIBLE);
            } else {
                mTextMore.setVisibility(View.VISIBLE);
                mTextMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickContent(v, entry);
                    }
                });
            }
        }
    }
}
