/*
 * Shows a full-screen locker view in a separate system-alert window placed over the keyguard, with
 * this activity governing that window's lifetime. onCreate sets window flags, finishes any earlier
 * live instance, builds layout params by API level and device, inflates the view through
 * LockConfig.lockerViewProvider and adds it through the application WindowManager. finish() and
 * onDestroy each remove the added view only while the reference is set and then clear it, so it is
 * removed once, and finish also clears the flags set at creation.
 */
package net.valleto.lockerbase;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import net.valleto.lockerbase.utils.DeviceUtil;
import net.valleto.lockerbase.utils.PhoneUtil;

public class LockActivity extends Activity {
    /**
     * Static, so it outlives each instance; onDestroy compares it by identity before clearing it.
     */
    static LockActivity instance = null;
    private WindowManager wndMgr;

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (!DeviceUtil.isMiui(LockActivity.this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The older instance is finished before the field is overwritten, so its later onDestroy
        // finds the field no longer pointing at itself and leaves it alone.
        if (instance != null && !instance.isFinishing()) {
            instance.finish();
        }

        instance = this;

        // The application context's WindowManager is used, so the overlay is not tied to this
        // activity's own window.
        wndMgr = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);

        WindowManager.LayoutParams wndParam = new WindowManager.LayoutParams();

        // Adding a window of this type can throw when overlay permission is missing, which the
        // catch below handles.
        wndParam.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        wndParam.format = PixelFormat.TRANSLUCENT;
        // Plain assignment, so these two are the only flags on the overlay window.
        wndParam.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        // Three layouts: immersive flags from KitKat on, layout-fullscreen flags on Jelly Bean
        // before KitKat when DeviceUtil.isMiui reports false, and otherwise an explicit size, e.g.
        // display height 1920 minus a status bar of 75 gives 1845.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wndParam.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;

            // Without virtual buttons the height stays at the LayoutParams default, MATCH_PARENT.
            if (DeviceUtil.hasVirtualButtons(LockActivity.this))
                wndParam.height = PhoneUtil.getDisplayHeight(LockActivity.this);
        } else if (!DeviceUtil.isMiui(LockActivity.this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wndParam.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            wndParam.systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;

            if (DeviceUtil.hasVirtualButtons(LockActivity.this)) {
                wndParam.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
        } else {
            wndParam.height = PhoneUtil.getDisplayHeight(LockActivity.this) - PhoneUtil.getStatusBarHeight(LockActivity.this);
            wndParam.width = PhoneUtil.getDisplayWidth(LockActivity.this);
        }

        wndParam.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        wndParam.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // The view comes from LockConfig.lockerViewProvider, which therefore has to be set before
        // this activity is created.
        view = LockConfig.lockerViewProvider.inflateView(LockActivity.this);

        try {
            wndMgr.addView(view, wndParam);
        } catch (Throwable err) {
            // disable locker
            LockConfig.setLockerEnabled(false);

            // On failure the locker is switched off, a toast is shown, and the view reference is
            // cleared before the activity finishes, so finish() removes no window it never added.
            Toast.makeText(this, "set wallpaper failed", Toast.LENGTH_SHORT).show();

            view = null;
            finish();
        }
    }

    @Override
    public void finish() {
        // super.finish() runs first; the overlay is removed after it because it lives in its own
        // window, outside the activity's.
        super.finish();

        if (wndMgr != null && view != null) {
            wndMgr.removeView(view);
            view = null;
        }

        Window win = getWindow();

        if (win != null) {
            if (!DeviceUtil.isMiui(LockActivity.this))
                win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            win.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        // Clearing the manager makes the removal check in onDestroy fail after finish, so
        // removeView is not called a second time.
        wndMgr = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finish(), the activity still takes its overlay window away.
        if (wndMgr != null && view != null) {
            wndMgr.removeView(view);
            view = null;
        }
        // Cleared only when it still refers to this instance, since a newer instance may already
        // have replaced it.
        if (instance == this) {
            instance = null;
        }
    }
}
