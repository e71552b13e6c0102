/*
 * Shows the bundled wallpapers in a three-column grid and opens the pager viewer on a tap. The
 * drawable ids in wallpapers become android.resource URI strings, so the same string-based adapter
 * can serve this grid and the favourites grid. onCreate first fills the shared favourites list
 * from PicFile.txt, but only when that list is still empty. It then adds one to the "reviewshow"
 * launch count, loads the banner and wires the grid and the two buttons. The viewer gets the raw
 * id list, not the URIs.
 */
package talredex.com.cutebt21wallpapers.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import talredex.com.cutebt21wallpapers.Adopter.RecyclerAdapterImage1;
import talredex.com.cutebt21wallpapers.BuildConfig;
import talredex.com.cutebt21wallpapers.Check.CheckArraylist;
import talredex.com.cutebt21wallpapers.Model.ModelFileRead;
import talredex.com.cutebt21wallpapers.Other.AdBanner;
import talredex.com.cutebt21wallpapers.Other.RecyclerTouchListener;
import talredex.com.cutebt21wallpapers.R;

/**
 * Main screen: a grid of the bundled wallpapers, and buttons to the categories and the
 * favourites. It loads the favourites saved in PicFile.txt and counts launches for the rate
 * prompt.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Grid positions follow this order, and the same list goes to the viewer, so grid position 2
     * opens on wallpaper3 there.
     */
    ArrayList<Integer> wallpapers = new ArrayList<>(Arrays.asList(R.drawable.wallpaper1, R.drawable.wallpaper2,
            R.drawable.wallpaper3, R.drawable.wallpaper4));
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Read once per process: later the list in memory is newer than the file.
        if (CheckArraylist.getFileReads().isEmpty()) {
            readFavourites();
        }
        // ViewPagerOnlineAcivity offers the rating once this count is over 3.
        SharedPreferences prefs = getSharedPreferences("ratecheck", MODE_PRIVATE);
        // Reads and writes back the count, which defaults to 0 when missing: the first launch
        // stores 1 and the fourth stores 4.
        prefs.edit().putInt("reviewshow", prefs.getInt("reviewshow", 0) + 1).apply();
        AdBanner.load(this, "Main_Activity_banner", BuildConfig.Main_Activity_banner_ad_unit_id);

        ArrayList<String> images = new ArrayList<>();
        for (int id : wallpapers) {
            images.add("android.resource://" + getPackageName() + "/" + id);
        }
        recyclerView = findViewById(R.id.recyclerView);
        // Four wallpapers fill the three columns as one row of 3 and one row of 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerAdapterImage1(this, images, "main"));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(MainActivity.this, ViewPagerAcivity.class);
                // Sends the Integer ids rather than the URI strings, and "key1" carries the tapped
                // index into that list.
                intent.putIntegerArrayListExtra("data", wallpapers);
                intent.putExtra("key1", position);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        findViewById(R.id.categories).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, IdeasActivity.class));
            }
        });
        findViewById(R.id.favourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, gridViewFavActivity.class));
            }
        });
    }

    /**
     * PicFile.txt holds one drawable id per line, as the viewers write it.
     */
    void readFavourites() {
        try {
            // openFileInput reads from the app's private files. On a first run the file does not
            // exist, and the FileNotFoundException, an IOException, lands in the catch below and
            // leaves the list empty.
            BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput("PicFile.txt")));
            String line;
            while ((line = reader.readLine()) != null) {
                // Skips blank lines, such as one left by a trailing newline, so each entry is a
                // single id.
                if (!line.isEmpty()) {
                    CheckArraylist.getFileReads().add(new ModelFileRead(Integer.parseInt(line)));
                }
            }
            reader.close();
        } catch (IOException e) {
            // A missing or unreadable file is not an error here: the app simply starts with no
            // bundled favourites.
            Log.d("key4", "no favourites saved yet " + e);
        }
    }
}
