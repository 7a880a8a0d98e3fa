/*
 * Drives the home page RecyclerView. Each LayoutItemEntry's type picks the view type and the
 * holder class that shows it, and every BaseViewHolder is handed its entry on bind. Slider holders
 * are remembered so their auto-cycling can follow the owner's onResume, onPause and onDestroyView,
 * which the owner must call from its own lifecycle. Ad rows use a view from
 * RecommendViewItemBuilder, and the notice observer removes them when the ad fails.
 */
package com.bralerix.plugin.kika.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.kika.common.notice.ObserverManager;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.ui.adapter.holder.BaseViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemBannerViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemDoubleViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemLinearViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemListViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemSingleViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemSliderViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemTitleViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.RecommendViewItemBuilder;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list: one holder per kind of row, and the ad row built by RecommendViewItemBuilder,
 * which is dropped when the ad fails to load (notice 20001).
 */
public class LayoutListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ObserverManager.Observer {
    /**
     * The adapter registers for this code in its constructor, so the notice reaches every adapter
     * that has not yet run onDestroyView.
     */
    public static final int NOTICE_AD_LOAD_FAILED = 20001;
    private final List<LayoutItemEntry> mList = new ArrayList<>();
    /**
     * Holds every slider holder ever created, including recycled ones, until onDestroyView.
     */
    private final List<ItemSliderViewHolder> mSliders = new ArrayList<>();
    private final RecommendViewItemBuilder mAdBuilder = new RecommendViewItemBuilder();
    /**
     * Set by onResume and cleared by onPause; it is false until the first onResume.
     */
    private boolean mResumed;

    public LayoutListAdapter() {
        ObserverManager.getInstance().addObserver(NOTICE_AD_LOAD_FAILED, this);
    }

    public void setList(List<LayoutItemEntry> list) {
        mList.clear();
        // The entries are copied, so the caller's list can change afterwards without affecting the
        // adapter.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public boolean isSingleItemView(int position) {
        return getItemViewType(position) == LayoutItemEntry.TYPE_SINGLE;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type constant is used directly as the view type, so onCreateViewHolder
        // switches on the same values.
        return mList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case LayoutItemEntry.TYPE_TITLE:
                return ItemTitleViewHolder.holder(inflater, parent, viewType);
            case LayoutItemEntry.TYPE_BANNER:
                return ItemBannerViewHolder.holder(inflater, parent, viewType);
            case LayoutItemEntry.TYPE_SLIDER:
                final ItemSliderViewHolder slider = ItemSliderViewHolder.holder(inflater, parent, viewType);
                // Slider item clicks go to the holder's own clickContent, with the whole row as
                // the view.
                slider.setOnSliderItemClickListener(new ItemSliderViewHolder.OnSliderItemClickListener() {
                    @Override
                    public void onClick(BaseSliderView sliderView, Item item) {
                        slider.clickContent(slider.itemView, item);
                    }
                });
                // Kept so that the lifecycle calls can start, stop and clean the slider even while
                // it is not bound.
                mSliders.add(slider);
                return slider;
            case LayoutItemEntry.TYPE_SINGLE:
                final ItemSingleViewHolder single = ItemSingleViewHolder.holder(inflater, parent, viewType);
                // Action clicks go back to the holder's own clickContent with the tapped view; the
                // linear holder below does the same.
                single.setOnActionClickListener(new ItemSingleViewHolder.OnActionClickListener() {
                    @Override
                    public void onActionClick(View view, Item item) {
                        single.clickContent(view, item);
                    }
                });
                return single;
            case LayoutItemEntry.TYPE_DOUBLE:
                return ItemDoubleViewHolder.holder(inflater, parent, viewType);
            case LayoutItemEntry.TYPE_LINEAR:
                final ItemLinearViewHolder linear = ItemLinearViewHolder.holder(inflater, parent, viewType);
                linear.setOnActionClickListener(new ItemLinearViewHolder.OnActionClickListener() {
                    @Override
                    public void onActionClick(View view, Item item) {
                        linear.clickContent(view, item);
                    }
                });
                return linear;
            case LayoutItemEntry.TYPE_LIST:
                return ItemListViewHolder.holder(inflater, parent, viewType);
            // TYPE_AD, and any unknown type, gets the ad builder's view in an anonymous holder
            // that onBindViewHolder leaves alone.
            default:
                return new RecyclerView.ViewHolder(mAdBuilder.build(parent.getContext())) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder that is not a BaseViewHolder, such as the ad row, is not given an entry.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).setEntry(mList.get(position));
        }
        // A slider bound while the screen is resumed starts cycling at once.
        if (holder instanceof ItemSliderViewHolder && mResumed) {
            ((ItemSliderViewHolder) holder).startAutoCycle();
        }
    }

    public void onResume() {
        mResumed = true;
        for (ItemSliderViewHolder slider : mSliders) {
            slider.startAutoCycle();
        }
    }

    public void onPause() {
        mResumed = false;
        for (ItemSliderViewHolder slider : mSliders) {
            slider.sliderLayout.stopAutoCycle();
        }
    }

    public void onDestroyView() {
        for (ItemSliderViewHolder slider : mSliders) {
            slider.clean();
        }
        mSliders.clear();
        // Releases the ad builder and stops listening, so a destroyed adapter no longer edits its
        // list.
        mAdBuilder.clear();
        ObserverManager.getInstance().removeObserver(NOTICE_AD_LOAD_FAILED, this);
    }

    @Override
    public void onNotify(int code, long arg1, long arg2, Object obj) {
        // The loop walks from the end so that removing a row does not shift the indexes still to
        // visit. For example, ads at 2 and 5 are removed as 5 and then 2, each with its own
        // removal notice.
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i).getType() == LayoutItemEntry.TYPE_AD) {
                mList.remove(i);
                notifyItemRemoved(i);
            }
        }
    }
}
