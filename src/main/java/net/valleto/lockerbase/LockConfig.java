package net.valleto.lockerbase;

import android.content.Context;
import android.view.View;

/**
 * The locker's settings: whether it is on, and what the lock screen shows.
 */
public class LockConfig {
    public static LockerViewProvider lockerViewProvider;
    /**
     * The locker is on until setLockerEnabled(false); this and the provider are held per process,
     * and the provider is null until set.
     */
    private static boolean sLockerEnabled = true;

    public static void setLockerEnabled(boolean enabled) {
        sLockerEnabled = enabled;
    }

    public static boolean isLockerEnabled() {
        return sLockerEnabled;
    }

    public interface LockerViewProvider {
        View inflateView(Context context);
    }
}
