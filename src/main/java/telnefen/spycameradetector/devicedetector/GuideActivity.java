/*
 * Shows a guide screen with four tappable rows, each opening its own guide activity, and places
 * interstitial and banner ads around it. onCreate may start an interstitial load, looks up the ad
 * views, loads a banner, then wires the rows; each tap starts the next activity and then calls
 * showInterstitialAd, which shows only an ad that has already finished loading. Where the model's
 * AdMob flags are set, both ad kinds try AdMob first and switch to Facebook when AdMob's load
 * fails, tracked in interstitialProvider and bannerProvider. Config.adsEnabled and flags in
 * appInstance.spyCamModel decide whether ads appear and which network is used, and the
 * interstitial objects are kept on the application object rather than on the activity.
 */
package telnefen.spycameradetector.devicedetector;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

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

import java.util.Random;

public class GuideActivity extends AppCompatActivity {

    /**
     * The four guide rows found in onCreate; each click handler opens a different guide activity.
     */
    RelativeLayout layoutOne , layoutTwo ,layoutThree ,layoutFour;
    /**
     * Set in onCreate before any ad method runs, since every ad method reads its model flags and
     * shared ad objects.
     */
    private MyApp appInstance = null;
    private String logTag = "GuideActivity";
    // 0: try AdMob first, 1: use Facebook
    private int interstitialProvider = 0;
    ///////// Facebook Banner
    private com.facebook.ads.AdView fbBannerAd;
    /**
     * Holds the Facebook banner views that loadBannerAd adds at runtime.
     */
    RelativeLayout adViewContainer;

    /////// Admob
    private com.google.android.gms.ads.AdView admobBannerAd;
    /**
     * Outer ad area, hidden by loadBannerAd when there is no network, ads are off or banners are
     * disabled.
     */
    RelativeLayout adLayout;

    // 0: try AdMob first, 1: use Facebook
    private int bannerProvider = 0;


    /**
     * True only when an active network exists and is connected or connecting; every ad method
     * checks it first and does nothing offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * The AdMob request and both interstitial objects are stored on appInstance, so a later call
     * reuses whatever an earlier one built or loaded. The Facebook branches build a listener and
     * fall through to the shared load at the end, while the AdMob and disabled cases return before
     * reaching it.
     */
    protected void loadInterstitialAd() {
        if (isNetworkAvailable() && Config.adsEnabled) {
            InterstitialAdListener facebookInterstitialListener;
            if (interstitialProvider == 0) {
                if (appInstance.spyCamModel.admobInterstitial && appInstance.spyCamModel.interstitialEnabled) {
                    if (appInstance.adRequest == null) {
                        // The request is built once, registering a test device, and reused by
                        // later calls.
                        appInstance.adRequest = new AdRequest.Builder().addTestDevice("6ADD852E6E8388BE517C69D6B81A9810").build();
                    }
                    if (appInstance.interstitialAd == null) {
                        appInstance.interstitialAd = new InterstitialAd( this);
                        appInstance.interstitialAd.setAdUnitId(getResources().getString(R.string.full));
                    }
                    // Skips a new request while one is in flight or an ad is already waiting, so
                    // repeated calls do not stack loads.
                    if (!appInstance.interstitialAd.isLoading() && !appInstance.interstitialAd.isLoaded()) {
                        appInstance.interstitialAd.loadAd(appInstance.adRequest);
                    }
                    // The ad object is shared, so this replaces any listener attached on an
                    // earlier call.
                    appInstance.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError errorCode) {
                            // Setting the provider before recursing makes the second call skip the
                            // provider-0 block and take the Facebook path further down.
                            interstitialProvider = 1;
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
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    // Returning here keeps the AdMob path from reaching the Facebook load at the
                    // end of the method.
                    return;
                } else if (appInstance.spyCamModel.admobInterstitial || !appInstance.spyCamModel.interstitialEnabled) {
                    return;
                } else {
                    if (appInstance.fbInterstitialAd == null) {
                        appInstance.fbInterstitialAd = new com.facebook.ads.InterstitialAd(GuideActivity.this, getResources().getString(R.string.FInterstitial));
                    }
                    facebookInterstitialListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            Log.e(logTag, "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            Log.e(logTag, "Interstitial ad dismissed.");
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // No retry here: it would take this branch again and reload without
                            // end while Facebook has no fill.
                            interstitialProvider = 0;
                            Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.d(logTag, "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.d(logTag, "Interstitial ad impression logged!");
                        }
                    };
                    // Only this provider-0 Facebook branch registers a test device; the fallback
                    // branch below does not.
                    AdSettings.addTestDevice("1bd3b544-083a-48e2-8fa0-5319391db9e5");
                    // An ad that has already loaded is left for showInterstitialAd instead of
                    // being requested again.
                    if (appInstance.fbInterstitialAd.isAdLoaded()) {
                        return;
                    }
                }
            } else if (!appInstance.spyCamModel.interstitialEnabled) {
                return;
            } else {
                if (appInstance.fbInterstitialAd == null) {
                    appInstance.fbInterstitialAd = new com.facebook.ads.InterstitialAd(GuideActivity.this, getResources().getString(R.string.FInterstitial));
                }
                facebookInterstitialListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e(logTag, "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.e(logTag, "Interstitial ad dismissed.");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Both networks have failed. No retry here: it would go back to AdMob,
                        // and the two would alternate without end.
                        interstitialProvider = 0;
                        Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.d(logTag, "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.d(logTag, "Interstitial ad impression logged!");
                    }
                };
                // Same guard as the provider-0 branch: a loaded Facebook ad is kept, not reloaded.
                if (appInstance.fbInterstitialAd.isAdLoaded()) {
                    return;
                }
            }
            // Both Facebook branches reach this line with facebookInterstitialListener assigned,
            // so the listener always goes with the request.
            appInstance.fbInterstitialAd.loadAd(appInstance.fbInterstitialAd.buildLoadAdConfig().withAdListener(facebookInterstitialListener).build());
        }
    }

