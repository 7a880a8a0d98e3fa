/*
 * Lays out up to two theme tiles side by side for one layout entry. setEntry binds the first item
 * to the left tile and the second, if present, to the right tile. A tap on a tile goes to
 * clickContent in the base holder. A tap on a tile's action control is forwarded to the holder's
 * OnActionClickListener when one is held.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.widget.SingleThemeView;

public class ItemDoubleViewHolder extends BaseViewHolder {
    SingleThemeView leftItem;
    SingleThemeView rightItem;
    /**
     * Receives action taps from either tile. It is checked for null at the moment of each tap, so
     * no action is reported while it is unset.
     */
    private OnActionClickListener mOnActionClickListener;

    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.home_item_double, parent, false);
    }

    public static ItemDoubleViewHolder holder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ItemDoubleViewHolder(view(inflater, parent, viewType));
    }

    public ItemDoubleViewHolder(View itemView) {
        super(itemView);
        leftItem = itemView.findViewById(R.id.left_item);
        rightItem = itemView.findViewById(R.id.right_item);
    }

    @Override
    public void setEntry(LayoutItemEntry entry) {
        // A null entry leaves both tiles showing whatever the previous bind put there. A non-null
        // entry must hold at least one item, or get(0) throws.
        if (entry != null) {
            final Item left = entry.getItems().get(0);
            leftItem.setTitle(left.name);
            leftItem.setImage(left.image);
            leftItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickContent(v,left);
                }
            });
            leftItem.setOnActionClickListener(new SingleThemeView.OnActionClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnActionClickListener != null){
                        mOnActionClickListener.onActionClick(v,left);
                    }
                }
            });

            // Visibility is set in both branches because holders are recycled: a row reused after
            // a one-item entry must show its right tile again. INVISIBLE rather than GONE keeps
            // the hidden tile's space in the layout.
            if (entry.getItems().size() < 2) {
                rightItem.setVisibility(View.INVISIBLE);
            } else {
                rightItem.setVisibility(View.VISIBLE);
                final Item right = entry.getItems().get(1);
                rightItem.setTitle(right.name);
                rightItem.setImage(right.image);
                rightItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickContent(v,right);
                    }
                });
                rightItem.setOnActionClickListener(new SingleThemeView.OnActionClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnActionClickListener != null){
                            mOnActionClickListener.onActionClick(v,right);
                        }
                    }
                });
            }
        }
    }


    public interface OnActionClickListener{
        void onActionClick(View view, Item item);
    }

}
