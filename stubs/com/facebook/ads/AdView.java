// Stand-in for the Audience Network SDK (not served here): a banner view that loads as
// AudienceNetworkAds' fill says.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    /**
     * Placement id and size are ignored here, whereas Audience Network loads by them.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd() {
        AudienceNetworkAds.answer(this, null);
    }

    public void loadAd(LoadAdConfig config) {
        AudienceNetworkAds.answer(this, config.listener);
    }

    /** The stand-in holds nothing that needs releasing. */
    public void destroy() {
    }
}
