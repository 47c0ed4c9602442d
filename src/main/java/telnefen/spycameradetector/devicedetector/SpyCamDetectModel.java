/*
 * Public fields with no constructor logic, so the database mapper can fill them by name; as
 * SplashActivityTest shows, a child that omits a field leaves it false.
 */
package telnefen.spycameradetector.devicedetector;

/**
 * The ad settings, filled from the settings database by field name. All are off until read.
 */
public class SpyCamDetectModel {
    /** AdMob for the interstitial; without it, Audience Network. */
    public boolean admobInterstitial;
    public boolean interstitialEnabled;
    /** The interstitial loads on about one visit in four or five instead of every visit. */
    public boolean interstitialOnDemand;
    public boolean bannerEnabled;
    /** AdMob for the banner; without it, Audience Network. */
    public boolean admobBanner;
}
