/*
 * Handles the server reply to a wishlist heart change on CatelogDetailActivity. onSuccess parses
 * the reply with Gson and treats only an explicit false status as a refusal. On a refusal it
 * toasts the server message, if there is one, and calls flipBack. onError always calls flipBack.
 * flipBack toggles isWishlist on the first product detail and redraws the heart and its label to
 * match the new value.
 */
package unnamed;

import android.widget.Toast;

import androidx.core.content.ContextCompat;

import android.graphics.PorterDuff;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CatelogDetailActivity;
import com.google.gson.Gson;

/**
 * Answer to the wishlist heart of a catalog (service 12). The heart was already flipped on the
 * tap; when the server refuses, it is flipped back.
 */
public class WishStatusCallback implements ResponseCallback {

    public final CatelogDetailActivity activity;

    public WishStatusCallback(CatelogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        // status is a Boolean, so a missing response or a null status counts as accepted. It is
        // unboxed only after the null check, which avoids a NullPointerException.
        if (serviceResponse == null || serviceResponse.status == null || serviceResponse.status) {
            return;
        }
        if (serviceResponse.message != null) {
            Toast.makeText(activity, serviceResponse.message, Toast.LENGTH_SHORT).show();
        }
        flipBack();
    }

    @Override
    public void onError(String error) {
        flipBack();
    }

    private void flipBack() {
        // The first entry of productDetails is used, so that list must not be empty when a reply
        // arrives.
        CommonProductDetail product = activity.productDetails.get(0);
        product.isWishlist = !product.isWishlist;
        // After the toggle, true draws the filled heart tinted red with red text; false draws the
        // outlined heart, black text and no color filter.
        if (product.isWishlist) {
            activity.wishHeartImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_heart));
            activity.wishText.setTextColor(activity.getResources().getColor(R.color.red));
            activity.wishHeartImage.setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.SRC_IN);
        } else {
            activity.wishText.setTextColor(activity.getResources().getColor(R.color.black));
            activity.wishHeartImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_heart_no_fill));
            activity.wishHeartImage.clearColorFilter();
        }
    }
}
