/*
 * Shows one folder of wallpapers as a three-column grid and opens a full-screen pager when an item
 * is tapped, with banner and interstitial ads around it. The arguments set the folder (param), the
 * title and the check flag that goes to the adapter. onCreateView picks the network for each ad
 * from the "ad" shared preferences, then GetImages fetches the folder listing with Volley and
 * fills arrayList with image paths. A tap on every third item after the first may show an
 * interstitial first, and the viewer is then opened from that ad's close callback, so the tapped
 * position is kept in pos. onDetach cancels pending fetches by tag.
 */
package talredex.com.cutebt21wallpapers.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import talredex.com.cutebt21wallpapers.Activity.ViewPagerOnlineAcivity;
import talredex.com.cutebt21wallpapers.Adopter.RecyclerAdapterImage1;
import talredex.com.cutebt21wallpapers.BuildConfig;
import talredex.com.cutebt21wallpapers.Other.RecyclerTouchListener;
import talredex.com.cutebt21wallpapers.R;

public class GridViewFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Set in onAttach; onCreateView and the click callbacks use it as the context for ads, Volley
     * and intents, so they rely on the fragment being attached first.
     */
    Activity myactivity;
    LinearLayout adContainer;
    public String title;
    public String param;
    public String check;
    public ProgressBar progressBar;
    /**
     * Image paths from the latest listing, in grid order; the same list goes to the adapter and,
     * as "data", to the viewer, which gets the tapped index as "key1".
     */
    public ArrayList<String> arrayList = new ArrayList<>();
    RequestQueue requestQueue;
    /**
     * Put on every listing request so onDetach can cancel them all together.
     */
    final String tag = "requstqueue";
    public TextView nointernet;
    Button retry;
    /**
     * The ad-close callbacks read this instead of the click parameter, so it must hold the most
     * recently tapped item.
     */
    int pos;
    InterstitialAd LoadInterstitialAd;
    AdView mAdView;
    Banner startAppBanner;

    public GridViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; any other context leaves myactivity null.
        if (context instanceof Activity) {
            myactivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave param, title and check null; string concatenation then sends the
        // text "null" as fname and as the title extra.
        if (getArguments() != null) {
            param = getArguments().getString("msg");
            title = getArguments().getString("title");
            check = getArguments().getString("check");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        final StartAppAd startAppLoad = new StartAppAd(myactivity);

        progressBar = view.findViewById(R.id.progressBar1);
        // Three columns; the adapter index equals the arrayList index, so a tapped position points
        // into the same list that is passed to the viewer.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        nointernet = view.findViewById(R.id.nointernet);
        nointernet.setVisibility(View.GONE);
        // The field outlives a re-created view on the same instance, so any earlier queue is
        // stopped before a new one replaces it.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        requestQueue = Volley.newRequestQueue(myactivity);
        // One extras bundle serves both the banner and the interstitial request; it only gains
        // npa=1 when consent is non-personalised.
        Bundle extras = new Bundle();
        ConsentInformation consentInformation = ConsentInformation.getInstance(myactivity);
        startAppBanner = view.findViewById(R.id.startAppBanner);

        LoadInterstitialAd = new InterstitialAd(myactivity);
        LoadInterstitialAd.setAdUnitId(BuildConfig.Load_interstitial);



        String bannerid= BuildConfig.Grid_Activity_banner_ad_unit_id;
        adContainer = view.findViewById(R.id.banner_container);
        mAdView = new AdView(getActivity());
        // Needs the attached activity's display, so it cannot run before onAttach.
        AdSize adSize = getAdSize();

        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(bannerid);

        // Banner network comes from the stored value: "admob" uses the adaptive AdView, while
        // "starapp" and anything else, including the default "1" when the key is absent, hide the
        // AdView container and load the StartApp banner.
        final String bannerAD=myactivity.getSharedPreferences("ad",Context.MODE_PRIVATE).getString("Grid_Activity_banner_ad_unit_id","1");
        if (bannerAD.equals("admob")){
            Log.d("fav","enteradmob");
            startAppBanner.setVisibility(View.GONE);
            // Clearing first keeps the container holding just this one AdView.
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }
            adContainer.addView(mAdView);

            // Non-personalised consent adds npa=1 through the AdMob adapter extras; every other
            // status sends a plain request.
            if(consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)){
                extras.putString("npa","1");
                Log.d("eucon","Nop");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,extras).build();
                mAdView.loadAd(adRequest);

            }else {
                Log.d("eucon","Pp");
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

            }
        }else if (bannerAD.equals("starapp")){
            adContainer.setVisibility(View.GONE);
            startAppBanner.loadAd();
        } else {
            adContainer.setVisibility(View.GONE);
            startAppBanner.loadAd();
        }

        // A failed AdMob banner is replaced on screen by the StartApp banner, which is made
        // visible and loaded.
        mAdView.setAdListener(new AdListener(){

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                startAppBanner.setVisibility(View.VISIBLE);
                Log.d("checkad","enter");
                adContainer.setVisibility(View.GONE);
                startAppBanner.loadAd();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });

        // Chosen the same way as the banner; the default "1" falls to the StartApp branch. Loading
        // now lets the tap handler check readiness later instead of waiting for a load.
        final String interstitalAD=myactivity.getSharedPreferences("ad",Context.MODE_PRIVATE).getString("LoadInterstitial","1");
        if (interstitalAD.equals("admob")){
            Log.d("fav","enteradmob");
            if(consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)){
                extras.putString("npa","1");
                Log.d("eucon","Nop");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,extras).build();
                LoadInterstitialAd.loadAd(adRequest);

            }else {
                Log.d("eucon","Pp");
                AdRequest adRequest = new AdRequest.Builder().build();
                LoadInterstitialAd.loadAd(adRequest);

            }
        }else if (interstitalAD.equals("starapp")){
            startAppLoad.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                }
            });
        } else {
            startAppLoad.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                }
            });
        }


        retry = view.findViewById(R.id.retry);
        retry.setVisibility(View.GONE);
        retry.setTextColor(getResources().getColor(R.color.white));
        retry.setBackgroundResource(R.drawable.roundconner1);
        Log.d("check451", "" + param);
        Log.d("check451", "" + title);
        Log.d("check451", "yes");
        // Starts the first fetch; its response arrives later on the main thread, after the
        // listeners below are attached.
        GetImages();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(myactivity, recyclerView, new RecyclerTouchListener.ClickListener() {

            @Override
            public void onClick(View view, final int position) {
                pos = position;
                Log.d("checkad", "" + position);
                // Every third item (except the first) tries to show an interstitial first
                if (position % 3 == 0 && position != 0) {
                    // For example positions 3, 6 and 9 reach here, while 0, 1, 2, 4 and 5 open the
                    // viewer straight away.
                    Log.d("checkad", "yes");
                    // AdMob takes priority; on this path the viewer opens from the interstitial's
                    // onAdClosed listener below, not here.
                    if (LoadInterstitialAd.isLoaded()) {

                        Toast.makeText(myactivity, "AD Loading", Toast.LENGTH_SHORT).show();
                        Log.d("checkad", "yes2");
                        // The toast is shown for 1200 ms before the ad appears.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadInterstitialAd.show();
                            }
                        }, 1200);
                    } else {
                        // The StartApp fallback needs both a loaded ad and an available network;
                        // otherwise the viewer opens without an ad.
                        if (startAppLoad.isReady() && startAppLoad.isNetworkAvailable()) {


                            Toast.makeText(myactivity, "AD Loading", Toast.LENGTH_SHORT).show();
                            Log.d("checkad", "yes2");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startAppLoad.showAd(new AdDisplayListener() {
                                        @Override
                                        public void adHidden(Ad ad) {
                                            // The viewer opens only once the StartApp ad is
                                            // hidden, so navigation happens behind the ad.
                                            Intent intent = new Intent(myactivity, ViewPagerOnlineAcivity.class);
                                            intent.putStringArrayListExtra("data", arrayList);
                                            Log.d("check4512", "" + title);
                                            intent.putExtra("key1", "" + pos);
                                            intent.putExtra("title", "" + title);
                                            startActivity(intent);

                                        }

                                        @Override
                                        public void adDisplayed(Ad ad) {

                                        }

                                        @Override
                                        public void adClicked(Ad ad) {

                                        }

                                        @Override
                                        public void adNotDisplayed(Ad ad) {
                                            // When the ad cannot be shown, the viewer still opens
                                            // through the same path as a closed ad.
                                            adHidden(ad);
                                        }
                                    });
                                }
                            }, 1200);

                        } else {
                            // No ad ready, so the viewer opens directly with the same three extras
                            // as the ad paths.
                            Intent intent = new Intent(myactivity, ViewPagerOnlineAcivity.class);
                            intent.putStringArrayListExtra("data", arrayList);
                            Log.d("check4512", "" + title);
                            intent.putExtra("key1", "" + position);
                            intent.putExtra("title", "" + title);
                            startActivity(intent);
                        }
                    }
                } else {
                    // key1 carries the position as a string, and data carries the full path list.
                    Intent intent = new Intent(getActivity(), ViewPagerOnlineAcivity.class);
                    intent.putStringArrayListExtra("data", arrayList);
                    Log.d("check4512", "" + title);
                    intent.putExtra("key1", "" + position);
                    intent.putExtra("title", "" + title);
                    startActivity(intent);
                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        LoadInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // When the AdMob interstitial fails to load, a StartApp one is loaded, so the tap
                // handler's fallback branch has an ad ready.
                startAppLoad.loadAd(new AdEventListener() {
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
                // Closing the interstitial is how the AdMob path reaches the viewer, using pos
                // from the tap that showed the ad.
                Log.d("check4", "yes");
                Intent intent = new Intent(getActivity(), ViewPagerOnlineAcivity.class);
                intent.putStringArrayListExtra("data", arrayList);
                Log.d("check4512", "" + title);
                intent.putExtra("key1", "" + pos);
                intent.putExtra("title", "" + title);
                startActivity(intent);

            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressBar.setVisibility(View.VISIBLE);
                nointernet.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);
                ConnectivityManager cm = (ConnectivityManager)
                        getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // A network that is still connecting counts as connected.
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();
                if (isConnected) {
                    // GetImages shows the progress bar again straight away, so hiding it here only
                    // resets the state first.
                    progressBar.setVisibility(View.GONE);
                    GetImages();

                } else {
                    // When offline, the message and retry button come back after 200 ms, so the
                    // progress bar stays visible briefly as feedback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            nointernet.setVisibility(View.VISIBLE);
                            retry.setVisibility(View.VISIBLE);
                        }
                    }, 200);

                }


            }
        });

        return view;
    }

    /**
     * Cancelling by tag stops pending fetch callbacks from updating views after the fragment
     * leaves its activity, and stopping the queue ends its threads.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
            requestQueue.stop();
        }
    }

    /**
     * urlParameter is stored as "msg" and becomes the fname query value. check is stored as
     * "check" and passed to RecyclerAdapterImage1.
     */
    public static GridViewFragment newInstance(String urlParameter, String title, String check) {
        GridViewFragment myFragment = new GridViewFragment();
        Bundle args = new Bundle();
        args.putString("msg", urlParameter);
        args.putString("title", title);
        args.putString("check", check);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Hides the grid and shows progress while a GET runs on requestQueue, so onCreateView must
     * have created the queue first; the response handler rebuilds the grid and the error handler
     * shows the retry state.
     */
    void GetImages() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        nointernet.setVisibility(View.GONE);



        // Only spaces are escaped: for param "a b" the query becomes fname=a%20b, and every other
        // character is sent as it is.
        String url = BuildConfig.baseUrl + "?fname=" + param;
        Log.d("check451", "" + url);
        url = url.replaceAll(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check451", "" + response);
                try {
                    // Expected reply: a JSON object whose "images" array holds objects, each with
                    // "name" and "path" strings.
                    JSONObject jsonObject = new JSONObject(response);
                    //Get Values
                    JSONArray images = jsonObject.getJSONArray("images");
                    // Cleared only after "images" is found, so a reply without that array leaves
                    // the previous list in place.
                    arrayList.clear();
                    for (int i = 0; i < images.length(); i++) {
                        JSONObject image = images.getJSONObject(i);
                        // The name is not kept, but an entry without one throws and ends the loop,
                        // keeping the paths added before it.
                        image.getString("name");
                        String path = image.getString("path");
                        arrayList.add(path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Runs after a parse exception as well, so the grid is rebuilt from whatever
                // arrayList holds at that point.
                Log.d("check451", "yes1");
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter is made for each response, and check is passed on exactly as it
                // came in the arguments.
                RecyclerAdapterImage1 adapter = new RecyclerAdapterImage1(getContext(), arrayList, check);
                recyclerView.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("check451", "yes1" + error.getMessage());
                progressBar.setVisibility(View.GONE);
                nointernet.setVisibility(View.VISIBLE);
                try {
                    // getString needs an attached fragment and throws IllegalStateException
                    // otherwise; that case is skipped so the retry button is still shown.
                    nointernet.setText(getString(R.string.nointernet));
                } catch (IllegalStateException e) {

                }
                retry.setVisibility(View.VISIBLE);

            }
        });

        stringRequest.setTag(tag);
        requestQueue.add(stringRequest);
    }


    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Dividing pixels by density gives the width in dp: 1080 px at density 3.0 gives a 360 dp
        // ad width.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

}
