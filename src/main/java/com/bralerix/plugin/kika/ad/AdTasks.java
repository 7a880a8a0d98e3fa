package com.bralerix.plugin.kika.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.ikeyboard.theme.legobatman1.R;

public class AdTasks {
    /**
     * Binds the ad's text into the ad layout in view, keeps it at least the given height, puts the
     * ad flag at the start (position 0) or the end, and registers the view for the ad's clicks.
     */
    public static void inflateAd(NativeAd ad, View view, Context context, int height, int flagIconPosition) {
        ((TextView) view.findViewById(R.id.ad_title)).setText(ad.getAdTitle());
        ((TextView) view.findViewById(R.id.ad_body)).setText(ad.getAdBody());
        ((TextView) view.findViewById(R.id.ad_call_to_action)).setText(ad.getAdCallToAction());
        ((TextView) view.findViewById(R.id.ad_flag)).setGravity(flagIconPosition == 0 ? Gravity.START : Gravity.END);
        // Keeps the row from shrinking below the height asked for when the ad's text is short.
        view.setMinimumHeight(height);
        // After this, taps on the view go to the ad; any flag position but 0 puts the flag at the
        // end.
        ad.registerViewForInteraction(view);
    }
}
