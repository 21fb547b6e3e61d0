package unnamed;

public class ProfileResponseHandler implements ResponseCallback2 {

	  public final ProductAdapter owner;

    public ProfileResponseHandler(ProductAdapter host) {
        owner = host;
    }

    @Override
    public void onError( String error)  { }

    @Override
    public void onSuccess( String json) {
        // A null response makes the assignments throw; the exception is ignored and the owner
        // keeps its previous lists. Errors are ignored as well.
        ApiResponse response = (ApiResponse)JsonUtils.parse(json, json, ApiResponse.class);
        try {
            owner.variants = response.shareSuggests;
            owner.selectedVariants = response.shareFbGroups;
        } catch (Exception ignored) { }
    }

}
