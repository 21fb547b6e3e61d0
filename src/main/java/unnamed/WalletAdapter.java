/*
 * Binds a list of wallet transactions to recycled rows. Each row shows the type, the date, an
 * optional #id and the amount with a plus sign; mode 1 gets the receive icon and any other mode
 * the send icon. Pending transactions show their status and a gray amount, while other statuses
 * hide the status and color the amount green for mode 1 and red otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.MyWalletActivity;

import java.util.ArrayList;

public class WalletAdapter extends RecyclerView.Adapter {

    public ArrayList<Transaction> transactions = new ArrayList<>();
    public Context context;

    /**
     * The caller's list is stored, not copied.
     */
    public WalletAdapter(MyWalletActivity myWalletActivity, ArrayList<Transaction> transactions) {
        this.transactions = transactions;
        this.context = myWalletActivity;
    }

    @Override
    public int getItemCount() {
        return transactions.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TransactionViewHolder viewHolder = (TransactionViewHolder) holder;

        Transaction transaction = transactions.get(position);
        viewHolder.typeText.setText(transaction.type);
        viewHolder.dateText.setText(transaction.date);
        // An empty id clears the text, so a recycled row does not keep an old id.
        if (!transaction.transactionId.isEmpty())
            viewHolder.idText.setText("#" + transaction.transactionId);
        else
            viewHolder.idText.setText("");
        // The status starts as blank spaces and is replaced only for pending items.
        viewHolder.statusText.setText("       ");
        viewHolder.amountText.setText("+ " + transaction.amount);

        if (transaction.mode == 1) {
            viewHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wallet_receive));

            // The match is exact and case-sensitive, so only Pending counts.
            if (transaction.status.equals("Pending")) {
                viewHolder.statusText.setText(transaction.status);
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.gray));
            } else {

                // Settled rows give the amount a full-width layout with zero margins; pending rows
                // keep whatever layout the row already had.
                LinearLayout.LayoutParams layoutParama = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParama.setMargins(0, 0, 0, 0);
                viewHolder.amountText.setLayoutParams(layoutParama);

                // Visibility and color are set in every branch, so a reused row does not keep
                // another item's status or color.
                viewHolder.statusText.setVisibility(View.GONE);
                viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.green));
            }
        } else {
            viewHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wallet_send));
            if (transaction.status.equals("Pending")) {
                viewHolder.statusText.setText(transaction.status);
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                viewHolder.amountText.setLayoutParams(layoutParams);
                viewHolder.statusText.setVisibility(View.GONE);
                viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.red));
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new row uses the transaction row layout, inflated against the parent.
        View view = JsonUtils.inflate(parent, R.layout.teb_layout_recycle_adapter, parent, false);
        return new TransactionViewHolder(view);
    }


    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView typeText, dateText, idText, amountText, statusText;
        public ImageView typeIcon;

        /**
         * View lookups happen once per holder, so binding only sets values.
         */
        public TransactionViewHolder(View itemView) {
            super(itemView);

            typeText = itemView.findViewById(R.id.tv_transactionType);
            dateText = itemView.findViewById(R.id.tv_transactionDate);
            idText = itemView.findViewById(R.id.tv_transactionId);
            amountText = itemView.findViewById(R.id.tv_transactionAmt);
            statusText = itemView.findViewById(R.id.tv_transactionStatus);
            typeIcon = itemView.findViewById(R.id.tv_transactionImage);
        }
    }
}
