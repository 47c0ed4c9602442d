package telnefen.spycameradetector.devicedetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RemoteCamDetectTest extends AppTest {

    private RemoteCamDetect_Activity openDetector(boolean admob, boolean enabled) {
        app.spyCamModel.admobInterstitial = admob;
        app.spyCamModel.interstitialEnabled = enabled;
        app.spyCamModel.bannerEnabled = true;
        app.spyCamModel.admobBanner = true;
        return Robolectric.buildActivity(RemoteCamDetect_Activity.class).setup().get();
    }

    @Test
    public void previewStartsOnTheSurfaceZoomsAndBackShowsTheInterstitial() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        app.spyCamModel.admobInterstitial = true;
        app.spyCamModel.interstitialEnabled = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_detect).performClick();
        RemoteCamDetect_Activity detector = (RemoteCamDetect_Activity) next(main);
        idle();

        detector.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 800);
        assertTrue(shadowOf(detector.camera).isPreviewing());
        assertEquals(90, shadowOf(detector.camera).getDisplayOrientation());

        SeekBar seekBar = detector.findViewById(R.id.s_bar);
        assertEquals(4, seekBar.getMax());
        seekBar.setProgress(2);
        DisplayMetrics metrics = new DisplayMetrics();
        detector.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams size = detector.textureView.getLayoutParams();
        assertEquals(3 * metrics.widthPixels, size.width);
        assertEquals(3 * metrics.heightPixels, size.height);

        boolean[] shown = {false};
        app.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                shown[0] = true;
            }
        });
        detector.onBackPressed();
        assertTrue(detector.isFinishing());
        assertTrue(shown[0]);
    }

    @Test
    public void interstitialNetworkFollowsTheSettingsAndFallsBack() {
        openDetector(true, true);
        assertNotNull(app.interstitialAd);
        assertNull(app.fbInterstitialAd);

        app.interstitialAd = null;
        openDetector(false, true);
        idle();
        assertNull(app.interstitialAd);
        assertTrue(app.fbInterstitialAd.isAdLoaded());

        app.fbInterstitialAd = null;
        MobileAds.setFill(false);
        openDetector(true, true);
        idle();
        assertFalse(app.interstitialAd.isLoaded());
        assertTrue(app.fbInterstitialAd.isAdLoaded());
    }

    @Test
    public void bannerIsHiddenOfflineOrWithAdsOff() {
        assertEquals(View.VISIBLE, openDetector(false, false).findViewById(R.id.adView).getVisibility());

        Config.adsEnabled = false;
        assertEquals(View.GONE, openDetector(false, false).findViewById(R.id.adlayout).getVisibility());

        Config.adsEnabled = true;
        goOffline();
        RemoteCamDetect_Activity offline = openDetector(false, false);
        assertEquals(View.GONE, offline.findViewById(R.id.adlayout).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
    }
}
