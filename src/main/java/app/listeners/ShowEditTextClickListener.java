/*
 * Makes the given edit text visible when clicked and never hides it again. A visible edit text is
 * what DownloadPreviewClickListener checks before it reads a typed file name.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

public final class ShowEditTextClickListener implements View.OnClickListener {
    public final EditText editText;

    public ShowEditTextClickListener(EditText editText) {
        this.editText = editText;
    }


    @Override
    public final void onClick(View v) {
        editText.setVisibility(View.VISIBLE);
    }
}