    /**
     * Follows the same branching as loadInterstitialAd but never requests an ad; it shows one only
     * if it is already loaded, otherwise it returns silently.
     */
    protected void showInterstitialAd() {
        if (isNetworkAvailable() && Config.adsEnabled) {
            if (interstitialProvider == 0) {
                if (appInstance.spyCamModel.admobInterstitial && appInstance.spyCamModel.interstitialEnabled) {
                    if (appInstance.adRequest == null) {
                        appInstance.adRequest = new AdRequest.Builder().addTestDevice("6ADD852E6E8388BE517C69D6B81A9810").build();
                    }
                    // With on-demand mode, onCreate loads in only one visit out of five, so the ad
                    // object may still be null here; hence the null check before isLoaded below.
                    if (!appInstance.spyCamModel.interstitialOnDemand && appInstance.interstitialAd == null) {
                        appInstance.interstitialAd = new InterstitialAd(this);
                        appInstance.interstitialAd.setAdUnitId(this.getResources().getString(R.string.full));
                    }
                    if (appInstance.interstitialAd != null && appInstance.interstitialAd.isLoaded()) {
                        appInstance.interstitialAd.show();
                    }
                    return;
                } else if (appInstance.spyCamModel.admobInterstitial || !appInstance.spyCamModel.interstitialEnabled || appInstance.fbInterstitialAd == null || !appInstance.fbInterstitialAd.isAdLoaded()) {
                    return;
                }
            } else if (!appInstance.spyCamModel.interstitialEnabled || appInstance.fbInterstitialAd == null || !appInstance.fbInterstitialAd.isAdLoaded()) {
                return;
            }
            appInstance.fbInterstitialAd.show();
        }
    }


