/*
 * Opens the about-us activity when its view is tapped. It uses the primary screen held by the
 * given navigation listener as the context that launches the activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import asn.ark.miband8.activites.AboutUsActivity;
import asn.ark.miband8.activites.PrimaryScreen;

public final class AboutUsClickListener implements View.OnClickListener {
    public final PrimaryNavListener navigator;

    public AboutUsClickListener(PrimaryNavListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v) {
        PrimaryScreen screen = navigator.screen;
        screen.startActivity(new Intent(screen, AboutUsActivity.class));
    }
}
