// Stand-in for the Firebase Realtime Database client's DatabaseException, which no registry here
// serves: thrown when a stored value cannot be read into the requested class, and made from a
// DatabaseError by toException.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
