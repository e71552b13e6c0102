/*
 * Stand-in for the AdMob SDK (ad service, not served here): only the members the app calls. No ad
 * ever loads or shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
