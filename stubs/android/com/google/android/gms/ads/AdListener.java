/*
 * Stand-in for the AdMob SDK (ad service, not served here): only the members the app calls. No ad
 * ever loads or shows.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
