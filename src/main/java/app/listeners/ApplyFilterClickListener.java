package app.listeners;

import android.view.View;

import java.util.ArrayList;

public final class ApplyFilterClickListener implements View.OnClickListener {
    public final PrimaryNavListener holder;

    public ApplyFilterClickListener(PrimaryNavListener holder) {
        this.holder = holder;
    }


    @Override
    public final void onClick(View v) {
        PrimaryNavListener context = holder;
        context.screen.selectedIds = (ArrayList<Integer>) context.screen.watchTypeGroup.getCheckedChipIds();
        // Any checked sort chip other than the downloads chip, including no chip at all, sorts by
        // date.
        context.screen.sortByDate = context.screen.sortGroup.getCheckedChipId() != context.screen.downloadsSortChip.getId();

        // Both paging counters reset so the filtered list loads from the first page.
        context.screen.pageOffset = 0;
        context.screen.previousTotal = 0;
        context.screen.loadWatchFaces(context.screen.selectedLanguages, context.screen.selectedIds, context.screen.selectedTags, context.screen.rejectedTags);
        context.screen.filterSheet.dismiss();
    }
}
