package telnefen.spycameradetector.devicedetector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: a fresh process state, and the steps Android takes between screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    MyApp app;

    @Before
    public void freshProcess() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        Config.adsEnabled = true;
        Config.watchCount = 0;
        MobileAds.setFill(true);
        AudienceNetworkAds.setFill(true);
        RewardedAd.setGrantsReward(false);
        System.clearProperty("settings.database");
    }

    static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that the given one started last. */
    static Activity next(Activity from) {
        return Start.open(shadowOf(from).getNextStartedActivity());
    }

    static String nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }
}
