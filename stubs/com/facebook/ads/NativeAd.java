/*
 * Stand-in for the Facebook Audience Network SDK's NativeAd: an ad service is not rebuilt here. A
 * load makes no network call; it answers on the main looper with placeholder ad text, or with a
 * "No fill" error while noFill is set.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad {
    public static boolean noFill;

    private final String mPlacementId;
    private AdListener mAdListener;
    private View mRegisteredView;

    public NativeAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener == null) {
                    return;
                }
                if (noFill) {
                    mAdListener.onError(NativeAd.this, new AdError("No fill"));
                } else {
                    mAdListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return "Placeholder ad for " + mPlacementId;
    }

    public String getAdBody() {
        return "Placeholder ad text from the ad service stand-in.";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public void registerViewForInteraction(View view) {
        mRegisteredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdListener != null) {
                    mAdListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        if (mRegisteredView != null) {
            mRegisteredView.setOnClickListener(null);
            mRegisteredView = null;
        }
    }
}
