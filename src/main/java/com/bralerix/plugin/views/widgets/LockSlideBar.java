package com.bralerix.plugin.views.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The lock screen's slide bar: its first child is the view that slides, and the trigger listener
 * fires once that view has slid away.
 */
public class LockSlideBar extends SlideBar {
    public LockSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must put the sliding view first among this bar's children.
        setChildView(getChildAt(0));
    }

    @Override
    protected void setChildView(View childView) {
        mGradientView = childView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouchEvent(true, event);
    }

    @Override
    protected void unlockSuccess() {
        super.unlockSuccess();
        // The trigger waits for the slide-away animation to end, not for the finger to lift;
        // without a trigger listener nothing fires.
        animRightMoveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mOnTriggerListener != null) {
                    mOnTriggerListener.onTrigger(0);
                }
            }
        });
    }
}
