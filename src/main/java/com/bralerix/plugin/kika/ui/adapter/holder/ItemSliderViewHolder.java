/*
 * Turns a layout entry's items into pages of an image slider, one page per item. setEntry rebuilds
 * the pages through initSlider. The owner drives cycling with startAutoCycle and calls clean to
 * stop it and drop the pages. Page taps reach the listener set with setOnSliderItemClickListener.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.online.RecommendSliderView;

import java.util.List;

public class ItemSliderViewHolder extends BaseViewHolder {

    public SliderLayout sliderLayout;

    private OnSliderItemClickListener mOnSliderItemClickListener;

    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.home_item_slider, parent, false);
    }

    public static ItemSliderViewHolder holder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ItemSliderViewHolder(view(inflater, parent, viewType));
    }

    public ItemSliderViewHolder(View itemView) {
        super(itemView);
        sliderLayout = itemView.findViewById(R.id.slider_layout);
    }

    @Override
    public void setEntry(LayoutItemEntry entry) {
        if (entry != null) {
            initSlider(entry.getItems());
        }
    }

    private void initSlider(List<Item> data) {
        // A missing slider or a null or empty list returns early, leaving the previous pages and
        // visibility untouched.
        if(sliderLayout == null || data == null|| data.size() == 0) {
            return;
        }
        // Old pages are removed first because holders are reused; without this, each bind would
        // append another full set of pages after the old ones.
        sliderLayout.removeAllSliders();
        sliderLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < data.size(); i++) {
            final RecommendSliderView sliderView = new RecommendSliderView(itemView.getContext());
            final Item item = data.get(i);
            sliderView.setUrl(item.image);
            // Each listener captures its own page view and item, so a tap reports the page
            // actually tapped; with no listener set, the tap is ignored.
            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    if (mOnSliderItemClickListener != null){
                        mOnSliderItemClickListener.onClick(sliderView,item);
                    }
                }
            });
            sliderLayout.addSlider(sliderView);
        }
    }

    public void setOnSliderItemClickListener(OnSliderItemClickListener listener){
        mOnSliderItemClickListener = listener;
    }

    public void clean (){
        if (sliderLayout != null){
            sliderLayout.stopAutoCycle();
            sliderLayout.removeAllSliders();
        }
    }

    /**
     * Unlike clean, this does not check sliderLayout for null, so the inflated layout must contain
     * the slider view.
     */
    public void startAutoCycle(){
        sliderLayout.startAutoCycle();
    }

    public interface OnSliderItemClickListener{
        void onClick(BaseSliderView slider, Item item);
    }
}
