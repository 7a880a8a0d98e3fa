package com.bralerix.plugin.kika.sticker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StickerUtils {
    public static final String EXTRA_INDEX = "index";

    /**
     * Views the banner's jump target, telling it which banner (by index) was tapped.
     */
    public static void gotoStickerDetailActivity(Context context, String jumpTarget, int index) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpTarget));
        intent.putExtra(EXTRA_INDEX, index);
        // Needed when context is not an activity; with no app for the target's uri, startActivity
        // throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
