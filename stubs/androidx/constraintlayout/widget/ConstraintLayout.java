// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (AndroidX): a plain RelativeLayout.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Constraint attributes are ignored, and children lay out by RelativeLayout rules.
 */
public class ConstraintLayout extends RelativeLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
