package com.bralerix.plugin.views.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view whose height follows its width once a ratio (height / width) is set.
 */
public class RatioImageView extends AppCompatImageView {
    private float mRatio;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        // Measures again so a new ratio shows at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // At the default ratio 0, or a negative one, the measured height stays; width 300 with
        // ratio 0.5 gives height 150, the fraction cut off.
        if (mRatio > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * mRatio));
        }
    }
}
