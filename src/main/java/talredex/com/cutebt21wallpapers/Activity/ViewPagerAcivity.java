/*
 * Shows a swipeable pager of drawable resource ids passed in the launching intent, and lets the
 * user favorite the current image, set it as wallpaper through a chooser, or save it to storage.
 * Each of these actions is gated by an interstitial ad. onCreate reads the "ad" preferences to
 * choose AdMob or StartApp for the banner and for each action's interstitial, and makes an AdMob
 * failure fall back to StartApp. Favorites are kept in the shared list from CheckArraylist, keyed
 * by resource id, and the static checkstaron tracks whether the visible page is in that list.
 * setas and download decode the current page's bitmap and write it through MediaStore on Android
 * 10 and later, or to a public folder on older versions; when storage permission has to be
 * requested, onRequestPermissionsResult resumes the action. onStop and onDestroy write the
 * favorite ids to PicFile.txt, and after eight swipes on a connected device a rate dialog may
 * appear.
 */
package talredex.com.cutebt21wallpapers.Activity;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import talredex.com.cutebt21wallpapers.Adopter.AdopterViewPager;
import talredex.com.cutebt21wallpapers.BuildConfig;
import talredex.com.cutebt21wallpapers.Check.CheckArraylist;
import talredex.com.cutebt21wallpapers.Model.ModelFileRead;
import talredex.com.cutebt21wallpapers.R;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.ContentValues.TAG;

public class ViewPagerAcivity extends AppCompatActivity {
    /**
     * The pager's current item selects the image that setas and download act on, through
     * data.get(getCurrentItem()).
     */
    ViewPager mViewPager;

    /**
     * Read whenever an AdMob request is built; a NON_PERSONALIZED status adds the "npa" extra to
     * that request.
     */
    ConsentInformation consentInformation;
    ImageView starbtn;
    RelativeLayout downloadButton, star1, setas;
    /**
     * Holds the bitmap most recently decoded by setas or download; each call overwrites it with
     * the current page's image.
     */
    Bitmap wallpaper;
    /**
     * One bundle shared by every AdMob request in this instance; once "npa" is put into it, the
     * key stays there for all later requests.
     */
    Bundle extras;
    String extensioncheck;
    public String pckgename;
    /**
     * Sampled once in onCreate; network changes after that do not affect swipe counting.
     */
    boolean isConnected;
    /**
     * Replaced in onCreate by the intent's "data" list of drawable resource ids, so the empty
     * initial list is discarded.
     */
    ArrayList<Integer> data = new ArrayList<>();
    /**
     * Resource id of the page last reported by onPageScrolled, or 0 when that position is outside
     * data; the favorite toggle adds or removes this id.
     */
    int checkstar;
    AdopterViewPager pageViewAdopter;
    int swipeCount = 0;
    /**
     * The rate dialog shown on the eighth swipe; both of its buttons dismiss it through this
     * field.
     */
    public AlertDialog ad = null;
    public SharedPreferences prefs;
    public String lastShownDate;
    /**
     * Name of the preferences file that holds "check" (set to 1 once the user chooses to rate) and
     * "lastShownDate".
     */
    public String MY_PREFS_NAME = "ratecheck";
    /**
     * StartApp fallbacks, one per action; each is loaded either in loadInterstitials or when the
     * matching AdMob interstitial fails to load.
     */
    private final StartAppAd startAppFav = new StartAppAd(this);
    private final StartAppAd startAppSetas = new StartAppAd(this);
    private final StartAppAd startAppDownload = new StartAppAd(this);
    //admob
    InterstitialAd FavInterstitialAd;
    /**
     * When one of these AdMob interstitials is closed, its listener near the end of onCreate runs
     * the pending action.
     */
    InterstitialAd SetasinterstitialAd;
    InterstitialAd DownloadInterstitialAd;
    AdView mAdView;
    LinearLayout adContainer;
    Banner startAppBanner;
    SharedPreferences pref;

    /**
     * 1 when the page id in checkstar is in the favorites list, 0 otherwise; because the field is
     * static, every instance of this activity shares it.
     */
    static int checkstaron;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        startAppBanner = findViewById(R.id.startAppBanner);


        //admob banner
        String ViewPagerActivitybannerId = BuildConfig.ViewPager_Activity_banner_ad_unit_id;


