/*
 * A theme's name and icon, held as plain public fields read by Gson.
 */
package com.bralerix.plugin.kika.model.app;

public class Theme {
    public String name;
    public String icon;
}
