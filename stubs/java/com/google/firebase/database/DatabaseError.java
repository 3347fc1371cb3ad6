// Stand-in for the Firebase Realtime Database client's DatabaseError, which no registry here
// serves: the reason a write failed (here, a value that could not be turned into stored data),
// with only the members this app calls.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;
    private final Throwable cause;

    DatabaseError(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message, cause);
    }
}
