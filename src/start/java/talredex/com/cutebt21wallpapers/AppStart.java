/*
 * Drives the app as a user would, under Robolectric. It starts the wallpaper server with its
 * sample folder, launches FirstActivity and waits for it to finish. Each next screen is started
 * from the intent the previous one asked for. Where the app sets an adapter only after the server
 * answers, the test waits for that adapter before it prints the screen or taps the first item.
 * After starring a wallpaper it goes back to the main screen's favourites button, to show that the
 * new favourite appears. show walks the visible view tree and prints the grids, pictures, pager
 * pages and texts it finds.
 */
package talredex.com.cutebt21wallpapers;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import talredex.com.cutebt21wallpapers.Activity.FirstActivity;
import talredex.com.cutebt21wallpapers.Activity.GridViewAcivity;
import talredex.com.cutebt21wallpapers.Activity.IdeasActivity;
import talredex.com.cutebt21wallpapers.Activity.MainActivity;
import talredex.com.cutebt21wallpapers.Activity.ViewPagerOnlineAcivity;
import talredex.com.cutebt21wallpapers.Activity.gridViewFavActivity;

/**
 * Starts the app as a user would: the wallpaper server from stubs/ with its sample folder, then
 * FirstActivity under Robolectric. It follows the app from screen to screen, printing each one
 * and what it shows. Run with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        // The server must listen before FirstActivity starts, because that screen's requests begin
        // during its lifecycle.
        startServer();
        // Only create runs here, so the first screen can be printed as it looks before start and
        // resume.
        ActivityController<FirstActivity> launch = Robolectric.buildActivity(FirstActivity.class, intentFor(FirstActivity.class)).create();
        final FirstActivity first = launch.get();
        show(first, 0);
        launch.start().resume().visible();
        // FirstActivity finishes itself once it moves on, and waitFor keeps the main looper
        // running until then or fails after 15 seconds.
        waitFor(() -> first.isFinishing());

        MainActivity main = next(first, MainActivity.class);
        show(main);
        main.findViewById(R.id.categories).performClick();

        IdeasActivity ideas = next(main, IdeasActivity.class);
        final RecyclerView categories = ideas.findViewById(R.id.list);
        // The category adapter is set only when the server listing arrives, so a tap before that
        // would find no item.
        waitFor(() -> categories.getAdapter() != null);
        show(ideas);
        tap(categories, 0);

        GridViewAcivity grid = next(ideas, GridViewAcivity.class);
        final RecyclerView images = grid.findViewById(R.id.recyclerView);
        waitFor(() -> images.getAdapter() != null);
        show(grid);
        tap(images, 0);

        ViewPagerOnlineAcivity viewer = next(grid, ViewPagerOnlineAcivity.class);
        show(viewer);
        // Starring an online wallpaper stores it as a favourite, which the favourites grid at the
        // end should list.
        viewer.findViewById(R.id.star).performClick();
        System.out.println("Tapped the star: " + ShadowToast.getTextOfLatestToast());

        // main is still alive, and next reads the intent this click queues; the earlier
        // IdeasActivity intent was already taken.
        main.findViewById(R.id.favourites).performClick();
        show(next(main, gridViewFavActivity.class));
    }

    private static void show(Activity screen) throws Exception {
        // One second lets Glide's background loads reach the views before printing.
        show(screen, 1000);
    }

    private static void show(Activity screen, long settleMillis) throws Exception {
        // Glide loads the pictures on its own threads and shows them through the main looper.
        final long end = System.currentTimeMillis() + settleMillis;
        // A settle time of 0, as for the first screen, prints at once without running the looper.
        if (settleMillis > 0) {
            // Waiting through waitFor, not sleeping, keeps the main looper delivering the finished
            // image loads.
            waitFor(() -> System.currentTimeMillis() >= end);
        }
        StringBuilder shows = new StringBuilder();
        describe(screen.getWindow().getDecorView(), shows);
        System.out.println("Screen " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\":" + shows);
    }

    private static void describe(View view, StringBuilder shows) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Counts the adapter's items, not the cells laid out; with no adapter yet it prints 0.
            shows.append("\n  a grid of ").append(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()).append(" items");
        } else if (view instanceof ProgressBar) {
            shows.append("\n  a progress spinner");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable picture = ((ImageView) view).getDrawable();
            shows.append("\n  a picture ").append(picture.getIntrinsicWidth()).append("x").append(picture.getIntrinsicHeight());
        } else if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            // Prints from 1: item 0 of a four-page pager reads "wallpaper 1 of 4".
            shows.append("\n  wallpaper ").append(pager.getCurrentItem() + 1).append(" of ").append(pager.getAdapter().getCount());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Button is a TextView, so it is told apart here; empty texts are skipped.
            shows.append(view instanceof Button ? "\n  button: " : "\n  text: ").append(((TextView) view).getText());
        }
        // Children are visited even after a match, so the pictures inside a grid or pager are
        // listed too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), shows);
            }
        }
    }
}
