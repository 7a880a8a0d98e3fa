/*
 * The payload of emojis.json, which is the list of emoji packs filled by Gson.
 */
package com.bralerix.plugin.kika.model.app;

import java.util.List;

public class EmojiList {
    public List<Emoji> emojiList;
}
