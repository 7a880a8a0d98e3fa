/*
 * Stand-in for com.daimajia.slider's SliderLayout (its aar needs the unserved appcompat): shows one
 * slide at a time and, while cycling, moves to the next slide every few seconds.
 */
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swaps in each slide's view with no swipe, animation or page indicator, unlike the library's
 * pager; slides advance only once startAutoCycle is called.
 */
public class SliderLayout extends FrameLayout {
    private static final long CYCLE_DELAY = 4000;
    private final List<BaseSliderView> mSliders = new ArrayList<>();
    private int mCurrent;

    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            show(mCurrent + 1);
            postDelayed(this, CYCLE_DELAY);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        mSliders.add(slider);
        if (mSliders.size() == 1) {
            show(0);
        }
    }

    public void removeAllSliders() {
        mSliders.clear();
        removeAllViews();
    }

    public void startAutoCycle() {
        removeCallbacks(mCycle);
        postDelayed(mCycle, CYCLE_DELAY);
    }

    public void stopAutoCycle() {
        removeCallbacks(mCycle);
    }

    private void show(int index) {
        if (mSliders.isEmpty()) {
            return;
        }
        mCurrent = index % mSliders.size();
        removeAllViews();
        addView(mSliders.get(mCurrent).getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
