// Stand-in for the AdMob SDK (not served here).
package com.google.android.gms.ads;

/**
 * Carries no code, message or domain, unlike AdMob's AdError.
 */
public class AdError {
}
