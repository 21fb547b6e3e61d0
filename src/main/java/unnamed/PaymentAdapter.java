/*
 * Binds PaymentItem rows from the payments list to inflated weekly_payment_item views. Each bind
 * writes the week's start and end dates joined by a dash and the earned amount after a rupee sign.
 * It also sets a new WeeklyPaymentItemClickListener built from this adapter and the bound
 * position. The list is stored as the reference passed in, so callers that change it must notify
 * the adapter themselves.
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
 * Lists the weeks of the weekly payments, one row per week with its dates and amount; a tap goes
 * to the listener with the row's position.
 */
public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {

    /** Told which week row was tapped. */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public ArrayList<PaymentItem> payments;
    public ItemClickListener listener;

    public PaymentAdapter(Context context, ArrayList<PaymentItem> payments, ItemClickListener listener) {
        this.context = context;
        this.payments = payments;
        this.listener = listener;
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached (false),
        // because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekly_payment_item, parent, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        PaymentItem payment = payments.get(position);
        // The dates are strings shown as received; a start of "01-01" and an end of "07-01" show
        // as "01-01 - 07-01".
        holder.weekText.setText(payment.weekStartDate + " - " + payment.weekEndDate);
        holder.amountText.setText("\u20b9" + payment.earnAmt);
        // The position is captured at bind time; if rows move without a rebind, a tap reports the
        // old position.
        holder.itemView.setOnClickListener(new WeeklyPaymentItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    public static class PaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView weekText, amountText;

        public PaymentViewHolder(View view) {
            super(view);
            weekText = view.findViewById(R.id.tv_WeekDates);
            amountText = view.findViewById(R.id.tv_WeekAmount);
        }
    }
}
