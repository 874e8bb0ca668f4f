/*
 * Lists SingleViewModel watch faces for the custom watch face screen in the shared
 * primary_screen_view card. Each card shows the language, the size in KB, a lock badge and an
 * animated preview from AppState.baseUrl plus "preview/" plus the preview filename. Glide shows
 * the loadgif drawable as a thumbnail until the preview arrives. Clicks go to a
 * WatchFaceClickListener holding this adapter and the position, which reads items and listener
 * back from here.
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
import asn.ark.miband8.activites.CustomWatchFace;
import asn.ark.miband8.models.SingleViewModel;

import com.bumptech.glide.Glide;

import common.AppState;

import listeners.WatchFaceSelectionListener;

import java.util.ArrayList;

public final class CustomWatchFaceAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<SingleViewModel> items;
    /**
     * Always holds a WatchFaceSelectionListener, because that is the constructor's parameter type.
     * WatchFaceClickListener casts it back to reach the CustomWatchFace activity.
     */
    public final CustomWatchFaceListener listener;

    /**
     * Takes the CustomWatchFace activity itself as the context, so Glide requests and inflation
     * are tied to that activity.
     */
    public CustomWatchFaceAdapter(CustomWatchFace context, ArrayList<SingleViewModel> arrayList, WatchFaceSelectionListener watchfaceListener) {
        this.context = context;
        items = arrayList;
        listener = watchfaceListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.primary_screen_view, viewGroup, false);
        return new CustomWatchFaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CustomWatchFaceViewHolder customWatchFaceViewHolder = (CustomWatchFaceViewHolder) viewHolder;

        customWatchFaceViewHolder.languageText.setText(items.get(i).getLanguage());
        // The downloads slot shows the size here; for example, a getSizeNew() of 250 gives "250
        // KB".
        customWatchFaceViewHolder.downloadsText.setText(items.get(i).getSizeNew() + " KB");

        // Date and size are blanked explicitly because holders are recycled across positions and
        // could otherwise keep text from an earlier bind.
        customWatchFaceViewHolder.dateText.setText("");
        customWatchFaceViewHolder.sizeText.setText("");
        // Both branches set the visibility, so a recycled holder never keeps another item's lock
        // state.
        if (items.get(i).isLocked()) {
            customWatchFaceViewHolder.lockImage.setVisibility(View.VISIBLE);
        } else {
            customWatchFaceViewHolder.lockImage.setVisibility(View.GONE);
        }
        String previewURL = AppState.baseUrl + "preview/" + items.get(i).getPreviewFilename();
        Glide.with(this.context).load(previewURL).thumbnail(Glide.with(this.context).load(R.drawable.loadgif)).into(customWatchFaceViewHolder.gifImage);
        WatchFaceClickListener watchFaceClickListener = new WatchFaceClickListener(this, i);
        customWatchFaceViewHolder.container.setOnClickListener(watchFaceClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class CustomWatchFaceViewHolder extends RecyclerView.ViewHolder {
        public final ImageView gifImage;
        public final ImageView lockImage;
        public final TextView languageText;
        public final TextView downloadsText;
        public final TextView dateText;
        public final TextView sizeText;
        public final ConstraintLayout container;

        public CustomWatchFaceViewHolder(View view) {
            super(view);
            gifImage = view.findViewById(R.id.real_show_gif);
            lockImage = view.findViewById(R.id.lock_image);
            languageText = view.findViewById(R.id.show_language);
            downloadsText = view.findViewById(R.id.show_downloads);
            dateText = view.findViewById(R.id.show_date);
            sizeText = view.findViewById(R.id.show_size);
            container = view.findViewById(R.id.layout);
            // The download icon is hidden once per holder rather than on every bind, since no bind
            // here shows it again.
            view.findViewById(R.id.downloadIcon).setVisibility(View.GONE);
        }
    }

    /**
     * Empty marker type used only as the declared type of listener.
     */
    public interface CustomWatchFaceListener {
    }
}
