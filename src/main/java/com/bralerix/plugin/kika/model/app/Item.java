/*
 * One entry of a home section, holding its name, image and url.
 */
package com.bralerix.plugin.kika.model.app;

public class Item {
    public String name;
    public String image;
    public String url;
}
