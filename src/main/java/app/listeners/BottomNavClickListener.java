/*
 * Handles the single-watch-face bottom bar. The favourite item flips the activity's isFavourite
 * flag and swaps the item's icon to match, and the back item calls the activity's onBackPressed.
 */
package app.listeners;

import android.view.MenuItem;


import androidx.core.content.ContextCompat;
import asn.ark.miband8.R;
import asn.ark.miband8.activites.SingleWatchFaceActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavClickListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final SingleWatchFaceActivity activity;

    public BottomNavClickListener(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int curId = item.getItemId();
        // With isFavourite false, one tap sets it true and shows the filled icon. A second tap
        // sets it false and shows the border icon again.
        if (curId == R.id.FavouriteMenu) {
            if (activity.isFavourite) {
                activity.isFavourite = false;
                item.setIcon(ContextCompat.getDrawable(activity, R.drawable.baseline_favorite_border_white_18));
            } else {
                activity.isFavourite = true;
                item.setIcon(ContextCompat.getDrawable(activity, R.drawable.baseline_favorite_white_18));
            }
        } else if (curId == R.id.backMenu) {
            activity.onBackPressed();
        }
        // Returns true for every id, including ones matched by neither branch, so the bar always
        // shows the tapped item as selected.
        return true;
    }
}
