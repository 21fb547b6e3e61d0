/*
 * Handles the reply to the fragment's list request: it parses the reply, stores learningTopics in
 * the fragment's orders field, and attaches a new adapter and vertical layout manager to its list.
 * The progress layout is hidden after success, after failure, and when binding throws.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class OrdersLoadCallback implements ResponseCallback {


    public final LearnHelpFragment fragment;

    public OrdersLoadCallback(LearnHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String json) {
        ServiceResponse response = JsonUtils.fromJson(json, json, ServiceResponse.class);
        try {
            fragment.orders = response.learningTopics;

            int adapterSize = fragment.orders.size();
            fragment.adapter = new OrderCardAdapter(fragment.getActivity(), fragment.orders);
            fragment.layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.VERTICAL, false);
            fragment.recyclerView.setLayoutManager(fragment.layoutManager);
            fragment.recyclerView.setAdapter(fragment.adapter);
        } catch (Exception e) {
        }
        // Runs even when the block above throws, so the spinner is removed either way.
        fragment.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        fragment.progressLayout.setVisibility(View.GONE);
    }
}
