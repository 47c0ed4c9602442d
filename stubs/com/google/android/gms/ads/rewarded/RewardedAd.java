// Stand-in for the AdMob SDK (not served here): a rewarded video that loads as MobileAds' fill
// says; shown, it reports opened and closed and grants no reward unless a test has said so.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {
    private static boolean grantsReward;
    private boolean loaded;

    public RewardedAd(Context context, String unitId) {
    }

    /** For tests: true makes a shown video grant its reward. */
    public static void setGrantsReward(boolean grants) {
        grantsReward = grants;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.answer(() -> {
            loaded = MobileAds.filled();
            if (loaded) {
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        callback.onRewardedAdOpened();
        // A reward comes only after setGrantsReward(true), whereas AdMob grants it once the user
        // has watched the video.
        if (grantsReward) {
            callback.onUserEarnedReward(new RewardItem());
        }
        callback.onRewardedAdClosed();
    }
}
