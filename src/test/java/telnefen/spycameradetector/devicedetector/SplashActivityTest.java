/*
 * Tests the splash screen: reading the ad settings, the timed move to MainActivity with an
 * interstitial, the ads-free state kept in preferences, the one-time shortcut, and how the
 * settings read handles being offline, a read error and several children. The settings file comes
 * from the settings.database system property, which freshProcess clears and the last test points
 * at temporary files.
 */
package telnefen.spycameradetector.devicedetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

public class SplashActivityTest extends AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void launchReadsSettingsThenOpensMainScreenAndShowsInterstitial() {
        // Opened from the launcher intent, as Start does, so the cast holds only while the
        // manifest's launcher entry is SplashActivity.
        SplashActivity splash = (SplashActivity) Start.open(Start.launchIntent());
        idle();
        assertTrue(app.spyCamModel.admobInterstitial && app.spyCamModel.interstitialEnabled && app.spyCamModel.admobBanner);
        boolean[] shown = {false};
        app.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                shown[0] = true;
            }
        });

        // Moves the main looper clock 4.5 seconds ahead, so the splash delay passes and its queued
        // start of MainActivity runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
        assertTrue(shown[0]);
    }

    /**
     * Stores an ads-free state, starts a fresh splash and returns the ads flag it leaves; commit
     * writes synchronously, so the splash reads the new values.
     */
    private boolean adsAfterStart(boolean watch, long clickedAt, boolean checked) {
        app.getSharedPreferences("Hidden_Cam_Pref", Context.MODE_PRIVATE).edit().putBoolean("watch", watch)
                .putLong("BUTTON_CLICKED", clickedAt).putBoolean("checked", checked).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Config.adsEnabled;
    }

    @Test
    public void adsFollowTheAdFreeState() {
        long now = System.currentTimeMillis();
        // A watch from a day ago keeps ads off, one from six days ago turns them back on, and with
        // watch set but no time stored ads stay off even though checked is false.
        assertTrue("never watched", adsAfterStart(false, 0, false));
        assertFalse("watched yesterday", adsAfterStart(true, now - TimeUnit.DAYS.toMillis(1), true));
        assertTrue("watched six days ago", adsAfterStart(true, now - TimeUnit.DAYS.toMillis(6), false));
        assertFalse("no time stored: checked stands", adsAfterStart(true, 0, false));
    }

    @Test
    public void shortcutIsCreatedOnTheFirstStartOnly() {
        // Both starts share one preferences file, so the second sees the first start and must not
        // broadcast again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(SplashActivity.class).setup();
        long shortcuts = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
        assertEquals(1, shortcuts);
        // Broadcast 0 is read as the shortcut, so it must be the first broadcast the splash sends.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("Hidden Camera Detector", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }

    @Test
    public void offlineNoSettingsAreRead() {
        goOffline();
        // Kept to compare by identity: offline, the model object must not be replaced and no
        // interstitial created.
        SpyCamDetectModel defaults = app.spyCamModel;
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertSame(defaults, app.spyCamModel);
        assertNull(app.interstitialAd);
    }

    @Test
    public void settingsReadKeepsDefaultsOnErrorAndTakesTheLastChild() throws Exception {
        SpyCamDetectModel defaults = app.spyCamModel;
        // The path names a file that is never created, so the read fails and the defaults must
        // stay.
        System.setProperty("settings.database", new File(folder.getRoot(), "missing.json").getPath());
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertSame(defaults, app.spyCamModel);

        File database = folder.newFile("database.json");
        // With children a and b, only b's values remain: the last child replaces the model whole,
        // and fields it omits read false instead of keeping a's.
        Files.writeString(database.toPath(), "{\"SpyCamDetectModel\": {"
                + "\"a\": {\"bannerEnabled\": true, \"admobBanner\": true},"
                + "\"b\": {\"interstitialEnabled\": true}}}");
        System.setProperty("settings.database", database.getPath());
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertTrue(app.spyCamModel.interstitialEnabled);
        assertFalse(app.spyCamModel.bannerEnabled || app.spyCamModel.admobBanner);
    }
}
