/*
 * Opens the store listing for this app's own package and shows a toast if no installed app can
 * handle the request.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.PrimaryScreen;

public final class RateUsClickListener implements View.OnClickListener {
    public final PrimaryNavListener navigator;

    public RateUsClickListener(PrimaryNavListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v) {
        PrimaryScreen screen = navigator.screen;
        // Built from getPackageName, so the link always points to the running app's own listing.
        // The market scheme needs an app that handles it; if there is none, startActivity throws
        // ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + screen.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            screen.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(screen, screen.getResources().getString(R.string.unable_to_find_Google_play), Toast.LENGTH_LONG).show();
        }
    }
}
