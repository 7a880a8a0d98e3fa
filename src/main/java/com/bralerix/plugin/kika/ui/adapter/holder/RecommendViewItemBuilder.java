/*
 * Builds a standalone view for the home list's native ad and fills it when the ad arrives. build
 * discards any earlier view and ad, inflates the ad layout with a loading animation running, and
 * asks AdManager for the home native ad with this object as the listener. onAdLoaded later swaps
 * the loading view for the ad view, and onAdLoadFailed posts a failure notice through
 * ObserverManager. clear releases the ad and the views when the owner is done.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.ad.AdConstants;
import com.bralerix.plugin.ad.AdListener;
import com.bralerix.plugin.event.KAE;
import com.bralerix.plugin.kika.ad.AdTasks;
import com.bralerix.plugin.kika.common.buriedpoint.BuriedPointEvent;
import com.bralerix.plugin.kika.common.notice.ObserverManager;
import com.bralerix.plugin.kika.ui.adapter.LayoutListAdapter;
import com.bralerix.plugin.kika.widget.EmojiArtFaceBookAdLoadingView;
import com.bralerix.plugin.managers.AdManager;

public class RecommendViewItemBuilder implements AdListener{

    /**
     * Static, so it is shared by every builder. It is set when any load starts and cleared when a
     * load ends or an ad is already held.
     */
    private static boolean isLoading = false;
    private BuriedPointEvent buriedPointEvent;
    NativeAd nativeAd;
    /**
     * Set to true in onAdLoaded and reset to false by load whenever it issues a new request.
     */
    private boolean adLoadedOk = false;
    public boolean faceBookIsvalid = false;

    private View view;
    private EmojiArtFaceBookAdLoadingView loadContainer;

    private View fbAdView;

    public void setBuriedPointEvent(BuriedPointEvent buriedPointEvent) {
        this.buriedPointEvent = buriedPointEvent;
    }

    /**
     * Each call replaces the previous view and ad, so a caller holding an earlier view should stop
     * using it.
     */
    public View build(Context context){
        clear(true);
        inflateAdView(context);
        return view;
    }

    private void clear(boolean isBuild) {
        clearAd(isBuild);
        if (loadContainer != null) {
            loadContainer.cancel();
        }
        loadContainer = null;
        view = null;
        fbAdView = null;
    }

    public void clear() {
        clear(false);
    }

    /**
     * Passed through to AdTasks.inflateAd when the ad is inflated, so it must be set before the ad
     * arrives to take effect.
     */
    private int adsFlagIconPosition = 0;
    public void setAdsFlagIconPosition(int adsFlagIconPosition) {
        this.adsFlagIconPosition = adsFlagIconPosition;
    }

    private View inflateAdView(Context context) {
        // Inflated with no parent, so the caller decides where the view is attached.
        view = LayoutInflater.from(context).inflate(R.layout.recommend_view_layout, null);
        loadContainer = view.findViewById(R.id.load_container);
        fbAdView = view.findViewById(R.id.includeLayoutFbLayout);
        loadContainer.start();
        KAE.LogEvent(context,"home","ad_show","item");
        return inflateFaceBookAdView(context);
    }

    /**
     * Exactly one of the ad view and the loading view is visible. The null checks make this a
     * no-op after clear.
     */
    private void dealView(boolean hasAd) {
        if (fbAdView == null || loadContainer == null) return;
        if (!hasAd) {
            fbAdView.setVisibility(View.GONE);
            loadContainer.setVisibility(View.VISIBLE);
        } else {
            fbAdView.setVisibility(View.VISIBLE);
            loadContainer.setVisibility(View.GONE);
        }
    }

    private View inflateFaceBookAdView(Context context) {
        if (view == null) return null;
        // Any exception from loading or inflating is printed and swallowed, and the view is still
        // returned, showing its loading state.
        try {
            load();
            if (adLoadedOk) {
                AdTasks.inflateAd(nativeAd, view, context, view.getHeight(),adsFlagIconPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void load() {
        // The request goes out with this builder as the listener, and whatever ad the manager
        // already holds for the unit is taken straight away.
        if (nativeAd == null) {
            AdManager.getInstance().loadAd(AdConstants.AdUnit.Native_home.ordinal(),this);
            nativeAd = AdManager.getInstance().getFbAd(AdConstants.AdUnit.Native_home.ordinal());
            adLoadedOk = false;
        } else {
            isLoading = false;
        }
    }

    private void clearAd(boolean clean) {
        if (nativeAd != null) {
            nativeAd.setAdListener(null);
            nativeAd.unregisterView();
            nativeAd = null;
        }
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLoaded() {
        isLoading = false;
        // A callback that arrives after clear finds view null and returns, so an ad loaded for a
        // discarded view is not inflated; the shared loading flag is still cleared first.
        if (view == null || view.getContext() == null) return;
        adLoadedOk = true;
        try {
            nativeAd = AdManager.getInstance().getFbAd(AdConstants.AdUnit.Native_home.ordinal());
            if(nativeAd != null){
                // The ad is inflated into the ad sub-layout; then the loading animation is stopped
                // and dealView shows the ad and hides the loader.
                AdTasks.inflateAd(nativeAd, fbAdView, view.getContext(), view.getHeight(),adsFlagIconPosition);
                if (loadContainer != null){
                    loadContainer.cancel();
                }
                dealView(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoadFailed() {
        isLoading = false;
        // A failure leaves the loading view visible and notifies observers of
        // NOTICE_AD_LOAD_FAILED, with two zero values and no payload.
        if (view == null || view.getContext() == null) return;
        faceBookIsvalid = false;
        adLoadedOk = false;
        ObserverManager.getInstance().notify(LayoutListAdapter.NOTICE_AD_LOAD_FAILED,0L,0L,null);
    }

    @Override
    public void onAdStartLoad(boolean isCache) {
       isLoading = true;
    }

    @Override
    public void onAdClicked() {

    }

}
