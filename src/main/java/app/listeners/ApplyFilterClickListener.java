/*
 * Applies the filter sheet's chip choices to the navigator's screen, resets paging, reloads the
 * watch faces with the current language, type and tag filters, and then closes the sheet.
 */
package app.listeners;

import android.view.View;

import java.util.ArrayList;

public final class ApplyFilterClickListener implements View.OnClickListener {
    public final PrimaryNavListener navigator;

    public ApplyFilterClickListener(PrimaryNavListener navigator) {
        this.navigator = navigator;
    }


    @Override
    public final void onClick(View v) {
        navigator.screen.selectedIds = (ArrayList<Integer>) navigator.screen.watchTypeGroup.getCheckedChipIds();
        // Date order is chosen whenever the checked sort chip is not the downloads chip, and also
        // when no sort chip is checked.
        navigator.screen.sortByDate = navigator.screen.sortGroup.getCheckedChipId() != navigator.screen.downloadsSortChip.getId();

        // Both paging counters go back to zero so the reload starts from the first page.
        navigator.screen.pageOffset = 0;
        navigator.screen.previousTotal = 0;
        navigator.screen.loadWatchFaces(navigator.screen.selectedLanguages, navigator.screen.selectedIds, navigator.screen.selectedTags, navigator.screen.rejectedTags);
        navigator.screen.filterSheet.dismiss();
    }
}
