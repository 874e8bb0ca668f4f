/*
 * Image view that, once it holds a drawable, fills the available width and sets its height from
 * the drawable's aspect ratio.
 */
package asn.ark.miband8.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ProportionalImageView extends AppCompatImageView {
    public ProportionalImageView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Drawable drawable = getDrawable();
        // Without a drawable there is no ratio, so default measuring is used.
        if (drawable != null)
        {
            // get the available size of the view
            int w = MeasureSpec.getSize(widthMeasureSpec);

            // set the dimensions, keeping the drawable's aspect ratio
            int h = w * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            // E.g. width 300 with a 400x200 drawable gives 300 * 200 / 400 = 150; multiplying
            // before dividing keeps precision, and integer division drops any fraction.
            setMeasuredDimension(w, h);
        }
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
