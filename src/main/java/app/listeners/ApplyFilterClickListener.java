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
        holder.screen.selectedIds = (ArrayList<Integer>) holder.screen.watchTypeGroup.getCheckedChipIds();
        // Any checked sort chip other than the downloads chip, including no chip at all, sorts by
        // date.
        holder.screen.sortByDate = holder.screen.sortGroup.getCheckedChipId() != holder.screen.downloadsSortChip.getId();

        // Both paging counters reset so the filtered list loads from the first page.
        holder.screen.pageOffset = 0;
        holder.screen.previousTotal = 0;
        holder.screen.loadWatchFaces(holder.screen.selectedLanguages, holder.screen.selectedIds, holder.screen.selectedTags, holder.screen.rejectedTags);
        holder.screen.filterSheet.dismiss();
    }
}
