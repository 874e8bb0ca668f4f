/*
 * Routes the primary screen's bottom-navigation taps. The menu item fills and shows the help sheet
 * and binds each of its entries to a listener built with this navigator, so those listeners reach
 * the screen through its screen field. The filter item syncs and shows the filter sheet. The
 * trending and search items start their activities. Every path returns true.
 */
package app.listeners;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.FindWatchesActivity;
import asn.ark.miband8.activites.PrimaryScreen;
import asn.ark.miband8.activites.TrendingActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import common.AppState;

public final class PrimaryNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final PrimaryScreen screen;

    public PrimaryNavListener(PrimaryScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // v and onClickListener are assigned only in the menu and filter branches. Every other
        // branch returns early, so the shared setOnClickListener at the end never sees them
        // unassigned.
        Intent nextActivity;
        int curId = item.getItemId();
        View v;
        View.OnClickListener onClickListener;
        if (curId == R.id.menu) {
            LinearLayout favLayout = screen.helpSheetView.findViewById(R.id.our_latest_app);
            TextView nameView = screen.helpSheetView.findViewById(R.id.suggested_app_name);
            // AppState.suggestedAppName must be non-null here, since it is both set as text and
            // used for equalsIgnoreCase.
            nameView.setText(AppState.suggestedAppName);
            // Hide the suggestion when it points to this app
            if (AppState.suggestedAppName.equalsIgnoreCase(screen.getString(R.string.app_name))) {
                favLayout.setVisibility(View.GONE);
            }
            screen.helpSheet.setContentView(screen.helpSheetView);
            // A peek height of 1000 pixels opens the sheet far enough to show most of its entries
            // at once.
            screen.helpSheet.getBehavior().setPeekHeight(1000);
            screen.helpSheet.show();

            // These bindings run on every menu selection and replace the listeners set the
            // previous time, instead of adding to them.
            screen.helpSheetView.findViewById(R.id.openLinkYT).setOnClickListener(new OpenTutorialClickListener(this));
            screen.helpSheetView.findViewById(R.id.openAboutUs).setOnClickListener(new AboutUsClickListener(this));
            screen.helpSheetView.findViewById(R.id.our_latest_app).setOnClickListener(new GooglePlayClickListener(this));
            screen.helpSheetView.findViewById(R.id.openContactUs).setOnClickListener(new ContactClickListener(this));
            screen.helpSheetView.findViewById(R.id.openRateUs).setOnClickListener(new RateUsClickListener(this));
            screen.helpSheetView.findViewById(R.id.addAWatchFace).setOnClickListener(new AddWatchFaceClickListener(this));
            screen.helpSheetView.findViewById(R.id.favsOpen).setOnClickListener(new FavoritesClickListener(this));
            screen.helpSheetView.findViewById(R.id.makeCustomWatchFace).setOnClickListener(new CustomWatchFaceClickListener(this));
            screen.helpSheetView.findViewById(R.id.removeAllAds).setOnClickListener(new RemoveAdsClickListener(this));
            v = screen.helpSheetView.findViewById(R.id.randomWatchface);
            onClickListener = new RandomScrollClickListener(this);
        } else if (curId == R.id.filterMenu) {
            // The chips are reset from the screen's saved analog and digital flags each time the
            // sheet opens, so chip changes that were not applied are discarded.
            screen.analogChip.setChecked(screen.analogSelected);
            screen.digitalChip.setChecked(screen.digitalSelected);
            screen.filterSheet.setContentView(screen.filterSheetView);
            // With cancelable false, back and outside taps do not close the sheet; only its own
            // views can.
            screen.filterSheet.setCancelable(false);
            screen.filterSheet.show();
            screen.filterSheetView.findViewById(R.id.filter_button).setOnClickListener(new ApplyFilterClickListener(this));
            v = screen.filterSheetView.findViewById(R.id.close_filter_view);
            onClickListener = new DismissClickListener(this);
        } else if (curId == R.id.trendingMenu) {
            nextActivity = new Intent(screen, TrendingActivity.class);
            screen.startActivity(nextActivity);
            return true;
        } else if (curId == R.id.searchMenu) {
            nextActivity = new Intent(screen, FindWatchesActivity.class);
            screen.startActivity(nextActivity);
            return true;
        } else {
            return true;
        }
        // Binds the last view from whichever of the two sheet branches ran: the random entry for
        // the menu, or the close button for the filter.
        v.setOnClickListener(onClickListener);
        return true;
    }
}
