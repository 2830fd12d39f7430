/*
 * Stand-in for the Unity Ads SDK's MetaData, which is not served here as a library a Maven build
 * can compile against and whose servers cannot be reached. It logs what it commits.
 */
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetaData {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        entries.put(key, value);
    }

    public void commit() {
        // Only logs; Unity Ads stores the entries.
        Log.d("UnityAds", "MetaData.commit " + entries);
    }
}
