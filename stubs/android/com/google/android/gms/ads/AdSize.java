// Stand-in for Google Mobile Ads (it cannot be had here).
package com.google.android.gms.ads;

public final class AdSize {
    /** Full screen width; the height follows the screen size. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
