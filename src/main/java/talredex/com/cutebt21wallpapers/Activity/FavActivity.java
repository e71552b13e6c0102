/*
 * Shows the user's favourite wallpapers in a swipeable pager and lets them remove, save or set as
 * wallpaper the image on the current page. onCreate merges two sources into one list: bundled
 * images from the list held by CheckArraylist, flagged 0, followed by downloaded image URLs passed
 * in the intent, flagged 1. The three buttons share one pattern: show a ready StartApp ad, else a
 * loaded AdMob interstitial, else act at once, with the action itself running in the ad's dismiss
 * callback. Saving goes through MediaStore from Android 10 on and through files in shared external
 * storage before it, where a runtime permission request is resumed by onRequestPermissionsResult.
 * The bundled-favourites list is written back to a private text file in onStop and onDestroy.
 */
package talredex.com.cutebt21wallpapers.Activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import talredex.com.cutebt21wallpapers.Adopter.AdopterFavViewPager;
import talredex.com.cutebt21wallpapers.BuildConfig;
import talredex.com.cutebt21wallpapers.Check.CheckArraylist;
import talredex.com.cutebt21wallpapers.Model.FavModel;
import talredex.com.cutebt21wallpapers.Model.ModelFileRead;
import talredex.com.cutebt21wallpapers.R;
import talredex.com.cutebt21wallpapers.data.DatabaseHelper;
import talredex.com.cutebt21wallpapers.data.DesignDetails;

import static android.content.ContentValues.TAG;

/**
 * The pager's current item is read when each callback runs, so the image acted on is whichever
 * page shows when the ad closes, when Yes is tapped or when the permission result arrives.
 */
public class FavActivity extends AppCompatActivity {


    /**
     * Its current index selects the entry in bitmapArrayList for the button actions and the
     * permission callbacks.
     */
    ViewPager mViewPager;
    String pckgename;
    RelativeLayout downloadButton, setasButton;
    ImageView star;
    RelativeLayout star1;
    private DatabaseHelper databaseHelper = null;
    AdopterFavViewPager adopterFavViewPager;
    /**
     * Pager data. Bundled entries come first and online ones after, which lets the remove handler
     * use a pager index below the bundled count directly as an index into CheckArraylist's list.
     */
    ArrayList<FavModel> bitmapArrayList = new ArrayList<>();
    /**
     * Bundled favourites read from CheckArraylist in onCreate; each entry's image id becomes a
     * FavModel with online flag 0.
     */
    ArrayList<ModelFileRead> modelFileReads = new ArrayList<>();
    /**
     * Starts as an empty list, so the first size log in onCreate prints 0; onCreate then replaces
     * it with the intent's "bitmapurl" list.
     */
    ArrayList<String> urlonline = new ArrayList<>();
    /**
     * AdMob network extras shared by the three interstitial requests; loadInterstitials puts "npa"
     * = "1" into it when consent is non-personalized, which asks AdMob for non-personalized ads.
     */
    Bundle extras;
    /**
     * Set from the database helper inside the remove handler just before the favourite flag of an
     * online image is cleared.
     */
    private Dao<DesignDetails, Integer> designDao;
    private List<DesignDetails> detailsesList;
    ConsentInformation consentInformation;
    /**
     * One StartApp ad per action, so the remove, set-as and download buttons each check their own
     * readiness. Each is preloaded by loadInterstitials or, as a fallback, when its AdMob
     * interstitial fails to load.
     */
    private final StartAppAd startAppFav = new StartAppAd(this);
    private final StartAppAd startAppSetas = new StartAppAd(this);
    private final StartAppAd startAppDownload = new StartAppAd(this);

    /**
     * AdMob interstitials for remove, set-as and download. The listeners attached at the end of
     * onCreate run the matching action in onAdClosed, so showing one of them defers the action
     * until it is dismissed.
     */
    InterstitialAd FavInterstitialAd, SetasinterstitialAd, DownloadInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        extras = new Bundle();
        consentInformation = ConsentInformation.getInstance(FavActivity.this);
        FavInterstitialAd = new InterstitialAd(this);
        // Ad unit ids come from generated BuildConfig fields.
        FavInterstitialAd.setAdUnitId(BuildConfig.Favfav_interstitial);
        SetasinterstitialAd = new InterstitialAd(this);
        SetasinterstitialAd.setAdUnitId(BuildConfig.Favsetas_interstitial);
        DownloadInterstitialAd = new InterstitialAd(this);
        DownloadInterstitialAd.setAdUnitId(BuildConfig.Favdownlaod_interstitial);
        // loadInterstitials uses extras, consentInformation and the three interstitials, so all of
        // them must be set up before this call.
        loadInterstitials();


