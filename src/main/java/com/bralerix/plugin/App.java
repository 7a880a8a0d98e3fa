/*
 * Sets up the process when it starts: it keeps the application context for static lookups, starts
 * tracking, installs the view the locker shows, and arranges for the locker to appear when the
 * screen turns off. The lock screen view closes its own activity when its slide bar triggers. A
 * screen-off broadcast starts LockActivity, but only while the locker is enabled.
 */
package com.bralerix.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

import com.bralerix.plugin.views.widgets.SlideBar;
import com.elrotix.app.Tracker;
import com.ikeyboard.theme.legobatman1.R;

import net.valleto.lockerbase.LockActivity;
import net.valleto.lockerbase.LockConfig;

/**
 * Starts analytics and the locker, and holds the application context for the singletons that are
 * given none.
 */
public class App extends Application {
    /**
     * Set in onCreate, so getContext returns null to anything that runs before the application is
     * created.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        Tracker.init(this);
        // The lock screen: sliding its bar away finishes the lock activity that shows it.
        LockConfig.lockerViewProvider = new LockConfig.LockerViewProvider() {
            @Override
            public View inflateView(final Context context) {
                View view = LayoutInflater.from(context).inflate(R.layout.lock_screen, null);
                ((SlideBar) view.findViewById(R.id.slide_bar)).setOnTriggerListener(new SlideBar.OnTriggerListener() {
                    // The context is cast to an Activity, so the provider must be called with the
                    // activity that shows the view.
                    @Override
                    public void onTrigger(int triggerFrom) {
                        ((Activity) context).finish();
                    }
                });
                return view;
            }
        };
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (LockConfig.isLockerEnabled()) {
                    // The start comes from the application rather than an activity, which is why
                    // FLAG_ACTIVITY_NEW_TASK is required.
                    startActivity(new Intent(context, LockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }
}
