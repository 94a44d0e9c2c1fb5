package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for Firebase Realtime Database: keeps in memory what is written, one entry a path. */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    public final Map<String, Object> data = new TreeMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(data, "");
    }
}
