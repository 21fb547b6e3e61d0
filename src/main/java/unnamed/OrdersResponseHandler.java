package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Fills the fragment's help list from a JSON reply and hides the loading view in every case.
 */
public class OrdersResponseHandler implements ResponseCallback {

    public final OrdersFragment fragment;

    public OrdersResponseHandler(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        ServiceResponse response = (ServiceResponse) Helpers.fromJson(result, result, ServiceResponse.class);
        try {
            fragment.commonHelps = response.commonHelps;
            // fails on a missing list; the catch below swallows it
            fragment.commonHelps.size();

            fragment.adapter = new CommonHelpAdapter(fragment.m(), fragment.commonHelps);
            fragment.m();
            fragment.layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
            fragment.recyclerView.setLayoutManager(fragment.layoutManager);
            fragment.recyclerView.setAdapter(fragment.adapter);
        } catch (Exception e) { }
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String error) {
        // A failure only hides the loading view; nothing else changes.
        fragment.loadingView.setVisibility(View.GONE);
    }
}
