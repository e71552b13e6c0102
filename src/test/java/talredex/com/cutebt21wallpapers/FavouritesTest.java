/*
 * Covers the favourites grid and the FavActivity viewer it opens, with two favourites seeded
 * before each test. A bundled wallpaper goes into CheckArraylist's in-memory list, and an online
 * image goes in as a DesignDetails row marked fav. The grid shows the bundled one at position 0
 * and the online one at position 1. Removal goes through the star and a confirm dialog. For the
 * online image it clears the row's fav flag and restarts the grid; for the bundled one it drops
 * the list entry and leaves the database row alone. A last case forces the platform level to
 * Android 9 to run the permission request before a download.
 */
package talredex.com.cutebt21wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import talredex.com.cutebt21wallpapers.Activity.FavActivity;
import talredex.com.cutebt21wallpapers.Activity.gridViewFavActivity;
import talredex.com.cutebt21wallpapers.Check.CheckArraylist;
import talredex.com.cutebt21wallpapers.Model.ModelFileRead;
import talredex.com.cutebt21wallpapers.data.DatabaseHelper;
import talredex.com.cutebt21wallpapers.data.DesignDetails;

public class FavouritesTest extends AppTestCase {
    /**
     * Full URL of the seeded online favourite, pink1.png in the Pink folder of the sample server.
     */
    private static final String ONLINE = BuildConfig.floderurl + "WallpapersCatchall/cutebt21wallpaper/cat/Pink/pink1.png";
    /**
     * Extra key under which the permission request intent carries the names it asks for, and under
     * which the result has to hand them back.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private Dao<DesignDetails, Integer> dao;

    @Before
    public void oneBundledAndOneOnlineFavourite() throws Exception {
        CheckArraylist.getFileReads().add(new ModelFileRead(R.drawable.wallpaper3));
        dao = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class).getDesignDao();
        DesignDetails online = new DesignDetails();
        online.imageurl = ONLINE;
        online.fav = true;
        dao.create(online);
    }

    private static gridViewFavActivity openGrid() {
        return start(gridViewFavActivity.class, intentFor(gridViewFavActivity.class));
    }

    /**
     * Taps the grid cell at position and returns the activity that tap started, which must be a
     * FavActivity.
     */
    private static FavActivity openFromGrid(gridViewFavActivity grid, int position) {
        tap((RecyclerView) grid.findViewById(R.id.recyclerView), position);
        return next(grid, FavActivity.class);
    }

    /**
     * Clicks the star, accepts the confirm dialog with its positive button, then idles the main
     * looper. Idling ensures posted work, such as finishing and starting activities, has run
     * before the caller asserts.
     */
    private static void confirmRemoval(FavActivity fav) {
        fav.findViewById(R.id.star).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removingOnlineFavouriteReopensGridWithoutIt() throws Exception {
        gridViewFavActivity grid = openGrid();
        assertEquals(grid.getString(R.string.Favourite), grid.getTitle().toString());
        assertEquals(2, ((RecyclerView) grid.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        FavActivity fav = openFromGrid(grid, 1);
        // Only the tapped online image's URL is passed on, as a one-element list under bitmapurl.
        assertEquals(Collections.singletonList(ONLINE), fav.getIntent().getStringArrayListExtra("bitmapurl"));

        confirmRemoval(fav);
        // The table has only the one seeded row, so get(0) is the online favourite. It stays in
        // the table with fav now false instead of being deleted.
        assertFalse(dao.queryForAll().get(0).fav);
        assertTrue(fav.isFinishing());
        assertTrue(grid.isFinishing());
        // Removal finishes both the viewer and the old grid and starts a fresh grid from the
        // viewer. The fresh grid lists only the bundled wallpaper.
        gridViewFavActivity reopened = next(fav, gridViewFavActivity.class);
        assertEquals(1, ((RecyclerView) reopened.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void bundledFavouriteSetAsThenRemoval() throws Exception {
        FavActivity fav = openFromGrid(openGrid(), 0);
        // Set as on a bundled image starts a chooser wrapping an ACTION_ATTACH_DATA intent.
        fav.findViewById(R.id.setas).performClick();
        Intent chooser = shadowOf(fav).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        confirmRemoval(fav);
        // Removing the bundled favourite empties the in-memory list, while the online row keeps
        // its fav flag set.
        assertTrue(CheckArraylist.getFileReads().isEmpty());
        assertTrue(dao.queryForAll().get(0).fav);
    }

    @Test
    public void downloadOnAndroid9SavesOnceTheAskedPermissionsAreGranted() throws Exception {
        FavActivity fav = openFromGrid(openGrid(), 0);
        // The real SDK level is kept so the finally block can put it back; otherwise later tests
        // would keep running as Android 9.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            fav.findViewById(R.id.dwonload).performClick();
            // On Android 9 a download first asks for permissions, which Robolectric records as an
            // activity started for a result.
            Intent ask = shadowOf(fav).getNextStartedActivityForResult().intent;
            String[] asked = ask.getStringArrayExtra(PERMISSION_NAMES);
            shadowOf(fav.getApplication()).grantPermissions(asked);
            // Grants each asked permission and returns a results array of zeros, and zero is
            // PERMISSION_GRANTED, so the download goes ahead and shows the saved toast.
            shadowOf(fav).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(PERMISSION_NAMES, asked)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
            assertEquals(fav.getString(R.string.wallpapersaved), ShadowToast.getTextOfLatestToast());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
