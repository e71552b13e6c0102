/*
 * Tests ViewPagerAcivity, the viewer for bundled wallpapers, as MainActivity opens it on its
 * second drawable. The star toggles the wallpaper in the shared CheckArraylist list, and the list
 * reaches PicFile.txt when the activity stops. Download and set as go through the MediaStore
 * content resolver. Page changes are counted: the eighth brings a rating prompt. Choosing later
 * keeps the prompt from showing in a new viewer, while choosing yes stores a check flag and opens
 * the store listing.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talredex.com.cutebt21wallpapers.Activity.MainActivity;
import talredex.com.cutebt21wallpapers.Activity.ViewPagerAcivity;
import talredex.com.cutebt21wallpapers.Check.CheckArraylist;

public class OfflineViewerTest extends AppTestCase {

    /** The viewer as MainActivity opens it on its second wallpaper. */
    private static ActivityController<ViewPagerAcivity> openSecond() {
        // Using the intent MainActivity actually started, rather than one built here, tests the
        // extras it really sends. setup then takes the viewer through to resumed.
        MainActivity main = start(MainActivity.class, intentFor(MainActivity.class));
        tap((RecyclerView) main.findViewById(R.id.recyclerView), 1);
        return Robolectric.buildActivity(ViewPagerAcivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /**
     * Reads PicFile.txt back with a newline after each line, so a file holding one id reads as
     * that id followed by one newline.
     */
    private static String favouritesFile() throws Exception {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().openFileInput("PicFile.txt")))) {
            for (String line; (line = reader.readLine()) != null; ) {
                text.append(line).append('\n');
            }
        }
        return text.toString();
    }

    @Test
    public void starIsWrittenOnStopAndSecondTapRemovesIt() throws Exception {
        ActivityController<ViewPagerAcivity> controller = openSecond();
        ViewPagerAcivity viewer = controller.get();
        // Page 1 matches the index MainActivity passed for its second wallpaper.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        viewer.findViewById(R.id.star).performClick();
        assertEquals(1, CheckArraylist.getFileReads().size());
        assertEquals(R.drawable.wallpaper2, CheckArraylist.getFileReads().get(0).getImgid());

        // Stopping is what writes the list to PicFile.txt; until then the starred wallpaper exists
        // only in memory.
        controller.pause().stop();
        assertEquals(R.drawable.wallpaper2 + "\n", favouritesFile());

        // After the restart the viewer is still on page 1, so a second star tap removes wallpaper2
        // and leaves the list empty.
        controller.start().resume();
        viewer.findViewById(R.id.star).performClick();
        assertTrue(CheckArraylist.getFileReads().isEmpty());
    }

    @Test
    public void downloadAndSetAsStoreBitmapInMediaStore() {
        ViewPagerAcivity viewer = openSecond().get();
        viewer.findViewById(R.id.dwonload).performClick();
        assertEquals(viewer.getString(R.string.wallpapersaved), ShadowToast.getTextOfLatestToast());
        // A single insert into the content resolver shows the bitmap was stored once through
        // MediaStore.
        assertEquals(1, shadowOf(viewer.getContentResolver()).getInsertStatements().size());

        viewer.findViewById(R.id.setas).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The attach intent points at a MediaStore image URI, so set as hands over the stored copy
        // of the image.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    /**
     * Moves the pager between pages 0 and 2, so each call is a real page change wherever it
     * starts. From page 1 the calls go to 0, then 2, then 0, and so on.
     */
    private static void swipe(ViewPagerAcivity viewer, int times) {
        ViewPager pager = viewer.findViewById(R.id.pager);
        for (int i = 0; i < times; i++) {
            pager.setCurrentItem(pager.getCurrentItem() == 0 ? 2 : 0);
        }
    }

    @Test
    public void eighthPageChangeBringsPromptAndLaterKeepsItAwayForTheDay() {
        ViewPagerAcivity viewer = openSecond().get();
        // Seven changes bring no dialog and the eighth shows the prompt, so the prompt appears on
        // exactly the eighth change.
        swipe(viewer, 7);
        assertNull(ShadowDialog.getLatestDialog());
        swipe(viewer, 1);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.laterButton).performClick();
        assertFalse(prompt.isShowing());
        // A new viewer starts its own count. Eight changes there would show a fresh prompt, but
        // the latest dialog is still the old one, so choosing later held it back.
        swipe(openSecond().get(), 8);
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void yesOnPromptStoresCheckAndOpensStore() {
        ViewPagerAcivity viewer = openSecond().get();
        swipe(viewer, 8);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.yesButton).performClick();

        assertFalse(prompt.isShowing());
        // Yes stores check as 1 in ratecheck and starts a view of the market URI for this package.
        assertEquals(1, viewer.getSharedPreferences("ratecheck", Context.MODE_PRIVATE).getInt("check", 0));
        assertEquals("market://details?id=talredex.com.cutebt21wallpapers", shadowOf(viewer).getNextStartedActivity().getDataString());
    }
}
