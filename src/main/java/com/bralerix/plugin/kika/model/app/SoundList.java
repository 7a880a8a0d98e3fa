/*
 * The payload of sounds.json, which is the list of sound packs filled by Gson.
 */
package com.bralerix.plugin.kika.model.app;

import java.util.List;

public class SoundList {
    public List<Sound> soundList;
}
