package com.bralerix.plugin.kika.common.buriedpoint;

/**
 * The tracking point an ad row is shown under.
 */
public class BuriedPointEvent {
}
