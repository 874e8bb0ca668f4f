/*
 * Lists favourite watch faces in the shared primary_screen_view card. Each card shows the size in
 * KB in the downloads slot, the language with its first letter upper-cased, blanked date and size
 * slots, and a Glide preview from AppState.baseUrl with loadgif as a placeholder thumbnail.
 * Tapping a card goes through FavouriteClickListener, which uses this adapter's context and items
 * to open SingleWatchFaceActivity.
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
import asn.ark.miband8.models.SingleViewModel;

import com.bumptech.glide.Glide;

import common.AppState;

import java.util.ArrayList;

public final class FavouriteAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<SingleViewModel> items;

    public FavouriteAdapter(Context context, ArrayList<SingleViewModel> arrayList) {
        this.context = context;
        items = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.primary_screen_view, viewGroup, false);
        return new FavouriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FavouriteViewHolder favouriteViewHolder = (FavouriteViewHolder) viewHolder;

        // The size goes into the downloads slot, so 120 becomes "120 KB", while the size slot
        // itself is cleared below.
        String size = items.get(i).getSizeNew() + " KB";
        favouriteViewHolder.downloadsText.setText(size);
        // Null and empty are shown as they are. For example, "english" becomes "English".
        String language = items.get(i).getLanguage();
        // Capitalise the first letter of the language
        if(language != null && !language.isEmpty()) language = language.substring(0,1).toUpperCase() + language.substring(1);
        favouriteViewHolder.languageText.setText(language);

        // Both slots are cleared on every bind so a recycled holder shows no stale date or size.
        favouriteViewHolder.sizeText.setText("");
        favouriteViewHolder.dateText.setText("");


        String previewURL = AppState.baseUrl+"preview/"+(items.get(i)).getPreviewFilename();
        Glide.with(context).load(previewURL).thumbnail(Glide.with(context).load(R.drawable.loadgif)).into(favouriteViewHolder.gifImage);

        // The listener captures the position now and reads the model from items only when tapped.
        FavouriteClickListener favouriteClickListener = new FavouriteClickListener(this, i);
        favouriteViewHolder.container.setOnClickListener(favouriteClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class FavouriteViewHolder extends RecyclerView.ViewHolder {
        public final ImageView gifImage;
        public final TextView languageText;
        public final TextView downloadsText;
        public final TextView dateText;
        public final TextView sizeText;
        public final ConstraintLayout container;

        public FavouriteViewHolder(View view) {
            super(view);
            gifImage = view.findViewById(R.id.real_show_gif);
            languageText = view.findViewById(R.id.show_language);
            downloadsText = view.findViewById(R.id.show_downloads);
            dateText = view.findViewById(R.id.show_date);
            sizeText = view.findViewById(R.id.show_size);
            container = view.findViewById(R.id.layout);
            // The shared layout's download icon is not used on this screen, so it is hidden once
            // when the holder is built.
            ImageView downloadIcon = view.findViewById(R.id.downloadIcon);
            downloadIcon.setVisibility(View.GONE);
        }
    }
}
