package app.listeners;

import android.content.Intent;
import android.view.View;

import asn.ark.miband8.activites.RandomScroll;

/**
 * Starts RandomScroll from the navigator's screen. That screen must be set before the click.
 */
public final class RandomScrollClickListener implements View.OnClickListener {
    public final PrimaryNavListener navigator;

    public RandomScrollClickListener(PrimaryNavListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void onClick(View v) {
        navigator.screen.startActivity(new Intent(navigator.screen, RandomScroll.class));
    }
}
