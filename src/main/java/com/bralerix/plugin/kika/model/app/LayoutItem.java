package com.bralerix.plugin.kika.model.app;

import java.util.List;

/**
 * One section of the home page: its kind of row (one of LayoutItemEntry's types), an optional
 * title with the url of its "more" link, and its items.
 */
public class LayoutItem {
    /**
     * A missing type key leaves 0, which is TYPE_TITLE.
     */
    public int type;
    public String title;
    public String url;
    public List<Item> items;
}
