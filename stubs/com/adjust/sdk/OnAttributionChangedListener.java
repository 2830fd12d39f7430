/*
 * Stand-in for the Adjust SDK, which is not served here as a library a Maven build can compile
 * against and whose servers cannot be reached. It logs each call it receives.
 */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
