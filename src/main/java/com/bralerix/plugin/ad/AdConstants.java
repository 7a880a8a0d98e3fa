package com.bralerix.plugin.ad;

public class AdConstants {
    /**
     * The places an ad is shown; an ad is asked for by its unit's ordinal.
     */
    public enum AdUnit {
        /**
         * Add units only at the end: reordering changes the ordinals ads use.
         */
        Native_home
    }
}
