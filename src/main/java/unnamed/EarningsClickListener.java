package unnamed;

import android.content.Intent;
import android.view.View;

import com.alnovik.resellapp.activity.OrderStatusActivity;
import com.alnovik.resellapp.model.UserEarningsDetail;

/**
 * Tap on an earnings row. A margin earned on an order (the rows that show an arrow) opens that
 * order; referral and weekly bonus rows have no order to open.
 */
public class EarningsClickListener implements View.OnClickListener {

    public final EarningsAdapter adapter;
    public final UserEarningsDetail earning;

    public EarningsClickListener(EarningsAdapter adapter, UserEarningsDetail earning) {
        this.adapter = adapter;
        this.earning = earning;
    }

    @Override
    public void onClick(View v) {
        if (earning.earnTypeCode == 1 || earning.earnTypeCode == 3 || earning.orderId == null || earning.orderId.isEmpty()) {
            return;
        }
        Intent intent = new Intent(adapter.context, OrderStatusActivity.class);
        intent.putExtra("orderId", earning.orderId);
        adapter.context.startActivity(intent);
    }
}
