/*
 * Lists watch faces inside SingleWatchFaceActivity, reusing the main screen's row layout. Each
 * bind fills the download count, the language with its first letter upper-cased, the size in KB
 * and the first five characters of the added date. It also loads a Glide preview from baseUrl +
 * preview/. It then attaches a ShowClickListener that selects the face and opens its detail
 * screen.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.SingleWatchFaceActivity;
import asn.ark.miband8.models.SingleViewModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import common.AppState;

public final class ShowListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<SingleViewModel> items;

    /**
     * Takes the activity as its context. The list is stored as given, so the adapter sees later
     * edits to it.
     */
    public ShowListAdapter(SingleWatchFaceActivity context, ArrayList items) {
        this.context = context;
        this.items = items;
   }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShowListViewHolder viewHolder = (ShowListViewHolder) holder;
        // The count is converted with toString, so it must not be null.
        viewHolder.downloadsView.setText(items.get(position).getDownloads().toString());
        String language = items.get(position).getLanguage();
        if (language != null && !language.isEmpty()) {
            // Upper-cases the first letter, so "english" becomes "English". Null and empty pass
            // through.
            language = language.substring(0, 1).toUpperCase() + language.substring(1);
        }
        viewHolder.languageView.setText(language);
        viewHolder.sizeView.setText(this.items.get(position).getSizeNew() + " KB");
        // The date string needs at least five characters for substring(0, 5); a shorter one
        // throws.
        viewHolder.dateView.setText(this.items.get(position).getDateAdded().substring(0, 5));
        String previewURL = AppState.baseUrl + "preview/" + this.items.get(position).getPreviewFilename();
        // Glide shows the loadgif drawable as a thumbnail until the preview arrives.
        Glide.with(this.context).load(previewURL).thumbnail(Glide.with(this.context)
                .load(R.drawable.loadgif)).into(viewHolder.gifView);
        // A new listener on each bind keeps the click tied to the position this holder now shows.
        viewHolder.layout.setOnClickListener(new ShowClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.primary_screen_view, parent, false);
        return new ShowListViewHolder(v);
    }

    /**
     * Caches the row's views, found once when the holder is created and reused on every bind.
     */
    public class ShowListViewHolder extends RecyclerView.ViewHolder {

        private final ImageView gifView;
        private final TextView downloadsView;
        private final TextView sizeView;
        private final TextView languageView;
        private final TextView dateView;
        private final ConstraintLayout layout;

        public ShowListViewHolder(@NonNull View itemView) {
            super(itemView);
            gifView = itemView.findViewById(R.id.real_show_gif);
            languageView = itemView.findViewById(R.id.show_language);
            downloadsView = itemView.findViewById(R.id.show_downloads);
            dateView = itemView.findViewById(R.id.show_date);
            sizeView = itemView.findViewById(R.id.show_size);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
