/*
 * Lists the favourites as one column of image addresses in a three-column grid. It adds an
 * android.resource URI for each bundled favourite in CheckArraylist order, then appends the URL of
 * each database row whose fav column is true. A tap sends FavActivity the position as text,
 * together with only the online URLs. The static instance points to the latest grid created, so
 * other screens can reach it. onDestroy clears it only while it still points here, and releases
 * the OrmLite helper taken in onCreate.
 */
package talredex.com.cutebt21wallpapers.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;

import talredex.com.cutebt21wallpapers.Adopter.RecyclerAdapterImage1;
import talredex.com.cutebt21wallpapers.BuildConfig;
import talredex.com.cutebt21wallpapers.Check.CheckArraylist;
import talredex.com.cutebt21wallpapers.Model.ModelFileRead;
import talredex.com.cutebt21wallpapers.Other.AdBanner;
import talredex.com.cutebt21wallpapers.Other.RecyclerTouchListener;
import talredex.com.cutebt21wallpapers.R;
import talredex.com.cutebt21wallpapers.data.DatabaseHelper;
import talredex.com.cutebt21wallpapers.data.DesignDetails;

/**
 * Favourites grid: the bundled favourites first, in CheckArraylist order, then the online ones
 * whose database row has fav set. A tap opens FavActivity on that item, which builds the same
 * order from "bitmapurl".
 */
public class gridViewFavActivity extends AppCompatActivity {
    /**
     * Only the most recently created grid is kept; an older grid that is destroyed later leaves it
     * alone.
     */
    static gridViewFavActivity instance;
    private DatabaseHelper databaseHelper = null;
    ArrayList<String> urlonline = new ArrayList<>();
    RecyclerView recyclerView;

    public static gridViewFavActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_fav);
        instance = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.Favourite);
        AdBanner.load(this, "Fav_Activity_banner", BuildConfig.Fav_Activity_banner_ad_unit_id);

        ArrayList<String> images = new ArrayList<>();
        for (ModelFileRead model : CheckArraylist.getFileReads()) {
            images.add("android.resource://" + getPackageName() + "/" + model.getImgid());
        }
        try {
            // OpenHelperManager counts each getHelper, so every helper taken here must be matched
            // by the releaseHelper in onDestroy.
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            // Unstarred rows stay in the table with fav false and are simply left out of this
            // query.
            for (DesignDetails designDetails : databaseHelper.getDesignDao().queryForEq("fav", true)) {
                urlonline.add(designDetails.imageurl);
            }
        } catch (SQLException e) {
            // If the query fails, the grid shows the bundled favourites plus any URLs added before
            // the failure.
            Log.d("check7854", "" + e);
        }
        // Bundled entries come first and online ones after. With 2 bundled and 3 online, position
        // 3 is urlonline.get(1).
        images.addAll(urlonline);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerAdapterImage1(this, images, "fav"));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(gridViewFavActivity.this, FavActivity.class);
                // The position goes as a String, for example "3", not as an int extra.
                intent.putExtra("key1", "" + position);
                // Only the online part travels in the intent; the bundled part is still in the
                // shared CheckArraylist.
                intent.putStringArrayListExtra("bitmapurl", urlonline);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    protected void onDestroy() {
        if (databaseHelper != null) {
            // Setting the field to null afterwards keeps a second onDestroy from releasing a
            // helper reference twice.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        // FavActivity may have opened the next grid already.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
