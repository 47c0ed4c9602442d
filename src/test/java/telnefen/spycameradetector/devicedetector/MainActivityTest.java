/*
 * Tests MainActivity: where each button leads, the camera permission path, and the promoted list
 * read from the settings database. Each test opens a fresh MainActivity; started intents wait in
 * the shadow's queue in start order, so each assertion pops the intent that the click just before
 * it started.
 */
package telnefen.spycameradetector.devicedetector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends AppTest {

    private MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void buttonsOpenTheirScreensShareAndTheDeveloperPage() {
        // Granted beforehand, so openDetector starts the detector directly instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openMain();

        main.findViewById(R.id.btn_detect).performClick();
        assertEquals(RemoteCamDetect_Activity.class.getName(), nextStarted(main));
        main.findViewById(R.id.btn_guide).performClick();
        assertEquals(GuideActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.btn_ads_free).performClick();
        assertEquals(AdsFreeActivity.class.getName(), nextStarted(main));

        main.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Config.shareMessage + Config.appUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.btn_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Config.developerUrl, more.getDataString());
    }

    @Test
    public void detectorAsksForTheCameraFirst() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        MainActivity main = openMain();
        main.findViewById(R.id.btn_detect).performClick();
        // A permission request is queued as a started activity with the request action, so it
        // comes before any detector intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // A denial with the same request code starts nothing; a grant then starts the detector
        // through onRequestPermissionsResult.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(RemoteCamDetect_Activity.class.getName(), nextStarted(main));
    }

    @Test
    public void promotedAppsAreListedFromTheSettingsDatabase() {
        MainActivity main = openMain();
        // idle lets the asynchronous database read deliver its rows before they are counted.
        idle();
        ListView list = main.findViewById(R.id.more_apps_list);
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is built fresh, with no view to reuse, and its name and description come from the
        // second database child.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Flashlight", ((TextView) row.findViewById(R.id.appname1)).getText().toString());
        assertEquals("A bright torch with one tap.", ((TextView) row.findViewById(R.id.appdescription)).getText().toString());

        // The click goes through the item listener, which opens the link of entry 1 with
        // ACTION_VIEW.
        list.performItemClick(row, 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.flashlight", open.getDataString());
    }
}
