/*
 * Holds the views of one online emoji row, looking each one up once when the holder is created so
 * that binding only has to set content.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.kika.model.app.Emoji;
import com.bralerix.plugin.views.widgets.RatioImageView;

public class EmojiOnlineViewHolder extends RecyclerView.ViewHolder {
    public View mContainer;
    public RatioImageView mImageView;
    public AppCompatTextView mTextTitle;
    public AppCompatImageButton mButtonAction;

    public EmojiOnlineViewHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.container);
        mImageView = itemView.findViewById(R.id.image_view);
        mTextTitle = itemView.findViewById(R.id.text_title);
        mButtonAction = itemView.findViewById(R.id.button_action);
    }

    /**
     * Sets the title from the emoji's name and loads its icon into the image with Glide,
     * asynchronously; if the load fails, the gray color resource is shown instead. The container
     * and the action button are not touched here, so the caller wires them.
     */
    public void bindNormalView(Emoji item){
        mTextTitle.setText(item.name);
        Glide.with(mImageView.getContext()).load(item.icon).error(R.color.default_gray).into(mImageView);
    }

}
