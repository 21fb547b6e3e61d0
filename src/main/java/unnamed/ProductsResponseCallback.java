package unnamed;

/**
 * Answer of service 40 (share tips) for ProductListAdapter2: the share suggestions and the
 * Facebook group tips. A failed or empty answer keeps the adapter's previous lists.
 */
public class ProductsResponseCallback implements ResponseCallback {

    public final ProductListAdapter2 adapter;

    public ProductsResponseCallback(ProductListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson(response, response, ServiceResponse.class);
        try {
            adapter.downloadQueue = serviceResponse.shareSuggests;
            adapter.pendingItems = serviceResponse.shareFbGroups;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onError(String error) {
    }
}
