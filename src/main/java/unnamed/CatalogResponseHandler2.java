/*
 * Parses a JSON service response with Gson and copies its share suggestions and group list into
 * the catalog detail activity; errors are ignored.
 */
package unnamed;

import com.alnovik.resellapp.activity.CatelogDetailActivity;
import com.google.gson.Gson;

public class CatalogResponseHandler2 implements ResponseCallback {
    public final CatelogDetailActivity catalogActivity;

    public CatalogResponseHandler2(CatelogDetailActivity catalogActivity) {
        this.catalogActivity = catalogActivity;
    }

    @Override
    public void onSuccess(String response) {
        CatelogDetailActivity.getLogTag();
        response.toString();
        ServiceResponse responseBody1 = new Gson().fromJson(response, ServiceResponse.class);
        // If Gson yields null, the field read throws and is swallowed, leaving the activity's
        // lists unchanged.
        try {
            catalogActivity.imageItems = responseBody1.shareSuggests;
            catalogActivity.resellerImages = responseBody1.shareFbGroups;
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onError(String error) {

    }
}
