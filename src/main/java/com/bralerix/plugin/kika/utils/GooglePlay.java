package com.bralerix.plugin.kika.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class GooglePlay {
    private static final String GOOGLE_PLAY = "com.android.vending";

    /**
     * Opens the url in the Google Play app when it is installed, else in the browser.
     */
    public static void startGooglePlayOrByBrowser(Context context, String url) {
        // A null or empty url opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed to start an activity from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without the store app no package is set, so the system picks a browser or another
        // handler for the url.
        if (DataUtils.hasDownloaded(GOOGLE_PLAY)) {
            intent.setPackage(GOOGLE_PLAY);
        }
        context.startActivity(intent);
    }
}
