/*
 * Lives as long as the process, so a value one screen stores here is seen by the next; adRequest
 * and both interstitials stay null until a screen sets them.
 */
package telnefen.spycameradetector.devicedetector;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds what the screens share: the ad settings, read by SplashActivity, and the interstitials.
 */
public class MyApp extends Application {
    public SpyCamDetectModel spyCamModel = new SpyCamDetectModel();
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    public com.facebook.ads.InterstitialAd fbInterstitialAd;
}
