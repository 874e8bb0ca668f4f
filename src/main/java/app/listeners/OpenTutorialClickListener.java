package app.listeners;

import android.view.View;

import common.AppState;

/**
 * Opens the same tutorial video as OpenShortsClickListener, using the navigator's screen as the
 * context.
 */
public final class OpenTutorialClickListener implements View.OnClickListener {
    public final PrimaryNavListener navigator;

    public OpenTutorialClickListener(PrimaryNavListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void onClick(View v) {
        AppState.openUrl(navigator.screen, "https://youtube.com/shorts/gQ3s9qWiADI?feature=share");
    }
}
