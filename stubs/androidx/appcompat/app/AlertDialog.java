// Stand-in for androidx.appcompat.app.AlertDialog (AndroidX AppCompat): a real android.app.Dialog showing the builder's view.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class AlertDialog extends Dialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    /** The builder's settings (AppCompat's AlertController.AlertParams); q is the custom view. */
    public static class Params {
        public final Context context;
        public View q;

        Params(Context context) {
            this.context = context;
        }
    }

    public static class Builder {
        public final Params a;

        public Builder(Context context) {
            a = new Params(context);
        }

        public Builder setView(View view) {
            a.q = view;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(a.context);
            if (a.q != null) {
                dialog.setContentView(a.q);
            }
            return dialog;
        }

        /** Short name of create(). */
        public AlertDialog a() {
            return create();
        }
    }
}
