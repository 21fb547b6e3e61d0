package unnamed;

import android.view.View;

/**
 * Click on one item row of an order's detail; passes the row's position to the adapter's listener.
 */
public class OrderItemClickListener implements View.OnClickListener {

    public final OrderItemAdapter adapter;
    public final int position;

    public OrderItemClickListener(OrderItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(position);
    }
}
