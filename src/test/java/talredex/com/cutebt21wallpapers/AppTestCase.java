package talredex.com.cutebt21wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talredex.com.cutebt21wallpapers.Check.CheckArraylist;
import wallpaperserver.WallpaperServer;

/**
 * Runs the app under Robolectric. The app keeps some state in statics (the favourites list, the
 * database helper, Glide), which outlive one test in Robolectric's sandbox: each test starts
 * them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected WallpaperServer server;

    @Before
    public void resetAppState() {
        CheckArraylist.getFileReads().clear();
    }

    @After
    public void stopAll() {
        if (server != null) {
            server.stop();
        }
        OpenHelperManager.setHelper(null);
        Glide.tearDown();
    }

    protected void startServer() throws Exception {
        server = new WallpaperServer(WallpaperServer.SAMPLE);
    }

    /** Runs the main looper until the condition holds, as the app's server answers come there. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the given one asked for, started as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    protected static Intent intentFor(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Destroys and recreates the view of the screen's fragment, as going back to it does. */
    protected static void recreateFragmentView(AppCompatActivity screen) {
        FragmentManager manager = screen.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.your_placeholder);
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
    }

    /** A finger tap on the item at position, through the RecyclerView's touch handling. */
    protected static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View child = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no item " + position, child);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
