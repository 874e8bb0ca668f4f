// Stand-in for Firebase Auth (com.google.firebase:firebase-auth): no sign-in service here; the app
// only takes the instance.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }
}
