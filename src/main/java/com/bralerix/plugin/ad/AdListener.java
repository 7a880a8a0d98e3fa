package com.bralerix.plugin.ad;

/**
 * The outcome of an AdManager load.
 */
public interface AdListener {
    void onAdClosed();

    void onAdLoaded();

    void onAdLoadFailed();

    void onAdStartLoad(boolean isCache);

    void onAdClicked();
}
