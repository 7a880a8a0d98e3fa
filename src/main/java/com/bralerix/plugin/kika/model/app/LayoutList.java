/*
 * The payload of home.json, which is the home page's sections in order.
 */
package com.bralerix.plugin.kika.model.app;

import java.util.List;

public class LayoutList {
    public List<LayoutItem> layoutList;
}
