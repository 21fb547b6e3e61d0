package unnamed;

import android.view.View;

/**
 * Forwards a tap to the adapter's listener with the position captured at creation.
 */
public class WeeklyPaymentItemClickListener implements View.OnClickListener {

    public final PaymentAdapter adapter;
    public final int position;

    public WeeklyPaymentItemClickListener(PaymentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Hands the tapped entry over to the payment details screen.
        adapter.listener.onItemClick(position);
    }
}
