// Stand-in for the AdMob SDK (not served here): the calls the app makes, and the fill that every
// AdMob ad of this folder answers with.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean fill = true;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        answer(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /**
     * Ignores the configuration, so its test device ids have no effect, whereas AdMob applies it
     * to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /** For tests: false makes every later AdMob load answer no fill. */
    public static void setFill(boolean filled) {
        fill = filled;
    }

    public static boolean filled() {
        return fill;
    }

    /** An ad network answers after the call that asked has returned, on the main thread. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
