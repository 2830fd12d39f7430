/*
 * Looks up the mapped name for an event key. It returns an empty string and logs a debug line when
 * there is no map or no entry.
 */
package com.nf.adjust;

import app.common.Logger;

import java.util.Map;

public class AdjustEventMapper {
    private static Map<String, String> eventMap = null;
    public static String mapEvent(String key) {
        if(eventMap != null && eventMap.containsKey(key)) {
            return eventMap.get(key);
        }
        Logger.logDebug("AdjustEventMap " + key + "is not value!");
        return "";
    }
}
