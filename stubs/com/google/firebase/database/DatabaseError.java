// Stand-in for the Realtime Database client (not served here): a read that failed.
package com.google.firebase.database;

/**
 * Has no code, message or toException(), unlike the client's DatabaseError.
 */
public class DatabaseError {
}
