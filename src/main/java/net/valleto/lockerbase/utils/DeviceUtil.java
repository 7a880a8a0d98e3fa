package net.valleto.lockerbase.utils;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public class DeviceUtil {
    /**
     * MIUI builds set their UI version in this system property.
     */
    public static boolean isMiui(Context context) {
        // Off MIUI the property is empty, giving false.
        return !TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.name"));
    }

    /**
     * Navigation is on screen when the device has neither a menu key nor a back key.
     */
    public static boolean hasVirtualButtons(Context context) {
        // A device with either a permanent menu key or a back key counts as having no virtual
        // buttons.
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }
}
