/*
 * Lists search results in a RecyclerView, using the same row layout as the main screen. Each bind
 * fills the download count, the capitalised language, the size in KB, the first five characters of
 * the added date and a Glide preview from the server. It then attaches a SearchClickListener that
 * opens the watch face's detail screen.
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
import asn.ark.miband8.activites.SearchActivity;
import asn.ark.miband8.models.SingleViewModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import common.AppState;

public final class SearchActivityAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<SingleViewModel> items;

    public SearchActivityAdapter(SearchActivity context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchViewHolder viewHolder = (SearchViewHolder) holder;
        // toString is called on the download count, so a null count throws.
        viewHolder.downloadsView.setText(items.get(position).getDownloads().toString());
        String language = items.get(position).getLanguage();
        if (language != null && !language.isEmpty()) {
            // Upper-cases the first letter only, so "english" becomes "English". Null and empty
            // stay as they are.
            language = language.substring(0, 1).toUpperCase() + language.substring(1);
        }
        viewHolder.languageView.setText(language);
        viewHolder.sizeView.setText(items.get(position).getSizeNew() + " KB");
        // substring(0, 5) needs a date string of at least five characters, or it throws
        // StringIndexOutOfBoundsException.
        viewHolder.dateView.setText(items.get(position).getDateAdded().substring(0, 5));
        String previewURL = AppState.baseUrl + "preview/" + items.get(position).getPreviewFilename();
        // The loadgif drawable serves as a thumbnail until the preview at baseUrl + preview/ +
        // filename has loaded.
        Glide.with(context).load(previewURL).thumbnail(Glide.with(context)
                .load(R.drawable.loadgif)).into(viewHolder.gifView);
        // Each bind installs a new listener carrying this position, which replaces the listener
        // from the holder's earlier row.
        viewHolder.layout.setOnClickListener(new SearchClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because RecyclerView attaches rows itself.
        View v = LayoutInflater.from(context).inflate(R.layout.primary_screen_view, parent, false);
        return new SearchViewHolder(v);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        private final ImageView gifView;
        private final TextView downloadsView;
        private final TextView sizeView;
        private final TextView languageView;
        private final TextView dateView;
        private final ConstraintLayout layout;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            gifView = itemView.findViewById(R.id.real_show_gif);
            languageView = itemView.findViewById(R.id.show_language);
            downloadsView = itemView.findViewById(R.id.show_downloads);
            dateView = itemView.findViewById(R.id.show_date);
            sizeView = itemView.findViewById(R.id.show_size);
            layout = itemView.findViewById(R.id.layout);
            // The download icon in the shared layout is hidden for search results. It is not kept
            // as a field because nothing changes it afterwards.
            ImageView download = itemView.findViewById(R.id.downloadIcon);
            download.setVisibility(View.GONE);
        }
    }
}
