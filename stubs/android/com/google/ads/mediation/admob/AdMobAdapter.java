/*
 * Stand-in for the AdMob SDK (ad service, not served here): only the members the app calls. No ad
 * ever loads or shows.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
