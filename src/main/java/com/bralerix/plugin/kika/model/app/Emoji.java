/*
 * An emoji pack from the content server: its name, icon, url and package.
 */
package com.bralerix.plugin.kika.model.app;

public class Emoji {
    public String name;
    public String icon;
    public String url;
    public String pkgName;
}
