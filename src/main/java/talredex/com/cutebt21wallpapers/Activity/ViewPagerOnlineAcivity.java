/*
 * Shows a list of image URLs in a swipeable pager and lets the user favourite, set as, or save the
 * image on screen, with each of the three actions placed behind an interstitial ad. onCreate reads
 * the URL list and starting index from the launching intent, hands the list to the pager adapter,
 * and wires the buttons. While the pager scrolls, the current URL is looked up in the ORMLite
 * design table to set the star icon and the favourite state that favouritebtn() later acts on.
 * setas() and download() fetch the image file through Glide and write it to shared storage,
 * through MediaStore on Android 10 and later or by a direct file copy before that.
 * loadInterstitials() reads per-action settings from the "ad" preferences to load an AdMob or a
 * StartApp ad; the AdMob listeners load StartApp ads when AdMob fails and run the action when an
 * AdMob ad closes.
 */
package talredex.com.cutebt21wallpapers.Activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import talredex.com.cutebt21wallpapers.Adopter.ADopterViewPagerOnline;
import talredex.com.cutebt21wallpapers.AppRater;
import talredex.com.cutebt21wallpapers.BuildConfig;
import talredex.com.cutebt21wallpapers.R;
import talredex.com.cutebt21wallpapers.data.DatabaseHelper;
import talredex.com.cutebt21wallpapers.data.DesignDetails;

/**
 * this activty is for viewing imagee in viewpager
 */
public class ViewPagerOnlineAcivity extends AppCompatActivity {
    SharedPreferences pref;
    /**
     * Preferences file named by MY_PREFS_NAME; it holds lastShownDate and the "check" and
     * "reviewshow" values that decide whether the rate dialog appears.
     */
    public SharedPreferences prefs;
    public String MY_PREFS_NAME = "ratecheck";
    /**
     * Opened on first use by getHelper() and released in onDestroy(); null means no helper is
     * currently held.
     */
    private DatabaseHelper databaseHelper = null;
    private Dao<DesignDetails, Integer> designDao;
    /**
     * Rows whose image URL equals the page last reported by onPageScrolled; only its size and its
     * first element are read.
     */
    private List<DesignDetails> detailsesList;
    /**
     * AdMob interstitials, one per action; each one's onAdClosed listener runs the matching
     * action, so showing one defers the action until the ad is dismissed.
     */
    InterstitialAd FavInterstitialAd;
    InterstitialAd SetasinterstitialAd;
    InterstitialAd DownloadInterstitialAd;
    RelativeLayout star1, setasButton, downloadButton;
    ViewPager mViewPager;
    ADopterViewPagerOnline pageViewAdopter;
    /**
     * Replaced in onCreate by the intent's "data" list, which the adapter, the star lookup,
     * setas() and download() all index by pager position.
     */
    ArrayList<String> data = new ArrayList<>();
    ImageView star;
    public String pckgename;
    public String lastShownDate;
    /**
     * Leftmost page index from the latest onPageScrolled call; favouritebtn() uses it to build a
     * new row in state 3.
     */
    int postion;
    ConsentInformation consentInformation;
    /**
     * StartApp ad objects for the favourite, set-as and download actions, built in field
     * initialisers with this activity as context and loaded either by loadInterstitials() or by
     * the AdMob failure listeners.
     */
    private final StartAppAd startAppFav = new StartAppAd(this);
    private final StartAppAd startAppSetas = new StartAppAd(this);
    private final StartAppAd startAppDownload = new StartAppAd(this);
    /**
     * Counts onPageSelected calls in this activity instance; the rate check runs only when it
     * equals exactly 6, so later swipes in the same visit do not repeat it.
     */
    int swipeCount=0;
    /**
     * URL of the page last reported by onPageScrolled; favouritebtn() uses it as the key when
     * updating rows in states 1 and 2.
     */
    String imageUrl;
    /**
     * Static, so its value is shared by every instance of this activity until onPageScrolled
     * recomputes it.
     */
    static int checkstaron;
    public AlertDialog ad = null;
    /**
     * Network extras for AdMob requests; loadInterstitials() puts "npa" into it for
     * non-personalised consent, and because all three requests share this one bundle, the flag
     * stays once set.
     */
    Bundle extras;

