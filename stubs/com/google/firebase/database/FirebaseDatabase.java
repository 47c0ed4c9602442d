// Stand-in for the Realtime Database client (not served here): the database.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static FirebaseDatabase getInstance() {
        // Gives a new object on every call, whereas the client returns one shared instance.
        return new FirebaseDatabase();
    }

    /** The root. */
    public DatabaseReference getReference() {
        return new DatabaseReference();
    }
}
