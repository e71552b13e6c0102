/*
 * Stand-in for the StartApp ad SDK (ad service, not served here): only the members the app calls.
 * No ad ever loads or shows.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
    }

    public boolean isReady() {
        return false;
    }

    public boolean isNetworkAvailable() {
        return false;
    }

    public boolean showAd(AdDisplayListener listener) {
        return false;
    }
}
