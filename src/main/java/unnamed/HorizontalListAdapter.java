/*
 * Binds each saved search string to a last_search_item row. A tap on the row opens the result
 * screen for that text in the activity's current category, then closes the search page. The list
 * and the activity are held as given, so the row count follows whatever searches holds when the
 * RecyclerView asks.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.SearchProductListActivity;
import com.alnovik.resellapp.activity.SearchProductResultActivity;

import java.util.ArrayList;

/**
 * The user's last searches on the search page; a tap searches that text again.
 */
public class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.SearchViewHolder> {

    /** Told about the list by the search page. */
    public interface Callback {
    }

    public final SearchProductListActivity activity;
    public final ArrayList<String> searches;
    public final Callback callback;

    public HorizontalListAdapter(SearchProductListActivity activity, ArrayList<String> searches, Callback callback) {
        this.activity = activity;
        this.searches = searches;
        this.callback = callback;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(JsonUtils.inflate(parent, R.layout.last_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {
        holder.text.setText(searches.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read again at click time from the bound position, so it follows the
                // list as it is when tapped.
                Intent intent = new Intent(activity, SearchProductResultActivity.class);
                intent.putExtra("cateId", activity.cateId);
                intent.putExtra("searchString", searches.get(position));
                activity.startActivity(intent);
                // Finishing removes the search page from the back stack, so Back from the results
                // does not return to it.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public SearchViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_lastSearch);
        }
    }
}
