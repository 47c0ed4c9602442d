/*
 * Checks the guide menu and the four guide screens, then runs the shared ad checks from AppTest
 * against the menu screen. shows walks the decor view tree depth-first, so a guide text counts
 * wherever it sits in the layout, even inside a view that is not visible.
 */
package telnefen.spycameradetector.devicedetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideTest extends AppTest {

    /**
     * True when this view or any descendant is a TextView whose whole text equals the given
     * string; a partial match does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void entriesOpenTheirGuides() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_guide).performClick();
        GuideActivity guide = (GuideActivity) next(main);
        // entries and screens are parallel arrays: the entry at index i must start the screen at
        // index i.
        int[] entries = {R.id.adv_one, R.id.adv_two, R.id.adv_three, R.id.adv_four};
        Class<?>[] screens = {NightCamGuide_Activity.class, ChangeRoomGuide_activity.class,
                RestroomGuide_Activity.class, OutSideGuide_Activity.class};
        for (int i = 0; i < entries.length; i++) {
            // No guide screen is actually opened, so every entry is clicked on the same menu;
            // nextStarted pops each intent, so the next check sees only the next one.
            guide.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(guide));
        }
    }

    @Test
    public void guideScreensShowTheirGuideAndBannerBySettings() {
        // The restroom guide is built with AdMob banners on, so its adView is visible.
        app.spyCamModel.admobBanner = true;
        Activity restroom = Robolectric.buildActivity(RestroomGuide_Activity.class).setup().get();
        assertTrue(shows(restroom.getWindow().getDecorView(), restroom.getString(R.string.restroom_guide)));
        assertEquals(View.VISIBLE, restroom.findViewById(R.id.adView).getVisibility());

        // With admobBanner off, the change room guide hides its adView and puts an Audience
        // Network AdView first in adViewContainer.
        app.spyCamModel.admobBanner = false;
        Activity changeRoom = Robolectric.buildActivity(ChangeRoomGuide_activity.class).setup().get();
        assertTrue(shows(changeRoom.getWindow().getDecorView(), changeRoom.getString(R.string.change_room_guide)));
        assertEquals(View.GONE, changeRoom.findViewById(R.id.adView).getVisibility());
        assertTrue(((ViewGroup) changeRoom.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof AdView);

        // The night and outside guides are checked only for their text.
        Activity night = Robolectric.buildActivity(NightCamGuide_Activity.class).setup().get();
        assertTrue(shows(night.getWindow().getDecorView(), night.getString(R.string.night_guide)));
        Activity outside = Robolectric.buildActivity(OutSideGuide_Activity.class).setup().get();
        assertTrue(shows(outside.getWindow().getDecorView(), outside.getString(R.string.outside_guide)));
    }

    @Test
    public void interstitialNetworkFollowsTheSettingsAndFallsBack() {
        checkInterstitialNetworks(GuideActivity.class);
    }

    @Test
    public void noFillFromEitherNetworkEndsTheReloads() {
        checkNoFillEndsTheReloads(GuideActivity.class);
    }

    @Test
    public void bannerIsHiddenOfflineOrWithAdsOff() {
        checkBannerHiding(GuideActivity.class);
    }
}
