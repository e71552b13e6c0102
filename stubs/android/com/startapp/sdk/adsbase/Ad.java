/*
 * Stand-in for the StartApp ad SDK (ad service, not served here): only the members the app calls.
 * No ad ever loads or shows.
 */
package com.startapp.sdk.adsbase;

public class Ad {
}
