// Stand-in for the Play services helper (com.google.android.gms.internal.ads.o81 in the calling
// code) that sets a component's enabled state; a component the package doesn't have is left alone.
package com.google.android.gms.internal.ads;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public class o81 {
    public static void p(PackageManager packageManager, ComponentName component, int state) {
        try {
            packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
        } catch (IllegalArgumentException | SecurityException e) {
            // no such component in this package
        }
    }
}
