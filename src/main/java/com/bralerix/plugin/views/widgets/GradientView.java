/*
 * Draws a centered one-line caption whose color comes from a horizontal linear gradient that an
 * endlessly repeating ValueAnimator sweeps across the view, with an icon bitmap placed just left
 * of the text. The constructor reads the caption, text size and two colors from styled attributes,
 * measures the text once and starts the animator. Each animation frame rebuilds the shader in the
 * update listener and asks for a redraw, and onDraw puts that shader on the paint. onMeasure
 * records the size that onDraw centers against, and stopAnimatorAndChangeColor swaps the moving
 * band for a solid slide-colored shader.
 */
package com.bralerix.plugin.views.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bralerix.plugin.R;

/**
 * A view that draws a text with a moving gradient highlight and a slide icon to its left.
 */
public class GradientView extends View {

    private int mWidth, mHeight;

    private String mStringToShow;
    private int mTextSize;
    private Paint mTextPaint;
    int mDefaultColor, mSlideColor;


    private Drawable mSlideIcon;
    private int mSlideIconHeight, mSlideIconWidth;
    private ValueAnimator animator;
    private Shader mShader;
    private float mIndex = 0;
    private float mTextHeight, mTextWidth;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GradientView);
        mStringToShow = ta.getString(R.styleable.GradientView_caption);
        // Without a text attribute (as when made in code) the view shows no text.
        if (mStringToShow == null) {
            mStringToShow = "";
        }
        // getDimension returns pixels, so the fallback of 40 is used as 40 pixels, not scaled by
        // density.
        mTextSize = (int) ta.getDimension(R.styleable.GradientView_captionSize, 40);
        mDefaultColor = ta.getColor(R.styleable.GradientView_colorDefault, Color.GRAY);
        mSlideColor = ta.getColor(R.styleable.GradientView_colorSlide, Color.WHITE);
        mSlideIcon = context.getResources().getDrawable(com.ikeyboard.theme.legobatman1.R.drawable.slide_icon);
        // The minimum sizes stand in for the icon size in onDraw; the bitmap itself is drawn
        // unscaled.
        mSlideIconHeight = mSlideIcon.getMinimumHeight();
        mSlideIconWidth = mSlideIcon.getMinimumWidth();
        ta.recycle();

        // Sweeps the band's right edge from x=90 to x=1200 every 3.6 seconds, and starting here
        // makes the highlight move from construction, before the view is attached.
        animator = ValueAnimator.ofFloat(90.0f, 1200.0f);
        animator.setDuration(3600);
        animator.addUpdateListener(mAnimatorUpdateListener);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mSlideColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // ascent() is negative (the distance above the baseline), so onDraw subtracting half of it
        // moves the baseline down by half the text height, centering the glyphs vertically.
        mTextHeight = mTextPaint.ascent();
        // Measured only once; onDraw uses it to place the icon just left of the centered text.
        mTextWidth = mTextPaint.measureText(mStringToShow);
        setFocusable(true);
    }

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mIndex = Float.parseFloat(animation.getAnimatedValue().toString());
            // The gradient covers the 300 pixels ending at mIndex, with eight evenly spaced stops,
            // only the fourth and fifth in slide color: at mIndex=600 it spans x=300..600 and is
            // pure slide color between about x=429 and x=471, fading to default on either side,
            // and CLAMP paints everything outside in the default color.
            mShader = new LinearGradient(mIndex - 300, 200, mIndex, 200,
                    new int[]{mDefaultColor, mDefaultColor, mDefaultColor, mSlideColor, mSlideColor, mDefaultColor, mDefaultColor, mDefaultColor},
                    null, Shader.TileMode.CLAMP);
            postInvalidate();
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        mTextPaint.setShader(mShader);
        // The icon's right edge sits 20 px left of where the text starts, e.g. width 1000, text
        // 400 and icon 48 give x=(1000-400)/2-48-20=232; the cast needs the drawable to be a
        // BitmapDrawable.
        canvas.drawBitmap(((BitmapDrawable) mSlideIcon).getBitmap(), (mWidth - mTextWidth) / 2 - mSlideIconWidth - 20, (mHeight / 2 - mSlideIconHeight / 2) + 2, null);
        // With Paint.Align.CENTER the x passed is the text's center, not its left edge.
        canvas.drawText(mStringToShow, mWidth / 2, mHeight / 2 - mTextHeight / 2 - 2, mTextPaint);
    }

    //Stop animating and change shader so the text is drawn in the slide color only
    public void stopAnimatorAndChangeColor() {
        Log.w("GradientView", "stopGradient");
        animator.cancel();
        // Both stops are the slide color, so the text is solid slide color at any x; CLAMP carries
        // that color past the 0..mIndex span.
        mShader = new LinearGradient(0, 200, mIndex, 200,
                new int[]{mSlideColor, mSlideColor},
                null, Shader.TileMode.CLAMP);
        invalidate();
    }

    public void startAnimator() {
        // start() runs the sweep again from 90, which is the way back after
        // stopAnimatorAndChangeColor cancelled it.
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // resume() only affects a paused animator, so after a cancel this does not restart the
        // sweep.
        animator.resume();
    }

    // Off screen the endless highlight is paused, so it neither runs nor holds this view.
    @Override
    protected void onDetachedFromWindow() {
        animator.pause();
        super.onDetachedFromWindow();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the spec sizes rather than the measured dimensions, so under an AT_MOST spec the
        // view centers against the parent's limit.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }
}
