/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here as a library a Maven build can
 * compile against and whose ad servers cannot be reached. It logs each call it receives.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
