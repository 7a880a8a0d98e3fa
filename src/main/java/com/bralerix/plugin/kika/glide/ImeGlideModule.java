/*
 * A Glide request listener that logs each failed load, with its model, under the ImeGlideModule
 * tag. Both callbacks return false, which leaves Glide's normal handling in place, so the resource
 * or the error drawable is still set.
 */
package com.bralerix.plugin.kika.glide;

import android.util.Log;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImeGlideModule {
    private static final String TAG = "ImeGlideModule";

    /**
     * Logs a failed load and lets Glide go on to show the error drawable.
     */
    public static class ImeRequestListener<T, R> implements RequestListener<T, R> {
        @Override
        public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
            Log.w(TAG, "load failed: " + model, e);
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache,
                                       boolean isFirstResource) {
            return false;
        }
    }
}
