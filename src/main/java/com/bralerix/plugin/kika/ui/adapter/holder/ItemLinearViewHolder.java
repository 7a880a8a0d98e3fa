/*
 * Binds one layout entry as a card row with an icon, a title and an action button. It is created
 * through holder(). The owner should call setOnActionClickListener before the button can be
 * tapped, because the button's handler calls the listener without a null check. Card taps go to
 * clickContent in the base holder.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;

public class ItemLinearViewHolder extends BaseViewHolder {
    public CardView cardView;
    public AppCompatImageView imageIcon;
    public AppCompatImageButton buttonAction;
    public AppCompatTextView textTitle;
    private OnActionClickListener mOnActionClickListener;


    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.home_item_linear, parent, false);
    }

    public static ItemLinearViewHolder holder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ItemLinearViewHolder(view(inflater, parent, viewType));
    }

    public ItemLinearViewHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.card_view);
        imageIcon = itemView.findViewById(R.id.image_icon);
        buttonAction = itemView.findViewById(R.id.item_action);
        textTitle = itemView.findViewById(R.id.text_title);
    }

    @Override
    public void setEntry(LayoutItemEntry entry) {
        // Only the first item of the entry is used, and an entry with an empty list makes get(0)
        // throw.
        final Item item = entry.getItems().get(0);
        textTitle.setText(item.name);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContent(v,item);
            }
        });
        // Glide loads the image asynchronously; on failure the gray color resource fills the icon.
        Glide.with(imageIcon.getContext()).load(item.image).error(R.color.default_gray).into(imageIcon);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContent(v,item);
            }
        });
        // Each bind sets a new listener that captures the current item, so a recycled row reports
        // the item it now shows rather than one from an earlier bind.
        buttonAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnActionClickListener.onActionClick(v, item);
            }
        });
    }

    /**
     * Stored once per holder and kept across binds, since setEntry reads the field at tap time.
     */
    public void setOnActionClickListener(OnActionClickListener onActionClickListener){
        this.mOnActionClickListener = onActionClickListener;
    }

    public interface OnActionClickListener{
        void onActionClick(View view, Item item);
    }
}