        // The Up arrow is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.Favourite);
        pckgename = getApplication().getPackageName();
        mViewPager = findViewById(R.id.pager);
        downloadButton = findViewById(R.id.dwonload);
        setasButton = findViewById(R.id.setas);
        star = findViewById(R.id.star1);
        star1 = findViewById(R.id.star);


        Intent intent = getIntent();
        // Start page as decimal text; Integer.parseInt below throws NumberFormatException when the
        // extra is absent or not a number, while "3" gives page 3.
        String fname = intent.getStringExtra("key1");
        Log.d("key5", urlonline.size() + "");
        Log.d("key5", "fname" + fname);


        // Downloaded favourite URLs; the extra must be present, as the size call on the next
        // logging line dereferences the list.
        urlonline = intent.getStringArrayListExtra("bitmapurl");
        Log.d("key5", urlonline.size() + "");
        int position = Integer.parseInt(fname);

        // Bundled entries are appended first, so their pager indices 0 to n-1 match their
        // positions in CheckArraylist's list.
        modelFileReads = CheckArraylist.getFileReads();
        for (int i = 0; i < modelFileReads.size(); i++) {
            // The id is kept as text and later resolved as a drawable resource name through
            // getIdentifier, so it has to name a drawable in this package.
            String imgurl = "" + modelFileReads.get(i).getImgid();
            // Flag 0 marks a bundled image; the action handlers branch on getOnline() == 0.
            FavModel model = new FavModel(imgurl, 0);
            bitmapArrayList.add(model);
        }

        for (int i = 0; i < urlonline.size(); i++) {
            String imgurl = urlonline.get(i);
            // Flag 1 marks a downloaded URL, handled by the Glide and database paths.
            FavModel model = new FavModel(imgurl, 1);
            bitmapArrayList.add(model);
        }


        // The adapter receives the merged list; with 3 bundled and 2 online favourites the pager
        // has 5 pages, indices 0 to 4.
        adopterFavViewPager = new AdopterFavViewPager(this, bitmapArrayList);
        mViewPager.setAdapter(adopterFavViewPager);
        // position indexes the merged list, so with 3 bundled favourites a position of 3 opens the
        // first online image.
        mViewPager.setCurrentItem(position);


