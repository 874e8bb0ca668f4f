package app.listeners;

import android.content.Intent;
import android.view.View;

import asn.ark.miband8.activites.RandomScroll;

/**
 * Starts RandomScroll from the holder's screen. That screen must be set before the click.
 */
public final class RandomScrollClickListener implements View.OnClickListener {
    public final PrimaryNavListener holder;

    public RandomScrollClickListener(PrimaryNavListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.screen.startActivity(new Intent(holder.screen, RandomScroll.class));
    }
}
