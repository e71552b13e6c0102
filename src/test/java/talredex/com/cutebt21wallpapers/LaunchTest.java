/*
 * Tests the launch screen FirstActivity, which fetches ad settings from the server, writes them
 * into the ad shared preferences, then finishes and starts MainActivity. With the sample server,
 * 17 settings are stored. With a settings file lacking the expected keys, or with no server at
 * all, nothing is written, but MainActivity still opens in both cases.
 */
package talredex.com.cutebt21wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import talredex.com.cutebt21wallpapers.Activity.FirstActivity;
import talredex.com.cutebt21wallpapers.Activity.MainActivity;
import wallpaperserver.WallpaperServer;

public class LaunchTest extends AppTestCase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The shared preferences file named ad, where FirstActivity stores the ad network chosen for
     * each slot.
     */
    private static SharedPreferences adPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ad", Context.MODE_PRIVATE);
    }

    @Test
    public void launchStoresAdSettingsAndOpensMainActivity() throws Exception {
        startServer();
        final FirstActivity first = start(FirstActivity.class, intentFor(FirstActivity.class));
        // FirstActivity finishes itself after handling the fetch, so finishing marks the point
        // where the preferences have been written.
        waitFor(() -> first.isFinishing());

        assertEquals(17, adPrefs().getAll().size());
        assertEquals("admob", adPrefs().getString("Main_Activity_banner", null));
        assertEquals("starapp", adPrefs().getString("Fav_Activity_banner", null));
        assertEquals("admob", adPrefs().getString("LoadInterstitial", null));
        assertEquals("100000001", adPrefs().getString("SPAcountid", null));
        next(first, MainActivity.class);
    }

    @Test
    public void settingsWithoutAKeyOpenMainActivityAndWriteNothing() throws Exception {
        // Serves a file at the path BuildConfig.adflag names, holding one key spelled
        // MainActivitybanner, without the underscores of the stored key Main_Activity_banner. The
        // assertions show such a file leaves the preferences empty.
        File ads = new File(folder.getRoot(), BuildConfig.adflag);
        ads.getParentFile().mkdirs();
        Files.write(ads.toPath(), "{\"MainActivitybanner\": \"admob\"}".getBytes());
        server = new WallpaperServer(folder.getRoot());
        final FirstActivity first = start(FirstActivity.class, intentFor(FirstActivity.class));
        waitFor(() -> first.isFinishing());

        assertTrue(adPrefs().getAll().isEmpty());
        next(first, MainActivity.class);
    }

    @Test
    public void serverDownStillOpensMainActivityAndWritesNothing() throws Exception {
        // No server is started, so the settings fetch fails.
        final FirstActivity first = start(FirstActivity.class, intentFor(FirstActivity.class));
        waitFor(() -> first.isFinishing());

        assertTrue(adPrefs().getAll().isEmpty());
        next(first, MainActivity.class);
    }
}
