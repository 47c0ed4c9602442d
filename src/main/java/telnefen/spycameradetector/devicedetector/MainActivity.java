/*
 * Runs the home screen: five buttons start other screens or outside intents, and a list shows
 * promoted apps fetched once from the Firebase database. The detector button goes through
 * openDetector, which either starts the detector at once or asks for the camera and leaves the
 * start to onRequestPermissionsResult. onCreate builds the list and its adapter before calling
 * loadPromotedApps, because the database callback appends to promotedApps and then notifies
 * promotedAdapter.
 */
package telnefen.spycameradetector.devicedetector;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * The hub: opens the detector, the guide menu and the ads-free screen, shares the app, opens the
 * developer's page, and lists the promoted apps read from the settings database.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Ties the camera request in openDetector to its answer; results that carry any other request
     * code are ignored.
     */
    private static final int CAMERA_REQUEST = 1;
    /**
     * Rows are only ever appended, in the order the database returns its children, and item clicks
     * read this list by the clicked position.
     */
    private final ArrayList<Actors1> promotedApps = new ArrayList<>();
    private ActorAdapter1 promotedAdapter;

    /**
     * With no active network, getActiveNetworkInfo returns null; the first test then stops the
     * second call from dereferencing it, so the result is false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * The camera needs the runtime permission from Android 6 on; the detector opens once it is
     * granted.
     */
    private void openDetector() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, RemoteCamDetect_Activity.class));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array or a denial starts nothing; the length check keeps grantResults[0]
        // from throwing when the array is empty.
        if (requestCode == CAMERA_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, RemoteCamDetect_Activity.class));
        }
    }

    /**
     * Asynchronous, like SplashActivity's read of the ad settings: one row per child of MoreApps,
     * and nothing when offline.
     */
    private void loadPromotedApps() {
        if (isNetworkConnected()) {
            FirebaseDatabase.getInstance().getReference().child("MoreApps").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each child is mapped onto Actors1 by its field names; for example, two
                    // children under MoreApps give two rows.
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        promotedApps.add(d.getValue(Actors1.class));
                    }
                    // Without this call the adapter would not redraw for the rows just appended.
                    promotedAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_detect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetector();
            }
        });
        findViewById(R.id.btn_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, GuideActivity.class));
            }
        });
        findViewById(R.id.btn_ads_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AdsFreeActivity.class));
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The message and the URL are joined directly, with no separator added here.
                share.putExtra(Intent.EXTRA_TEXT, Config.shareMessage + Config.appUrl);
                startActivity(share);
            }
        });
        findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Config.developerUrl)));
            }
        });

        ListView promotedList = findViewById(R.id.more_apps_list);
        promotedAdapter = new ActorAdapter1(this, R.layout.more_apps_row, promotedApps);
        promotedList.setAdapter(promotedAdapter);
        promotedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes promotedApps directly, so each list row must match one
                // entry in the same order; that entry's getlink value is opened with ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promotedApps.get(position).getlink())));
            }
        });
        // Runs after setAdapter, so the asynchronous callback can never find promotedAdapter
        // unassigned.
        loadPromotedApps();
    }
}
