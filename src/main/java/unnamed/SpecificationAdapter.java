/*
 * RecyclerView adapter with one row type that shows the title and value of each SimpleItem. The
 * constructor stores the caller's list itself, so changes the caller makes to that list appear
 * after the adapter is notified.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;
import java.util.List;

public class SpecificationAdapter extends RecyclerView.Adapter {

    public List<SimpleItem> items=new ArrayList<>();

    /**
     * Overwritten on every bind, so it only ever refers to the most recently bound row.
     */
    public SpecificationHolder currentHolder;

    public class SpecificationHolder extends RecyclerView.ViewHolder {

        public TextView titleView, descView;

        public SpecificationHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.specificationTitle);
            descView = (TextView) view.findViewById(R.id.specificationDesc);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpecificationHolder holder2=(SpecificationHolder) holder;
        // position must lie within items, and getItemCount keeps it there.
        SimpleItem item=items.get(position);
        currentHolder=holder2;
        List<String> arrayList=new ArrayList<>();
        currentHolder.titleView.setText(item.title);
        currentHolder.descView.setText(item.value);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate =JsonUtils.inflate(parent, R.layout.item_specification_row, parent, false);
        return new SpecificationHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it changes as soon as the caller's list changes.
        return this.items.size();
    }
    public SpecificationAdapter(Context context, List<SimpleItem> list) {
        this.items = list;
    }
}
