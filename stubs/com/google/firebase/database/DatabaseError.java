package com.google.firebase.database;

/** Stands in for Firebase Realtime Database's DatabaseError: why a read was given up (here, the server could not be read). */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
