/*
 * Loads the list of wallpaper categories and shows it as a two-column grid, and tapping a category
 * opens GridViewAcivity for that category's folder. GetCategory requests baseUrl with fname set to
 * initialParameter and turns each returned entry into a ModelList whose thumbnail URL is built
 * from the entry's name. The retry button runs GetCategory again when a network is present, and
 * onDetach cancels pending requests by tag.
 */
package talredex.com.cutebt21wallpapers.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import talredex.com.cutebt21wallpapers.Activity.GridViewAcivity;
import talredex.com.cutebt21wallpapers.Adopter.RecyclerAdapterImagecat;
import talredex.com.cutebt21wallpapers.BuildConfig;
import talredex.com.cutebt21wallpapers.Model.ModelList;
import talredex.com.cutebt21wallpapers.Other.RecyclerTouchListener;
import talredex.com.cutebt21wallpapers.R;

public class ThreeFragment extends Fragment {

    public ProgressBar progressBar;
    RecyclerAdapterImagecat categoryAdapter;
    RecyclerView list;
    RequestQueue requestQueue;
    /**
     * Put on every category request so onDetach can cancel them all together.
     */
    final String tag = "requstqueue";
    public TextView nointernet;
    /**
     * Root folder for the categories; a category's own folder is this value plus "/" plus its
     * name.
     */
    public String initialParameter = "WallpapersCatchall/cutebt21wallpaper/cat";
    /**
     * Category entries from the latest response, in grid order, so a tapped position indexes them
     * directly.
     */
    public ArrayList<ModelList> arrayList = new ArrayList<>();
    Button retry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_three, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        list = view.findViewById(R.id.list);

        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        nointernet = view.findViewById(R.id.nointernet);
        // GetCategory hides this again straight away.
        nointernet.setVisibility(View.VISIBLE);
        retry = view.findViewById(R.id.retry);
        retry.setVisibility(View.GONE);
        // The field outlives a re-created view on the same instance, so any earlier queue is
        // stopped before a new one replaces it.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        requestQueue = Volley.newRequestQueue(getActivity());
        retry.setTextColor(getResources().getColor(R.color.white));
        retry.setBackgroundResource(R.drawable.roundconner1);
        GetCategory();
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressBar.setVisibility(View.VISIBLE);
                nointernet.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);
                ConnectivityManager cm = (ConnectivityManager)
                        getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();
                if (isConnected) {
                    // GetCategory shows the progress bar again straight away, so hiding it here
                    // only resets the state first.
                    progressBar.setVisibility(View.GONE);
                    GetCategory();

                } else {
                    // When offline, the message and retry button come back after 200 ms.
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

        list.addOnItemTouchListener(new RecyclerTouchListener(getContext(), list, new RecyclerTouchListener.ClickListener() {

            @Override
            public void onClick(View view, final int position) {

                // For a category named "Cats" this gives
                // "WallpapersCatchall/cutebt21wallpaper/cat/Cats", which the grid screen receives
                // as urlParameter; check is always "1" from here.
                String newInitialValue = initialParameter + "/" + arrayList.get(position).getName();
                Intent intent = new Intent(getContext(), GridViewAcivity.class);
                intent.putExtra("urlParameter", newInitialValue);
                intent.putExtra("title", "" + arrayList.get(position).getName());
                intent.putExtra("check", "1");
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return view;


    }


    /**
     * Cancelling by tag stops pending responses from touching the views after detach, and
     * stopping the queue ends its threads.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
            requestQueue.stop();
        }
    }

    public static ThreeFragment newInstance(String param) {
        ThreeFragment myFragment = new ThreeFragment();
        Bundle args = new Bundle();
        args.putString("msg", param);
        myFragment.setArguments(args);
        return myFragment;
    }


    /**
     * Hides retry and the message and shows progress, then requests the category listing; the
     * request is tagged so onDetach can cancel it.
     */
    void GetCategory() {
        retry.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        nointernet.setVisibility(View.GONE);

        String url = BuildConfig.baseUrl + "?fname=" + initialParameter;
        Log.d("check451", "" + url);
        // Only spaces are escaped, for example "a b" becomes "a%20b".
        url = url.replaceAll(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check451", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    //Get Values
                    JSONArray images = jsonObject.getJSONArray("images");
                    // Each answer replaces the list, as the fragment keeps it when its view is
                    // created again.
                    arrayList.clear();
                    for (int i = 0; i < images.length(); i++) {
                        JSONObject image = images.getJSONObject(i);
                        // Both fields are required; an entry missing either one throws and ends
                        // the loop, keeping the entries added before it.
                        String name = image.getString("name");
                        String path = image.getString("path");

                        // The thumbnail is built from the name. For "x" it is floderurl +
                        // "TalreDex/cutebt21wallpaper/cat image/x.jpg".
                        arrayList.add(new ModelList(name, BuildConfig.floderurl+ "TalreDex/cutebt21wallpaper/cat image/" + name + ".jpg", path));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures are only logged; the grid below is still rebuilt from the
                    // list as it stands.
                    Log.e("CheckArray33", "taskindoin3");
                }
                list.setVisibility(View.VISIBLE);
                Log.d("check451", "yes1");
                progressBar.setVisibility(View.GONE);
                // A new adapter is made on each response, with the fixed string "ideas" as its
                // third argument.
                categoryAdapter = new RecyclerAdapterImagecat(getContext(), arrayList, "ideas");
                list.setAdapter(categoryAdapter);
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
}
