/*
 * Shows a grid screen whose content comes entirely from a GridViewFragment built from the intent's
 * urlParameter, title and check extras. The title also becomes the window title, and the up arrow
 * acts as Back.
 */
package talredex.com.cutebt21wallpapers.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import talredex.com.cutebt21wallpapers.R;
import talredex.com.cutebt21wallpapers.fragment.GridViewFragment;

public class GridViewAcivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view_acivity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        String urlParameter = intent.getStringExtra("urlParameter");
        String title = intent.getStringExtra("title");
        setTitle(title);
        String check = intent.getStringExtra("check");
        Log.d("check4512", "" + title);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Concatenating with "" turns a missing urlParameter into the text "null" rather than a
        // null argument. replace drops any fragment already in the placeholder.
        transaction.replace(R.id.your_placeholder, GridViewFragment.newInstance("" + urlParameter, title, check));
        transaction.commit();


    }

    @Override
    public boolean onSupportNavigateUp() {
        Log.d("check85", "yes");
        onBackPressed();
        return true;
    }


}
