/*
 * RecyclerView adapter that shows one row per BonusLevel in a list. Each row view is built from
 * the weekly bonus layout and wrapped in a holder that looks up its three text views once. Binding
 * then fills those views with the level's name, target and amount, the last two prefixed with ₹.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;

public class BonusAdapter  extends RecyclerView.Adapter {
    public ArrayList<BonusLevel> bonuses=new ArrayList<>();

    /**
     * Keeps the caller's list object itself, replacing the field's initial empty list, so later
     * changes to that list are what getItemCount and binding see once the adapter is notified.
     */
    public BonusAdapter(Context context, ArrayList<BonusLevel> bonuses) {
        this.bonuses =bonuses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= JsonUtils.inflate(parent, R.layout.activity_weekly_bonus_adapter,parent,false);
        return new BonusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BonusViewHolder instances.
        BonusViewHolder viewHolder = (BonusViewHolder)holder;
        BonusLevel bonusLevel = bonuses.get(position);
        viewHolder.nameText.setText(bonusLevel.name);
        viewHolder.targetText.setText(JsonUtils.newStringBuilder("₹").append(bonusLevel.target).toString());
        viewHolder.amountText.setText(JsonUtils.newStringBuilder("₹").append(bonusLevel.amount).toString());
    }

    @Override
    public int getItemCount() {
        return bonuses.size();
    }

    public class BonusViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView targetText;
        public TextView amountText;
        public BonusViewHolder(View view)
        {
            super(view);
            nameText = view.findViewById(R.id.tv_BonusName);
            targetText = view.findViewById(R.id.tv_TargetSales);
            amountText = view.findViewById(R.id.tv_BonusAmount);
        }
    }
}
