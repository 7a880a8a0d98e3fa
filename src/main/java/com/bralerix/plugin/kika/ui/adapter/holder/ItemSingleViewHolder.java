/*
 * Binds the first item of a layout entry to one theme tile. A tap on the tile goes to clickContent
 * in the base holder. A tap on the tile's action control is forwarded to the listener set through
 * setOnActionClickListener, if any. setRatio lets the owner change the tile's ratio.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.widget.SingleThemeView;

public class ItemSingleViewHolder extends BaseViewHolder {
    SingleThemeView mSingleThemeView;
    private OnActionClickListener mOnActionClickListener;
    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.home_item_single, parent, false);
    }

    public static ItemSingleViewHolder holder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ItemSingleViewHolder(view(inflater, parent, viewType));
    }

    public ItemSingleViewHolder(View itemView) {
        super(itemView);
        mSingleThemeView = itemView.findViewById(R.id.item);
    }

    @Override
    public void setEntry(LayoutItemEntry entry) {
        // A null entry leaves the tile as it was last bound. A non-null entry with no items throws
        // at get(0).
        if (entry != null) {
            final Item item = entry.getItems().get(0);
            mSingleThemeView.setTitle(item.name);
            mSingleThemeView.setImage(item.image);
            mSingleThemeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickContent(v,item);
                }
            });
            mSingleThemeView.setOnActionClickListener(new SingleThemeView.OnActionClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens rather than when the entry is
                    // bound, so it may be set before or after setEntry.
                    if (mOnActionClickListener != null){
                        mOnActionClickListener.onActionClick(v,item);
                    }
                }
            });
        }
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener){
        this.mOnActionClickListener = onActionClickListener;
    }

    /**
     * Passes the ratio straight to the tile and does nothing if the inflated layout had no view
     * with that id, since findViewById then returned null.
     */
    public void setRatio(float ratio){
        if (mSingleThemeView != null){
            mSingleThemeView.setRatio(ratio);
        }
    }

    public interface OnActionClickListener {
        void onActionClick(View view, Item item);
    }
}
