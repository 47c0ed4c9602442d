/*
 * Shows the activity_bath layout with one banner ad chosen by the remote settings: either the
 * AdMob banner from the layout, or a Facebook banner built in code and added to adViewContainer.
 * Each start makes a single load attempt, with no fallback between the networks, and onDestroy
 * frees both banner views.
 */
package telnefen.spycameradetector.devicedetector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class RestroomGuide_Activity extends AppCompatActivity {

    private com.facebook.ads.AdView bannerAd;
    private MyApp myApp = null;

    private com.google.android.gms.ads.AdView adView;

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();

    }

    @Override
    protected void onDestroy() {
        // bannerAd is set only on the Facebook path, so it may be null.
        if (bannerAd != null)
            bannerAd.destroy();
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bath);
        myApp = (MyApp) getApplication();

        // SHOW ADMOB-> REMOTE
        adView = findViewById(R.id.adView);
        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
        RelativeLayout adLayout = findViewById(R.id.adlayout);

        // When offline or with ads turned off, both containers are hidden and no request is made.
        if (isNetworkConnected() && Config.adsEnabled) {
            adLayout.setVisibility(View.VISIBLE);

            if (myApp.spyCamModel.admobBanner) {
                adView.setVisibility(View.VISIBLE);


                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("FCEFC4ED4BC78B770CF36605A9561FC7")
                        .build();
                adView.loadAd(adRequest);
                adViewContainer.setVisibility(View.GONE);
                // Returning keeps the AdMob view visible; the other paths reach the last statement
                // and hide it.
                return;
            }else{
                adViewContainer.setVisibility(View.VISIBLE);
                // Loaded without a listener, so a failed Facebook banner gets no retry and no
                // AdMob fallback.
                bannerAd = new AdView(this, getResources().getString(R.string.FBanner), AdSize.BANNER_HEIGHT_50);

                // Add the ad view to your activity layout
                adViewContainer.addView(bannerAd);

                // Request an ad
                bannerAd.loadAd();
            }
        } else {
            adLayout.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
        }
        adView.setVisibility(View.GONE);

    }

}
