/*
 * Single shared wrapper around one private SharedPreferences file, used to store and read boolean
 * flags.
 */
package telnefen.spycameradetector.devicedetector;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferenceClass {
    private static AppPreferenceClass instance;
    private SharedPreferences preferences;

    private AppPreferenceClass(Context context) {
        preferences = context.getSharedPreferences("YourCustomNamedPreference", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context opens the file; later calls return that same instance and ignore
     * their context.
     */
    public static AppPreferenceClass getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferenceClass(context);
        }
        return instance;
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        // A missing key, or a missing preferences object, reads as false.
        return preferences != null ? preferences.getBoolean(key, false) : false;
    }
}
