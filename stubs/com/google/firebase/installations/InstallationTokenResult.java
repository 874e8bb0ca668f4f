// Stand-in for Firebase Installations' InstallationTokenResult: an auth token.
package com.google.firebase.installations;

public class InstallationTokenResult {
    private final String token;

    InstallationTokenResult(String token) {
        this.token = token;
    }
}
