/*
 * Shows each LanguageModel as a checkable chip labelled with getShowData(), whose checked state
 * mirrors the model's selected flag. Each bind attaches a LanguageClickListener that flips that
 * flag on click. The listener then reports the change through LanguageSelectionListener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband8.R;
import asn.ark.miband8.models.LanguageModel;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class LanguageAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<LanguageModel> items;
    /**
     * Receives every toggle from LanguageClickListener, on the UI thread where click handlers run.
     */
    public final LanguageSelectionListener listener;

    public interface LanguageSelectionListener {
        /**
         * Called after the model's selected flag has already been set to true.
         */
        void onLanguageSelected(LanguageModel model);

        /**
         * Called after the model's selected flag has already been set to false.
         */
        void onLanguageDeselected(LanguageModel model);
    }

    public LanguageAdapter(Context context, ArrayList<LanguageModel> arrayList, LanguageSelectionListener languageSelectionListener) {
        this.context = context;
        items = arrayList;
        listener = languageSelectionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LanguageViewHolder(LayoutInflater.from(context).inflate(R.layout.single_tag_language, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        languageViewHolder.chip.setText(items.get(i).getShowData());
        // Set from the model on each bind, so a recycled chip does not keep another language's
        // checked state.
        languageViewHolder.chip.setChecked(items.get(i).selected);
        LanguageClickListener languageClickListener = new LanguageClickListener(this, i);
        languageViewHolder.chip.setOnClickListener(languageClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final Chip chip;

        public LanguageViewHolder(View view) {
            super(view);
            chip = view.findViewById(R.id.languageTag);
        }
    }
}
