/*
 * A home banner's picture url, tap target and name, filled by Gson.
 */
package com.bralerix.plugin.kika.model.app;

public class Banner {
    public String bannerPic;
    public String jumpTarget;
    public String bannerName;
}
