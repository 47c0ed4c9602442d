/*
 * Drives the ads-free screen from the home button through two granted rewards and checks what it
 * stores and shows after each one. The state checked lives in the Hidden_Cam_Pref preferences and
 * in the static Config.adsEnabled, which AppTest resets to true before every test.
 */
package telnefen.spycameradetector.devicedetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class AdsFreeTest extends AppTest {

    @Test
    public void twoRewardsTurnAdsOffAndTheBackArrowLeaves() {
        // The progress dialog's ten-second timer is not run: nothing here waits for it.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_ads_free).performClick();
        AdsFreeActivity adsFree = (AdsFreeActivity) next(main);
        Button watch = adsFree.findViewById(R.id.btnadclick);
        TextView message = adsFree.findViewById(R.id.tvtext);
        assertEquals("Watch Video", watch.getText().toString());
        assertTrue(message.getText().toString().startsWith("Watch 2 Video"));

        // From here on rewards are granted; freshProcess turns granting off, so without this the
        // clicks would earn nothing.
        RewardedAd.setGrantsReward(true);
        watch.performClick();
        idle();
        // One reward only relabels the button; ads stay on until the second.
        assertEquals("Watch 2nd Video", watch.getText().toString());
        assertTrue(Config.adsEnabled);

        watch.performClick();
        idle();
        // After the second reward, watch and a positive BUTTON_CLICKED time are stored, and
        // checked and FIRST_TIME read false.
        SharedPreferences prefs = app.getSharedPreferences("Hidden_Cam_Pref", 0);
        assertTrue(prefs.getBoolean("watch", false));
        assertTrue(prefs.getLong("BUTTON_CLICKED", 0) > 0);
        assertFalse(prefs.getBoolean("checked", true));
        assertFalse(prefs.getBoolean("FIRST_TIME", true));
        assertFalse(Config.adsEnabled);
        assertFalse(watch.isEnabled());
        // The end date must have two, two and four digits; (?s) lets the rest of the message span
        // several lines.
        assertTrue(message.getText().toString().matches("(?s)You Earn ADS Free Version till \\d\\d-\\d\\d-\\d{4} .*"));

        // The toolbar's back arrow has no id here, so every ImageButton child is clicked to reach
        // it.
        ViewGroup toolbar = adsFree.findViewById(R.id.appbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(adsFree.isFinishing());
    }
}
