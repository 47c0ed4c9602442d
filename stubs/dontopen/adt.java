// Stand-in for the Realtime Database client (not served here). The database is a JSON file:
// stubs/database.json, unless the system property settings.database names another.
package dontopen;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The database and a place in it: a path of child names from the root. */
public class adt {
    private final String[] path;

    private adt(String... path) {
        this.path = path;
    }

    /** The database. */
    public static adt a() {
        return new adt();
    }

    /** Its root. */
    public adt b() {
        return new adt();
    }

    /** A child of this place. */
    public adt a(String child) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = child;
        return new adt(childPath);
    }

    /** Reads the file and hands the listener the value here, or the error, on the main thread. */
    public void a(aec listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        try {
            String file = System.getProperty("settings.database", "stubs/database.json");
            Object value = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
            for (String child : path) {
                value = value instanceof JSONObject ? ((JSONObject) value).opt(child) : null;
            }
            ado snapshot = new ado(value);
            mainThread.post(() -> listener.a(snapshot));
        } catch (IOException | JSONException e) {
            mainThread.post(() -> listener.a(new adp()));
        }
    }
}
