// Stand-in for the AdMob SDK (not served here): the no-fill answer.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
