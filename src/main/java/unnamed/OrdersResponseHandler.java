/*
 * Handles a request's JSON result for an OrdersFragment. On success it parses the result into a
 * ServiceResponse and stores its commonHelps list on the fragment. It then attaches a vertical
 * LinearLayoutManager and a CommonHelpAdapter to the fragment's RecyclerView. Both outcomes hide
 * the loading view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class OrdersResponseHandler implements ResponseCallback {

    public final OrdersFragment fragment;

    public OrdersResponseHandler(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        ServiceResponse response = JsonUtils.fromJson(result, result, ServiceResponse.class);
        try {
            fragment.commonHelps = response.commonHelps;
            // fails on a missing list; the catch below swallows it
            fragment.commonHelps.size();

            fragment.adapter = new CommonHelpAdapter(fragment.getActivity(), fragment.commonHelps);
            fragment.getActivity();
            fragment.layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.VERTICAL, false);
            fragment.recyclerView.setLayoutManager(fragment.layoutManager);
            fragment.recyclerView.setAdapter(fragment.adapter);
        } catch (Exception e) { }
        // Placed after the try block, so the loading view hides even when list setup throws.
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        fragment.loadingView.setVisibility(View.GONE);
    }
}
