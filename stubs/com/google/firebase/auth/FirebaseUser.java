package com.google.firebase.auth;

/** Stand-in for Firebase's signed-in user. */
public class FirebaseUser {
    public String getUid() {
        return "local-user";
    }
}
