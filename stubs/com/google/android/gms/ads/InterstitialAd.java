// Stand-in for the AdMob SDK (not served here): loads as MobileAds' fill says; shown, it reports
// opened and closed and is spent.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.answer(() -> {
            loading = false;
            loaded = MobileAds.filled();
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            // Opened and closed are reported at once with nothing on screen, whereas AdMob reports
            // closed only when the user dismisses the ad.
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
