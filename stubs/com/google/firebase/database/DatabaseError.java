// Stand-in for the Firebase Realtime Database client (not served here): a failed read. The
// in-memory tree never fails, so nothing creates one.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
