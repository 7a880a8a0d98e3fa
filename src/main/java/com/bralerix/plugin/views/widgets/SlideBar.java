/*
 * Base layout for a slide-to-trigger control: a subclass feeds touch events into handleTouchEvent,
 * which records them in a VelocityTracker and routes down, move, release and cancel to handlers
 * that drag mGradientView sideways. On release the view is animated off to the right when it was
 * dragged far enough or flung fast enough; otherwise it is animated back to gradientViewStartX.
 * Thresholds and animation durations come from styled attributes with defaults. The move, release
 * and cancel paths all dereference mGradientView, so it has to be set before those events arrive.
 */
package com.bralerix.plugin.views.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

import com.ikeyboard.theme.legobatman1.R;

public abstract class SlideBar extends RelativeLayout {
    //The min velocityX on release which triggers unlocking
    private int mMinVelocityXToUnlock;
    //The min distance width to trigger unlocking operation.
    private int mMinDistanceToUnlock;
    //The durations of the move-back and move-right animations.
    protected int mLeftAnimationDuration, mRightAnimationDuration;

    /**
     * Location of down event relative to the left border of this view
     */
    protected float mEventDownX;

    /**
     * the gradientView you wanted to show.
     */
    View mGradientView;

    /**
     * Location of gradientView relative to its left border
     */
    protected float mGradientViewIndicateLeft;

    /**
     * There is some blank area on the left of the gradientView, this value is to measure it.
     */
    protected int gradientViewStartX;

    /**
     * The trigger callback object
     */
    protected OnTriggerListener mOnTriggerListener;

    //Animator for gradientView moving back to its initialized position
    protected ObjectAnimator animLeftMoveAnimator;

    //Animator for gradientView moving out of the screen.
    protected ObjectAnimator animRightMoveAnimator;
    private VelocityTracker mVelocityTracker = null;

    public interface OnTriggerListener {
        public void onTrigger(int triggerFrom);
    }


    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This pixel margin is both the lowest left position a drag can reach and the position
        // resetControls returns to.
        gradientViewStartX = context.getResources().getDimensionPixelSize(R.dimen.gradient_view_margin_left);
        TypedArray ta = context.obtainStyledAttributes(attrs, com.bralerix.plugin.R.styleable.SlideBar);
        // The fallback of 2000 is in pixels per second, the same units velocityTrigUnlock computes
        // with computeCurrentVelocity(1000).
        mMinVelocityXToUnlock = ta.getInt(com.bralerix.plugin.R.styleable.SlideBar_minFlingVelocity, 2000);
        // Compared with mGradientViewIndicateLeft, which already includes gradientViewStartX, so
        // with a margin of 24 and the default 300 a drag of 276 px is enough.
        mMinDistanceToUnlock = ta.getInt(com.bralerix.plugin.R.styleable.SlideBar_minSlideDistance, 300);
        mLeftAnimationDuration = ta.getInt(com.bralerix.plugin.R.styleable.SlideBar_resetDuration, 250);
        mRightAnimationDuration = ta.getInt(com.bralerix.plugin.R.styleable.SlideBar_slideOutDuration, 300);
        ta.recycle();
    }

    protected abstract void setChildView(View childView);

    public boolean handleTouchEvent(boolean intercept, MotionEvent ev) {
        final int action = ev.getActionMasked();
        // Obtained lazily; after a slow release it is recycled and set to null, and the next event
        // obtains a fresh one.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            // A second finger also re-anchors the drag, and getX() without an index reads the
            // first pointer, so the anchor becomes that pointer's current x.
            case MotionEvent.ACTION_POINTER_DOWN:
                handleDown(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                handleUp(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                resetControls();
                break;

        }
        invalidate();
        // With intercept true the result is always true, because the || short-circuits; with false
        // the event continues through the RelativeLayout's normal dispatch.
        return intercept ? intercept || super.onTouchEvent(ev) : super.dispatchTouchEvent(ev);
    }

    protected void handleMove(MotionEvent ev) {
        // Down at 100, now at 250 and margin 24 give 174; the clamp below keeps a leftward drag
        // from moving the view past its start.
        mGradientViewIndicateLeft = ev.getX() - mEventDownX + gradientViewStartX;

        if (mGradientViewIndicateLeft <= gradientViewStartX) mGradientViewIndicateLeft = gradientViewStartX;
        // After the clamp the value is at least the margin, so this holds whenever the margin is
        // positive.
        if (mGradientViewIndicateLeft > 0) {
            mGradientView.setX(mGradientViewIndicateLeft);
        }
    }

    protected void handleDown(MotionEvent ev) {
        mEventDownX = ev.getX();
    }

    private void handleUp(MotionEvent ev) {
        Log.v("SlideBar", "handleUp,mIndicateLeft:" + mGradientViewIndicateLeft);

        // The distance check comes first; the fling velocity is consulted only when the drag fell
        // short.
        if (mGradientViewIndicateLeft >= mMinDistanceToUnlock) {
            unlockSuccess();
        } else {
            if (!velocityTrigUnlock()) {
                resetControls();
            }
        }
    }

    private boolean velocityTrigUnlock() {
        final VelocityTracker velocityTracker = mVelocityTracker;
        velocityTracker.computeCurrentVelocity(1000);
        int velocityX = (int) velocityTracker.getXVelocity();
        boolean triggerUnlock = false;
        Log.v("SlideBar", "velocityX:" + velocityX);
        // Only a rightward fling counts, since a leftward one gives a negative velocity.
        if (velocityX > mMinVelocityXToUnlock) {
            unlockSuccess();
            triggerUnlock = true;
        } else {
            // The tracker is released only on this path; after an unlock it is kept and goes on
            // collecting the next gesture.
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
        return triggerUnlock;
    }

    protected void unlockSuccess() {
        // Animates the "x" property from wherever the view now sits to a fixed x of 600 px,
        // whatever the width of this layout.
        animRightMoveAnimator = ObjectAnimator.ofFloat(mGradientView, "x", mGradientView.getX(), 600).setDuration(mRightAnimationDuration);
        animRightMoveAnimator.start();
    }

    public void setOnTriggerListener(OnTriggerListener onTriggerListener) {
        this.mOnTriggerListener = onTriggerListener;
    }

    /**
     * Move the gradient view back to its initialized position.
     */
    protected void resetControls() {
        // Reached on cancel and on a release that is neither far enough nor fast enough.
        animLeftMoveAnimator = ObjectAnimator.ofFloat(mGradientView, "x", mGradientView.getX(), gradientViewStartX).setDuration(mLeftAnimationDuration);
        animLeftMoveAnimator.start();
    }
}
