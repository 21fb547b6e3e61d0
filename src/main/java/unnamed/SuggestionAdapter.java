/*
 * RecyclerView adapter over the suggestion list passed in. The list is not copied, so the owner
 * changes its contents and notifies the adapter. Each row is a suggestion_item layout whose
 * TextView shows one string, and a tap passes the row's position to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;

/**
 * Search suggestions matching the typed text; a tap reports the suggestion's position.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {

    public interface OnSuggestionClickListener {
        void onSuggestionClick(int position);
    }

    public final Context context;
    public final ArrayList<String> suggestions;
    /**
     * Receives the position of each tapped row.
     */
    public final OnSuggestionClickListener listener;

    public SuggestionAdapter(Context context, ArrayList<String> suggestions, OnSuggestionClickListener listener) {
        this.context = context;
        this.suggestions = suggestions;
        this.listener = listener;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates a new suggestion_item row for the parent.
        return new SuggestionViewHolder(JsonUtils.inflate(parent, R.layout.suggestion_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, final int position) {
        // The row text always matches the list entry at the bound position.
        holder.text.setText(suggestions.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position the row had when it was bound.
                listener.onSuggestionClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the live list size.
        return suggestions.size();
    }

    public static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, not on every bind.
            text = itemView.findViewById(R.id.tv_suggestion);
        }
    }
}
