/*
 * Drives the lock screen under Robolectric: a screen-off broadcast is expected to start
 * LockActivity, whose locker view lives in a window of the window manager, and helpers find that
 * window's slide bar and replay touch gestures on it. The tests check several cases: a long or
 * fast slide finishes the activity and takes the window away, a short slow slide springs back,
 * destroying the activity removes its window, and a window that cannot be added turns the locker
 * off. LockConfig holds static state, so tearDown turns the locker back on after each test.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bralerix.plugin.views.widgets.GradientView;
import com.ikeyboard.theme.legobatman1.R;

import net.valleto.lockerbase.LockActivity;
import net.valleto.lockerbase.LockConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    @After
    public void tearDown() {
        // aWindowThatCannotBeAddedSwitchesTheLockerOff leaves LockConfig's static locker flag off,
        // so it is switched back on here; otherwise later tests would start with no locker.
        LockConfig.setLockerEnabled(true);
    }

    private static WindowManager windowManager() {
        return (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
    }

    /** The slide bar of the locker window on screen, or null. */
    private static View slideBar() {
        // Every view added through the window manager is searched, and the first one that holds
        // R.id.slide_bar wins. Null means no locker window is up, which is how the tests see that
        // the window went away.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager())).getViews()) {
            if (window.findViewById(R.id.slide_bar) != null) {
                return window.findViewById(R.id.slide_bar);
            }
        }
        return null;
    }

    private static Intent screenOff() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast only queues delivery, so the main looper is idled to run the receivers
        // before Host.opened is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Gives back whatever intent Host.opened reports. The last test expects null here when the
        // locker is disabled, so callers cannot assume an intent.
        return Host.opened();
    }

    private static LockActivity lock() {
        Intent intent = screenOff();
        assertEquals(LockActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its window is on screen
        // when lock returns.
        return Robolectric.buildActivity(LockActivity.class, intent).setup().get();
    }

    /** Slides the bar from x 20 to x, taking the given time, and lets the bar's animation run. */
    private static void slide(View bar, float x, long millis) {
        long start = SystemClock.uptimeMillis();
        // Worked example for x 400 over 1000 ms: down at 20, a move to 210 at 500 ms, a move to
        // 400 at 1000 ms and up at 400, all at y 30. The speed is what tells a fling: 100 px in
        // 2000 ms is 50 px/s, while 100 px in 40 ms is 2500 px/s.
        bar.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 20, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(start, start + millis / 2, MotionEvent.ACTION_MOVE, (20 + x) / 2, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(start, start + millis, MotionEvent.ACTION_MOVE, x, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(start, start + millis, MotionEvent.ACTION_UP, x, 30, 0));
        // One second on the looper clock lets spring-back or exit animations finish before the
        // caller checks positions or state.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void screenOffLocksAndSlidingAwayUnlocks() {
        LockActivity activity = lock();
        // 380 px of travel, from 20 to 400, is expected to be far enough to unlock.
        slide(slideBar(), 400, 1000);
        assertTrue(activity.isFinishing());
        assertNull(slideBar());
    }

    @Test
    public void aLockScreenDestroyedUnfinishedTakesItsWindowAway() {
        // The controller is kept so that destroy() can run without finish(), the case where the
        // activity must still remove its own window.
        ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class, screenOff()).setup();
        assertNotNull(slideBar());
        lock.destroy();
        assertNull(slideBar());
    }

    @Test
    public void aGradientViewMadeInCodeDrawsAndAnimates() {
        GradientView view = new GradientView(RuntimeEnvironment.getApplication());
        // Exact 400 by 72 specs give the view a real size, so draw has something to paint. The
        // test passes when the draw and the animator stop and start all run without throwing.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(72, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 72);
        view.draw(new Canvas(Bitmap.createBitmap(400, 72, Bitmap.Config.ARGB_8888)));
        view.stopAnimatorAndChangeColor();
        view.startAnimator();
    }

    @Test
    public void aShortSlowSlideSpringsBackButAFlingUnlocks() {
        LockActivity activity = lock();
        View bar = slideBar();
        View gradient = bar.findViewById(R.id.gradient_view);
        // The gradient's X before the gesture, so the spring-back can be checked against it within
        // half a pixel.
        float start = gradient.getX();
        slide(bar, 120, 2000);
        assertEquals(start, gradient.getX(), 0.5f);
        assertFalse(activity.isFinishing());
        // This is the same 100 px of travel, now done in 40 ms, so speed alone decides the unlock.
        slide(bar, 120, 40);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWindowThatCannotBeAddedSwitchesTheLockerOff() {
        View taken = new View(RuntimeEnvironment.getApplication());
        // taken is attached here first, and the provider hands that same view to the locker, so
        // the locker's own add of it fails.
        windowManager().addView(taken, new WindowManager.LayoutParams());
        LockConfig.lockerViewProvider = context -> taken;
        assertTrue(lock().isFinishing());
        // After the failed add, the locker must finish, switch itself off and show this toast
        // text. With the flag off, the next screen-off must start nothing.
        assertFalse(LockConfig.isLockerEnabled());
        assertEquals("set wallpaper failed", ShadowToast.getTextOfLatestToast());
        assertNull(screenOff());
        // The window that the failed lock screen never added is not its to remove.
        assertTrue(taken.isAttachedToWindow());
    }
}
