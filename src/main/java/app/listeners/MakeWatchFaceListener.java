package app.listeners;

import android.content.Intent;
import android.view.View;

import asn.ark.miband8.activites.CustomWatchFace;
import asn.ark.miband8.activites.PrimaryScreen;

/**
 * "Make a watch face" in the announcement dialog: closes it and opens CustomWatchFace.
 */
public final class MakeWatchFaceListener implements View.OnClickListener {
    public final PrimaryScreen screen;

    public MakeWatchFaceListener(PrimaryScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.alertDialog.dismiss();
        screen.startActivity(new Intent(screen, CustomWatchFace.class));
    }
}
