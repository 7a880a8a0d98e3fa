package com.bralerix.plugin.kika.model;

import com.bralerix.plugin.kika.model.app.Item;

import java.util.List;

/**
 * One row of the home list: its kind, which picks the holder that shows it, and its section's
 * title, "more" url and the items of the row.
 */
public class LayoutItemEntry {
    /**
     * Both the server's layout type and the adapter's view type; LayoutListAdapter builds the ad
     * row for any value it does not list.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_SLIDER = 2;
    public static final int TYPE_SINGLE = 3;
    public static final int TYPE_DOUBLE = 4;
    public static final int TYPE_LINEAR = 5;
    public static final int TYPE_LIST = 6;
    public static final int TYPE_AD = 7;

    private final int mType;
    private final String mTitle;
    private final String mUrl;
    private final List<Item> mItems;

    public LayoutItemEntry(int type, String title, String url, List<Item> items) {
        mType = type;
        mTitle = title;
        mUrl = url;
        mItems = items;
    }

    public int getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public List<Item> getItems() {
        return mItems;
    }
}
