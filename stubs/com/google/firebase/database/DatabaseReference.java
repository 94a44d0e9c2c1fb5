package com.google.firebase.database;

import java.util.Map;
import java.util.UUID;

/** Stand-in for Firebase's reference to a path of the in-memory database. */
public class DatabaseReference {
    private final Map<String, Object> data;
    private final String path;

    DatabaseReference(Map<String, Object> data, String path) {
        this.data = data;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(data, path.isEmpty() ? name : path + "/" + name);
    }

    public DatabaseReference push() {
        return child(System.currentTimeMillis() + "-" + UUID.randomUUID());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Only this exact path key is written, so entries under it stay, unlike Firebase, where
     * setValue replaces the whole subtree.
     */
    public void setValue(Object value) {
        data.put(path, value);
    }

    public void updateChildren(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) child(entry.getKey()).setValue(entry.getValue());
    }
}
