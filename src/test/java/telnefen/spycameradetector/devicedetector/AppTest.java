/*
 * Base for the Robolectric tests: before each test it resets the static and process state that
 * screens share, and it offers helpers for moving between screens and for ad checks that several
 * screens share. freshProcess has to run first, because Config, the ad fills and the reward flag
 * are static and would otherwise carry over from the previous test. Each check method opens one
 * screen several times in a row and changes settings between openings, so its assertions read the
 * MyApp fields that the latest opening left.
 */
package telnefen.spycameradetector.devicedetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: a fresh process state, and the steps Android takes between screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The application Robolectric created for this test, cast so tests can set and read its ad
     * fields.
     */
    MyApp app;

    @Before
    public void freshProcess() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        // Ads start on with no video watched, both ad networks fill and rewards are withheld, so
        // each test changes only what it checks.
        Config.adsEnabled = true;
        Config.watchCount = 0;
        MobileAds.setFill(true);
        AudienceNetworkAds.setFill(true);
        RewardedAd.setGrantsReward(false);
        // Cleared so no earlier test's settings file path is read.
        System.clearProperty("settings.database");
        Start.connectNetwork();
    }

    /**
     * Removes the active network, which isNetworkConnected treats as offline.
     */
    static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    static void idle() {
        // Runs the tasks already due on the main looper without advancing its clock, so delayed
        // steps such as the splash timer stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that the given one started last. */
    static Activity next(Activity from) {
        return Start.open(shadowOf(from).getNextStartedActivity());
    }

    static String nextStarted(Activity from) {
        // Pops the next started intent and returns its target class name; if nothing was started,
        // getComponent is called on null and throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens an ad screen with the given interstitial settings and AdMob banners on. */
    <T extends Activity> T openWithAds(Class<T> screen, boolean admobInterstitial, boolean interstitialEnabled) {
        app.spyCamModel.admobInterstitial = admobInterstitial;
        app.spyCamModel.interstitialEnabled = interstitialEnabled;
        app.spyCamModel.bannerEnabled = true;
        app.spyCamModel.admobBanner = true;
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * AdMob when both interstitial settings are on, Audience Network when only interstitialEnabled
     * is, and Audience Network after an AdMob no-fill.
     */
    void checkInterstitialNetworks(Class<? extends Activity> screen) {
        openWithAds(screen, true, true);
        assertNotNull(app.interstitialAd);
        assertNull(app.fbInterstitialAd);

        // Cleared so the next assertions see only what the second opening sets.
        app.interstitialAd = null;
        openWithAds(screen, false, true);
        // idle lets the Audience Network load finish before isAdLoaded is asserted.
        idle();
        assertNull(app.interstitialAd);
        assertTrue(app.fbInterstitialAd.isAdLoaded());

        app.fbInterstitialAd = null;
        // With AdMob not filling, the AdMob interstitial is created but never loads, and Audience
        // Network is tried next.
        MobileAds.setFill(false);
        openWithAds(screen, true, true);
        idle();
        assertFalse(app.interstitialAd.isLoaded());
        assertTrue(app.fbInterstitialAd.isAdLoaded());
    }

    /**
     * With no fill from either network, the screen stops after one Audience Network try for each
     * ad: a third load would fill.
     */
    void checkNoFillEndsTheReloads(Class<? extends Activity> screen) {
        MobileAds.setFill(false);
        AudienceNetworkAds.setNoFills(2);
        Activity activity = openWithAds(screen, true, true);
        assertFalse(app.fbInterstitialAd.isAdLoaded());
        // One child in adViewContainer means the banner was added once and not added again by a
        // retry.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildCount());
    }

    /** The banner area shows when online with ads on, and is hidden offline or with ads off. */
    void checkBannerHiding(Class<? extends Activity> screen) {
        assertEquals(View.VISIBLE, openWithAds(screen, false, false).findViewById(R.id.adView).getVisibility());

        Config.adsEnabled = false;
        // Ads off is checked on the whole adlayout; offline is checked on both adlayout and
        // adView.
        assertEquals(View.GONE, openWithAds(screen, false, false).findViewById(R.id.adlayout).getVisibility());

        Config.adsEnabled = true;
        goOffline();
        Activity offline = openWithAds(screen, false, false);
        assertEquals(View.GONE, offline.findViewById(R.id.adlayout).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
    }
}
