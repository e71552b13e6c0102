/*
 * Tests ViewPagerOnlineAcivity, the viewer for server images, opened on the second of three Pink
 * wallpapers. The star stores the image URL as a DesignDetails row with fav set, and a second tap
 * clears the flag without deleting the row. Set as and download fetch the image and store it
 * through MediaStore, and download puts it under DCIM in a folder named after the app. On the
 * sixth page change, AppRater's smile rating dialog appears when the launch count in ratecheck is
 * four, but not when it is three. A high rating opens the store listing; a low one shows a
 * thank-you dialog.
 */
package talredex.com.cutebt21wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talredex.com.cutebt21wallpapers.Activity.ViewPagerOnlineAcivity;
import talredex.com.cutebt21wallpapers.data.DatabaseHelper;
import talredex.com.cutebt21wallpapers.data.DesignDetails;

public class OnlineViewerTest extends AppTestCase {
    /**
     * Folder URL of the Pink category on the sample server, to which image names are appended.
     */
    private static final String PINK = BuildConfig.floderurl + "WallpapersCatchall/cutebt21wallpaper/cat/Pink/";

    /** The viewer on three wallpapers of the sample server, as GridViewFragment opens it. */
    private static Intent viewerIntent(String key1) {
        // key1 carries the start index as a string, the form the grid passes. The URLs go in as an
        // ArrayList, as putStringArrayListExtra requires.
        return intentFor(ViewPagerOnlineAcivity.class).putExtra("key1", key1).putExtra("title", "Pink")
                .putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(PINK + "pink1.png", PINK + "pink2.png", PINK + "pink3.png")));
    }

    /**
     * Each test here starts the server because the viewer loads its pages from it. A key1 of 1
     * must select page 1.
     */
    private ViewPagerOnlineAcivity openSecondOfThree() throws Exception {
        startServer();
        ViewPagerOnlineAcivity viewer = start(ViewPagerOnlineAcivity.class, viewerIntent("1"));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        return viewer;
    }

    /**
     * Reads every row of the favourites table through the ORMLite helper for the given context.
     */
    private static List<DesignDetails> rows(Context context) throws Exception {
        return OpenHelperManager.getHelper(context, DatabaseHelper.class).getDesignDao().queryForAll();
    }

    @Test
    public void starAddsThenRemovesFavourite() throws Exception {
        ViewPagerOnlineAcivity viewer = openSecondOfThree();
        viewer.findViewById(R.id.star).performClick();
        List<DesignDetails> rows = rows(viewer);
        assertEquals(1, rows.size());
        assertEquals(PINK + "pink2.png", rows.get(0).imageurl);
        assertTrue(rows.get(0).fav);

        viewer.findViewById(R.id.star).performClick();
        rows = rows(viewer);
        // The second tap still leaves one row, so removal flips fav to false instead of deleting
        // the row or adding another.
        assertEquals(1, rows.size());
        assertFalse(rows.get(0).fav);
    }

    @Test
    public void setAsOpensChooserOnStoredImage() throws Exception {
        final ViewPagerOnlineAcivity viewer = openSecondOfThree();
        viewer.findViewById(R.id.setas).performClick();
        // The chooser starts only after the image has been fetched and stored asynchronously, so
        // the test polls until an activity start is recorded.
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void downloadStoresImageUnderAppFolder() throws Exception {
        final ViewPagerOnlineAcivity viewer = openSecondOfThree();
        viewer.findViewById(R.id.dwonload).performClick();
        // The toast is already there before the insert is recorded, so the message shows as soon
        // as the download begins.
        assertEquals(viewer.getString(R.string.wallpapersaved), ShadowToast.getTextOfLatestToast());
        final ShadowContentResolver resolver = shadowOf(viewer.getContentResolver());
        waitFor(() -> !resolver.getInsertStatements().isEmpty());

        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        // RELATIVE_PATH places the stored image in DCIM under a folder named after the app.
        assertEquals("DCIM/" + viewer.getString(R.string.app_name),
                insert.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    /**
     * Moves the pager between pages 0 and 2 so each call counts as a page change. From page 1 the
     * calls go to 0, then 2, then 0.
     */
    private static void swipe(ViewPagerOnlineAcivity viewer, int times) {
        ViewPager pager = viewer.findViewById(R.id.pager);
        for (int i = 0; i < times; i++) {
            pager.setCurrentItem(pager.getCurrentItem() == 0 ? 2 : 0);
        }
    }

    @Test
    public void sixthPageChangeOffersRatingOnlyAfterFourLaunches() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With reviewshow at 3, six page changes bring no dialog.
        app.getSharedPreferences("ratecheck", Context.MODE_PRIVATE).edit().putInt("reviewshow", 3).commit();
        swipe(openSecondOfThree(), 6);
        assertNull(ShadowDialog.getLatestDialog());

        app.getSharedPreferences("ratecheck", Context.MODE_PRIVATE).edit().putInt("reviewshow", 4).commit();
        // With reviewshow at 4 the viewer starts on page 0, so the first swipe goes to page 2. The
        // fifth change still shows nothing, and the sixth brings the smile rating dialog and sets
        // check to 1.
        ViewPagerOnlineAcivity viewer = start(ViewPagerOnlineAcivity.class, viewerIntent("0"));
        swipe(viewer, 5);
        assertNull(ShadowDialog.getLatestDialog());
        swipe(viewer, 1);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.smile_rating) != null);
        assertEquals(1, app.getSharedPreferences("ratecheck", Context.MODE_PRIVATE).getInt("check", 0));
    }

    /**
     * Clicks the child of the smile rating view at index level minus 1, so level 1 is the first
     * child and level 5 the fifth.
     */
    private static void rate(int level) {
        ViewGroup smileRating = ShadowDialog.getLatestDialog().findViewById(R.id.smile_rating);
        smileRating.getChildAt(level - 1).performClick();
    }

    @Test
    public void highRatingOpensStoreListing() throws Exception {
        ViewPagerOnlineAcivity viewer = openSecondOfThree();
        // Shows the rating dialog directly, without the page-change count.
        AppRater.showRateDialog(viewer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        rate(5);

        // A rating of 5 closes the dialog and starts ACTION_VIEW on the market listing for this
        // package.
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=talredex.com.cutebt21wallpapers", store.getDataString());
    }

    @Test
    public void lowRatingShowsThankYouWhichOkCloses() throws Exception {
        ViewPagerOnlineAcivity viewer = openSecondOfThree();
        AppRater.showRateDialog(viewer);
        // A rating of 2 opens a thank-you dialog instead of the store, and no activity is started;
        // its ok button then closes it.
        rate(2);

        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        assertNull(shadowOf(viewer).getNextStartedActivity());
        thanks.findViewById(R.id.ok).performClick();
        assertFalse(thanks.isShowing());
    }
}
