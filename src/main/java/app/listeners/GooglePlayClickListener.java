/*
 * Opens a developer page in the store app and shows a toast when no activity can handle the
 * request.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.PrimaryScreen;

public final class GooglePlayClickListener implements View.OnClickListener {
    public final PrimaryNavListener navigator;

    public GooglePlayClickListener(PrimaryNavListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v) {
        PrimaryScreen screen = navigator.screen;
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
            // Limits the intent to the com.android.vending package, so no browser is offered. If
            // that app is missing, startActivity throws ActivityNotFoundException, which the catch
            // below turns into the toast.
            i.setPackage("com.android.vending");
            screen.startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(screen, screen.getResources().getString(R.string.unable_to_find_Google_play), Toast.LENGTH_LONG).show();
        }
    }
}
