/*
 * When clicked, closes the navigator screen's filter sheet without touching the filter choices or
 * the loaded results.
 */
package app.listeners;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final PrimaryNavListener navigator;

    public DismissClickListener(PrimaryNavListener navigator) {
        this.navigator = navigator;
    }


    @Override
    public final void onClick(View v) {
        navigator.screen.filterSheet.dismiss();
    }
}
