/*
 * Shows the back camera's live preview on a TextureView that a seek bar enlarges to one to five
 * times the screen size, and runs an interstitial and a banner ad around it. onCreate loads the
 * interstitial (on every start, or on a random draw in on-demand mode), sets up the banner, and
 * registers the activity as the texture's listener. The camera then opens when the surface becomes
 * available and is released when the surface is destroyed. Interstitial and banner each use the
 * network picked by the remote settings and fall back to Facebook after an AdMob failure, tracked
 * by interstitialFailed and bannerFailed. The interstitial objects live on the shared MyApp, so
 * other screens can reuse them.
 */
package telnefen.spycameradetector.devicedetector;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.util.Random;

public class RemoteCamDetect_Activity extends AppCompatActivity implements TextureView.SurfaceTextureListener {
    TextureView textureView;
    /**
     * Set by onSurfaceTextureAvailable and released in onSurfaceTextureDestroyed; it stays null
     * when opening the camera fails.
     */
    Camera camera;
    SeekBar seekBar;
    private String logTag = "RemoteCamDetect_Activity";
    /**
     * Layout size picked by the seek bar; both start at 0 and are assigned only for progress 0 to
     * 4.
     */
    int textureWidth, textureHeight;
    private MyApp myApp = null;
    /**
     * 0 lets the settings choose the interstitial network; 1, set after an AdMob load failure,
     * sends loadInterstitialAd and showInterstitialAd down their Facebook-only paths.
     */
    private int interstitialFailed = 0;
    /**
     * Facebook banner created in code and added to adViewContainer; null until a Facebook path in
     * setupBannerAd runs.
     */
    private AdView bannerAd;
    /**
     * AdMob banner taken from the layout in onCreate.
     */
    private com.google.android.gms.ads.AdView adView;
    /**
     * Plays the same role for setupBannerAd as interstitialFailed does for the interstitial: 1
     * means the AdMob banner has failed.
     */
    private int bannerFailed = 0;
    /**
     * adLayout wraps both banners; adViewContainer holds only the Facebook banner.
     */
    RelativeLayout adViewContainer,  adLayout;

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, which the first test
        // catches before the second call; a network that is still connecting counts as connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Requests an interstitial but never shows it; showInterstitialAd shows it later from the same
     * MyApp objects. Returns at once when offline or when Config.adsEnabled is false.
     */
    protected void loadInterstitialAd() {

        if (!isNetworkConnected() || !Config.adsEnabled ) {
            return;
        }

        if(interstitialFailed == 0) {
            // The AdMob path needs both admobInterstitial and interstitialEnabled to be true.
            if (myApp.spyCamModel.admobInterstitial && myApp.spyCamModel.interstitialEnabled) {

                // The request and the ad are created once and kept on MyApp, so later calls and
                // other activities reuse them.
                if (myApp.adRequest == null) {
                    myApp.adRequest = new AdRequest.Builder()
                            .addTestDevice("6ADD852E6E8388BE517C69D6B81A9810")
                            .build();

                }

                if (myApp.interstitialAd == null) {
                    myApp.interstitialAd = new InterstitialAd(this);
                    myApp.interstitialAd.setAdUnitId(getResources().getString(R.string.full));
                }

                // Skips a second request while one is in flight or while a loaded ad is waiting to
                // be shown.
                if (!myApp.interstitialAd.isLoading() && !myApp.interstitialAd.isLoaded())
                    myApp.interstitialAd.loadAd(myApp.adRequest);

                // The listener is replaced on every call; only its failure handler does anything.
                myApp.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        // Setting the flag before re-entering makes the nested call take the
                        // Facebook fallback branch instead of asking AdMob again; the catches keep
                        // those exceptions inside this callback.
                        interstitialFailed = 1;

                        try {
                            loadInterstitialAd();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
            } else {
                //FB
                if (myApp.spyCamModel.admobInterstitial || !myApp.spyCamModel.interstitialEnabled)
                    return;

                // Reached only when admobInterstitial is false and interstitialEnabled is true,
                // because the check above returns in every other case of this branch.
                if (myApp.fbInterstitialAd == null) {
                    myApp.fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FInterstitial));
                }
                AdSettings.addTestDevice("1bd3b544-083a-48e2-8fa0-5319391db9e5");
                // An ad that is already loaded is kept for showInterstitialAd rather than
                // replaced.
                if (myApp.fbInterstitialAd.isAdLoaded())
                    return;

                myApp.fbInterstitialAd.loadAd(
                        myApp.fbInterstitialAd.buildLoadAdConfig()
                                .withAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial ad displayed callback
                                        Log.e(logTag, "Interstitial ad displayed.");
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // Interstitial dismissed callback
                                        Log.e(logTag, "Interstitial ad dismissed.");
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Ad error callback
                                        interstitialFailed = 0;
                                        // No retry here: it would take this branch again and
                                        // reload without end while Facebook has no fill.
                                        Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Interstitial ad is loaded and ready to be displayed
                                        Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        // Ad clicked callback
                                        Log.d(logTag, "Interstitial ad clicked!");
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback
                                        Log.d(logTag, "Interstitial ad impression logged!");
                                    }
                                })
                                .build());
            }
        } else {
            // Fallback after an AdMob failure: admobInterstitial is ignored here, so Facebook
            // loads whenever interstitials are enabled.
            if (!myApp.spyCamModel.interstitialEnabled)
                return;

            if (myApp.fbInterstitialAd == null) {
                myApp.fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FInterstitial));
            }
            if (myApp.fbInterstitialAd.isAdLoaded())
                return;

            myApp.fbInterstitialAd.loadAd(
                    myApp.fbInterstitialAd.buildLoadAdConfig()
                            .withAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    // Interstitial ad displayed callback
                                    Log.e(logTag, "Interstitial ad displayed.");
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    // Interstitial dismissed callback
                                    Log.e(logTag, "Interstitial ad dismissed.");
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Ad error callback
                                    interstitialFailed = 0;
                                    // Both networks have failed. No retry here: it would go back
                                    // to AdMob, and the two would alternate without end.
                                    Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Interstitial ad is loaded and ready to be displayed
                                    Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    // Ad clicked callback
                                    Log.d(logTag, "Interstitial ad clicked!");
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // Ad impression logged callback
                                    Log.d(logTag, "Interstitial ad impression logged!");
                                }
                            })
                            .build());
        }

    }

    /**
     * Shows only an ad that has finished loading and starts no load itself, so nothing appears
     * unless loadInterstitialAd (here or on another screen) ran earlier. It picks the network from
     * interstitialFailed and the settings, the same way loadInterstitialAd does.
     */
    protected void showInterstitialAd() {

        if (!isNetworkConnected() || !Config.adsEnabled) {
            return;
        }

        if(interstitialFailed == 0) {
            if (myApp.spyCamModel.admobInterstitial && myApp.spyCamModel.interstitialEnabled) {

                if (myApp.adRequest == null) {
                    myApp.adRequest = new AdRequest.Builder()
                            .addTestDevice("6ADD852E6E8388BE517C69D6B81A9810")
                            .build();

                }
                // In on-demand mode no ad object is created here, so only one made by an earlier
                // load, such as the random draw in onCreate, can be shown.
                if (!myApp.spyCamModel.interstitialOnDemand && myApp.interstitialAd == null) {
                    myApp.interstitialAd = new InterstitialAd(this);
                    myApp.interstitialAd.setAdUnitId(getResources().getString(R.string.full));
                }

                if (myApp.interstitialAd != null) {
                    if (myApp.interstitialAd.isLoaded())
                        myApp.interstitialAd.show();
                }

            } else {
                //FB
                if (myApp.spyCamModel.admobInterstitial || !myApp.spyCamModel.interstitialEnabled)
                    return;

                // The null check covers the case where no Facebook ad was ever created.
                if (myApp.fbInterstitialAd != null && myApp.fbInterstitialAd.isAdLoaded())
                    myApp.fbInterstitialAd.show();
            }
        } else {
            // After an AdMob failure, only the Facebook ad is considered.
            if (!myApp.spyCamModel.interstitialEnabled)
                return;

            if (myApp.fbInterstitialAd != null && myApp.fbInterstitialAd.isAdLoaded())
                myApp.fbInterstitialAd.show();
        }

    }

    /**
     * Picks AdMob or Facebook for the banner. An AdMob failure sets bannerFailed to 1 and
     * re-enters, which leads to the Facebook branch. A Facebook failure there resets the flag and
     * ends the attempts.
     */
    void setupBannerAd() {
        if (isNetworkConnected() && Config.adsEnabled) {

            // The outer layout is shown first; the branches below decide which inner view stays
            // visible.
            adLayout.setVisibility(View.VISIBLE);

            if (myApp.spyCamModel.bannerEnabled) {
                if(bannerFailed == 0) {
                    if (myApp.spyCamModel.admobBanner) {
                        adView.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice("6ADD852E6E8388BE517C69D6B81A9810")
                                .build();
                        adView.loadAd(adRequest);
                        adViewContainer.setVisibility(View.GONE);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                super.onAdFailedToLoad(adError);
                                bannerFailed = 1;
                                setupBannerAd();
                            }
                        });
                        // Returning skips the last statement that hides adView, so the AdMob
                        // banner stays visible; every other path ends with adView hidden.
                        return;
                    } else {
                        // The settings choose Facebook directly. This banner loads without a
                        // listener, so a failure leaves bannerFailed at 0 and nothing is retried.
                        adViewContainer.setVisibility(View.VISIBLE);
                        bannerAd = new AdView(this, getResources().getString(R.string.FBanner), AdSize.BANNER_HEIGHT_50);

                        // Add the ad view to your activity layout
                        adViewContainer.addView(bannerAd);

                        // Request an ad
                        bannerAd.loadAd();

                    }
                } else {
                    // FACEBOOK
                    adViewContainer.setVisibility(View.VISIBLE);
                    // Each pass through a Facebook path creates a new AdView and adds it to the
                    // container; onDestroy destroys only the last one, the one kept in bannerAd.
                    bannerAd = new AdView(this, getResources().getString(R.string.FBanner), AdSize.BANNER_HEIGHT_50);

                    // Add the ad view to your activity layout
                    adViewContainer.addView(bannerAd);

                    com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Both networks have failed. No retry here: it would go back to
                            // AdMob, and each pass would add another banner view.
                            bannerFailed = 0;
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    };

                    // Request an ad
                    bannerAd.loadAd(
                            bannerAd.buildLoadAdConfig()
                                    .withAdListener(adListener)
                                    .build());

                }
            } else {
                // Banners are turned off in the settings, so both containers are hidden even when
                // online.
                adLayout.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
            }
        } else {
            adLayout.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
        }
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The default back handling and finish() end the activity first; showInterstitialAd then
        // shows any loaded interstitial, and the catches keep an ad error from crashing the back
        // press.
        super.onBackPressed();

        finish();
        try {
            showInterstitialAd();
        }
        catch (IllegalStateException e){
            e.printStackTrace();
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // bannerAd exists only if a Facebook banner was built, hence the null check; adView comes
        // from the layout and is destroyed unconditionally.
        if (bannerAd != null)
            bannerAd.destroy();
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // myApp must be set before loadInterstitialAd reads its settings model and ad objects, and
        // the three ad views must be found before setupBannerAd uses them.
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myApp = (MyApp) getApplication();

        setContentView(R.layout.activity_remote_cam);

        // GENERATING A RANDOM NUMBER
        // nextInt(4) gives 0..3, so num is 1..4. In on-demand mode only num == 3 loads, about one
        // start in four.
        int num = new Random().nextInt(4) + 1;
        Log.i(logTag, "Random No.: " + num);

        //load the interstitial according to the ad settings
        if(myApp.spyCamModel.interstitialOnDemand){
            //Show on demand
            if(num == 3)
                try {
                    loadInterstitialAd();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
        } else {
            //Show on start
            try {
                // Not in on-demand mode: every start requests an interstitial.
                loadInterstitialAd();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        adView= findViewById(R.id.adView);
        adViewContainer = findViewById(R.id.adViewContainer);
        adLayout = findViewById(R.id.adlayout);

        setupBannerAd();

        textureView = findViewById(R.id.tex_v);
        seekBar = findViewById(R.id.s_bar);

        // Registering the listener makes onSurfaceTextureAvailable open the camera once the view
        // has a surface.
        textureView.setSurfaceTextureListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Reads the screen size on every change, so the multiplier is applied to the
                // display's current pixel dimensions.
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Progress n from 0 to 4 scales both sides by n + 1; on a 1080 x 1920 screen,
                // progress 2 gives 3240 x 5760. Any other value keeps the previous size, which is
                // 0 x 0 before the first match.
                if (progress == 0) {
                    textureWidth = metrics.widthPixels;
                    textureHeight = metrics.heightPixels;
                } else if (progress == 1) {
                    textureWidth = metrics.widthPixels * 2;
                    textureHeight = metrics.heightPixels * 2;
                } else if (progress == 2) {
                    textureWidth = metrics.widthPixels * 3;
                    textureHeight = metrics.heightPixels * 3;
                } else if (progress == 3) {
                    textureWidth = metrics.widthPixels * 4;
                    textureHeight = metrics.heightPixels * 4;
                } else if (progress == 4) {
                    textureWidth = metrics.widthPixels * 5;
                    textureHeight = metrics.heightPixels * 5;
                }
                Log.d("detect_remote_cam", String.valueOf(progress));
                // The texture is centered in its FrameLayout, so when it is larger than the
                // screen, its middle fills the view, magnified.
                textureView.setLayoutParams(new FrameLayout.LayoutParams(textureWidth, textureHeight, Gravity.CENTER));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            // Opens the default camera and rotates the preview 90 degrees for portrait display.
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            Camera.Parameters parameters = camera.getParameters();
            // No sizes are compared; whichever preview size the device lists first is used.
            Camera.Size size = parameters.getSupportedPreviewSizes().get(0);
            parameters.setPreviewSize(size.width, size.height);
            // Continuous video focus is set only when the device offers it.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            // Resets the texture to screen size, so the preview starts unzoomed whatever the seek
            // bar shows.
            textureView.setLayoutParams(new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels, Gravity.CENTER));
            try {
                // An IOException from setPreviewTexture is ignored, and startPreview still runs.
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
            }
            camera.startPreview();
        } catch (Error error) {
            error.printStackTrace();
        } catch (RuntimeException e) {
            // Camera.open() throws when the camera is busy or not allowed, and gives null when
            // there is no back camera.
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {


    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself; the camera is
        // stopped and released so another user can open it.
        if (camera == null)
            return true;
        camera.stopPreview();
        camera.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
