/*
 * Tests the detector screen: the camera preview on its texture, zoom through the seek bar, the
 * interstitial on leaving, and the shared ad checks. The preview is started by calling the texture
 * view's listener directly with a new SurfaceTexture of 480 by 800. BusyCamera replaces
 * Camera.open for one test, so opening the camera throws.
 */
package telnefen.spycameradetector.devicedetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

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
        // The preview is rotated 90 degrees.
        assertEquals(90, shadowOf(detector.camera).getDisplayOrientation());

        SeekBar seekBar = detector.findViewById(R.id.s_bar);
        // A max of 4 gives five zoom steps, 0 to 4; progress 2 makes the texture three times the
        // display in each direction, so the scale is progress plus one.
        assertEquals(4, seekBar.getMax());
        seekBar.setProgress(2);
        DisplayMetrics metrics = new DisplayMetrics();
        detector.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams size = detector.textureView.getLayoutParams();
        assertEquals(3 * metrics.widthPixels, size.width);
        assertEquals(3 * metrics.heightPixels, size.height);

        // A one-element array lets the anonymous listener record that the ad opened.
        boolean[] shown = {false};
        app.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                shown[0] = true;
            }
        });
        // Back must both finish the screen and open the loaded AdMob interstitial.
        detector.onBackPressed();
        assertTrue(detector.isFinishing());
        assertTrue(shown[0]);
    }

    @Test
    public void interstitialNetworkFollowsTheSettingsAndFallsBack() {
        checkInterstitialNetworks(RemoteCamDetect_Activity.class);
    }

    @Test
    public void noFillFromEitherNetworkEndsTheReloads() {
        checkNoFillEndsTheReloads(RemoteCamDetect_Activity.class);
    }

    @Test
    public void bannerIsHiddenOfflineOrWithAdsOff() {
        checkBannerHiding(RemoteCamDetect_Activity.class);
    }

    /** Android's answer when another app holds the camera. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = BusyCamera.class)
    public void aBusyCameraLeavesTheScreenOpen() {
        RemoteCamDetect_Activity detector = Robolectric.buildActivity(RemoteCamDetect_Activity.class).setup().get();
        TextureView.SurfaceTextureListener listener = detector.textureView.getSurfaceTextureListener();
        SurfaceTexture surface = new SurfaceTexture(0);
        // When open fails, the available surface must not crash the screen; destroying it returns
        // true, which tells TextureView to release it, and the screen stays open.
        listener.onSurfaceTextureAvailable(surface, 480, 800);
        assertTrue(listener.onSurfaceTextureDestroyed(surface));
        assertFalse(detector.isFinishing());
    }
}
