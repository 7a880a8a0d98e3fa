/*
 * Shows a single banner image for a layout entry inside a card. A caller builds it through
 * holder(), which inflates the banner layout into the parent without attaching it, then calls
 * setEntry on each bind; both click targets hand off to clickContent from the base holder.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;

public class ItemBannerViewHolder extends BaseViewHolder{
    CardView cardView;
    AppCompatImageView imageView;
    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.home_item_banner, parent, false);
    }

    public static ItemBannerViewHolder holder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ItemBannerViewHolder(view(inflater, parent, viewType));
    }

    public ItemBannerViewHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.card_view);
        imageView = itemView.findViewById(R.id.image_view);
    }

    @Override
    public void setEntry(final LayoutItemEntry entry) {
        // Only the first item is shown, and the entry must contain at least one item, because
        // get(0) on an empty list throws.
        final Item item = entry.getItems().get(0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContent(v,item);
            }
        });
        Glide.with(itemView.getContext()).load(item.image).centerCrop().error(R.color.default_gray).into(imageView);
        // A tap on the image reports the single item, while a tap on the surrounding card reports
        // the whole entry, so the two listeners lead to different targets.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContent(v,entry);
            }
        });
    }
}
