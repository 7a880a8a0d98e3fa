/*
 * A slider page that shows one image from a url, cropped to fill. The image view is built and its
 * load started only on the first getView, so setUrl must be called before that. A tap goes to the
 * slider click listener, if one is set.
 */
package com.bralerix.plugin.kika.online;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.ikeyboard.theme.legobatman1.R;

/**
 * A slide showing the image at its url; a tap goes to its slider click listener.
 */
public class RecommendSliderView extends BaseSliderView {
    private String mUrl;
    private ImageView mImageView;

    public RecommendSliderView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public View getView() {
        if (mImageView == null) {
            mImageView = new ImageView(getContext());
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSliderClickListener != null) {
                        mOnSliderClickListener.onSliderClick(RecommendSliderView.this);
                    }
                }
            });
            // The gray colour shows until the image arrives.
            Glide.with(getContext()).load(mUrl).placeholder(R.color.default_gray).into(mImageView);
        }
        return mImageView;
    }
}
