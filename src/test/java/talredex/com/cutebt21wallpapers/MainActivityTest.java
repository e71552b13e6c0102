/*
 * Tests MainActivity, which lists the four wallpapers bundled as drawables and opens
 * ViewPagerAcivity on the tapped one. On start it also reads saved favourites from the app file
 * PicFile.txt into CheckArraylist and counts launches in the ratecheck preferences. It opens the
 * category and favourite screens from its buttons, and shows a banner only when the ad preferences
 * name a network for Main_Activity_banner.
 */
package talredex.com.cutebt21wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import talredex.com.cutebt21wallpapers.Activity.IdeasActivity;
import talredex.com.cutebt21wallpapers.Activity.MainActivity;
import talredex.com.cutebt21wallpapers.Activity.ViewPagerAcivity;
import talredex.com.cutebt21wallpapers.Activity.gridViewFavActivity;
import talredex.com.cutebt21wallpapers.Check.CheckArraylist;

public class MainActivityTest extends AppTestCase {

    @Test
    public void listsBundledWallpapersAndTapOpensViewer() {
        MainActivity main = start(MainActivity.class, intentFor(MainActivity.class));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());

        tap(list, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewPagerAcivity.class.getName(), intent.getComponent().getClassName());
        // Unlike the online viewer, this viewer gets its index as an int and its wallpapers as
        // drawable resource ids, in list order.
        assertEquals(1, intent.getIntExtra("key1", -1));
        assertEquals(Arrays.asList(R.drawable.wallpaper1, R.drawable.wallpaper2, R.drawable.wallpaper3, R.drawable.wallpaper4),
                intent.getIntegerArrayListExtra("data"));
    }

    @Test
    public void readsSavedFavouritesAndCountsLaunches() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // PicFile.txt holds one drawable id per line. Writing wallpaper3 before wallpaper1 lets
        // the test check that the list follows file order, not drawable order.
        try (FileOutputStream out = context.openFileOutput("PicFile.txt", Context.MODE_PRIVATE)) {
            out.write((R.drawable.wallpaper3 + "\n" + R.drawable.wallpaper1 + "\n").getBytes());
        }
        start(MainActivity.class, intentFor(MainActivity.class));
        // MainActivity is started twice. The favourites list still holds two entries rather than
        // four, while reviewshow counts each launch and reaches 2.
        start(MainActivity.class, intentFor(MainActivity.class));

        assertEquals(2, CheckArraylist.getFileReads().size());
        assertEquals(R.drawable.wallpaper3, CheckArraylist.getFileReads().get(0).getImgid());
        assertEquals(R.drawable.wallpaper1, CheckArraylist.getFileReads().get(1).getImgid());
        assertEquals(2, context.getSharedPreferences("ratecheck", Context.MODE_PRIVATE).getInt("reviewshow", 0));
    }

    @Test
    public void buttonsOpenCategoriesAndFavourites() {
        MainActivity main = start(MainActivity.class, intentFor(MainActivity.class));
        main.findViewById(R.id.categories).performClick();
        assertEquals(IdeasActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.favourites).performClick();
        assertEquals(gridViewFavActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerFollowsItsAdPreference() {
        MainActivity plain = start(MainActivity.class, intentFor(MainActivity.class));
        // With no ad preference stored, the banner container stays hidden.
        assertEquals(View.GONE, plain.findViewById(R.id.banner_container).getVisibility());

        // commit writes synchronously, so the next MainActivity reads the value while it is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences("ad", Context.MODE_PRIVATE).edit()
                .putString("Main_Activity_banner", "admob").commit();
        MainActivity admob = start(MainActivity.class, intentFor(MainActivity.class));
        // An admob value puts one view into the banner container and hides the other network's
        // banner view.
        assertEquals(1, ((LinearLayout) admob.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(View.GONE, admob.findViewById(R.id.startAppBanner).getVisibility());
    }
}
