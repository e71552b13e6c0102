/*
 * Stand-in for the consent SDK that goes with AdMob (not served here): only the members the app
 * calls. The user has given no consent answer, so the status is UNKNOWN.
 */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static final ConsentInformation instance = new ConsentInformation();

    public static ConsentInformation getInstance(Context context) {
        return instance;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }
}
