/*
 * Opens SingleWatchFaceActivity for the favourite at the captured position. It passes the model as
 * the "object" extra and "favourite" as the "from" extra, and logs the item's size under the
 * "setting" tag.
 */
package app.adapters;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import asn.ark.miband8.activites.SingleWatchFaceActivity;

public class FavouriteClickListener implements View.OnClickListener{
    public final FavouriteAdapter parent;
    public final int position;

    public FavouriteClickListener(FavouriteAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.context, SingleWatchFaceActivity.class);
        // This putExtra overload only compiles because SingleViewModel is Serializable or
        // Parcelable.
        intent.putExtra("object", parent.items.get(position));
        intent.putExtra("from", "favourite");
        Log.d("setting",  "onClick: "  + parent.items.get(position).getSize());
        parent.context.startActivity(intent);
    }
}
