/*
 * Supplies card views for a swipe deck of watch faces through a plain BaseAdapter. Each card shows
 * the item's language and author with the first letter upper-cased. It also shows a preview image
 * that Glide loads from the server's preview folder, with a loading animation until the image
 * arrives.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.RandomScroll;
import asn.ark.miband8.models.SingleViewModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import common.AppState;

public class KolodaAdapter extends BaseAdapter {
    private final Context context;

    private final List<SingleViewModel> items;

    /**
     * Stores the passed list itself, so getCount and getView always read its current contents.
     */
    public KolodaAdapter(RandomScroll context, ArrayList kolodaItems) {
        this.context = context;
        this.items = kolodaItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled card view is reused and is only inflated when none is given. Every field on
        // it is overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_koloda, parent, false);
        }
        SingleViewModel kolodaItem = (SingleViewModel) getItem(position);
        ImageView gifView = convertView.findViewById(R.id.real_show_gif);
        TextView languageView = convertView.findViewById(R.id.language_name_in_koloda_view);
        TextView authorView = convertView.findViewById(R.id.author_name_in_koloda_view);

        languageView.setText(capitalize(kolodaItem.getLanguage()));
        authorView.setText(capitalize(kolodaItem.getAuthorName()));

        // No separator is added before preview/, so baseUrl has to end with a slash for the path
        // to join correctly.
        String previewURL = AppState.baseUrl + "preview/" + kolodaItem.getPreviewFilename();
        Glide.with(context).load(previewURL).thumbnail(Glide.with(context).load(R.drawable.loadgif)).into(gifView);
        return convertView;
    }

    /**
     * Upper-cases the first character, so "english" becomes "English". Null and empty are
     * returned as they are.
     */
    @Nullable
    public static String capitalize(String str) {
        if (str == null || str.isEmpty()) return str;
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }
}
