/*
 * Wraps one theme tile as a list row. holder() inflates the row layout into the parent without
 * attaching it, the constructor finds the tile, and setTheme hands each bound theme to the tile.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.kika.model.app.Theme;
import com.bralerix.plugin.kika.widget.SingleThemeView;

public class SingleThemeViewHolder extends RecyclerView.ViewHolder {
    public SingleThemeView themeView;

    public static SingleThemeViewHolder holder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new SingleThemeViewHolder(inflater.inflate(R.layout.item_theme_single, parent, false));
    }

    public SingleThemeViewHolder(View itemView) {
        super(itemView);
        themeView = itemView.findViewById(R.id.item);
    }

    /**
     * Called on each bind; the tile renders everything from the theme, so the holder keeps no
     * state besides the tile reference.
     */
    public void setTheme(Theme theme){
        themeView.setTheme(theme);
    }
}
