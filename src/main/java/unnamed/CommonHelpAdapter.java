/*
 * RecyclerView adapter that shows each LearnSupportInfo as a learn_topic_item row, putting
 * learnTitle and learnSubTitle into the row's two text views. It keeps a reference to the list it
 * was given, so changes to that list appear only after the caller notifies the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;

/**
 * Help topics of "CommonHelpService": a title and a short text each.
 */
public class CommonHelpAdapter extends RecyclerView.Adapter<CommonHelpAdapter.HelpViewHolder> {

    public Context context;
    public ArrayList<LearnSupportInfo> helps;

    public CommonHelpAdapter(Context context, ArrayList<LearnSupportInfo> helps) {
        this.context = context;
        this.helps = helps;
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.learn_topic_item, parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        LearnSupportInfo help = helps.get(position);
        holder.titleText.setText(help.learnTitle);
        holder.subTitleText.setText(help.learnSubTitle);
    }

    @Override
    public int getItemCount() {
        // There is no null check, so helps must hold a list before the RecyclerView asks for the
        // count.
        return helps.size();
    }

    public static class HelpViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding a recycled row only sets the text.
         */
        public TextView titleText, subTitleText;

        public HelpViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_LearnTitle);
            subTitleText = view.findViewById(R.id.tv_LearnSubTitle);
        }
    }
}
