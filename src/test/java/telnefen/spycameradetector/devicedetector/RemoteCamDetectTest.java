package telnefen.spycameradetector.devicedetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RemoteCamDetectTest extends AppTest {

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
        checkInterstitialNetworks(RemoteCamDetect_Activity.class);
    }

    @Test
    public void bannerIsHiddenOfflineOrWithAdsOff() {
        checkBannerHiding(RemoteCamDetect_Activity.class);
    }
}
