/*
 * Screen that lets the user earn an ad-free period by watching two rewarded video ads. onCreate
 * reads the saved watch time and flags from the Hidden_Cam_Pref preferences, then refreshState and
 * the button-label logic set the button and message from those values and the in-memory
 * Config.watchCount. A click starts AdsLoadTask, which shows a blocking progress dialog for about
 * ten seconds, and also loads a rewarded ad that is shown as soon as it arrives. Each earned
 * reward increments Config.watchCount; the second reward saves the watch time, clears the
 * first-time flag and sets Config.adsEnabled to false.
 */
package telnefen.spycameradetector.devicedetector;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AdsFreeActivity extends AppCompatActivity {
    TextView messageView;
    Button watchButton;
    private boolean watched;
    /**
     * Loaded from FIRST_TIME in onCreate with a default of true, and set to false when the second
     * reward is saved; while true, refreshState offers the videos.
     */
    private boolean firstTime = false;
    private RewardedAd rewardedAd;
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;
    private String firstTimeKey = "FIRST_TIME";

    private String prefsFileName = "Hidden_Cam_Pref";
    private String buttonClickedKey = "BUTTON_CLICKED";
    /**
     * Milliseconds of the second reward, stored under BUTTON_CLICKED; zero means nothing has been
     * stored, and refreshState then leaves the views as they are.
     */
    private long watchedAt = 0;

    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    /**
     * Filled only by refreshState, four days after watchedAt, and only when watched is set and
     * watchedAt is positive.
     */
    String expiryDate;

    /**
     * Sets the button and message from firstTime, watched, watchedAt and Config.watchCount;
     * several branches return without touching the views, leaving them to whatever onCreate or the
     * reward callback sets.
     */
    private void refreshState() {

        if (!firstTime) {
            if (watched) {
                if (watchedAt <= 0)
                    return;

                //current date object part
                Calendar cal = Calendar.getInstance();
                // Both calendars get HOUR, MINUTE, SECOND and MILLISECOND set to 1, so only the
                // date and the AM/PM half decide the comparison below.
                cal.set(Calendar.MINUTE, 1);
                cal.set(Calendar.HOUR, 1);
                cal.set(Calendar.SECOND, 1);
                cal.set(Calendar.MILLISECOND, 1);

                //when adfree version will be ended
                Calendar watchDate = Calendar.getInstance();
                watchDate.setTimeInMillis(watchedAt);
                watchDate.set(Calendar.MINUTE, 1);
                watchDate.set(Calendar.HOUR, 1);
                watchDate.set(Calendar.SECOND, 1);
                watchDate.set(Calendar.MILLISECOND, 1);
                // Example: a second reward at 3 PM on the 10th gives a watchDate of 1:01:01.001 PM
                // on the 14th; at 9 AM on the 14th cal is before it, at 5 PM on the 14th it is
                // equal, and from the 15th on it is after.
                watchDate.add(Calendar.DAY_OF_YEAR, 4);

                expiryDate = dateFormat.format(watchDate.getTime());

                cal.compareTo(watchDate);

                // Past the expiry the offer reappears, but only while fewer than two rewards were
                // counted in this process, since Config.watchCount is a static that starts at 0.
                if (cal.getTime().after(watchDate.getTime())) {
                    if (Config.watchCount >= 2)
                        return;
                    watchButton.setEnabled(true);
                    messageView.setText("Watch 2 Video and Get Completely ADS Free Version for 5 Day, Click on below Button");
                } else if (cal.getTime().equals(watchDate.getTime())) {
                    if (Config.watchCount == 2) {
                        watchButton.setEnabled(false);
                        watchButton.setBackgroundColor(Color.GRAY);
                        messageView.setText("You Earn ADS Free Version till " + expiryDate + " \nEnjoy!, You already Watched Video.");
                    } else {
                        return;
                    }
                } else if (cal.getTime().before(watchDate.getTime())) {
                    if (Config.watchCount < 2) {
                        watchButton.setEnabled(false);
                        watchButton.setBackgroundColor(Color.GRAY);
                        messageView.setText("You Earn ADS Free Version till " + expiryDate + " \nEnjoy!, You already Watched Video.");
                    } else {
                        return;
                    }
                }
            } else {
                watchButton.setEnabled(false);
                watchButton.setBackgroundColor(Color.GRAY);
                messageView.setText("You Earn ADS Free Version till " + expiryDate + " \nEnjoy!, You already Watched Video.");
            }
        } else {
            watchButton.setEnabled(true);
            messageView.setText("Watch 2 Video and Get Completely ADS Free Version for 5 Day, Click on below Button");
        }
    }


    /**
     * Shows the ad only once loading has finished; otherwise the toast asks the user to tap again
     * shortly.
     */
    private void showRewardedAd() {
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                }

                @Override
                public void onRewardedAdClosed() {
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {

                    Config.watchCount++;
                    // The count spans visits to this screen but only within the running process;
                    // the first reward just relabels the button.
                    if (Config.watchCount == 2) {
                        SharedPreferences.Editor editor = prefs.edit();
                        long watchAt = Calendar.getInstance().getTimeInMillis();
                        editor.putLong(buttonClickedKey, watchAt);
                        editor.putBoolean("watch", true);
                        editor.putBoolean("checked", false);
                        editor.putBoolean(firstTimeKey, false);
                        // commit writes synchronously, so the watch time and flags are stored
                        // before the views change.
                        editor.commit();
                        // The expiry text is worked out from the stored watch time, as on a later
                        // visit.
                        watchedAt = watchAt;
                        watched = true;
                        firstTime = false;
                        // With a count of 2 and the expiry four days ahead, refreshState takes the
                        // before branch and returns without touching the views, so here it only
                        // fills expiryDate for the message below.
                        refreshState();

                        // Clearing this static makes screens that check Config.adsEnabled, such as
                        // ChangeRoomGuide_activity, hide their banners from then on in this
                        // process.
                        Config.adsEnabled = false;
                        watchButton.setEnabled(false);
                        watchButton.setText("Watch Video");
                        watchButton.setBackgroundColor(Color.GRAY);
                        messageView.setText("You Earn ADS Free Version till " + expiryDate + " \nEnjoy!, You already Watched Video.");
                    } else if (Config.watchCount == 1) {
                        watchButton.setText("Watch 2nd Video");
                    }
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                }
            };
            rewardedAd.show(this, adCallback);
        } else {
            Toast.makeText(this, "Please wait Video is loading try after some Seconds..!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call registers the test device list and starts a new load on the same RewardedAd; on
     * success the button is enabled and the ad is shown at once, and a failed load does nothing,
     * so only the progress dialog's own timer ends the wait.
     */
    private void loadRewardedAd() {

        List<String> testDeviceIds = Arrays.asList("6ADD852E6E8388BE517C69D6B81A9810");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                watchButton.setEnabled(true);
                showRewardedAd();
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsfree);

        Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        assert (getSupportActionBar() != null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsFreeActivity.this.onBackPressed();
            }
        });

        messageView = findViewById(R.id.tvtext);
        watchButton = findViewById(R.id.btnadclick);
        prefs = getSharedPreferences(prefsFileName, MODE_PRIVATE);
        rewardedAd = new RewardedAd(this, getString(R.string.reward));
        // The preferences must be read before refreshState, which decides purely from these fields
        // and Config.watchCount.
        watchedAt = prefs.getLong(buttonClickedKey, 0);
        watched = prefs.getBoolean("watch", false);
        firstTime = prefs.getBoolean(firstTimeKey, true);
        
        refreshState();

        // Labels follow the in-process count: 0 offers the first video, 1 the second, and 2 locks
        // the button.
        if (!watched) {
            if (Config.watchCount == 0) {
                watchButton.setText("Watch Video");
            } else if (Config.watchCount == 1) {
                watchButton.setText("Watch 2nd Video");
            } else if (Config.watchCount == 2) {
                watchButton.setText("Watch Video");
                watchButton.setEnabled(false);
                watchButton.setBackgroundColor(Color.GRAY);
                messageView.setText("You Earn ADS Free Version till " + expiryDate + " \nEnjoy!, You already Watched Video.");
            }
        } else {
            watchButton.setEnabled(false);
            watchButton.setBackgroundColor(Color.GRAY);
            messageView.setText("You Earn ADS Free Version till " + expiryDate + " \nEnjoy!, You already Watched Video.");
        }

        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After two rewards in this process, further clicks do nothing.
                if (Config.watchCount == 2)
                    return;

                // The progress dialog and the ad load run side by side; the dialog closes after
                // its fixed delay, not when the ad arrives.
                new AdsLoadTask().execute(new String[]{""});
                loadRewardedAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }


    /**
     * Raw AsyncTask used only as a timer for the progress dialog: onPreExecute shows it, the
     * background thread sleeps, and onPostExecute closes it.
     */
    class AdsLoadTask extends AsyncTask {
        protected String simulateProgress(String... args) {
            int i = 0;
            // 101 steps of 100 ms keep the dialog up for about 10.1 seconds; an interrupted sleep
            // repeats the same step, because i only grows after a sleep that completes.
            while (i <= 100) {
                try {
                    Thread.sleep(100);
                    publishProgress(i);
                    i++;
                } catch (Exception e) {
                    Log.i("makemachine", e.getMessage());
                }
            }
            return "Executed";
        }

        protected void dismissProgress(String result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            // The cast holds because execute receives a String[] as its varargs array.
            return simulateProgress((String[]) objArr);
        }

        @Override
        protected void onPostExecute(Object obj) {
            dismissProgress((String) obj);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AdsFreeActivity.this);
            progressDialog.setMessage("Please Wait..! Ads loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

}
