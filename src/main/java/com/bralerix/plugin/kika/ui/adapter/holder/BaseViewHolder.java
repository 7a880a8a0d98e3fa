package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralerix.plugin.event.KAE;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.utils.GooglePlay;

/**
 * A row of the home list.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setEntry(LayoutItemEntry entry);

    /**
     * Opens what was tapped, an Item or a whole entry, through its url, and logs the click.
     */
    public void clickContent(View view, Object content) {
        String name;
        String url;
        // Content must be an Item or a LayoutItemEntry; anything else fails the cast below.
        if (content instanceof Item) {
            name = ((Item) content).name;
            url = ((Item) content).url;
        } else {
            name = ((LayoutItemEntry) content).getTitle();
            url = ((LayoutItemEntry) content).getUrl();
        }
        // An empty url opens nothing, but the click is still logged with the name.
        GooglePlay.startGooglePlayOrByBrowser(view.getContext(), url);
        KAE.LogEvent(view.getContext(), "home", "click", "item", "n", name);
    }
}
