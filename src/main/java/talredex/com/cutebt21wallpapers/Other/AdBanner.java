/*
 * Picks and loads one banner for the calling screen. The string saved under prefKey in the "ad"
 * preferences decides which: "admob" builds an adaptive AdMob banner in banner_container and hides
 * the StartApp banner. Any other value, including the default "1" when nothing is saved, hides the
 * container and loads StartApp. If AdMob then fails to load, its listener switches the visibility
 * back and loads StartApp. The layout must contain both startAppBanner and banner_container.
 */
package talredex.com.cutebt21wallpapers.Other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;

import talredex.com.cutebt21wallpapers.R;

/**
 * The banner of a screen whose layout includes layout/banner, chosen as IdeasActivity chooses
 * its own: the "ad" preference prefKey "admob" shows the AdMob banner, any other value the
 * StartApp one, which also takes over when the AdMob banner fails to load.
 */
public class AdBanner {

    public static void load(Activity activity, String prefKey, String adUnitId) {
        final Banner startAppBanner = activity.findViewById(R.id.startAppBanner);
        final LinearLayout adContainer = activity.findViewById(R.id.banner_container);
        // With no value saved yet, "1" applies and the StartApp path runs.
        String bannerAD = activity.getSharedPreferences("ad", Context.MODE_PRIVATE).getString(prefKey, "1");
        if (bannerAD.equals("admob")) {
            AdView mAdView = new AdView(activity);
            DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
            // The adaptive size wants the width in dp: 1080 px at density 3.0 gives 360.
            mAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (outMetrics.widthPixels / outMetrics.density)));
            mAdView.setAdUnitId(adUnitId);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    startAppBanner.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.GONE);
                    startAppBanner.loadAd();
                }
            });
            // Hidden before the request so that only one banner shows while AdMob loads.
            startAppBanner.setVisibility(View.GONE);
            adContainer.addView(mAdView);
            AdRequest.Builder builder = new AdRequest.Builder();
            // For non-personalised consent, the "npa" extra set to "1" asks AdMob for
            // non-personalised ads.
            if (ConsentInformation.getInstance(activity).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            mAdView.loadAd(builder.build());
        } else {
            adContainer.setVisibility(View.GONE);
            startAppBanner.loadAd();
        }
    }
}
