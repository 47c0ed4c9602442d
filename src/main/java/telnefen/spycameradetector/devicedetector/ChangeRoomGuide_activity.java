/*
 * Shows a guide screen with at most one banner ad. When the device is online and Config.adsEnabled
 * is true, the app's spyCamModel.admobBanner flag picks either an AdMob banner from the layout or
 * a Facebook Audience Network banner built in code; otherwise both ad areas are hidden. onDestroy
 * releases whichever banner exists.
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

public class ChangeRoomGuide_activity extends AppCompatActivity {
    private com.google.android.gms.ads.AdView adView;
    private AdView fbAdView;
    private MyApp app = null;

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connection that is still being set up counts as available.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    protected void onDestroy() {
        if (this.fbAdView != null) {
            this.fbAdView.destroy();
        }
        // adView comes from the layout, so it exists even when no ad was requested; fbAdView
        // exists only on the Facebook path, hence the null check above.
        this.adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_room_detect);

        this.app = (MyApp) getApplication();

        this.adView = findViewById(R.id.adView);
        RelativeLayout fbAdViewContainer = findViewById(R.id.adViewContainer);
        RelativeLayout main_adview = findViewById(R.id.adlayout);

        if (!isNetworkAvailable() || !Config.adsEnabled) {
            main_adview.setVisibility(View.GONE);
            fbAdViewContainer.setVisibility(View.GONE);
        } else {
            main_adview.setVisibility(View.VISIBLE);
            if (this.app.spyCamModel.admobBanner) {
                this.adView.setVisibility(View.VISIBLE);
                this.adView.loadAd(new AdRequest.Builder().addTestDevice("FCEFC4ED4BC78B770CF36605A9561FC7").build());
                fbAdViewContainer.setVisibility(View.GONE);
                // Returning here skips the final line, so this is the only path on which the AdMob
                // view stays visible.
                return;
            } else {
                fbAdViewContainer.setVisibility(View.VISIBLE);
                // The Facebook banner is created in code and added to the container, which is why
                // onDestroy has to destroy it.
                this.fbAdView = new AdView(this, getResources().getString(R.string.FBanner), AdSize.BANNER_HEIGHT_50);
                fbAdViewContainer.addView(this.fbAdView);
                this.fbAdView.loadAd();
            }
        }
        // Reached when offline, when ads are off, or on the Facebook path, hiding the AdMob view
        // in each case.
        this.adView.setVisibility(View.GONE);
    }
}
