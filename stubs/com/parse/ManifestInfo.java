// Stand-in for the Parse Android SDK's ManifestInfo: what the app's manifest declares.
package com.parse;

public class ManifestInfo {
    /** The application's icon, as the manifest gives it. */
    public static int getIconId() {
        return Parse.context.getApplicationInfo().icon;
    }
}
