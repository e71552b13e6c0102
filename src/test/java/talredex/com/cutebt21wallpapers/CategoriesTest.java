/*
 * Drives the category screen in IdeasActivity against the sample wallpaper server that startServer
 * brings up. With the server running, the list fills with two categories, and a tap starts
 * GridViewAcivity with the folder path, title and check flag as extras. Rebuilding the fragment
 * view must not double the list. A fetch made before the server runs shows the no-internet text
 * and a retry button, and retry fetches again.
 */
package talredex.com.cutebt21wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import talredex.com.cutebt21wallpapers.Activity.GridViewAcivity;
import talredex.com.cutebt21wallpapers.Activity.IdeasActivity;

public class CategoriesTest extends AppTestCase {

    @Test
    public void listsCategoriesAndTapOpensOne() throws Exception {
        startServer();
        IdeasActivity ideas = start(IdeasActivity.class, intentFor(IdeasActivity.class));
        assertEquals("Wallpaper Category", ideas.getTitle().toString());
        final RecyclerView list = ideas.findViewById(R.id.list);
        // The list gets its adapter only once the asynchronous fetch has come back, so reading the
        // item count before this wait would hit a null adapter.
        waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second category, whose name row reads Pink. The extras checked below
        // are built from that name, giving the path WallpapersCatchall/cutebt21wallpaper/cat/Pink.
        tap(list, 1);
        assertEquals("Pink", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.name)).getText().toString());
        Intent intent = shadowOf(ideas).getNextStartedActivity();
        assertEquals(GridViewAcivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("WallpapersCatchall/cutebt21wallpaper/cat/Pink", intent.getStringExtra("urlParameter"));
        assertEquals("Pink", intent.getStringExtra("title"));
        assertEquals("1", intent.getStringExtra("check"));
    }

    @Test
    public void recreatedViewListsEachCategoryOnce() throws Exception {
        startServer();
        IdeasActivity ideas = start(IdeasActivity.class, intentFor(IdeasActivity.class));
        waitFor(() -> ((RecyclerView) ideas.findViewById(R.id.list)).getAdapter() != null);
        // Rebuilding the view after a first load would duplicate rows if the list were kept and
        // refilled. A count of 2 afterwards, rather than 4, shows that each category appears once.
        recreateFragmentView(ideas);
        final RecyclerView list = ideas.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void failedFetchShowsRetryWhichFetchesAgain() throws Exception {
        // No startServer call comes first, so the initial fetch fails and the screen shows its
        // error state.
        IdeasActivity ideas = start(IdeasActivity.class, intentFor(IdeasActivity.class));
        final View retry = ideas.findViewById(R.id.retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        TextView nointernet = ideas.findViewById(R.id.nointernet);
        assertEquals(View.VISIBLE, nointernet.getVisibility());
        assertEquals(ideas.getString(R.string.nointernet), nointernet.getText().toString());

        // The server starts only now, so the click on retry is what makes the second, successful
        // fetch. Retry hides again once the list is filled.
        startServer();
        retry.performClick();
        final RecyclerView list = ideas.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, retry.getVisibility());
    }
}
