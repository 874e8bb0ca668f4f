/*
 * Toggles a tag filter chip on tap. It flips the TagModel's selected flag and keeps the owning
 * PrimaryScreen's selectedTags and rejectedTags in step, then logs every selected tag.
 */
package app.adapters;

import android.util.Log;
import android.view.View;

import asn.ark.miband8.activites.PrimaryScreen;
import asn.ark.miband8.models.TagModel;

import java.util.Iterator;

public class TagFilterClickListener implements View.OnClickListener {

    private final PrimaryTagFilterAdapter adapter;
    private final int position;

    public TagFilterClickListener(PrimaryTagFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.d("test123", "onClick: " + adapter.tags.get(position));
        // Deselecting removes the tag from both sets, so a rejection made earlier by long press is
        // cleared as well.
        if (adapter.tags.get(position).selected) {
            adapter.tags.get(position).setSelected(false);
            TagModel model = adapter.tags.get(position);
            PrimaryScreen screen = ((PrimaryScreen.TagFilterListener) adapter.callback).owner;
            screen.selectedTags.remove(model.data);
            screen.rejectedTags.remove(model.data);
            Iterator iterator = screen.selectedTags.iterator();
            while (iterator.hasNext()) {
                Log.d("test123", "onItemCheck: " + iterator.next());
            }
        } else {
            adapter.tags.get(position).setSelected(true);
            TagModel model = adapter.tags.get(position);
            PrimaryScreen screen = ((PrimaryScreen.TagFilterListener) adapter.callback).owner;
            // The contains check stops the same tag from being added twice.
            if (!screen.selectedTags.contains(model.data)) {
                screen.selectedTags.add(model.data);
            }
            // Selecting a tag lifts any rejection, so after this branch the tag is in selectedTags
            // and not in rejectedTags.
            screen.rejectedTags.remove(model.data);
            Iterator iterator = screen.selectedTags.iterator();
            while (iterator.hasNext()) {
                Log.d("test123", "onItemCheck: " + iterator.next());
            }
        }
    }
}
