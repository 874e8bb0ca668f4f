package app.listeners;

import android.view.View;

/**
 * Closes the filter sheet without applying the chosen filters.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final PrimaryNavListener holder;

    public DismissClickListener(PrimaryNavListener holder) {
        this.holder = holder;
    }


    @Override
    public final void onClick(View v) {
        holder.screen.filterSheet.dismiss();
    }
}
