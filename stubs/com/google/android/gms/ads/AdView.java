// Stand-in for the AdMob SDK (not served here): a banner view that loads as MobileAds' fill says.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // The request is ignored and the answer comes only from MobileAds' fill switch, whereas
        // AdMob fetches an ad over the network.
        MobileAds.answer(() -> {
            if (MobileAds.filled()) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    /** A destroyed banner reports to no listener. */
    public void destroy() {
        listener = new AdListener() {
        };
    }
}
