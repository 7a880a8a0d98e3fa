/*
 * Loading placeholder that fades its alpha from 1 to 0.3 and back, 600 ms each way, repeating
 * until cancelled. cancel stops the fade and sets full opacity again, so the view never stays
 * part-faded at whatever point the animation reached.
 */
package com.bralerix.plugin.kika.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The placeholder of an ad that is loading: it pulses while started.
 */
public class EmojiArtFaceBookAdLoadingView extends View {
    private final ObjectAnimator mAnimator;

    public EmojiArtFaceBookAdLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f).setDuration(600);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
    }

    public void start() {
        mAnimator.start();
    }

    public void cancel() {
        mAnimator.cancel();
        setAlpha(1f);
    }
}