    /**
     * Builds the ad objects and starts loading them, sets up the toolbar and pager from the
     * intent, then installs the page, button and ad listeners; the actions read fields that are
     * all set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_online_acivity);
        // extras must exist before loadInterstitials() runs, because it puts the consent flag into
        // this bundle.
        extras=new Bundle();
        // The consent state read from this object decides in loadInterstitials() whether AdMob
        // requests are marked non-personalised.
        consentInformation= ConsentInformation.getInstance(this);
        FavInterstitialAd=new InterstitialAd(this);
        FavInterstitialAd.setAdUnitId(BuildConfig.favOnline_interstitial);
        SetasinterstitialAd=new InterstitialAd(this);
        SetasinterstitialAd.setAdUnitId(BuildConfig.setasOnline_interstitial);
        DownloadInterstitialAd=new InterstitialAd(this);
        DownloadInterstitialAd.setAdUnitId(BuildConfig.downlaodOnline_interstitial);
        // All three ad units need their IDs set before loadInterstitials() starts loading them.
        loadInterstitials();

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        lastShownDate = prefs.getString("lastShownDate", "67");

        pckgename = getPackageName();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar just passed to setSupportActionBar(); its up
        // arrow is handled by onSupportNavigateUp().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mViewPager = findViewById(R.id.pager);
        setasButton = findViewById(R.id.setas);
        downloadButton = findViewById(R.id.dwonload);
        star = findViewById(R.id.star1);
        star1 = findViewById(R.id.star);

        // The launching intent must carry the "data" string list; the size log on the next line
        // dereferences it, so a missing extra ends onCreate with an exception.
        data = getIntent().getStringArrayListExtra("data");
        Log.d("kay5", data.size() + "");

        // The adapter gets the same list object, so a pager position and an index into data name
        // the same URL.
        pageViewAdopter = new ADopterViewPagerOnline(this, data);
        mViewPager.setAdapter(pageViewAdopter);
        Intent intent1 = getIntent();
        String title = intent1.getStringExtra("title");
        setTitle(title);

        String key = intent1.getStringExtra("key1");

        // "key1" is the starting page as decimal text, for example "3" opens the fourth URL; a
        // missing or non-numeric value makes parseInt throw. ViewPager clamps an out-of-range
        // index to the adapter's page range.
        int key1 = Integer.parseInt(key);
        mViewPager.setCurrentItem(key1);
        Log.d("kay2", mViewPager.getCurrentItem() + "");
        // The listener is added after setCurrentItem(), so jumping to the starting page is not
        // counted by swipeCount.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // ViewPager calls this on each scroll step with i as the leftmost visible page, so the
            // database lookup, the star icon and the star click listener are refreshed many times
            // during one swipe and end up matching the page where scrolling stops.
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                Log.d("kay2", "scrolled" + i);
                postion = i;

                // checkstaron is reset before the query; if the query throws, the exception is
                // dropped and detailsesList keeps the rows found for the previously scrolled page.
                try {
                    imageUrl = data.get(i);
                    checkstaron = 0;
                    designDao = getHelper().getDesignDao();
                    // The DAO is kept in designDao because favouritebtn() reuses it in state
                    // 2.
                    detailsesList = designDao.queryForEq("image url", imageUrl);

                } catch (Exception ignored) {
                }


                // checkstaron: 1 = stored as favourite, 2 = stored but not favourite, 3 = not stored
                if (detailsesList.size() > 0) {
                    // Only the first matching row decides the state; when several rows share a
                    // URL, favouritebtn() in states 1 and 2 still updates all of them, since its
                    // update filters by URL.
                    if (detailsesList.get(0).fav) {

                        checkstaron = 1;
                        star.setBackgroundResource(R.drawable.ys);

                    } else {
                        checkstaron = 2;
                        star.setBackgroundResource(R.drawable.ws);
                    }


                } else {

                    checkstaron = 3;
                    star.setBackgroundResource(R.drawable.ws);
                }
                // Gates favouritebtn(): a ready StartApp ad with network is shown first and the
                // action runs from adHidden; otherwise a loaded AdMob interstitial is shown and
                // its onAdClosed runs the action; with neither, the action runs at once. The
                // listener is reinstalled on every scroll step, but it reads only fields, so each
                // copy behaves the same.
                star1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This brace-less if owns the whole if/else that follows, and the last
                        // else belongs to isReady(), so a ready StartApp ad without network falls
                        // through to the same AdMob-or-direct choice as an ad that is not ready.
                        if (startAppFav.isReady())
                            if (startAppFav.isNetworkAvailable()) {
                                startAppFav.showAd(new AdDisplayListener() {
                                    @Override
                                    public void adHidden(Ad ad) {

                                        favouritebtn();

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

                            } else {
                                if (FavInterstitialAd.isLoaded()) {
                                    FavInterstitialAd.show();
                                } else {
                                    favouritebtn();
                                }
                            }
                        else {
                            if (FavInterstitialAd.isLoaded()) {
                                FavInterstitialAd.show();
                            } else {
                                favouritebtn();
                            }
                        }

                    }
                });
            }

            @Override
            public void onPageSelected(int i) {
                Log.d("kay21", "selected" + i);
                swipeCount++;
                Log.d("swif", "" + swipeCount);
                // The rate dialog is offered on the sixth page change only when "check" is still 0
                // and "reviewshow" is above 3; for example with reviewshow 4 the dialog appears on
                // the sixth swipe and "check" becomes 1.
                if (swipeCount == 6) {
                    prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                    int check1 = prefs.getInt("check", 0);
                    int reviewshow = prefs.getInt("reviewshow", 0);
                    Log.d("check45", "" + check1);
                    Log.e("check45", "Get : " + reviewshow);

                    if (check1 == 0) {


                        if (reviewshow > 3) {
                            // "check" is written before the dialog opens, so while it stays 1 this
                            // screen skips the dialog on later visits, whatever the user chose.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("check", 1);
                            editor.apply();
                            AppRater.showRateDialog(ViewPagerOnlineAcivity.this);

                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("kay23", "scroll state");
            }
        });

        // Same gating as the star button, with setas() as the action: StartApp first if ready and
        // online, then a loaded AdMob interstitial whose onAdClosed calls setas(), else setas()
        // directly.
        setasButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startAppSetas.isReady())
                    if (startAppSetas.isNetworkAvailable()) {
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

                    } else {
                        if (SetasinterstitialAd.isLoaded()) {
                            SetasinterstitialAd.show();
                        } else {
                            setas();
                        }
                    }

                else {
                    if (SetasinterstitialAd.isLoaded()) {

                        SetasinterstitialAd.show();

                    } else {

                        setas();
                    }
                }


            }
        });

        // Same gating with download() as the action; each path that runs it shows the saved or
        // not-saved toast according to its return value.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startAppDownload.isReady())
                    if (startAppDownload.isNetworkAvailable()) {
                        startAppDownload.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(Ad ad) {
                                // download() reports true once the Glide request is submitted with
                                // storage permission in place, before the file is written, so this
                                // toast reflects that the save was started.
                                if (download()) {
                                    Toast.makeText(ViewPagerOnlineAcivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(ViewPagerOnlineAcivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();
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

                    } else {
                        if (DownloadInterstitialAd.isLoaded()) {
                            DownloadInterstitialAd.show();
                        } else {
                            if (download()) {
                                Toast.makeText(ViewPagerOnlineAcivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(ViewPagerOnlineAcivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();
                        }
                    }
                else {

                    if (DownloadInterstitialAd.isLoaded()) {

                        DownloadInterstitialAd.show();

                    } else {
                        if (download()) {
                            Toast.makeText(ViewPagerOnlineAcivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(ViewPagerOnlineAcivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });
        // An AdMob load failure loads the StartApp ad of the same action, so the next click can
        // take the StartApp branch. These listeners are attached after loadInterstitials() has
        // already started the AdMob loads.
        FavInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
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
                favouritebtn();
            }
        });
        SetasinterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                startAppSetas.loadAd(new AdEventListener() {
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
                setas();
            }

        });
        DownloadInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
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
                if (download()) {
                    Toast.makeText(ViewPagerOnlineAcivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ViewPagerOnlineAcivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();
            }


        });

    }

    /**
     * Applies the favourite toggle for the state onPageScrolled stored in checkstaron and moves to
     * the resulting state: 1 clears the fav column and goes to 2, 2 sets it and goes to 1, 3
     * inserts a new row marked favourite and goes to 1. A value of 0 matches no branch, so nothing
     * happens. In states 1 and 2 the icon and toast follow only a successful update; in state 3
     * they follow the insert whether or not it succeeds.
     */
    void favouritebtn() {
        Log.d("check8857", "yes" + checkstaron);
        if (checkstaron == 1) {
            Log.d("check8857", "yes1");

            try {
                final UpdateBuilder<DesignDetails, Integer> updateBuilder = getHelper().getDesignDao().updateBuilder();
                designDao = getHelper().getDesignDao();
                // The update covers every row whose "image url" column equals imageUrl, not just
                // the row found by the lookup.
                updateBuilder.where().eq("image url", imageUrl);

                updateBuilder.updateColumnValue("fav", false);

                updateBuilder.update();
                star.setBackgroundResource(R.drawable.ws);
                // Moving to state 2 lets the next tap restore the favourite through the update
                // branch rather than inserting another row.
                checkstaron = 2;
                Toast.makeText(ViewPagerOnlineAcivity.this, R.string.favremove, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {

            }

        } else if (checkstaron == 2) {
            Log.d("check8857", "yes2");
            try {
                // The builder comes from the DAO that onPageScrolled already stored in
                // designDao. The reassignment on the next line does not affect it.
                final UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();
                designDao = getHelper().getDesignDao();
                updateBuilder.where().eq("image url", imageUrl);
                updateBuilder.updateColumnValue("fav", true);
                updateBuilder.update();
                star.setBackgroundResource(R.drawable.ys);

                checkstaron = 1;
                Toast.makeText(ViewPagerOnlineAcivity.this, R.string.favadd, Toast.LENGTH_SHORT).show();
                Log.d("kay3", "notnull");
            } catch (Exception e) {
                Log.d("key3", e + "");
            }

        } else if (checkstaron == 3) {
            Log.d("check8857", "yes3");
            DesignDetails designDetails = new DesignDetails();
            // postion and imageUrl come from the same onPageScrolled call, so this is the URL the
            // lookup found no row for; the row is stored with an empty imageaddress.
            designDetails.imageurl = data.get(postion);
            designDetails.fav = true;
            designDetails.imageaddress = "";

            try {
                getHelper().getDesignDao().create(designDetails);

            } catch (Exception ignored) {
            }
            star.setBackgroundResource(R.drawable.ys);
            checkstaron = 1;
            Toast.makeText(ViewPagerOnlineAcivity.this, R.string.favadd, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the current page's image through Glide and offers it to other apps through the
     * system "Set Image As" chooser. Without storage permission it requests it with code 1, and
     * onRequestPermissionsResult calls setas() again after a grant, without an ad.
     */
    void setas() {

        // The pager's current item, not postion, picks the URL, so the image acted on is the page
        // the pager has settled on.
        String url = data.get(mViewPager.getCurrentItem());
        if (checkPermission()) {
            try {

                // download(url) yields Glide's downloaded file for the URL, and submit() starts
                // the request with no view target; the listener does all the work and returns
                // false so Glide finishes the request in its normal way.
                Glide.with(this)
                        .download(url)
                        .listener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                // Toasts go through runOnUiThread so they show on the main thread
                                // whichever thread Glide calls back on.
                                runOnUiThread(() -> Toast.makeText(ViewPagerOnlineAcivity.this, "2131820636", Toast.LENGTH_SHORT).show());
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                Bitmap myBitmap = BitmapFactory.decodeFile(resource.getPath());
                                // From Android 10 the image is decoded and re-encoded as PNG into
                                // a new MediaStore entry named "Setas" under DCIM/<app name>; the
                                // returned content URI is what the chooser receives, with read
                                // access granted to the chosen app.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    try {
                                        ContentResolver resolver = getContentResolver();
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Setas");
                                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + getString(R.string.app_name));
                                        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                                        try (OutputStream fos = resolver.openOutputStream(imageUri)) {
                                            // PNG is lossless, so the quality value 100 has no
                                            // effect on the output.
                                            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                            fos.flush();
                                        }

                                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                        intent.setDataAndType(imageUri, "image/*");
                                        intent.putExtra("mimeType", "image/*");
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(Intent.createChooser(intent, "Set Image As"));


                                    } catch (Exception e) {
                                        runOnUiThread(() -> Toast.makeText(ViewPagerOnlineAcivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show());
                                    }
                                } else {


                                    // Before Android 10 the downloaded bytes are copied unchanged
                                    // to <public storage>/<app name>/Setas.jpg; the fixed name
                                    // means each set-as overwrites the file from the previous one.
                                    String path = getString(R.string.app_name);
                                    File direct = Environment.getExternalStoragePublicDirectory(path);

                                    if (!direct.exists()) {
                                        direct.mkdirs();
                                    }
                                    String filename = "Setas";

                                    File file = new File(Environment.getExternalStoragePublicDirectory(path).getAbsolutePath() + "/" + filename + ".jpg");

                                    try {
                                        // Copies in chunks of up to 512,000 bytes; read returns -1
                                        // at end of file, which ends the loop, and
                                        // try-with-resources closes both streams even when a write
                                        // fails.
                                        byte[] buffer = new byte[512000];
                                        try (FileInputStream fis = new FileInputStream(resource);
                                             FileOutputStream fos = new FileOutputStream(file)) {
                                            int readCount = fis.read(buffer);
                                            while (readCount != -1) {
                                                fos.write(buffer, 0, readCount);
                                                readCount = fis.read(buffer);
                                            }
                                        }


                                    } catch (IOException e) {
                                        runOnUiThread(() -> Toast.makeText(ViewPagerOnlineAcivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show());
                                        return false;
                                    }

                                    Uri galleryimageUrl;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        galleryimageUrl = FileProvider.getUriForFile(getApplication(), getApplication().getPackageName() + ".my.package.name.provider", file);
                                    } else {
                                        galleryimageUrl = Uri.fromFile(file);
                                    }

                                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                    intent.setDataAndType(galleryimageUrl, "image/*");
                                    intent.putExtra("mimeType", "image/*");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(intent, "Set Image As"));
                                }
                                return false;
                            }
                        }).submit();


            } catch (Exception e) {
            }
        } else
            requestPermission();


    }

    /**
     * Saves the current page's image to shared storage under a name taken from
     * System.currentTimeMillis(), so repeated saves create separate entries. It returns true once
     * the Glide request is submitted with permission in place; the write happens later in
     * onResourceReady, and exceptions there are caught without any message. Without permission it
     * asks with code 2 and returns false, and onRequestPermissionsResult calls download() again
     * after a grant.
     */
    boolean download() {
        boolean downloaded = false;
        String url = data.get(mViewPager.getCurrentItem());
        if (checkPermission()) {
            try {
                Glide.with(this)
                        .download(url)
                        .listener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                runOnUiThread(() -> Toast.makeText(ViewPagerOnlineAcivity.this, "2131820636", Toast.LENGTH_SHORT).show());
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                Bitmap myBitmap = BitmapFactory.decodeFile(resource.getPath());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    try {
                                        ContentResolver resolver = getContentResolver();
                                        ContentValues contentValues = new ContentValues();
                                        // The timestamp display name gives each saved image its
                                        // own MediaStore entry, unlike the fixed "Setas" name used
                                        // by setas().
                                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis());
                                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + getString(R.string.app_name));

                                        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                                        try (OutputStream fos = resolver.openOutputStream(imageUri)) {
                                            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                            fos.flush();
                                        }
                                    } catch (Exception e) {
                                    }

                                } else {


                                    // Before Android 10 the downloaded bytes are copied unchanged
                                    // into <public storage>/<app name>/<timestamp>.jpg, creating
                                    // the folder first if needed.
                                    String path = getString(R.string.app_name);
                                    File direct = Environment.getExternalStoragePublicDirectory(path);

                                    if (!direct.exists()) {
                                        direct.mkdirs();
                                    }
                                    String filename = "" + System.currentTimeMillis();

                                    File file = new File(Environment.getExternalStoragePublicDirectory(path).getAbsolutePath() + "/" + filename + ".jpg");
                                    try {
                                        byte[] buffer = new byte[512000];
                                        try (FileInputStream fis = new FileInputStream(resource);
                                             FileOutputStream fos = new FileOutputStream(file)) {
                                            int readCount = fis.read(buffer);
                                            while (readCount != -1) {
                                                fos.write(buffer, 0, readCount);
                                                readCount = fis.read(buffer);
                                            }
                                        }

                                        // The broadcast asks the media scanner to index the copied
                                        // file so gallery apps can see it; before KitKat the whole
                                        // external storage is rescanned by announcing it as
                                        // mounted.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


                                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            Uri contentUri = Uri.fromFile(file);
                                            mediaScanIntent.setData(contentUri);
                                            sendBroadcast(mediaScanIntent);
                                        } else {
                                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                                        }


                                    } catch (IOException e) {
                                    }

                                }


                                return false;
                            }
                        }).submit();
                // Reached as soon as submit() returns, so true means the request was started, not
                // that the image was stored.
                downloaded = true;
                return downloaded;
            } catch (Exception e) {
                return downloaded;
            }
        } else
            requestPermissionDownload();
        return downloaded;

    }

    /**
     * Returns whether storage can be written: true on Android 10 and later, since writes go
     * through MediaStore entries the app creates; on Android 6 to 9 only when both read and write
     * external storage are granted; true below Android 6, where permissions are granted at
     * install.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
        } else {
            Log.v("ContentValues", "Permission is granted");
            return true;
        }

    }

    /**
     * Request code 1 marks a set-as request, so the result handler retries setas().
     */
    private void requestPermission() {


        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);


    }

    /**
     * Same permissions with request code 2, which routes a grant back to download().
     */
    private void requestPermissionDownload() {


        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);


    }

    /**
     * Reruns the action that asked for permission once it is granted; a denial or an empty result
     * array, as from a cancelled dialog, does nothing, and neither retry shows an ad.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result is checked: both storage permissions are asked together and,
            // being one permission group, granted or denied together.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v("ContentValues", "Permission: " + permissions[0] + "was " + grantResults[0]);
                setas();

            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v("ContentValues", "Permission: " + permissions[0] + "was " + grantResults[0]);
                if (download()) {
                    Toast.makeText(ViewPagerOnlineAcivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ViewPagerOnlineAcivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();


            }
        }
    }

    /**
     * Gets the ORMLite helper the first time it is needed and caches it; OpenHelperManager counts
     * each getHelper against a releaseHelper, which is why onDestroy releases once and clears the
     * field.
     */
    private DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /**
     * The toolbar's up arrow behaves like the back button and leaves this screen through
     * onBackPressed().
     */
    @Override
    public boolean onSupportNavigateUp() {
        Log.d("check85", "yes");
        onBackPressed();
        return true;
    }


    /**
     * Chooses a network per action from the "ad" preferences, using keys that match the
     * BuildConfig unit names: "admob" loads the AdMob interstitial, and any other value, including
     * "starapp" and the default "1", loads the StartApp ad. Actions are handled in the order
     * set-as, favourite, download.
     */
    void loadInterstitials() {
        SharedPreferences adPrefs = this.getSharedPreferences("ad", MODE_PRIVATE);

        String Download_condition = adPrefs.getString("downlaodOnline_interstitial", "1");
        String fav_condition = adPrefs.getString("favOnline_interstitial", "1");
        String setas_condition = adPrefs.getString("setasOnline_interstitial", "1");
        if (setas_condition.equals("admob")) {
            // With non-personalised consent the request carries "npa" set to "1" through the AdMob
            // adapter's network extras; any other consent status sends a plain request.
            if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)){
                extras.putString("npa", "1");
                Log.d("eucon", "Nop");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                SetasinterstitialAd.loadAd(adRequest);
            }else{
                Log.d("eucon", "Pp");

                AdRequest adRequest= new AdRequest.Builder().build();
                SetasinterstitialAd.loadAd(adRequest);
            }
        } else if (setas_condition.equals("starapp")) {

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
        Log.d("adcheck", "outerfav " + fav_condition);
        // Favourite follows the same rule with its own key; extras may already hold "npa" from the
        // set-as branch, and putting it again leaves the same value.
        if (fav_condition.equals("admob")) {
            if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)){
                extras.putString("npa", "1");
                Log.d("eucon", "Nop");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                FavInterstitialAd.loadAd(adRequest);
            }else{
                Log.d("eucon", "Pp");

                AdRequest adRequest= new AdRequest.Builder().build();
                FavInterstitialAd.loadAd(adRequest);
            }
        } else if (fav_condition.equals("starapp")) {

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

        // Download follows the same rule; an unknown value here also loads the StartApp ad.
        if (Download_condition.equals("admob")) {
            if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)){
                extras.putString("npa", "1");
                Log.d("eucon", "Nop");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                DownloadInterstitialAd.loadAd(adRequest);
            }else{
                Log.d("eucon", "Pp");

                AdRequest adRequest= new AdRequest.Builder().build();
                DownloadInterstitialAd.loadAd(adRequest);
            }


        } else if (Download_condition.equals("starapp")) {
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
