/*
 * Opens the favorites screen when its view is tapped. It uses the primary screen held by the given
 * navigation listener as the context for the new activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import asn.ark.miband8.activites.FavoritesScreen;
import asn.ark.miband8.activites.PrimaryScreen;

public final class FavoritesClickListener implements View.OnClickListener {
    public final PrimaryNavListener navigator;

    public FavoritesClickListener(PrimaryNavListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v) {
        PrimaryScreen screen = navigator.screen;
        Intent nextActivity = new Intent(screen, FavoritesScreen.class);
        screen.startActivity(nextActivity);
    }
}
