/*
 * Shows the night guide layout without a title bar; the feature is requested before
 * setContentView, since Android rejects window features once content is set.
 */
package telnefen.spycameradetector.devicedetector;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Guide screen: how to look for hidden cameras in the night.
 */
public class NightCamGuide_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_night_cam);
    }
}
