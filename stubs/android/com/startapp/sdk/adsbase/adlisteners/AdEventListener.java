/*
 * Stand-in for the StartApp ad SDK (ad service, not served here): only the members the app calls.
 * No ad ever loads or shows.
 */
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
