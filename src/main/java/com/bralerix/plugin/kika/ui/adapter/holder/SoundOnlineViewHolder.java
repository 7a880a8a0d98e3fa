/*
 * Binds one online sound row. The constructor looks up the container, image, title and action
 * button once. bindNormalView then sets the title and has Glide load the sound's icon, showing the
 * default gray color while it loads or if it fails.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.kika.model.app.Sound;
import com.bralerix.plugin.views.widgets.RatioImageView;

public class SoundOnlineViewHolder extends RecyclerView.ViewHolder {
    public View mContainer;
    public RatioImageView mImageView;
    public AppCompatTextView mTextTitle;
    public AppCompatImageButton mButtonAction;

    public SoundOnlineViewHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.container);
        mImageView = itemView.findViewById(R.id.image_view);
        mTextTitle = itemView.findViewById(R.id.text_title);
        // The container and action button are found here but never touched by bindNormalView;
        // callers reach them through these public fields.
        mButtonAction = itemView.findViewById(R.id.button_action);
    }

    public void bindNormalView(Sound sound) {
        mTextTitle.setText(sound.name);
        Glide.with(mImageView.getContext())
                .load(sound.icon)
                .placeholder(R.color.default_gray)
                .error(R.color.default_gray)
                .into(mImageView);
    }
}
