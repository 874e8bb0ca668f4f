package app.listeners;

import android.view.View;

import common.AppState;

/**
 * Opens the same tutorial video as OpenShortsClickListener, using the holder's screen as the
 * context.
 */
public final class OpenTutorialClickListener implements View.OnClickListener {
    public final PrimaryNavListener holder;

    public OpenTutorialClickListener(PrimaryNavListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AppState.openUrl(holder.screen, "https://youtube.com/shorts/gQ3s9qWiADI?feature=share");
    }
}
