/*
 * Copies the library's ad layout resource IDs from its R class into constants that callers in this
 * package can reference.
 */
package app.ads.manager;

import ads.manager.R;

/**
 * Contains IDs for the ad layouts.
 */
public final class LayoutIds {
    public static final int admob_banner = R.layout.admob_banner;
    public static final int admob_native_banner = R.layout.admob_native_banner;
    public static final int admob_native_banner_unified = R.layout.admob_native_banner_unified;
}
