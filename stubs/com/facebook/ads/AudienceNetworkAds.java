// Stand-in for the Audience Network SDK (not served here): the calls the app makes, and the fill
// that every Audience Network ad of this folder answers with.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static int noFills;

    /**
     * Does nothing here, whereas Audience Network starts its SDK.
     */
    public static void initialize(Context context) {
    }

    /** For tests: false makes every later Audience Network load answer no fill. */
    public static void setFill(boolean filled) {
        noFills = filled ? 0 : Integer.MAX_VALUE;
    }

    /** For tests: the next n Audience Network loads answer no fill, later ones fill. */
    public static void setNoFills(int n) {
        noFills = n;
    }

    /** Answers a load after the call that asked has returned, on the main thread. */
    static void answer(Ad ad, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (noFills == 0) {
                listener.onAdLoaded(ad);
            } else {
                noFills--;
                listener.onError(ad, new AdError("No fill"));
            }
        });
    }
}
