package com.bralerix.plugin.kika.utils;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bralerix.plugin.App;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.model.app.LayoutItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataUtils {
    /**
     * Turns the home sections into rows: a title row for a titled section, then one row per item
     * for banners, linear and single cards, one per two items for double cards, and one row with
     * all items for a slider, a text list or an ad.
     */
    public static List<LayoutItemEntry> formatHomeLayoutData(List<LayoutItem> layoutItems) {
        List<LayoutItemEntry> entries = new ArrayList<>();
        if (layoutItems == null) {
            return entries;
        }
        for (LayoutItem section : layoutItems) {
            if (!TextUtils.isEmpty(section.title)) {
                entries.add(new LayoutItemEntry(LayoutItemEntry.TYPE_TITLE, section.title, section.url,
                        Collections.<Item>emptyList()));
            }
            // A section with null items counts as empty: a banner, linear or card section then
            // adds only its title row.
            List<Item> items = section.items == null ? Collections.<Item>emptyList() : section.items;
            // These kinds always add exactly one row, even with no items, e.g. an ad section whose
            // items are null.
            if (section.type == LayoutItemEntry.TYPE_SLIDER || section.type == LayoutItemEntry.TYPE_LIST
                    || section.type == LayoutItemEntry.TYPE_AD) {
                entries.add(new LayoutItemEntry(section.type, section.title, section.url, items));
                continue;
            }
            // With three items a double section gives two rows holding 2 and 1 items; a banner
            // section with two items gives two rows of 1.
            int perRow = section.type == LayoutItemEntry.TYPE_DOUBLE ? 2 : 1;
            for (int i = 0; i < items.size(); i += perRow) {
                // The rows hold subList views into section.items, so changing that list afterwards
                // changes or breaks the rows.
                entries.add(new LayoutItemEntry(section.type, section.title, section.url,
                        items.subList(i, Math.min(i + perRow, items.size()))));
            }
        }
        return entries;
    }

    /**
     * Whether the package is installed on this device.
     */
    public static boolean hasDownloaded(String pkgName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            App.getContext().getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
