/*
 * Opens the custom watch face activity when its view is tapped. It uses the primary screen held by
 * the given navigation listener as the launching context.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import asn.ark.miband8.activites.CustomWatchFace;
import asn.ark.miband8.activites.PrimaryScreen;

public final class CustomWatchFaceClickListener implements View.OnClickListener {
    public final PrimaryNavListener navigator;

    public CustomWatchFaceClickListener(PrimaryNavListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v) {
        PrimaryScreen screen = navigator.screen;
        screen.startActivity(new Intent(screen, CustomWatchFace.class));
    }
}
