/*
 * Shows the wallpaper category list in a ThreeFragment with a banner ad. The ad network comes from
 * the value FirstActivity stored under Ideas_Activity_banner_ad_unit_id in the "ad" preferences.
 * The value "admob" shows an adaptive AdMob banner in banner_container. Any other value, including
 * the default "1" when nothing was stored, hides that container and loads the StartApp banner. If
 * the AdMob banner fails to load, its listener switches to the StartApp banner at run time.
 */
package talredex.com.cutebt21wallpapers.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;

import talredex.com.cutebt21wallpapers.BuildConfig;
import talredex.com.cutebt21wallpapers.R;
import talredex.com.cutebt21wallpapers.fragment.ThreeFragment;

public class IdeasActivity extends AppCompatActivity {
    AdView mAdView;
    LinearLayout adContainer;
    Banner startAppBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ideas);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //----------------------------ADS------------------------------------------------------------------
        startAppBanner = findViewById(R.id.startAppBanner);
        // The unit id comes from BuildConfig, not from preferences; the stored value only picks
        // the network.
        String AD_UNIT_ID = BuildConfig.Ideas_Activity_banner_ad_unit_id;
        adContainer = findViewById(R.id.banner_container);
        // Created on every path, even when StartApp is chosen, so onDestroy always has a view to
        // destroy.
        mAdView = new AdView(this);
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(AD_UNIT_ID);
        SharedPreferences prefs = getSharedPreferences("ad", MODE_PRIVATE);
        // The default "1" matches neither branch name, so a missing setting lands in the StartApp
        // branch.
        String bannerAD = prefs.getString("Ideas_Activity_banner_ad_unit_id", "1");
        if (bannerAD.equals("admob")) {
            Log.d("fav", "enteradmob");
            startAppBanner.setVisibility(View.GONE);
            // Clearing first keeps the container to a single ad view if it already holds children.
            if (adContainer.getChildCount() > 0) adContainer.removeAllViews();
            adContainer.addView(mAdView);
            Bundle extras = new Bundle();
            // Non-personalized consent adds the npa extra to the request. Every other status,
            // including unknown, sends a plain request.
            if (ConsentInformation.getInstance(this).
                    getConsentStatus()
                    .equals(ConsentStatus.NON_PERSONALIZED)) {
                extras.putString("npa", "1");
                Log.d("eucon","Nop");
                AdRequest adRequest =
                        new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                mAdView.loadAd(adRequest);
                // Request non-personalized ads.
            } else {
                Log.d("eucon","Pp");
         AdRequest adRequest =
                    new AdRequest.Builder()
                            .build();
            mAdView.loadAd(adRequest);

            }

        } else if (bannerAD.equals("starapp")) {
            // The "starapp" branch and the final else do the same thing, and the AdMob view is
            // never added or loaded on these paths.
            adContainer.setVisibility(View.GONE);
            startAppBanner.loadAd();

        } else {
            adContainer.setVisibility(View.GONE);
            startAppBanner.loadAd();
        }
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Fallback: the StartApp banner, hidden in the admob branch, is made visible and
                // loaded, while the AdMob container is hidden.
                startAppBanner.setVisibility(View.VISIBLE);
                Log.d("checkad", "enter");
                adContainer.setVisibility(View.GONE);
                startAppBanner.loadAd();

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });
        setTitle("Wallpaper Category");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.your_placeholder, ThreeFragment.newInstance(""));
        transaction.commit();

    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Log.d("check85", "yes");
        onBackPressed();
        return true;
    }

    /**
     * Converts the screen width from pixels to density-independent units, because the adaptive
     * size takes a width in dp. For example, 1080 pixels at density 2.75 gives 392.7, which is
     * truncated to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
