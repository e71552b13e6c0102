/*
 * Acts as a launch screen: it fetches ad settings as JSON, copies them into the private
 * preferences file named "ad", and then hands over to MainActivity. onCreate opens the preferences
 * and a Volley queue before getAdSettings runs, because both callbacks rely on them. The request
 * can end in success, unreadable JSON or a network error. In every case the progress bar is
 * hidden, MainActivity is started and this activity finishes, so the app never stays on this
 * screen. Other screens read the stored values later; IdeasActivity, for one, picks its banner
 * network from this file.
 */
package talredex.com.cutebt21wallpapers.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.startapp.sdk.adsbase.StartAppAd;

import org.json.JSONObject;

import talredex.com.cutebt21wallpapers.BuildConfig;
import talredex.com.cutebt21wallpapers.R;

public class FirstActivity extends AppCompatActivity {

    /**
     * The request and onDestroy share this tag, so cancelAll in onDestroy finds the request added
     * in getAdSettings.
     */
    final String tag = "requstqueue";
    RequestQueue requestQueue;
    public SharedPreferences prefs;
    /**
     * IdeasActivity opens the same "ad" file by its literal name, so renaming it here breaks that
     * read.
     */
    String MY_PREFS_NAME = "ad";
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // Turns off the StartApp splash ad, which leaves this activity's progress bar as the
        // waiting screen.
        StartAppAd.disableSplash();
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        requestQueue = Volley.newRequestQueue(this);

        progressBar = findViewById(R.id.progressBar);
        // prefs, requestQueue and progressBar must already be set here, because getAdSettings and
        // its callbacks use all three.
        getAdSettings();
    }


    /**
     * Builds the settings URL from two BuildConfig fields and sends one GET. All further work
     * happens in the callbacks, which run when the response or error arrives.
     */
    void getAdSettings() {

        progressBar.setVisibility(View.VISIBLE);
        String URL = BuildConfig.floderurl + BuildConfig.adflag;


        Log.d("check451", "" + URL);
        // Only spaces are encoded: for example "ads/ad flag.json" becomes "ads/ad%20flag.json".
        // Other reserved characters pass through unchanged.
        URL = URL.replaceAll(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON object throws here and skips every write
                            // below.
                            JSONObject jsonObject = new JSONObject(response);

                            // getString throws if any key is absent. One missing field therefore
                            // aborts the whole batch before the editor is opened, and nothing
                            // partial is saved.
                            String MainActivitybanner = jsonObject.getString("MainActivitybanner");
                            String FavActivitybanner = jsonObject.getString("FavActivitybanner");
                            String Ideas_Activity_banner_ad_unit_id = jsonObject.getString("Ideas_Activity_banner_ad_unit_id");
                            String ViewPager_Activity_banner_ad_unit_id = jsonObject.getString("ViewPager_Activity_banner_ad_unit_id");
                            String Grid_Activity_banner_ad_unit_id = jsonObject.getString("Grid_Activity_banner_ad_unit_id");
                            String downlaodOnline_interstitial = jsonObject.getString("downlaodOnline_interstitial");
                            String favOnline_interstitial = jsonObject.getString("favOnline_interstitial");
                            String setasOnline_interstitial = jsonObject.getString("setasOnline_interstitial");
                            String DwonloadInterstitial = jsonObject.getString("DwonloadInterstitial");
                            String FavInterstitial = jsonObject.getString("FavInterstitial");
                            String SetasInterstitial = jsonObject.getString("SetasInterstitial");
                            String LoadInterstitial = jsonObject.getString("LoadInterstitial");
                            String FavdwonloadInterstitial = jsonObject.getString("FavdwonloadInterstitial");
                            String FavremoveInterstitial = jsonObject.getString("FavremoveInterstitial");
                            String FavsetasInterstitial = jsonObject.getString("FavsetasInterstitial");
                            String SPAppid = jsonObject.getString("SPAppid");
                            String SPAcountid = jsonObject.getString("SPAcountid");


                            SharedPreferences.Editor editor = prefs.edit();
                            // Some keys are renamed on the way in. MainActivitybanner is stored as
                            // Main_Activity_banner and FavActivitybanner as Fav_Activity_banner,
                            // so readers must use the stored names.
                            editor.putString("Main_Activity_banner", MainActivitybanner);
                            editor.putString("Fav_Activity_banner", FavActivitybanner);
                            editor.putString("Ideas_Activity_banner_ad_unit_id", Ideas_Activity_banner_ad_unit_id);
                            editor.putString("Grid_Activity_banner_ad_unit_id", Grid_Activity_banner_ad_unit_id);
                            editor.putString("ViewPager_Activity_banner_ad_unit_id", ViewPager_Activity_banner_ad_unit_id);
                            editor.putString("downlaodOnline_interstitial", downlaodOnline_interstitial);
                            editor.putString("favOnline_interstitial", favOnline_interstitial);
                            editor.putString("setasOnline_interstitial", setasOnline_interstitial);
                            editor.putString("DwonloadInterstitial", DwonloadInterstitial);
                            editor.putString("FavInterstitial", FavInterstitial);
                            editor.putString("SetasInterstitial", SetasInterstitial);
                            editor.putString("LoadInterstitial", LoadInterstitial);
                            editor.putString("FavdwonloadInterstitial", FavdwonloadInterstitial);
                            editor.putString("FavremoveInterstitial", FavremoveInterstitial);
                            editor.putString("FavsetasInterstitial", FavsetasInterstitial);
                            editor.putString("SPAppid", SPAppid);
                            editor.putString("SPAcountid", SPAcountid);

                            // apply writes to disk in the background, but the new values are
                            // already visible through the in-memory preferences when MainActivity
                            // starts next.
                            editor.apply();


                        } catch (Exception e) {
                            // Errors are only logged, so a bad response still falls through to the
                            // navigation below, with whatever values were saved on an earlier run.
                            e.printStackTrace();
                            Log.d("check451", "" + e);


                        }
                        Log.d("check451", "yes1");
                        // Runs after both successful and failed parsing. finish removes this
                        // screen, so Back from MainActivity does not return here.
                        progressBar.setVisibility(View.GONE);
                        Intent i = new Intent(FirstActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or HTTP error gets the same exit as success. The app then opens
                // without fresh settings, and screens read earlier values or their defaults.
                progressBar.setVisibility(View.GONE);
                Intent i = new Intent(FirstActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }
        );

// Set the tag on the request.
        stringRequest.setTag(tag);

// Add the request to the RequestQueue.
        requestQueue.add(stringRequest);

    }

    /**
     * Leaving the launch screen before the answer cancels the request, so MainActivity is not
     * started after the user has gone.
     */
    @Override
    protected void onDestroy() {
        requestQueue.cancelAll(tag);
        super.onDestroy();
    }


}
