/*
 * Flips the selected flag of the language at the captured position. It then calls the adapter's
 * listener with the same model, choosing the deselect or select callback by the flag's old value.
 */
package app.adapters;

import android.view.View;

public class LanguageClickListener implements View.OnClickListener{
    public final LanguageAdapter parent;
    public final int position;

    public LanguageClickListener(LanguageAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Toggle the selection and report the change to the listener
        if((parent.items.get(position)).selected) {
            (parent.items.get(position)).setSelected(false);
            // The model is updated before the callback, so the listener already sees the new
            // state.
            parent.listener.onLanguageDeselected(parent.items.get(position));
        }else{
            (parent.items.get(position)).setSelected(true);
            parent.listener.onLanguageSelected(parent.items.get(position));
        }
    }
}
