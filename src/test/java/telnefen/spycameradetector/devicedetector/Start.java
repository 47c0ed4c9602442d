/*
 * Runs as a plain Java main that hands this class to JUnit, so Robolectric's runner sets up the
 * Android environment for the launch test. The test opens the activity the launch intent names,
 * moves the main looper past the splash delay, opens whatever that screen started and prints its
 * visible texts. The tests reuse connectNetwork, launchIntent and open, so they start screens the
 * same way.
 */
package telnefen.spycameradetector.devicedetector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * Starts the app on Robolectric, the host here, as a launcher does: the launcher intent that the
 * manifest declares, with a connected network. After the splash's 4.5 s it prints the screen the
 * app lands on, its class and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Failures are printed to standard error with their traces, and the exit code is 0 only
        // when every test passed.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        connectNetwork();
        Activity splash = open(launchIntent());
        // With less time, nothing would be started yet, and open would fail on a null intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));

        Activity screen = open(shadowOf(splash).getNextStartedActivity());
        // Lets the landed screen's queued work, such as the promoted-apps read, run before
        // printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    static void connectNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, so isNetworkConnected returns true on every screen.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The intent a launcher sends: the activity with MAIN and LAUNCHER in the manifest. */
    static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Starts the activity that the intent names, as Android does. */
    static Activity open(Intent intent) {
        try {
            // Loads the class the intent's component names and casts it to Activity; an intent
            // without a component fails here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent lets the screen read its extras through getIntent; setup takes
            // the screen through its lifecycle until it is resumed and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // Only shown, non-empty TextViews are printed, each indented two spaces; buttons print
        // too, since they are TextViews.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