        // The AdMob banner is built here for every setting, but it is added to the container only
        // when "admob" is selected.
        adContainer = findViewById(R.id.banner_container);
        mAdView = new AdView(this);
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(ViewPagerActivitybannerId);
        // Created before loadInterstitials, which reads and extends it.
        extras = new Bundle();

        consentInformation = ConsentInformation.getInstance(ViewPagerAcivity.this);
        SharedPreferences prefsAD = getSharedPreferences("ad", Context.MODE_PRIVATE);

        // Any value other than "admob", including the default "1", leads to the StartApp banner,
        // because the "starapp" branch and the else branch do the same thing.
        String settings = prefsAD.getString("ViewPager_Activity_banner_ad_unit_id", "1");


        if (settings.equals("admob")) {
            Log.d("fav", "enteradmob");

            startAppBanner.setVisibility(View.GONE);
            // Clearing the container first means it holds only mAdView.
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }
            adContainer.addView(mAdView);

            if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
                // Non-personalized consent is passed to AdMob as the "npa" network extra through
                // AdMobAdapter.
                extras.putString("npa", "1");
                Log.d("eucon", "Nop");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                mAdView.loadAd(adRequest);

            } else {
                Log.d("eucon", "Pp");
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
            }
        } else if (settings.equals("starapp")) {
            adContainer.setVisibility(View.GONE);


            startAppBanner.loadAd();
        } else {
            adContainer.setVisibility(View.GONE);


            startAppBanner.loadAd();
        }

        // If the AdMob banner fails, its container is hidden and the StartApp banner is shown and
        // loaded in that slot instead.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                startAppBanner.setVisibility(View.VISIBLE);
                Log.d("checkad", "enter");
                adContainer.setVisibility(View.GONE);


                startAppBanner.loadAd();
            }
        });
        // Unit ids come from BuildConfig. Each interstitial needs its listener attached below;
        // that listener runs its action on close.
        FavInterstitialAd = new InterstitialAd(this);
        FavInterstitialAd.setAdUnitId(BuildConfig.fav_interstitial);
        SetasinterstitialAd = new InterstitialAd(this);
        SetasinterstitialAd.setAdUnitId(BuildConfig.setas_interstitial);

        DownloadInterstitialAd = new InterstitialAd(this);
        DownloadInterstitialAd.setAdUnitId(BuildConfig.downlaod_interstitial);

        // loadInterstitials must run after the three interstitials are built and after
        // consentInformation and extras are set. It reads all of them.
        loadInterstitials();

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as not connected, so swipes will not count toward the rate
        // prompt.
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        mViewPager = findViewById(R.id.pager);//setting viewpager
        downloadButton = findViewById(R.id.dwonload);
        starbtn = findViewById(R.id.star1);
        setas = findViewById(R.id.setas);
        pckgename = getPackageName();

        star1 = findViewById(R.id.star);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Not null here, because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);



        Intent intent = getIntent();
        // The "data" extra is required: data.size() on the next line dereferences it.
        data = intent.getIntegerArrayListExtra("data");//data find array of image
        extensioncheck = intent.getStringExtra("extensioncheck");
        Log.d("kay5", "" + data.size());
        pageViewAdopter = new AdopterViewPager(ViewPagerAcivity.this, data);
        mViewPager.setAdapter(pageViewAdopter);
        // "key1" gives the starting page, defaulting to the first image.
        int itemno = getIntent().getIntExtra("key1", 0);
        mViewPager.setCurrentItem(itemno);//set to viewpager at current position
        Log.d("kay2", "" + mViewPager.getCurrentItem());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The favorite state is recomputed on every scroll callback, including mid-drag.
                // With data [A,B,C] at position 1, checkstar becomes B, and the star shows ys if B
                // is in the favorites list, or ws if not.
                checkstaron = 0;
                // An index outside data falls into the catch and sets checkstar to 0.
                try {
                    checkstar = data.get(position);
                } catch (Exception e) {
                    checkstar = 0;
                }

                // Linear scan of the shared favorites list; a match sets checkstaron to 1 for the
                // current page.
                for (int itemlist = 0; itemlist < CheckArraylist.getFileReads().size(); itemlist++) {

                    int datalist = CheckArraylist.getFileReads().get(itemlist).getImgid();
                    if (checkstar == datalist) {
                        checkstaron = 1;


                    }
                }
                Log.d("key6", "" + checkstaron);
                if (checkstaron == 1) {

                    starbtn.setBackgroundResource(R.drawable.ys);


                } else if (checkstaron == 0) {

                    starbtn.setBackgroundResource(R.drawable.ws);

                }
                // The star listener is reattached on every scroll callback. It reads fields, so a
                // tap uses the checkstar and checkstaron values current at tap time.
                star1.setOnClickListener(new View.OnClickListener() {//FOR STAR
                    @Override
                    public void onClick(View view) {

                        Log.d("starapp", "" + startAppFav.isReady());
                        // Ad order: a ready StartApp ad with network first, then a loaded AdMob
                        // interstitial, otherwise the toggle runs at once. The toggle runs when
                        // the StartApp ad is hidden, or in FavInterstitialAd's onAdClosed.
                        if (startAppFav.isReady() && startAppFav.isNetworkAvailable()) {

                            startAppFav.showAd(new AdDisplayListener() {
                                @Override
                                public void adHidden(Ad ad) {

                                    Log.d("key6", "" + checkstaron);

                                    // Toggle: state 0 adds a new ModelFileRead for checkstar and
                                    // sets the ys icon; state 1 removes list entries whose id
                                    // equals checkstar and sets the ws icon.
                                    if (checkstaron == 0) {

                                        checkstaron = 1;
                                        final Toast toast = Toast.makeText(ViewPagerAcivity.this, R.string.favadd, Toast.LENGTH_SHORT);
                                        toast.show();
                                        ModelFileRead modalclassitem = new ModelFileRead(checkstar);
                                        CheckArraylist.getFileReads().add(modalclassitem);
                                        starbtn.setBackgroundResource(R.drawable.ys);

                                    } else if (checkstaron == 1) {
                                        checkstaron = 0;
                                        final Toast toast = Toast.makeText(ViewPagerAcivity.this, R.string.favremove, Toast.LENGTH_SHORT);
                                        toast.show();

                                        // Walks the list by index and removes each entry whose
                                        // image id equals the current page's id.
                                        for (int itemlist = 0; itemlist < CheckArraylist.getFileReads().size(); itemlist++) {

                                            ModelFileRead modalclassitem = CheckArraylist.getFileReads().get(itemlist);
                                            int datalist = modalclassitem.getImgid();
                                            if (checkstar == datalist) {
                                                Log.d("key9", "yes");
                                                CheckArraylist.getFileReads().remove(itemlist);
                                            }
                                        }
                                        starbtn.setBackgroundResource(R.drawable.ws);
                                    }


                                }

                                @Override
                                public void adDisplayed(Ad ad) {

                                }

                                @Override
                                public void adClicked(Ad ad) {

                                }

                                @Override
                                public void adNotDisplayed(Ad ad) {

                                }
                            });
                        } else if (FavInterstitialAd.isLoaded()) {
                            // On this path the toggle happens in FavInterstitialAd's onAdClosed
                            // listener, not here.
                            FavInterstitialAd.show();
                        }
                            else {
                            // No ad is available, so the favorite is toggled immediately, with the
                            // same logic as in adHidden.
                            Log.d("key6", "" + checkstaron);

                            if (checkstaron == 0) {

                                checkstaron = 1;
                                final Toast toast = Toast.makeText(ViewPagerAcivity.this, R.string.favadd, Toast.LENGTH_SHORT);
                                toast.show();
                                ModelFileRead modalclassitem = new ModelFileRead(checkstar);
                                CheckArraylist.getFileReads().add(modalclassitem);
                                starbtn.setBackgroundResource(R.drawable.ys);

                            } else if (checkstaron == 1) {
                                checkstaron = 0;
                                final Toast toast = Toast.makeText(ViewPagerAcivity.this, R.string.favremove, Toast.LENGTH_SHORT);
                                toast.show();

                                for (int itemlist = 0; itemlist < CheckArraylist.getFileReads().size(); itemlist++) {

                                    ModelFileRead modalclassitem = CheckArraylist.getFileReads().get(itemlist);
                                    int datalist = modalclassitem.getImgid();
                                    if (checkstar == datalist) {
                                        Log.d("key9", "yes");
                                        CheckArraylist.getFileReads().remove(itemlist);
                                    }
                                }
                                starbtn.setBackgroundResource(R.drawable.ws);
                            }

                        }

                    }
                });

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes are counted only while isConnected is true. swipeCount only grows, so
                // the rate prompt opens at most once per activity instance, on the eighth swipe.
                if (isConnected) {
                    swipeCount++;
                    Log.d("swif", "" + swipeCount);
                    if (swipeCount == 8) {
                        Date date = Calendar.getInstance().getTime();
                        // Builds day/month/year, where Date.getYear counts from 1900; 5 March 2024
                        // gives "5/3/124". The string is only compared for equality with the value
                        // laterButton stores, so only consistency between the two matters.
                        String DateSave = date.getDate() + "/" + (date.getMonth() + 1) + "/" + date.getYear();

                        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

                        // The default "67" contains no slashes, so it never equals a built date,
                        // and the prompt can show the first time.
                        lastShownDate = prefs.getString("lastShownDate", "67");
                        // A value of 1 means the user tapped yes before, so the prompt is never
                        // shown again.
                        int rated = prefs.getInt("check", 0);

                        Log.d("check45", "" + lastShownDate);


                        Log.d("check45", "" + rated);

                        Log.e("StringPut", "Get : " + DateSave);


                        if (rated == 0) {
                            // Tapping later stores today's date, which suppresses the prompt for
                            // the rest of that day; an eighth swipe in a later instance on another
                            // day shows it again.
                            if (!DateSave.equals(lastShownDate)) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ViewPagerAcivity.this);
                                LayoutInflater inflater = getLayoutInflater();
                                View dialogView = inflater.inflate(R.layout.dialog_rate, null);
                                // Not cancelable, so the dialog closes only through one of its two
                                // buttons.
                                alertDialogBuilder.setCancelable(false);

                                Button yesButton = dialogView.findViewById(R.id.yesButton);
                                Button laterButton = dialogView.findViewById(R.id.laterButton);

                                // Set the dialog view
                                alertDialogBuilder.setView(dialogView);

                                // Set up the buttons' click listeners

                                yesButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        SharedPreferences.Editor editor = prefs.edit();

                                        editor.putInt("check", 1);


                                        editor.apply();
                                        // Opens the store app's page for this package; if no app
                                        // handles market: URIs, the catch opens the web store URL
                                        // instead.
                                        Uri uri = Uri.parse("market://details?id=" + pckgename);
                                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                        // The store is launched as a separate document and task
                                        // with no history entry, so returning does not land back
                                        // on it.
                                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                        try {
                                            startActivity(goToMarket);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pckgename)));
                                        }
                                        // ad is set by the show call below, which runs before any
                                        // button can be tapped.
                                        ad.dismiss();
                                    }
                                });

                                laterButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Date date = Calendar.getInstance().getTime();
                                        String DateSave = date.getDate() + "/" + (date.getMonth() + 1) + "/" + date.getYear();
                                        Log.d("check45", "" + DateSave);


                                        // Stores today's date in the same format as above, so the
                                        // comparison on a later eighth swipe matches only on this
                                        // same day.
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("lastShownDate", DateSave);

                                        Log.e("StringPut", "Put : " + DateSave);
                                        editor.apply();
                                        ad.dismiss();
                                    }
                                });
                                // show returns the dialog, which is kept so that both buttons can
                                // dismiss it.
                                ad = alertDialogBuilder.show();

                            }

                        }
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        setas.setOnClickListener(new View.OnClickListener() {//SETAS
            @Override
            public void onClick(View view) {

                // The AdMob banner container is hidden before any interstitial is shown.
                adContainer.setVisibility(View.GONE);
                Log.d("check45", "yes");
                // Same order as the favorite star: StartApp, then AdMob, otherwise set at once.
                // setas runs on adHidden or in SetasinterstitialAd's onAdClosed.
                if (startAppSetas.isReady() && startAppSetas.isNetworkAvailable()) {
                    startAppSetas.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            setas();
                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {

                        }
                    });
                } else if (SetasinterstitialAd.isLoaded()) {
                    SetasinterstitialAd.show();
                }
                    else {
                    setas();
                }

            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same ad order; download runs after the ad. Its boolean result picks the saved or
                // not-saved toast.
                if (startAppDownload.isReady() && startAppDownload.isNetworkAvailable()) {
                    startAppDownload.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            if (download()) {

                                Toast.makeText(ViewPagerAcivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();


                            } else {
                                Toast.makeText(ViewPagerAcivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();

                            }


                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {

                        }
                    });

                } else if (DownloadInterstitialAd.isLoaded()) {
                    DownloadInterstitialAd.show();
                }
                    else {


                    if (download()) {

                        Toast.makeText(ViewPagerAcivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();


                    } else {
                        Toast.makeText(ViewPagerAcivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
        // A failed AdMob load triggers a StartApp load for the same action, so a later tap can use
        // that ad instead.
        FavInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                startAppFav.loadAd(new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                    }
                });
            }


            @Override
            public void onAdClosed() {


                Log.d("key6", "" + checkstaron);

                // Closing the AdMob favorite ad runs the same toggle as the StartApp path, using
                // checkstar and checkstaron at close time.
                if (checkstaron == 0) {

                    checkstaron = 1;
                    final Toast toast = Toast.makeText(ViewPagerAcivity.this, R.string.favadd, Toast.LENGTH_SHORT);
                    toast.show();
                    ModelFileRead modalclassitem = new ModelFileRead(checkstar);
                    CheckArraylist.getFileReads().add(modalclassitem);
                    starbtn.setBackgroundResource(R.drawable.ys);

                } else if (checkstaron == 1) {
                    checkstaron = 0;
                    final Toast toast = Toast.makeText(ViewPagerAcivity.this, R.string.favremove, Toast.LENGTH_SHORT);
                    toast.show();

                    for (int itemlist = 0; itemlist < CheckArraylist.getFileReads().size(); itemlist++) {

                        ModelFileRead modalclassitem = CheckArraylist.getFileReads().get(itemlist);
                        int datalist = modalclassitem.getImgid();
                        if (checkstar == datalist) {
                            Log.d("key9", "yes");
                            CheckArraylist.getFileReads().remove(itemlist);
                        }
                    }
                    starbtn.setBackgroundResource(R.drawable.ws);
                }
            }


        });
        SetasinterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                startAppSetas.loadAd(new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {

                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {

                    }
                });
            }


            // The wallpaper chooser opens only after the AdMob ad is dismissed.
            @Override
            public void onAdClosed() {

                setas();

            }


        });
        DownloadInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                startAppDownload.loadAd(new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {

                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {

                    }
                });
            }


            @Override
            public void onAdClosed() {

                // The save happens after the AdMob ad is dismissed, with the same toast choice as
                // the direct path.
                if (download()) {

                    Toast.makeText(ViewPagerAcivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();


                } else {
                    Toast.makeText(ViewPagerAcivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();

                }

            }


        });

    }

    void setas() {
        // The current page's resource id is decoded as a BitmapDrawable; this cast happens before
        // the try, so the resource must be a bitmap drawable.
        int imageId = data.get(mViewPager.getCurrentItem());
        Drawable d = getResources().getDrawable(imageId);
        wallpaper = ((BitmapDrawable) d).getBitmap();
        String setasImageName = "setas.jpg";
        // checkPermission returns true on Android 10 and later, so a permission request only
        // happens on older versions.
        if (checkPermission()) {
            try {
                // On Android 10 and later, each call inserts a new MediaStore image row named
                // "Setas" under DCIM/<app name> and writes the bitmap as PNG; the quality value is
                // ignored for PNG.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getContentResolver();

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Setas");
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + getString(R.string.app_name));
                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    OutputStream fos = resolver.openOutputStream(imageUri);
                    wallpaper.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    // ACTION_ATTACH_DATA through a chooser lets the user pick which app applies
                    // the image, for example as a wallpaper.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri,  "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The read grant lets the chosen app read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(Intent.createChooser(intent, "Set Image As"));
                }
                else {
                // Below Android 10: the folder is created under the storage root, and the file
                // path getExternalStoragePublicDirectory(FolderName) resolves to that same folder.
                // The fixed name setas.jpg is overwritten on each call, as JPEG at quality 50.
                final String FolderName = getString(R.string.app_name); // download folder name
                File FolderPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FolderName);
                Log.d("kay4", "" + FolderPath);
                if (!FolderPath.exists())
                    FolderPath.mkdirs();
                File file = new File(Environment.getExternalStoragePublicDirectory(FolderName).getAbsolutePath() + "/" + setasImageName);


                try {
                    FileOutputStream out = new FileOutputStream(file);

                    wallpaper.compress(Bitmap.CompressFormat.JPEG, 50, out);

                    out.flush();
                    out.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning after the toast keeps the chooser from opening for a file that was
                    // not written.
                    Toast.makeText(ViewPagerAcivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri fileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority must match the FileProvider declared in the manifest, or
                    // getUriForFile throws. The outer catch then shows the not-saved toast, and
                    // the chooser never opens.
                    fileUri = FileProvider.getUriForFile(getApplication(), getApplication().getPackageName() + ".my.package.name.provider", file);
                } else {
                    // Before Android N a plain file URI is passed; from N on, the FileProvider URI
                    // above is used instead.
                    fileUri = Uri.fromFile(file);
                }
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(fileUri, "image/*");

                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(intent, "Set Image As"));
            }}
            catch (Exception e){
                // Any failure in either branch, including a failed insert or stream, shows the
                // not-saved toast.
                Toast.makeText(ViewPagerAcivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();
            }
        } else {
            requestPermission();
        }


    }

    boolean download() {
        // Decodes the current page the same way as setas, so the same bitmap-drawable requirement
        // applies.
        int imageId = data.get(mViewPager.getCurrentItem());
        Drawable d = getResources().getDrawable(imageId);
        wallpaper = ((BitmapDrawable) d).getBitmap();
        boolean isSaveSuccess = false;

        if (checkPermission()) {

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        ContentResolver resolver = getContentResolver();

                        ContentValues contentValues = new ContentValues();
                        // The display name is the current time in milliseconds, for example
                        // 1700000000000, so each save creates a new entry instead of replacing
                        // one.
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis());
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + getString(R.string.app_name));
                        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        OutputStream fos = resolver.openOutputStream(imageUri);
                        wallpaper.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                        // Any write failure returns false at once, so the caller shows the
                        // not-saved toast.
                        return false;
                    }
                } else {

                    final String FolderName = getString(R.string.app_name);
                    File FolderPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FolderName);
                    Log.d("kay4", "" + FolderPath);
                    if (!FolderPath.exists())
                        FolderPath.mkdirs();


                    // Below Android 10 the file is also named by milliseconds, with a .jpg suffix,
                    // and written as JPEG at quality 50.
                    File file = new File(Environment.getExternalStoragePublicDirectory(FolderName).getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");


                    try {
                        FileOutputStream out = new FileOutputStream(file);

                        wallpaper.compress(Bitmap.CompressFormat.JPEG, 50, out);

                        out.flush();
                        out.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    // The media scan makes the new file visible in gallery apps; before KitKat the
                    // whole storage is rescanned through a MEDIA_MOUNTED broadcast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(file);
                        mediaScanIntent.setData(contentUri);
                        this.sendBroadcast(mediaScanIntent);

                    } else {
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                }
                // The result is false if the image could not be written, or if permission is
                // missing. In that case a request is made and the method returns without saving.
                isSaveSuccess = true;
            } catch (Exception ignored) {

            }
        } else {
            // The request uses code 2, and this call returns false, so the caller shows not-saved;
            // if permission is granted, onRequestPermissionsResult runs download again and shows a
            // second toast.
            requestPermissionDownload();
        }
        return isSaveSuccess;
    }




    private boolean checkPermission() {
        // From Android 10, MediaStore inserts of the app's own images need no storage permission,
        // so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6 to 9 both read and write must be granted; below 6 they are granted at
            // install.
            int result = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
            int result1 = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

            return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;

        } else {

            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    //asking permission for lower version
    private void requestPermission() {
        // Request code 1 sends the result back to setas in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 1);
    }

    private void requestPermissionDownload() {
        // Request code 2 sends the result back to download in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 2);
    }

    //continues set-as or download once the storage permission is granted
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {

            // Only the first result is checked: both storage permissions are asked together and,
            // being one permission group, granted or denied together. A denial does nothing, and
            // the user has to tap again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                setas();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                // Retries the save and reports its result with the same toasts as the button path.
                if (download()) {

                    Toast.makeText(ViewPagerAcivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();


                } else {

                    Toast.makeText(ViewPagerAcivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();

                }

            }
        }
    }

    @Override
    protected void onDestroy() {

        // MODE_PRIVATE replaces PicFile.txt, so the file holds exactly the current favorites list.
        // onStop does the same, so the list is saved whenever the activity stops.
        try {
            ArrayList<ModelFileRead> modeldata = CheckArraylist.getFileReads();
            Log.d("key4", "" + modeldata.size());
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(getApplication().openFileOutput("PicFile.txt", Context.MODE_PRIVATE));
            for (int i = 0; i < modeldata.size(); i++) {
                ModelFileRead modalclassitem = modeldata.get(i);
                Log.d("key4", "" + modalclassitem.getImgid());
                outputStreamWriter.write("" + modalclassitem.getImgid());
                // Inside the loop i is below size, so this holds on every pass and every id, the
                // last included, ends with a newline; ids [10,20] give "10\n20\n". An IOException
                // is only logged.
                if (i < modeldata.size())//one entry per line
                    outputStreamWriter.write("\n");
            }
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {

        // Writes the same PicFile.txt content as onDestroy, one favorite id per line, overwriting
        // the earlier file.
        try {
            ArrayList<ModelFileRead> modeldata = CheckArraylist.getFileReads();
            Log.d("key4", "" + modeldata.size());
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(getApplication().openFileOutput("PicFile.txt", Context.MODE_PRIVATE));
            for (int i = 0; i < modeldata.size(); i++) {
                ModelFileRead modalclassitem = modeldata.get(i);
                Log.d("key4", "" + modalclassitem.getImgid());
                outputStreamWriter.write("" + modalclassitem.getImgid());
                if (i < modeldata.size())//one entry per line
                    outputStreamWriter.write("\n");
            }
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
        super.onStop();

    }

    @Override
    public boolean onSupportNavigateUp() {

        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }


    //admob banner
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the pixel width to dp for the adaptive banner; 1080 px at density 2.625 gives
        // 411 dp after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * For each action the stored setting picks one network. "admob" loads that action's AdMob
     * interstitial, with "npa" when consent is non-personalized; any other value, including the
     * default "1", loads that action's StartApp ad.
     */
    void loadInterstitials() {
        SharedPreferences prefsAD = getSharedPreferences("ad", Context.MODE_PRIVATE);

        // These keys are read exactly as spelled here; they must match the keys the values were
        // written under.
        String settinginterdwon = prefsAD.getString("DwonloadInterstitial", "1");
        String settinginterfav = prefsAD.getString("FavInterstitial", "1");
        String settinginterset = prefsAD.getString("SetasInterstitial", "1");
        //SETAS
        if (settinginterset.equals("admob")) {

            if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
                extras.putString("npa", "1");
                Log.d("eucon", "Nop");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                SetasinterstitialAd.loadAd(adRequest);

            } else {
                Log.d("eucon", "Pp");
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                SetasinterstitialAd.loadAd(adRequest);
            }
        } else if (settinginterset.equals("starapp")) {
            startAppSetas.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                }
            });
        } else {

            startAppSetas.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                }
            });
        }
        //FAV
        Log.d("adcheck", "outerfav " + settinginterfav);
        // The favorite interstitial follows the same rule as set-as: AdMob only for "admob",
        // StartApp for every other value.
        if (settinginterfav.equals("admob")) {

            if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
                extras.putString("npa", "1");
                Log.d("eucon", "Nop");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                FavInterstitialAd.loadAd(adRequest);

            } else {
                Log.d("eucon", "Pp");
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                FavInterstitialAd.loadAd(adRequest);
            }
        } else if (settinginterfav.equals("starapp")) {
            startAppFav.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                }
            });
        } else {
            Log.d("adcheck", "interelse");
            startAppFav.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                }
            });
        }
        //download
        if (settinginterdwon.equals("admob")) {

            if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
                extras.putString("npa", "1");
                Log.d("eucon", "Nop");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                DownloadInterstitialAd.loadAd(adRequest);

            } else {
                Log.d("eucon", "Pp");
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                DownloadInterstitialAd.loadAd(adRequest);
            }
        } else if (settinginterdwon.equals("starapp")) {
            startAppDownload.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                }
            });
        } else {


            startAppDownload.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                }
            });
        }
    }
}
