/*
 * Opens the contact activity when its view is tapped. It uses the primary screen held by the given
 * navigation listener as the launching context.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import asn.ark.miband8.activites.ContactActivity;
import asn.ark.miband8.activites.PrimaryScreen;

public final class ContactClickListener implements View.OnClickListener {
    public final PrimaryNavListener navigator;

    public ContactClickListener(PrimaryNavListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v) {
        PrimaryScreen screen = navigator.screen;
        screen.startActivity(new Intent(screen, ContactActivity.class));
    }
}
