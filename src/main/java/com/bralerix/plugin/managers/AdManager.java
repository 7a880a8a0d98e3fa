/*
 * Process-wide singleton that requests native ads and keeps each successful one by unit index.
 * loadAd builds a NativeAd for the AdConstants.AdUnit at that ordinal and reports onAdStartLoad
 * before the request. It then relays the error, load and click callbacks to the caller's listener.
 * A loaded ad is stored for getFbAd and replaces any earlier ad of the same unit.
 */
package com.bralerix.plugin.managers;

import android.util.Log;

import com.bralerix.plugin.App;
import com.bralerix.plugin.ad.AdConstants;
import com.bralerix.plugin.ad.AdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads native ads by unit and keeps the last one each unit loaded.
 */
public class AdManager {
    private static final String TAG = AdManager.class.getSimpleName();
    private static AdManager sInstance;
    private final Map<Integer, NativeAd> mLoadedAds = new HashMap<>();

    public static synchronized AdManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    public void loadAd(final int unit, final AdListener listener) {
        // unit is an ordinal into AdUnit.values(), and that constant's name is the placement id.
        // An index outside the enum throws ArrayIndexOutOfBoundsException.
        final NativeAd nativeAd = new NativeAd(App.getContext(), AdConstants.AdUnit.values()[unit].name());
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.w(TAG, "ad load failed: " + adError.getErrorMessage());
                listener.onAdLoadFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mLoadedAds.put(unit, nativeAd);
                listener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked();
            }
        });
        listener.onAdStartLoad(false);
        nativeAd.loadAd();
    }

    public NativeAd getFbAd(int unit) {
        // Returns null until that unit has loaded once.
        return mLoadedAds.get(unit);
    }
}
