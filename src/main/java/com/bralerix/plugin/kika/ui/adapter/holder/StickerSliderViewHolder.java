/*
 * Builds an image carousel of banners inside a SliderLayout. The static view and holder methods
 * inflate the row layout and wrap it in a holder. setEntry then rebuilds the slider with one
 * RecommendSliderView per banner. Tapping a slide opens the sticker detail screen for that
 * banner's jump target and logs an event with its name. clean stops auto cycling and removes every
 * slide.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.event.KAE;
import com.bralerix.plugin.kika.model.app.Banner;
import com.bralerix.plugin.kika.online.RecommendSliderView;
import com.bralerix.plugin.kika.sticker.StickerUtils;

import java.util.List;

public class StickerSliderViewHolder extends RecyclerView.ViewHolder {
    public SliderLayout sliderLayout;
    public static View view(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.home_item_slider, parent, false);
    }

    public static StickerSliderViewHolder holder(LayoutInflater inflater, ViewGroup parent) {
        return new StickerSliderViewHolder(view(inflater, parent));
    }

    public StickerSliderViewHolder(View itemView) {
        super(itemView);

        sliderLayout = itemView.findViewById(R.id.slider_layout);
    }

    public void setEntry(List<Banner> stickerBanners) {
        // A null list leaves the current slides untouched. initSlider also returns early on an
        // empty list, so old banners stay shown in both cases.
        if (stickerBanners != null) {
            initSlider(stickerBanners);
        }
    }

    private void initSlider(final List<Banner> stickerBanners) {
        if (sliderLayout == null || stickerBanners == null || stickerBanners.size() == 0) {
            return;
        }

        // Existing slides are removed before adding, so binding again does not stack duplicates.
        sliderLayout.removeAllSliders();
        sliderLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < stickerBanners.size(); i++) {
            final RecommendSliderView sliderView = new RecommendSliderView(itemView.getContext());
            final Banner stickerBanner = stickerBanners.get(i); // NOPMD
            sliderView.setUrl(stickerBanners.get(i).bannerPic);
            // Final copies of the banner and loop index give each click listener its own
            // iteration's values; the index goes to the detail screen as the position.
            final int index = i;
            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    StickerUtils.gotoStickerDetailActivity(
                            sliderView.getContext(),
                            stickerBanner.jumpTarget,
                            index);
                KAE.LogEvent(
                        sliderView.getContext(),
                        "sticker_recommend", "banner", "item", "name", stickerBanner.bannerName);
                }
            });

            sliderLayout.addSlider(sliderView);
        }
    }

    public void clean() {
        if (sliderLayout != null) {
            // Auto cycling is stopped before the slides are removed.
            sliderLayout.stopAutoCycle();
            sliderLayout.removeAllSliders();
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        if (sliderLayout != null) {
            sliderLayout.setPadding(left, top, right, bottom);
        }
    }
}
