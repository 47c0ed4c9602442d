// Stand-in for the Realtime Database client (not served here): a place in the database, which is a
// JSON file: stubs/database.json, unless the system property settings.database names another.
package com.google.firebase.database;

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

/** A place in the database: a path of child names from the root. */
public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String... path) {
        this.path = path;
    }

    /** A child of this place. */
    public DatabaseReference child(String child) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        // The name is kept whole, so "a/b" is one key here, whereas the client splits it into two
        // levels.
        childPath[path.length] = child;
        return new DatabaseReference(childPath);
    }

    /** Reads the file once and hands the listener the value here, or the error, on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        try {
            String file = System.getProperty("settings.database", "stubs/database.json");
            Object value = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
            for (String child : path) {
                value = value instanceof JSONObject ? ((JSONObject) value).opt(child) : null;
            }
            DataSnapshot snapshot = new DataSnapshot(value);
            mainThread.post(() -> listener.onDataChange(snapshot));
        } catch (IOException | JSONException e) {
            mainThread.post(() -> listener.onCancelled(new DatabaseError()));
        }
    }
}
