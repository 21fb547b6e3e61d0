/*
 * Copies the share suggestions and Facebook group lists from a service answer into
 * SharedProductAdapter's lists; an error answer changes nothing.
 */
package unnamed;

public class ProductsCallback implements ResponseCallback {
    public final SharedProductAdapter adapter;

    public ProductsCallback(SharedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse customerResponse = JsonUtils.fromJson(response, response, ServiceResponse.class);
        // A null parsed answer throws inside this block and is swallowed, so the adapter keeps its
        // previous lists.
        try {
            adapter.categories = customerResponse.shareSuggests;
            adapter.selectedCategories = customerResponse.shareFbGroups;
        } catch (Exception unused) {
        }
    }

    @Override
    public void onError(String error) {
    }
}
