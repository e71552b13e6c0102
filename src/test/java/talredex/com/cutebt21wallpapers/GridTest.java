/*
 * Tests the wallpaper grid GridViewAcivity, which takes a server folder path, a title and a check
 * flag as extras and lists the images in that folder. One case serves a temporary folder of four
 * files. It checks that tapping a cell opens ViewPagerOnlineAcivity on that index with every URL
 * of the category. The other cases use the sample server. They check that rebuilding the view
 * doesn't duplicate items, and that an unknown folder shows the error text and retry in place of
 * the list.
 */
package talredex.com.cutebt21wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import talredex.com.cutebt21wallpapers.Activity.GridViewAcivity;
import talredex.com.cutebt21wallpapers.Activity.ViewPagerOnlineAcivity;
import wallpaperserver.WallpaperServer;

public class GridTest extends AppTestCase {
    /**
     * JUnit creates and deletes this folder around each test; showsCategoryAndTapsOpenViewer
     * serves it as the server root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Starts the grid on the given folder path with the title Four, which assertOpensViewerOn
     * expects the grid to pass on.
     */
    private GridViewAcivity openCategory(String folderName) {
        return start(GridViewAcivity.class, intentFor(GridViewAcivity.class)
                .putExtra("urlParameter", folderName).putExtra("title", "Four").putExtra("check", "1"));
    }

    /**
     * Checks the next activity started from grid. The viewer must receive the tapped index as a
     * string under key1, not as an int, along with the title and all the category's URLs in order.
     */
    private static void assertOpensViewerOn(Activity grid, int index, List<String> urls) {
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(ViewPagerOnlineAcivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("" + index, intent.getStringExtra("key1"));
        assertEquals("Four", intent.getStringExtra("title"));
        assertEquals(urls, intent.getStringArrayListExtra("data"));
    }

    @Test
    public void showsCategoryAndTapsOpenViewer() throws Exception {
        // The four files are created empty, since the test checks only the listing and the URLs
        // built from their names under BuildConfig.floderurl.
        File four = new File(folder.getRoot(), "cat/Four");
        four.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png", "d.png"}) {
            new File(four, name).createNewFile();
        }
        // Assigned to the inherited server field instead of calling startServer, so that cat/Four
        // resolves inside the temporary folder.
        server = new WallpaperServer(folder.getRoot());
        GridViewAcivity grid = openCategory("cat/Four");
        assertEquals("Four", grid.getTitle().toString());
        final RecyclerView list = grid.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());

        List<String> urls = Arrays.asList(BuildConfig.floderurl + "cat/Four/a.png", BuildConfig.floderurl + "cat/Four/b.png",
                BuildConfig.floderurl + "cat/Four/c.png", BuildConfig.floderurl + "cat/Four/d.png");
        // Tapping 3 and then 1 checks that the index follows the tapped cell while the URL list
        // stays whole. For index 3, the tapped image is d.png.
        tap(list, 3);
        assertOpensViewerOn(grid, 3, urls);
        tap(list, 1);
        assertOpensViewerOn(grid, 1, urls);
    }

    @Test
    public void recreatedViewShowsEachWallpaperOnce() throws Exception {
        startServer();
        GridViewAcivity grid = openCategory("WallpapersCatchall/cutebt21wallpaper/cat/Mint");
        waitFor(() -> ((RecyclerView) grid.findViewById(R.id.recyclerView)).getAdapter() != null);
        // The Mint folder on the sample server yields two items. A count of 2 after the rebuild
        // shows they were not added a second time.
        recreateFragmentView(grid);
        final RecyclerView list = grid.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void unknownFolderShowsMessageAndRetry() throws Exception {
        startServer();
        // The None folder is not served, so the fetch fails; the grid hides the list and shows the
        // no-internet text with retry.
        GridViewAcivity grid = openCategory("WallpapersCatchall/cutebt21wallpaper/cat/None");
        final View retry = grid.findViewById(R.id.retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.nointernet).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.recyclerView).getVisibility());
    }
}
