/*
 * Stand-in for the consent SDK that goes with AdMob (not served here): only the members the app
 * calls. The user has given no consent answer, so the status is UNKNOWN.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
