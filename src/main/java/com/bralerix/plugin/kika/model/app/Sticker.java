/*
 * A sticker pack's name, icon, channel, zip package, key, and whether it has been downloaded.
 */
package com.bralerix.plugin.kika.model.app;

public class Sticker {
    public String name;
    public String icon;
    public int channelType;
    public String zipPackage;
    public String stickerKey;
    public boolean hasDownload;
}
