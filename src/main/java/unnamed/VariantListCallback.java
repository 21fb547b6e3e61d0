/*
 * Copies two lists from a service answer into the owning ProductAdapter's variants and
 * selectedVariants; an error answer leaves the adapter unchanged.
 */
package unnamed;

public class VariantListCallback implements ResponseCallback {

	  public final ProductAdapter owner;

    public VariantListCallback(ProductAdapter host) {
        owner = host;
    }

    @Override
    public void onError( String error)  { }

    @Override
    public void onSuccess( String json) {
        ServiceResponse response = JsonUtils.fromJson(json, json, ServiceResponse.class);
        // If either assignment throws, for example on a null response, the exception is dropped
        // and the adapter keeps its earlier lists.
        try {
            owner.variants = response.shareSuggests;
            owner.selectedVariants = response.shareFbGroups;
        } catch (Exception ignored) { }
    }

}
