/*
 * Binds a list of user earnings records into RecyclerView rows showing date, order id, type and
 * amount in rupees. The numeric earning type code picks the source label and decides whether the
 * type text or the arrow is visible. Each bind attaches a click listener that holds the adapter
 * and that row's record. The adapter reads the list it was given on every bind and count.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.UserEarningsDetail;

import java.util.ArrayList;

public class EarningsAdapter extends RecyclerView.Adapter {

	public Context context;
	/**
	 * The constructor replaces this with the caller's list by reference, so later changes to that
	 * list appear after a notify call.
	 */
	public ArrayList<UserEarningsDetail> items = new ArrayList<>();

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_pending_payment_adapter, parent, false);
		return new EarningsViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		EarningsViewHolder earningsViewHolder = (EarningsViewHolder) holder;
		final UserEarningsDetail obj = items.get(position);

		// A space is added before the date, and " #" before the order id, so order 1042 shows as "
		// #1042".
		earningsViewHolder.dateView.setText(" " + obj.earnDate);
		earningsViewHolder.orderIdView.setText(" #" + obj.orderId);

		earningsViewHolder.typeView.setText(obj.earningType);
		earningsViewHolder.amountView.setText("₹" + obj.earnAmt);

		// Code 1 shows the type text and hides the arrow. Code 3 hides both. Any other code, such
		// as 0 or 2, gets the order-margin label with the arrow shown. Every case sets both
		// visibilities, so a recycled row never keeps the previous row's state.
		switch (obj.earnTypeCode) {
			case 1:
				earningsViewHolder.sourceView.setText("Earn Form Referral Code");
				earningsViewHolder.typeView.setVisibility(View.VISIBLE);
				earningsViewHolder.arrowView.setVisibility(View.GONE);
				break;
			case 3:
				earningsViewHolder.sourceView.setText("Earn Form Weekly Bonus");
				earningsViewHolder.typeView.setVisibility(View.GONE);
				earningsViewHolder.arrowView.setVisibility(View.GONE);
				break;
			default:
				earningsViewHolder.sourceView.setText("Earn Form Order Margin");
				earningsViewHolder.typeView.setVisibility(View.GONE);
				earningsViewHolder.arrowView.setVisibility(View.VISIBLE);
				break;
		}

		// A new listener is made on each bind, so it carries the record now bound to the recycled
		// row.
		earningsViewHolder.itemView.setOnClickListener(new EarningsClickListener(this, obj));

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public EarningsAdapter(Context passedContext, ArrayList<UserEarningsDetail> itemList) {
		items = itemList;
		context = passedContext;
	}

	public class EarningsViewHolder extends RecyclerView.ViewHolder {

		public TextView dateView;
		public TextView orderIdView;
		public TextView typeView;
		public TextView amountView;
		public TextView sourceView;
		public LinearLayout arrowView;

		/**
		 * Looks up the six views once per inflated row, so binding only sets text and visibility.
		 */
		public EarningsViewHolder(View view) {

			super(view);

			dateView = view.findViewById(R.id.tv_earnDate);
			orderIdView = view.findViewById(R.id.tv_orderId);
			typeView = view.findViewById(R.id.tv_earningType);
			amountView = view.findViewById(R.id.tv_earnAmt);
			sourceView = view.findViewById(R.id.tv_earnTypeCode);
			arrowView = view.findViewById(R.id.ll_RightArrow);

		}
	}

}