        // Remove from favourites. A ready StartApp ad with network is shown first and the confirm
        // dialog follows in adHidden; otherwise a loaded AdMob interstitial is shown and
        // FavInterstitialAd's onAdClosed shows the dialog; otherwise the dialog appears at once.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startAppFav.isReady() && startAppFav.isNetworkAvailable()) {
                    startAppFav.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(FavActivity.this);
                            alertDialogBuilder2.setMessage(getString(R.string.favremovemassg));
                            alertDialogBuilder2.setPositiveButton(getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            Log.d("check7854", "yes");
                                            // The entry is chosen when Yes is tapped, from the
                                            // page current at that moment.
                                            FavModel model = bitmapArrayList.get(mViewPager.getCurrentItem());
                                            Log.d("check7854", model.getOnline() + "");
                                            // Bundled entry: its pager index doubles as its index
                                            // in CheckArraylist's list because bundled entries
                                            // lead the merged list; with 3 bundled favourites,
                                            // page 1 removes the second of them. The change
                                            // reaches PicFile.txt in onStop or onDestroy.
                                            if (model.getOnline() == 0) {
                                                CheckArraylist.getFileReads().remove(mViewPager.getCurrentItem());
                                            } else {
                                                // Online entry: its favourite flag lives in the
                                                // database row keyed by the image URL rather than in
                                                // a list.
                                                String url = model.getUri();
                                                Log.d("check7854", url + "");
                                                try {
                                                    designDao = getHelper().getDesignDao();
                                                    UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();
                                                    // ORMLite's update applies to every row whose "image
                                                    // url" column equals this URL, setting "fav" to
                                                    // false on each.
                                                    updateBuilder.where().eq("image url", url);
                                                    updateBuilder.updateColumnValue("fav", false);
                                                    updateBuilder.update();
                                                } catch (Exception e) {
                                                    Log.d("check7854", e.getMessage() + "");

                                                }
                                            }

                                            // The grid is restarted so it rebuilds from the
                                            // changed data: a new grid is started, the earlier
                                            // grid instance is finished through its static
                                            // getInstance, and this screen closes.
                                            Intent ii = new Intent(FavActivity.this, gridViewFavActivity.class);
                                            startActivity(ii);
                                            // Any exception while reaching or finishing the
                                            // earlier grid is ignored, so the new grid still
                                            // shows.
                                            try {
                                                gridViewFavActivity.getInstance().finish();
                                            } catch (Exception e) {

                                            }
                                            finish();
                                        }
                                    });

                            // No leaves the favourite unchanged and keeps this screen open.
                            alertDialogBuilder2.setNegativeButton(getString(R.string.no),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });
                            AlertDialog alertDialog2 = alertDialogBuilder2.create();

                            alertDialog2.show();

                            Log.d("kay1", mViewPager.getCurrentItem() + "");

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
                    // No StartApp ad is ready: fall back to the AdMob interstitial, whose
                    // onAdClosed listener shows the same confirmation.
                    if (FavInterstitialAd.isLoaded()) {
                        FavInterstitialAd.show();
                    } else {


                        // Neither ad is ready, so the confirmation is shown immediately.
                        AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(FavActivity.this);
                        alertDialogBuilder2.setMessage(getString(R.string.favremovemassg));
                        alertDialogBuilder2.setPositiveButton(getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Log.d("check7854", "yes");
                                        FavModel model = bitmapArrayList.get(mViewPager.getCurrentItem());
                                        Log.d("check7854", model.getOnline() + "");
                                        // Same removal as in the StartApp path: bundled entries by
                                        // pager index, online ones by clearing the database flag.
                                        if (model.getOnline() == 0) {
                                            CheckArraylist.getFileReads().remove(mViewPager.getCurrentItem());
                                        } else {
                                            String url = model.getUri();
                                            Log.d("check7854", url + "");
                                            try {
                                                designDao = getHelper().getDesignDao();
                                                UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();
                                                updateBuilder.where().eq("image url", url);
                                                updateBuilder.updateColumnValue("fav", false);
                                                updateBuilder.update();
                                            } catch (Exception e) {
                                                Log.d("check7854", e.getMessage() + "");

                                            }
                                        }


                                        // Restart the grid and close this screen, as in the
                                        // StartApp path.
                                        Intent ii = new Intent(FavActivity.this, gridViewFavActivity.class);
                                        startActivity(ii);
                                        try {
                                            gridViewFavActivity.getInstance().finish();
                                        } catch (Exception e) {

                                        }
                                        finish();
                                    }
                                });

                        alertDialogBuilder2.setNegativeButton(getString(R.string.no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                });
                        AlertDialog alertDialog2 = alertDialogBuilder2.create();

                        alertDialog2.show();

                        Log.d("kay1", mViewPager.getCurrentItem() + "");

                    }
                }
            }
        });

        // Save the current image. Follows the same ad order as the star: StartApp ad, then the
        // AdMob download interstitial, then an immediate save.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startAppDownload.isReady() && startAppDownload.isNetworkAvailable()) {
                    startAppDownload.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            boolean issaved = false;
                            FavModel model = bitmapArrayList.get(mViewPager.getCurrentItem());
                            if (model.getOnline() == 0) {
                                Log.d("check", "offline");
                                // Bundled images are looked up as drawables by name; getIdentifier
                                // returns 0 when no drawable has that name, and getDrawable then
                                // throws Resources.NotFoundException.
                                int image = getResources().getIdentifier(model.getUri(), "drawable", getPackageName());

                                issaved = downloadoffline(image);
                            } else {
                                Log.d("check", "online");
                                issaved = downloadonline(model.getUri());

                            }
                            // The toast reflects the returned flag; without permission the flag is
                            // false, so the not-saved toast shows while the permission dialog
                            // opens.
                            if (issaved) {
                                Toast.makeText(FavActivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(FavActivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();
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
                } else {

                    // AdMob fallback; DownloadInterstitialAd's onAdClosed runs the save after
                    // dismissal.
                    if (DownloadInterstitialAd.isLoaded()) {
                        DownloadInterstitialAd.show();
                    } else {


                        // No ad is ready: save immediately.
                        boolean issaved = false;
                        FavModel model = bitmapArrayList.get(mViewPager.getCurrentItem());
                        if (model.getOnline() == 0) {
                            Log.d("check", "offline");
                            int image = getResources().getIdentifier(model.getUri(), "drawable", getPackageName());

                            issaved = downloadoffline(image);
                        } else {
                            Log.d("check", "online");
                            issaved = downloadonline(model.getUri());

                        }

                        if (issaved) {
                            Toast.makeText(FavActivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(FavActivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });


        // Set as wallpaper. Same ad order as the other buttons; the action opens the system
        // chooser instead of returning a result.
        setasButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startAppSetas.isReady() && startAppSetas.isNetworkAvailable()) {
                    startAppSetas.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {

                            // Bundled images go through setasoffline with their resolved drawable
                            // id, downloaded ones through setasonline with the URL.
                            FavModel model = bitmapArrayList.get(mViewPager.getCurrentItem());
                            if (model.getOnline() == 0) {
                                int image = getResources().getIdentifier(model.getUri(), "drawable", getPackageName());

                                setasoffline(image);
                            } else {
                                setasonline(model.getUri());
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
                } else {
                    // AdMob fallback; SetasinterstitialAd's onAdClosed starts the set-as flow.
                    if (SetasinterstitialAd.isLoaded()) {
                        SetasinterstitialAd.show();
                    } else {

                        // No ad is ready: start set-as immediately.
                        FavModel model = bitmapArrayList.get(mViewPager.getCurrentItem());
                        if (model.getOnline() == 0) {
                            int image = getResources().getIdentifier(model.getUri(), "drawable", getPackageName());

                            setasoffline(image);
                        } else {
                            setasonline(model.getUri());
                        }
                    }
                }
            }
        });

        // Remove interstitial listener. A load failure preloads the StartApp remove ad instead, so
        // a later star tap can show that one.
        FavInterstitialAd.setAdListener(new AdListener() {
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

                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(FavActivity.this);
                alertDialogBuilder2.setMessage(getString(R.string.favremovemassg));
                alertDialogBuilder2.setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Log.d("check7854", "yes");
                                FavModel model = bitmapArrayList.get(mViewPager.getCurrentItem());
                                Log.d("check7854", model.getOnline() + "");
                                if (model.getOnline() == 0) {
                                    // Bundled entry removed from CheckArraylist's list at the
                                    // pager index.
                                    CheckArraylist.getFileReads().remove(mViewPager.getCurrentItem());
                                } else {
                                    String url = model.getUri();
                                    Log.d("check7854", url + "");
                                    try {
                                        designDao = getHelper().getDesignDao();
                                        UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();
                                        updateBuilder.where().eq("image url", url);
                                        updateBuilder.updateColumnValue("fav", false);
                                        updateBuilder.update();
                                    } catch (Exception e) {
                                        Log.d("check7854", e.getMessage() + "");

                                    }
                                }

                                Intent ii = new Intent(FavActivity.this, gridViewFavActivity.class);
                                startActivity(ii);
                                try {
                                    gridViewFavActivity.getInstance().finish();
                                } catch (Exception e) {

                                }
                                finish();
                            }
                        });

                alertDialogBuilder2.setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });
                AlertDialog alertDialog2 = alertDialogBuilder2.create();

                alertDialog2.show();

                Log.d("kay1", mViewPager.getCurrentItem() + "");

            }

        });
        // Set-as interstitial listener: on load failure the StartApp set-as ad is preloaded; on
        // close the set-as flow runs for the page then current.
        SetasinterstitialAd.setAdListener(new AdListener() {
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


                FavModel model = bitmapArrayList.get(mViewPager.getCurrentItem());
                if (model.getOnline() == 0) {
                    int image = getResources().getIdentifier(model.getUri(), "drawable", getPackageName());

                    setasoffline(image);
                } else {
                    setasonline(model.getUri());
                }

            }

        });
        // Download interstitial listener: on load failure the StartApp download ad is preloaded;
        // on close the current image is saved and a toast reports the result.
        DownloadInterstitialAd.setAdListener(new AdListener() {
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

                boolean issaved = false;
                FavModel model = bitmapArrayList.get(mViewPager.getCurrentItem());
                if (model.getOnline() == 0) {
                    Log.d("check", "offline");
                    int image = getResources().getIdentifier(model.getUri(), "drawable", getPackageName());

                    issaved = downloadoffline(image);
                } else {
                    Log.d("check", "online");
                    issaved = downloadonline(model.getUri());

                }

                if (issaved) {
                    Toast.makeText(FavActivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(FavActivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();
                }


            }

        });
    }


    /**
     * Saves a bundled drawable and opens the system "Set Image As" chooser on it. Without
     * permission it asks with request code 1, and onRequestPermissionsResult calls this again for
     * the page then showing. A failure after the permission check shows the not-saved toast.
     */
    void setasoffline(int i) {
        // The drawable has to be a BitmapDrawable for the cast on the next line; both calls sit
        // outside the try, so their exceptions reach the caller.
        Drawable mDrawable = getResources().getDrawable(i);
        Bitmap image = ((BitmapDrawable) mDrawable).getBitmap();
        if (checkPermission()) {
            try {
                // From Android 10 the image is contributed through MediaStore, which needs no
                // storage permission; checkPermission returns true there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    // Fixed display name, so repeated set-as calls insert more rows named "Setas"
                    // under DCIM/<app name>.
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Setas");
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + getString(R.string.app_name));
                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    OutputStream fos = resolver.openOutputStream(imageUri);
                    // PNG is lossless, so the quality value 100 is ignored by compress.
                    image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    // ACTION_ATTACH_DATA with an image type lets the user pick an app to use the
                    // image in, and the read grant lets that app open the content URI.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Set Image As"));


                } else {
                    String fpath = getString(R.string.app_name);
                    // Older devices write a real file; the app-named folder under external storage
                    // is created if missing.
                    File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fpath);
                    Log.d("kay4", path + "");
                    if (!path.exists())
                        path.mkdirs();

                    // The file name is fixed, so each set-as overwrites the previous setas.jpg.
                    File file2 = new File(Environment.getExternalStoragePublicDirectory(fpath).getAbsolutePath() + "/setas.jpg");
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(file2);
                        // JPEG at quality 50 trades image quality for a smaller file.
                        image.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A write failure shows the not-saved toast and returns before any chooser
                        // opens.
                        Toast.makeText(FavActivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(getApplication(),
                                getApplication().getPackageName() + ".my.package.name.provider", file2);
                    } else {
                        // Before Android 7 a plain file URI is accepted.
                        uri = Uri.fromFile(file2);
                    }

                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Set Image As"));

                }
            } catch (Exception e) {
                // Any other failure in either branch, such as the MediaStore insert or the chooser
                // launch, shows the not-saved toast.
                Toast.makeText(FavActivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();
            }
        } else {
            requestPermissionofflinesetas();
        }

    }

    /**
     * Saves a bundled drawable to shared storage. Returns false when permission is missing; a
     * request with code 2 is then made and the save is retried in onRequestPermissionsResult. It
     * also returns false when the image could not be written.
     */
    boolean downloadoffline(int i) {
        // As in setasoffline, the id must name a bitmap drawable; a 0 id or a non-bitmap drawable
        // throws before the permission check.
        Drawable mDrawable = getResources().getDrawable(i);
        Bitmap image = ((BitmapDrawable) mDrawable).getBitmap();
        boolean ispermission = checkPermission();
        Log.d("check45", "offline" + image);

        boolean issaved = false;
        if (ispermission) {

            // Starts true and is cleared on each failure path, so a save counts as done unless
            // something throws.
            issaved = true;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    try {
                        Log.d("check45", "Q" + image);

                        ContentResolver resolver = getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        // A millisecond timestamp as display name keeps successive saves distinct,
                        // unlike the fixed name used by set-as.
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis());
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + getString(R.string.app_name));
                        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        OutputStream fos = resolver.openOutputStream(imageUri);
                        image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                        // The inner failure clears the flag; the outer catch below handles errors
                        // from the older-device branch.
                        Log.d("check45", "Qex" + e.toString());
                        issaved = false;
                    }

                }
                else {
                    String fpath = getString(R.string.app_name);
                    File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fpath);

                    Log.d("kay4", path + "");
                    if (!path.exists())
                        path.mkdirs();

                    // Timestamped file name, so saves do not overwrite each other.
                    File file2 = new File(Environment.getExternalStoragePublicDirectory(fpath).getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(file2);
                        image.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returns at once on a write failure, before the media scan.
                        return false;
                    }
                    // From Android 4.4 the new file is handed to the media scanner so galleries
                    // list it; older versions receive a media-mounted broadcast for the whole
                    // external storage instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(file2);
                        intent.setData(contentUri);
                        sendBroadcast(intent);
                    } else {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                }
            } catch (Exception e) {
                Log.d("check45", "outerex" + e.toString());
                issaved = false;
            }
        } else {
            requestPermissionofflineDownload();
            issaved = false;
        }

        return issaved;
    }


    /**
     * Downloads the image at url through Glide and, in the ready callback, stores it and opens the
     * "Set Image As" chooser. Without permission it requests code 3, and
     * onRequestPermissionsResult calls this again for the current page. submit() returns at once,
     * so the work after the download happens in the listener.
     */
    void setasonline(String url) {
        if (checkPermission()) {
            try {
                // download(url) fetches the original file into Glide's cache and submit() starts
                // it without a view target; the listener receives the cached File.
                Glide.with(this).download(url).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {

                        // runOnUiThread makes the toast show on the main thread whatever thread
                        // calls the listener.
                        runOnUiThread(() -> Toast.makeText(FavActivity.this, "2131820636", Toast.LENGTH_SHORT).show());

                        // Returning false lets Glide go on to notify the target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {

                        // Decoded for the Android 10 branch, which re-encodes it as PNG; the older
                        // branch copies the file bytes directly.
                        Bitmap bitmap = BitmapFactory.decodeFile(resource.getPath());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                            try {
                                ContentResolver resolver = getContentResolver();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Setas");
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + getString(R.string.app_name));
                                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                // try-with-resources closes the MediaStore stream even when
                                // compress throws.
                                try (OutputStream fos = resolver.openOutputStream(imageUri)) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                }
                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                                intent.setDataAndType(imageUri, "image/*");
                                intent.putExtra("mimeType", "image/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(Intent.createChooser(intent, "Set Image As"));
                            } catch (Exception e) {
                                // Any failure, including a null bitmap from an undecodable file,
                                // shows the not-saved toast.
                                runOnUiThread(() -> Toast.makeText(FavActivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show());
                            }


                        }
                        else {
                            String fpath = getString(R.string.app_name);
                            // The folder is created through the public directory call, the same
                            // path the file is written into.
                            File path = Environment.getExternalStoragePublicDirectory(fpath);
                            if (!path.exists())
                                path.mkdirs();

                            // Fixed name Setas.jpg, overwritten on each online set-as; the bytes
                            // are copied unchanged from the download.
                            File file2 = new File(Environment.getExternalStoragePublicDirectory(fpath).getAbsolutePath() + "/Setas.jpg");
                            try {
                                // A 512000-byte buffer: a 1,200,000-byte download is typically
                                // copied in reads of 512000, 512000 and 176000 bytes before read
                                // returns -1.
                                byte[] buffer = new byte[512000];
                                int n = 0;
                                try (InputStream inputStream = new FileInputStream(resource);
                                     OutputStream outputStream = new FileOutputStream(file2)) {
                                    while ((n = inputStream.read(buffer)) != -1) {
                                        outputStream.write(buffer, 0, n);
                                    }
                                }

                            } catch (IOException ex) {
                                runOnUiThread(() -> Toast.makeText(FavActivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show());
                                // On a copy failure the chooser is skipped; false again just lets
                                // Glide proceed normally.
                                return false;
                            }
                            Uri uri;
                            // Content URI from Android 7, as in setasoffline.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(getApplication(),
                                        getApplication().getPackageName() + ".my.package.name.provider", file2);
                            } else {
                                uri = Uri.fromFile(file2);
                            }
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(intent, "Set Image As"));
                        }


                        return false;
                    }
                }).submit();
            } catch (Exception e) {

            }
        } else {
            // Request code 3; the result handler calls setasonline again for the page then
            // current.
            requestPermissiononlinesetas();
        }
    }

    /**
     * Starts a Glide download of link and writes it to shared storage in the ready callback. The
     * returned flag is set before that callback runs: true when permission is held and submit()
     * did not throw, false otherwise, so it tells whether the save was started. Errors inside the
     * callback are swallowed without a toast; a failed download shows a toast from onLoadFailed.
     */
    boolean downloadonline(String link) {

        boolean issaved = false;

        if (checkPermission()) {
            issaved = true;
            try {
                Glide.with(this).download(link).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {

                        runOnUiThread(() -> Toast.makeText(FavActivity.this, "2131820636", Toast.LENGTH_SHORT).show());

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // decodeFile returns null for an undecodable file; compress then throws
                        // and the catch below swallows it.
                        Bitmap bitmap = BitmapFactory.decodeFile(resource.getPath());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                            try {
                                ContentResolver resolver = getContentResolver();
                                ContentValues contentValues = new ContentValues();
                                // Timestamp display name, as in downloadoffline, so saved copies
                                // do not collide.
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis());
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + getString(R.string.app_name));
                                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                try (OutputStream fos = resolver.openOutputStream(imageUri)) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                }
                            } catch (Exception e) {

                            }


                        }
                        else {
                            String fpath = getString(R.string.app_name);
                            File path = Environment.getExternalStoragePublicDirectory(fpath);
                            if (!path.exists())
                                path.mkdirs();

                            // Timestamped .jpg file; the downloaded bytes are copied as they are.
                            File file2 = new File(Environment.getExternalStoragePublicDirectory(fpath).getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
                            try {
                                byte[] buffer = new byte[512000];
                                int n = 0;
                                try (InputStream inputStream = new FileInputStream(resource);
                                     OutputStream outputStream = new FileOutputStream(file2)) {
                                    while ((n = inputStream.read(buffer)) != -1) {
                                        outputStream.write(buffer, 0, n);
                                    }
                                }
                                // Media scan as in downloadoffline, so the copy appears in
                                // galleries.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(file2);
                                    intent.setData(contentUri);
                                    sendBroadcast(intent);
                                } else {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                                }
                            } catch (IOException ex) {
                            }
                        }
                        return false;
                    }
                }).submit();
            } catch (Exception e) {
                // If starting the request throws, the save is reported as not done.
                issaved = false;
            }
        } else {
            // Request code 4; the result handler retries the download for the page then current,
            // branching on its online flag.
            requestPermissiononlineDownload();
            issaved = false;
        }
        return issaved;
    }


    /**
     * True when the app may write shared storage by the path this class uses on the running
     * version. Android 10 and up writes through MediaStore, so no check is made; Android 6 to 9
     * needs both read and write granted at runtime; runtime checks do not exist below Android 6,
     * so true is returned.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            return true;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Either permission missing fails the check; read granted but write denied returns
            // false.
            if (readPermissionCheck != PackageManager.PERMISSION_GRANTED || writePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        } else {
            Log.v(TAG, "Permission is granted");
            return true;

        }
    }

    /**
     * Request codes 1 to 4 tell onRequestPermissionsResult which action to resume: 1 offline
     * set-as, 2 offline download, 3 online set-as, 4 a download of either kind. Each asks for both
     * storage permissions, as checkPermission needs both.
     */
    private void requestPermissionofflinesetas() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }

    private void requestPermissionofflineDownload() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                2);
    }

    private void requestPermissiononlinesetas() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                3);
    }

    private void requestPermissiononlineDownload() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                4);
    }

    /**
     * Resumes the action behind a storage permission request. Codes 1 and 2 treat the current page
     * as a bundled image and resolve it as a drawable; code 3 passes its URI to setasonline; code
     * 4 branches on the online flag. A denial or an empty result array does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // The first result, READ_EXTERNAL_STORAGE, is tested here; setasoffline then calls
            // checkPermission again, which requests again if write was denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                //resume tasks needing this permission

                FavModel model = bitmapArrayList.get(mViewPager.getCurrentItem());
                // The page is read now, so a swipe made while the permission dialog was up changes
                // the target.
                int image = getResources().getIdentifier(model.getUri(), "drawable", getPackageName());

                setasoffline(image);


            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                //resume tasks needing this permission

                FavModel model = bitmapArrayList.get(mViewPager.getCurrentItem());
                int image = getResources().getIdentifier(model.getUri(), "drawable", getPackageName());

               // downloadoffline returns its result synchronously, so this toast reflects the
               // finished save.
               if(downloadoffline(image)){
                   Toast.makeText(FavActivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();

               }else {
                   Toast.makeText(FavActivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();

               }
            }
        }
        // This is a separate if chain, but the codes are distinct, so at most one branch of the
        // two chains runs.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                //resume tasks needing this permission

                FavModel model = bitmapArrayList.get(mViewPager.getCurrentItem());


                setasonline(model.getUri());


            }
        } else if (requestCode == 4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                //resume tasks needing this permission
                boolean issaved = false;
                // For an online page the flag reports that the download started, as with the
                // button.
                FavModel model = bitmapArrayList.get(mViewPager.getCurrentItem());
                if (model.getOnline() == 0) {
                    Log.d("check", "offline");
                    int image = getResources().getIdentifier(model.getUri(), "drawable", getPackageName());


                    issaved = downloadoffline(image);
                } else {
                    Log.d("check", "online");

                    issaved = downloadonline(model.getUri());

                }

                if (issaved) {
                    Toast.makeText(FavActivity.this, getString(R.string.wallpapersaved), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(FavActivity.this, getString(R.string.wallpapernotsave), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Writes the bundled favourites back to PicFile.txt, one image id per line, then releases the
     * ORMLite helper.
     */
    @Override
    protected void onDestroy() {


        try {
            ArrayList<ModelFileRead> fileReads = CheckArraylist.getFileReads();
            Log.d("key4", "" + fileReads.size());
            // MODE_PRIVATE replaces the file's contents, so the file mirrors the current list: two
            // entries produce two lines, each ending in a newline, and an empty list leaves an
            // empty file.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(getApplication().openFileOutput("PicFile.txt", Context.MODE_PRIVATE));

            for (int j = 0; j < fileReads.size(); j++) {

                ModelFileRead model = fileReads.get(j);
                Log.d("key4", "" + model.getImgid());
                outputStreamWriter.write(model.getImgid() + "");
                outputStreamWriter.write("\n");
            }
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }

        // Releases the helper when this activity acquired it through getHelper, keeping
        // OpenHelperManager's count balanced.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Same write as onDestroy, done here as well so removals are saved when the activity leaves
     * the screen.
     */
    @Override
    protected void onStop() {
        try {
            ArrayList<ModelFileRead> fileReads = CheckArraylist.getFileReads();
            Log.d("key4", "" + fileReads.size());
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(getApplication().openFileOutput("PicFile.txt", Context.MODE_PRIVATE));

            for (int j = 0; j < fileReads.size(); j++) {

                ModelFileRead model = fileReads.get(j);
                Log.d("key4", "" + model.getImgid());
                outputStreamWriter.write(model.getImgid() + "");
                outputStreamWriter.write("\n");
            }
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
        super.onStop();
    }

    /**
     * Lazily acquires the shared ORMLite helper on first use; that single acquisition is released
     * in onDestroy.
     */
    private DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper =
                    OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Toolbar Up behaves like Back, returning to the previous screen; true marks the event
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Log.d("check85", "yes");
        onBackPressed();

        return true;
    }

    /**
     * Preloads one ad per action from settings in the "ad" preferences. "admob" loads the AdMob
     * interstitial, with non-personalized extras when consent says so; other values, including
     * "starapp" and the default "1", preload the StartApp ad. Which ad is loaded decides what the
     * click handlers find ready.
     */
    void loadInterstitials() {

        SharedPreferences prefs = getSharedPreferences("ad", Context.MODE_PRIVATE);

        // Missing keys default to "1", which falls into the StartApp branches below.
        String downloadSetting = prefs.getString("FavdwonloadInterstitial", "1");
        String removeSetting = prefs.getString("FavremoveInterstitial", "1");
        String setasSetting = prefs.getString("FavsetasInterstitial", "1");

        // The "starapp" branch and the final else do the same thing, so "admob" is the value that
        // changes the outcome.
        if (setasSetting.equals("admob")) {


            ConsentStatus consentStatus = consentInformation.getConsentStatus();
            // Non-personalized consent adds npa=1 through the AdMob adapter extras; other statuses
            // send a plain request.
            if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                extras.putString("npa", "1");
                Log.d("eucon", "Nop");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                SetasinterstitialAd.loadAd(adRequest);
            } else {
                Log.d("eucon", "Pp");
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                SetasinterstitialAd.loadAd(adRequest);
            }
        } else if (setasSetting.equals("starapp")) {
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


        Log.d("adcheck", "outerfav " + removeSetting);
        // Remove-from-favourites ad, with the same selection rules as set-as above.
        if (removeSetting.equals("admob")) {


            ConsentStatus consentStatus = consentInformation.getConsentStatus();
            if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                extras.putString("npa", "1");
                Log.d("eucon", "Nop");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                FavInterstitialAd.loadAd(adRequest);
            } else {
                Log.d("eucon", "Pp");
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                FavInterstitialAd.loadAd(adRequest);
            }

        } else if (removeSetting.equals("starapp")) {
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

        // Download ad, with the same selection rules.
        if (downloadSetting.equals("admob")) {


            ConsentStatus consentStatus = consentInformation.getConsentStatus();
            if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                extras.putString("npa", "1");
                Log.d("eucon", "Nop");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                DownloadInterstitialAd.loadAd(adRequest);
            } else {
                Log.d("eucon", "Pp");
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                DownloadInterstitialAd.loadAd(adRequest);
            }

        } else if (downloadSetting.equals("starapp")) {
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
