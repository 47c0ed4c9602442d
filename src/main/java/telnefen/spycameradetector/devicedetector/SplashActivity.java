/*
 * Shows a 4.5-second splash screen that prepares ads for the rest of the app and then opens
 * MainActivity. onCreate initializes the AdMob and Facebook SDKs and starts an asynchronous
 * Firebase read that fills myApp.spyCamModel. It also requests a home-screen shortcut on first
 * launch and sets Config.adsEnabled from stored preferences, and only after that preloads an AdMob
 * interstitial. The delayed task starts MainActivity, finishes the splash, and shows that
 * interstitial if it has loaded by then; the ad is kept on MyApp, so later screens can reuse it.
 */
package telnefen.spycameradetector.devicedetector;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

public class SplashActivity extends AppCompatActivity {

    public SharedPreferences defaultPrefs;
    /**
     * Read from the default preferences; false means the shortcut has not yet been requested.
     */
    boolean appInstalled = false;
    private MyApp myApp = null;
    private SharedPreferences hiddenCamPrefs;
    /**
     * Taken from the stored "watch" flag; it decides whether the four-day timing below applies.
     */
    private Boolean watched = false;
    private String buttonClickedKey = "BUTTON_CLICKED";
    /**
     * Time in milliseconds stored under buttonClickedKey; 0 when nothing is stored.
     */
    private long lastButtonClickTime;

    /**
     * Uses the same MyApp request and ad as the other screens and does not read spyCamModel, so it
     * does not depend on the Firebase read having finished.
     */
    private void loadInterstitialAd() {
        if (!isNetworkConnected() || !Config.adsEnabled ) {
            return;
        }
        if (myApp.adRequest == null) {
            myApp.adRequest = new AdRequest.Builder()
                    .addTestDevice("6ADD852E6E8388BE517C69D6B81A9810")
                    .build();

        }

        if (myApp.interstitialAd == null) {
            myApp.interstitialAd = new InterstitialAd(this);
            myApp.interstitialAd.setAdUnitId(getResources().getString(R.string.full));
        }

        if (!myApp.interstitialAd.isLoading() && !myApp.interstitialAd.isLoaded())
            myApp.interstitialAd.loadAd(myApp.adRequest);
    }

    private void launchMainAfterDelay() {
        // new Handler() binds to the main thread's looper because onCreate runs there; the task
        // runs 4500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

                // The ad is shown only after MainActivity has been started and the splash
                // finished, and only if it loaded within the delay.
                if (myApp.interstitialAd != null) {
                    if (myApp.interstitialAd.isLoaded())
                        myApp.interstitialAd.show();
                }
            }
        }, 4500);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();

    }


    /**
     * Reads the SpyCamDetectModel node once. Every child is converted in turn, so the last child's
     * value ends up in myApp.spyCamModel. The result arrives later on a callback, and when offline
     * or cancelled the previous model is kept.
     */
    public void getFirebaseData() {
        //retrieving the ad settings model
        if (isNetworkConnected()) {
            FirebaseDatabase.getInstance().getReference().child("SpyCamDetectModel").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        myApp.spyCamModel = d.getValue(SpyCamDetectModel.class);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asks for a 32-bit RGBA window surface.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        myApp = (MyApp) getApplication();

        Typeface font = Typeface.createFromAsset(getAssets(), "font/fff.ttf");

        // INITIALIZE ADMOB SDK
        MobileAds.initialize(SplashActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Both ad SDKs are initialized before any ad load in this or later screens.
        AudienceNetworkAds.initialize(this);

        //Load the data coming from firebase
        getFirebaseData();

        //Get Application SharedPreferences
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
        //Check if the app is already installed or not
        appInstalled = defaultPrefs.getBoolean("isAppInstalled", false);
        //Shared preferences for hidden cam detector
        hiddenCamPrefs = getSharedPreferences("Hidden_Cam_Pref",
                Context.MODE_PRIVATE);

        // Only on first launch: sends the launcher broadcast to add a shortcut that opens this
        // activity, then stores isAppInstalled with commit(), which writes synchronously, so later
        // launches skip this block.
        if (!appInstalled) {
            //Create shortcut
            Intent shortcutIntent = new Intent(getApplicationContext(), SplashActivity.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher));
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(addIntent);
            // Edit and commit
            SharedPreferences.Editor editor = defaultPrefs.edit();
            editor.putBoolean("isAppInstalled", true);
            editor.commit();
        }

        lastButtonClickTime = hiddenCamPrefs.getLong(buttonClickedKey, 0);
        watched = hiddenCamPrefs.getBoolean("watch", false);

        // Default from "checked"; it stands only when watched is true and no click time is stored,
        // because the branches below overwrite it otherwise.
        Config.adsEnabled = hiddenCamPrefs.getBoolean("checked", false);

        if (watched) {
            // Compares now with the stored click day plus four days, both pinned to 1:01:01.001
            // within their half-day, since HOUR is the 12-hour field and AM/PM is kept. Example: a
            // click on the afternoon of day 10 gives day 14 at 1:01:01.001 PM. On the afternoon of
            // day 14 the two times are equal and ads stay off; from day 15 on, ads are on.
            if (lastButtonClickTime > 0) {
                Calendar lastCl = Calendar.getInstance();
                lastCl.set(Calendar.MINUTE, 1);
                lastCl.set(Calendar.HOUR, 1);
                lastCl.set(Calendar.SECOND, 1);
                lastCl.set(Calendar.MILLISECOND, 1);

                Calendar currentCl = Calendar.getInstance();
                currentCl.setTimeInMillis(lastButtonClickTime);

                currentCl.set(Calendar.MINUTE, 1);
                currentCl.set(Calendar.HOUR, 1);
                currentCl.set(Calendar.SECOND, 1);
                currentCl.set(Calendar.MILLISECOND, 1);

                currentCl.add(Calendar.DAY_OF_YEAR, 4);

                long diff = lastCl.getTimeInMillis() - currentCl.getTimeInMillis();
                String diffDay = String.valueOf((diff / (24 * 60 * 60 * 1000)));
                if (lastCl.getTime().after(currentCl.getTime())) {
                    Config.adsEnabled = true;
                } else if (lastCl.getTime().equals(currentCl.getTime()) || lastCl.getTime().before(currentCl.getTime())) {
                    Config.adsEnabled = false;
                }
            }
        } else {
            // Without the watch flag, ads are always on.
            Config.adsEnabled = true;
        }
        // Runs once Config.adsEnabled is assigned above, so an ad-free start loads no ad.
        loadInterstitialAd();
        // Scheduled after the interstitial request, so the ad has the full 4.5-second delay to
        // load.
        launchMainAfterDelay();
    }

}
