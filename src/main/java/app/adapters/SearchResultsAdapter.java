/*
 * Lists search results in the shared primary_screen_view card and fills every slot. Each card
 * shows the download count, the language with its first letter capitalised, the size in KB and the
 * first five characters of the date added. Previews load through Glide from AppState.baseUrl plus
 * "preview/" and the preview filename, with loadgif as the thumbnail. Taps open
 * SingleWatchFaceActivity through SearchWatchFaceClickListener, which reads this adapter's context
 * and items.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.FindWatchesActivity;
import asn.ark.miband8.models.SingleViewModel;

import com.bumptech.glide.Glide;

import common.AppState;

import java.util.ArrayList;

public final class SearchResultsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<SingleViewModel> items;

    public SearchResultsAdapter(Context context, ArrayList<SingleViewModel> arrayList) {
        this.context = context;
        items = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.primary_screen_view, viewGroup, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) viewHolder;

        // getDownloads() returns an object here, and it must not be null for the bind to succeed.
        String downloads = items.get(i).getDownloads().toString();
        searchResultViewHolder.downloadsText.setText(downloads);
        // Null and empty are shown as they are. For example, "english" becomes "English".
        String language = items.get(i).getLanguage();
        // Capitalise the first letter of the language
        if(language != null && !language.isEmpty()) language = language.substring(0,1).toUpperCase() + language.substring(1);
        searchResultViewHolder.languageText.setText(language);
        // For example, a size of 480 is shown as "480 KB".
        String size = items.get(i).getSizeNew() + " KB";
        searchResultViewHolder.sizeText.setText(size);
        // Keeps characters 0 to 4, so getDateAdded() must be non-null and at least five characters
        // long; a ten-character value shows only its first five.
        String dateAdded = items.get(i).getDateAdded().substring(0, 5);
        searchResultViewHolder.dateText.setText(dateAdded);
        String previewURL = AppState.baseUrl+"preview/"+items.get(i).getPreviewFilename();
        Glide.with(context).load(previewURL).thumbnail(Glide.with(context).load(R.drawable.loadgif)).into(searchResultViewHolder.gifImage);

        // The position is captured now and the model is looked up again when the card is tapped.
        SearchWatchFaceClickListener searchWatchFaceClickListener = new SearchWatchFaceClickListener(this, i);
        searchResultViewHolder.container.setOnClickListener(searchWatchFaceClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public final ImageView gifImage;
        public final TextView languageText;
        public final TextView downloadsText;
        public final TextView dateText;
        public final TextView sizeText;
        public final ConstraintLayout container;

        public SearchResultViewHolder(View view) {
            super(view);
            gifImage = view.findViewById(R.id.real_show_gif);
            languageText = view.findViewById(R.id.show_language);
            downloadsText = view.findViewById(R.id.show_downloads);
            dateText = view.findViewById(R.id.show_date);
            sizeText = view.findViewById(R.id.show_size);
            container = view.findViewById(R.id.layout);
            // The download icon is hidden once per holder, since this list never shows it.
            ImageView downloadIcon = view.findViewById(R.id.downloadIcon);
            downloadIcon.setVisibility(View.GONE);
        }
    }
}
