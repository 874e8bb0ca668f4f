/*
 * Closes the announcement dialog, then asks the system to open the store page of
 * AppState.promotedApp; if nothing can open the market link, it shows a long toast instead.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.PrimaryScreen;

import common.AppState;

/**
 * "Go to publisher" in the announcement dialog: closes it and opens the promoted app's store page.
 */
public final class PublisherListener implements View.OnClickListener {
    public final PrimaryScreen screen;

    public PublisherListener(PrimaryScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.alertDialog.dismiss();
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppState.promotedApp));
        try {
            screen.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(screen, screen.getResources().getString(R.string.unable_to_find_Google_play), Toast.LENGTH_LONG).show();
        }
    }
}