    /**
     * Shows one banner and hides the other container. An AdMob failure switches bannerProvider and
     * calls this method again; a Facebook failure there ends the attempts.
     */
    void loadBannerAd() {

        if (isNetworkAvailable() && Config.adsEnabled) {
            // The outer area is made visible first; the branches below choose which inner view
            // stays visible.
            adLayout.setVisibility(View.VISIBLE);

            if (appInstance.spyCamModel.bannerEnabled) {
                if (bannerProvider == 0) {
                    if (appInstance.spyCamModel.admobBanner) {


                        // The AdMob view is shown and the Facebook container hidden, so only one
                        // banner occupies the area.
                        admobBannerAd.setVisibility(View.VISIBLE);
                        admobBannerAd.loadAd(new AdRequest.Builder().addTestDevice("6ADD852E6E8388BE517C69D6B81A9810").build());
                        adViewContainer.setVisibility(View.GONE);
                        // A failed AdMob load sets provider 1 and calls this method again, which
                        // then takes the Facebook branch and adds a Facebook banner to the
                        // container.
                        admobBannerAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                bannerProvider = 1;
                                loadBannerAd();
                            }
                        });
                        // Returning skips the line at the end that hides the AdMob view, so it
                        // stays visible on this path.
                        return;
                    } else {
                        // Facebook is used directly when the AdMob banner flag is off; this load
                        // has no listener, so a failure here triggers no retry.
                        adViewContainer.setVisibility(View.VISIBLE);
                        // Each call builds a new Facebook banner view, adds it to the container
                        // and overwrites fbBannerAd with it.
                        fbBannerAd = new com.facebook.ads.AdView(this, getResources().getString(R.string.FBanner), AdSize.BANNER_HEIGHT_50);
                        adViewContainer.addView(fbBannerAd);
                        fbBannerAd.loadAd();
                    }
                } else {
                    // Reached after an AdMob failure has set provider 1; the Facebook container is
                    // shown in place of the AdMob view.
                    adViewContainer.setVisibility(View.VISIBLE);
                    fbBannerAd = new com.facebook.ads.AdView(this, getResources().getString(R.string.FBanner), AdSize.BANNER_HEIGHT_50);
                    adViewContainer.addView(fbBannerAd);


                    com.facebook.ads.AdListener facebookAdListener = new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Both networks have failed. No retry here: it would go back to
                            // AdMob, and each pass would add another banner view.
                            bannerProvider = 0;
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };

                    fbBannerAd.loadAd(fbBannerAd.buildLoadAdConfig().withAdListener(facebookAdListener).build());

                }
            } else {
                // Banners are disabled in the model, so both areas are hidden.
                adLayout.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
            }
        } else {
            // Offline or ads off: both areas are hidden and no request is made.
            adLayout.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
        }
        // Every path that did not return in the AdMob branch ends here, so the AdMob view is
        // hidden whenever the Facebook container or nothing is in use.
        admobBannerAd.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // fbBannerAd stays null when no Facebook banner was ever built, hence the check before
        // destroy.
        if (fbBannerAd != null)
            fbBannerAd.destroy();
        admobBannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, since window features must be
        // requested before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.latest_advices);

        // appInstance must be assigned here, before the ad calls below read it.
        appInstance = (MyApp) getApplication();

        // nextInt(5) returns 0 to 4, so random is 1 to 5; in on-demand mode only the value 2
        // triggers a load, about one visit in five.
        int random = new Random().nextInt(5) + 1;
        Log.i(logTag, "Random No.: " + random);
        if (appInstance.spyCamModel.interstitialOnDemand) {
            if (random == 2) {
                try {
                    // Exceptions from the ad code are printed instead of being thrown out of
                    // onCreate.
                    loadInterstitialAd();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                loadInterstitialAd();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // The three ad views must be found before loadBannerAd, which uses all of them.
        admobBannerAd = findViewById(R.id.adView);
        adViewContainer = findViewById(R.id.adViewContainer);
        adLayout = findViewById(R.id.adlayout);
        loadBannerAd();

        layoutOne = findViewById(R.id.adv_one);
        layoutTwo = findViewById(R.id.adv_two);
        layoutThree = findViewById(R.id.adv_three);
        layoutFour = findViewById(R.id.adv_four);


        layoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The guide activity is started before the interstitial is shown, so a loaded ad
                // appears on top of the newly opened screen.
                startActivity(new Intent(GuideActivity.this, NightCamGuide_Activity.class));

                try {
                    // Errors from the ad code are printed instead of being thrown out of the click
                    // handler, so the tap still opens the guide.
                    showInterstitialAd();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same order as the first row: open the guide, then show an interstitial if one is
                // loaded.
                startActivity(new Intent(GuideActivity.this, ChangeRoomGuide_activity.class));

                try {
                    showInterstitialAd();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        layoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same order as the first row: open the guide, then show an interstitial if one is
                // loaded.
                startActivity(new Intent(GuideActivity.this, RestroomGuide_Activity.class));

                try {
                    showInterstitialAd();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });
        layoutFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same order as the first row: open the guide, then show an interstitial if one is
                // loaded.
                startActivity(new Intent(GuideActivity.this, OutSideGuide_Activity.class));
                try {
                    showInterstitialAd();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
