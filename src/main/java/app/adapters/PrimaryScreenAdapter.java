/*
 * Feeds the main screen's RecyclerView of watch faces. getItemViewType returns 2 for every
 * position, so onCreateViewHolder inflates the watch face layout. onBindViewHolder fills it with
 * the download count, language, size, date and a Glide-loaded preview. The type-1 branches build
 * and bind a card that opens the custom watch face builder. Tapping a watch face stores it in
 * AppState.selectedWatchFace and starts SingleWatchFaceActivity with it.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.CustomWatchFace;
import asn.ark.miband8.activites.PrimaryScreen;
import asn.ark.miband8.activites.SingleWatchFaceActivity;
import asn.ark.miband8.models.SingleViewModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import common.AppState;
import listeners.RefreshListener;

public final class PrimaryScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ArrayList<SingleViewModel> items;
    /**
     * Held as the RefreshListener interface, but the builder click casts it back to
     * PrimaryScreen.CustomFaceListener to reach its owner context.
     */
    public final RefreshListener listener;

    public PrimaryScreenAdapter(Context context, ArrayList items, PrimaryScreen.CustomFaceListener refreshListener) {
        this.context = context;
        this.items = items;
        this.listener = refreshListener;
    }


    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // View type 1 holds the custom-builder card and type 2 a watch face. onCreateViewHolder
        // inflates the matching holder for each.
        if (holder.getItemViewType() == 1) {
            BuildViewHolder buildHolder = (BuildViewHolder) holder;
            buildHolder.customContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the custom watch face builder from the hosting screen
                    Context owner = ((PrimaryScreen.CustomFaceListener) listener).owner;
                    owner.startActivity(new Intent(owner, CustomWatchFace.class));
                }
            });
        } else if (holder.getItemViewType() == 2) {
            ShowViewHolder showHolder = (ShowViewHolder) holder;
            // The download count is turned into text with toString, so it must not be null.
            showHolder.downloadsView.setText(items.get(position).getDownloads().toString());
            String language = items.get(position).getLanguage();
            if (language != null && !language.isEmpty()) {
                // Only the first letter is upper-cased, so "english" becomes "English". Null and
                // empty are shown unchanged.
                language = language.substring(0, 1).toUpperCase() + language.substring(1);
            }
            showHolder.languageView.setText(language);
            // Size is shown in kilobytes with a KB suffix, so 120 becomes "120 KB".
            showHolder.sizeView.setText(items.get(position).getSizeNew() + " KB");
            // Only the first five characters of the added date are shown. The date string must
            // have at least five characters, or substring throws.
            showHolder.dateView.setText(items.get(position).getDateAdded().substring(0, 5));
            // The preview URL appends preview/ and the filename directly to AppState.baseUrl.
            // Glide shows the loadgif drawable as a thumbnail until the image loads.
            String previewURL = AppState.baseUrl + "preview/" + items.get(position).getPreviewFilename();
            Glide.with(context).load(previewURL).thumbnail(Glide.with(context).load(R.drawable.loadgif)).into(showHolder.gifView);
            showHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads items.get(position) at click time, using the position
                    // captured when this holder was bound.
                    AppState.selectedWatchFace = items.get(position);
                    Intent intent = new Intent(context, SingleWatchFaceActivity.class);
                    // putExtra accepts the whole item, so SingleViewModel is Serializable or
                    // Parcelable. Its objectId is passed as a separate extra.
                    intent.putExtra("object", items.get(position));
                    intent.putExtra("objectId", items.get(position).objectId);
                    Log.d("setting", "onClick: " + items.get(position).getSize());
                    context.startActivity(intent);

                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent's context with attachToRoot set to false, because
        // RecyclerView attaches the row itself.
        switch (viewType) {
            case 1:
                View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_primary_screen_to_custom_watch_face, parent, false);
                return new BuildViewHolder(vi);

            case 2:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.primary_screen_view, parent, false);
                return new ShowViewHolder(v);

        }
        return null;
    }

    /**
     * Holds the views of one watch face row from primary_screen_view. They are looked up once,
     * when the holder is created.
     */
    public class ShowViewHolder extends RecyclerView.ViewHolder {

        private final ImageView gifView;
        private final TextView downloadsView;
        private final TextView sizeView;
        private final TextView languageView;
        private final TextView dateView;
        private final ConstraintLayout layout;

        public ShowViewHolder(@NonNull View itemView) {
            super(itemView);
            gifView = itemView.findViewById(R.id.real_show_gif);
            languageView = itemView.findViewById(R.id.show_language);
            downloadsView = itemView.findViewById(R.id.show_downloads);
            dateView = itemView.findViewById(R.id.show_date);
            sizeView = itemView.findViewById(R.id.show_size);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    /**
     * Holds the custom-builder card. Only customContainer is given a listener in onBindViewHolder.
     */
    public static class BuildViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;
        public final ImageView buildImageView;
        public final RelativeLayout customContainer;

        public BuildViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_build_custom);
            buildImageView = itemView.findViewById(R.id.build_icon);
            customContainer = itemView.findViewById(R.id.build_custom_watch_view_container);
        }
    }
}
