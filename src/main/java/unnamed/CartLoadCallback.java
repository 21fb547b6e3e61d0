package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CartDetailsActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Answer of service 5 (the cart): fills CartDetailsActivity with the cart lines, COD and the
 * online-payment coupon the cart allows, then selects the default payment (which works out the
 * totals). An empty cart shows the empty view.
 */
public class CartLoadCallback implements ResponseCallback {
    public final CartDetailsActivity activity;

    public CartLoadCallback(CartDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        CartDetailsActivity.getLogTag();
        activity.progressLayout.setVisibility(View.GONE);
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        if (serviceResponse == null || !Boolean.TRUE.equals(serviceResponse.status)
                || serviceResponse.cartProducts == null || serviceResponse.cartProducts.isEmpty()) {
            activity.cartItems = new ArrayList<>();
            showEmptyCart();
            return;
        }
        activity.cartItems = serviceResponse.cartProducts;
        activity.cartItemCount = activity.cartItems.size();
        Utils.saveIntPreference(activity, "cartItem", activity.cartItemCount);
        activity.codAvailable = Boolean.TRUE.equals(serviceResponse.isCodAvailable);
        // The cart may come with a coupon for online payments, shown as "ONLINE" + its amount.
        if (serviceResponse.coupanCodeId != null && serviceResponse.coupanAmount != null && serviceResponse.coupanAmount > 0) {
            activity.couponAvailable = true;
            activity.defaultCouponId = serviceResponse.coupanCodeId;
            activity.couponValue = serviceResponse.coupanAmount;
            activity.couponType = serviceResponse.discountType != null ? serviceResponse.discountType : 2;
            activity.tvCouponCode.setText("ONLINE" + activity.couponValue);
            activity.llCouponApply.setVisibility(View.VISIBLE);
        } else {
            activity.llCouponApply.setVisibility(View.GONE);
        }
        if (serviceResponse.maxCostFromWl != null) {
            activity.tvUseUpto.setText("(Use upto " + serviceResponse.maxCostFromWl + " coins)");
        }
        activity.totalQuantity = totalQuantity();
        activity.cartController = new CartAdapter(activity, activity.cartItems, new ItemListener(this));
        activity.cartLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        activity.rvCartItemList.setLayoutManager(activity.cartLayoutManager);
        activity.rvCartItemList.setAdapter(activity.cartController);
        activity.cvSubmitButton.setVisibility(View.VISIBLE);
        // The screen starts on the default payment, which applies the online coupon if any; a
        // percentage coupon needs the subtotal, so the totals are worked out first.
        activity.calculateTotals(false);
        activity.llPaymentPaytm.performClick();
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.emptyText.setText("Could not load the cart");
        activity.refreshButton.setText("Retry");
        activity.nestedScroll.setVisibility(View.INVISIBLE);
    }

    public int totalQuantity() {
        int total = 0;
        for (CartProductDetail item : activity.cartItems) {
            total += item.quantity;
        }
        return total;
    }

    /**
     * The applied coupon's discount on the current subtotal: a typed coupon (service 27) or the
     * cart's online coupon; a percentage is taken of the subtotal, no discount exceeds it.
     */
    public void recomputeCoupon() {
        boolean typed = activity.couponAppliedOnline && !activity.coupons.isEmpty();
        int type = typed ? activity.coupons.get(0).discountType : activity.couponType;
        double amount = typed ? activity.coupons.get(0).couponAmount : activity.couponValue;
        int discount = Math.min(type == 1 ? (int) (amount * activity.subTotal / 100.0d) : (int) amount, activity.subTotal);
        activity.discountAmount = discount;
        activity.appliedDiscount = discount;
        activity.tvCouponAmount.setText("You Just Saved ₹" + discount);
    }

    /**
     * With cartItems set, the empty view's button leads back to shopping.
     */
    public void showEmptyCart() {
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.emptyImage.setImageResource(R.drawable.empty_cart);
        activity.emptyText.setText("Your Cart is Empty");
        activity.refreshButton.setText("Shop Now");
        activity.nestedScroll.setVisibility(View.INVISIBLE);
        activity.cvSubmitButton.setVisibility(View.GONE);
    }

    /**
     * The rows' listener: quantity up, and the answers of the row changes (service 9).
     */
    public class ItemListener implements CartAdapter.OnCartChangeListener {
        public final CartLoadCallback outer;

        public ItemListener(CartLoadCallback outer) {
            this.outer = outer;
        }

        /**
         * "+" of the row at position: one more of it (service 9, action 1 with the new quantity).
         */
        @Override
        public void onCartChanged(int position) {
            CartDetailsActivity cartActivity = outer.activity;
            if (!Utils.isNetworkAvailable(cartActivity, true)) {
                return;
            }
            cartActivity.canSubmit = true;
            cartActivity.isIncrementRequest = true;
            cartActivity.isDecrementRequest = false;
            cartActivity.isDeleteRequest = false;
            cartActivity.cartItems.get(position).quantity++;
            cartActivity.updatedPosition = position;
            JSONObject params = new JSONObject();
            try {
                params.put("serviceNo", 9);
                params.put("cartItemId", cartActivity.cartItems.get(position).cartItemId);
                params.put("action", 1);
                params.put("itemQty", cartActivity.cartItems.get(position).quantity);
                params.put("version", NavigationHelper.getVersionCode(cartActivity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cartActivity.relativeProgressLoadProduct.setBackgroundColor(cartActivity.getResources().getColor(R.color.progressbgcolor));
            cartActivity.progressLayout.setVisibility(View.VISIBLE);
            ApiRequestHelper.sendRequest(cartActivity, "https://shop.example/admin/WebServices_V237.php", params, new ApiCallback(this));
        }

        /**
         * A row change was answered: a removal takes the row away, a refused change of quantity
         * is undone; the totals are worked out again.
         */
        public void onCartUpdated(String response) {
            CartDetailsActivity cartActivity = outer.activity;
            ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
            boolean updated = serviceResponse != null && Boolean.TRUE.equals(serviceResponse.status);
            if (cartActivity.pendingRemoval && updated) {
                CartProductDetail removed = cartActivity.cartItems.remove(cartActivity.pendingRemovalPosition);
                cartActivity.removeList.add(removed.productId);
                cartActivity.cartItemCount = cartActivity.cartItems.size();
                Utils.saveIntPreference(cartActivity, "cartItem", cartActivity.cartItemCount);
            }
            if (!updated) {
                undoQuantityChange();
                if (serviceResponse != null && serviceResponse.message != null) {
                    Toast.makeText(cartActivity, serviceResponse.message, Toast.LENGTH_SHORT).show();
                }
            }
            finishUpdate();
        }

        public void onCartUpdateFailed() {
            undoQuantityChange();
            finishUpdate();
        }

        public void undoQuantityChange() {
            CartDetailsActivity cartActivity = outer.activity;
            if (cartActivity.pendingRemoval) {
                return;
            }
            if (cartActivity.isIncrementRequest) {
                cartActivity.cartItems.get(cartActivity.updatedPosition).quantity--;
            } else if (cartActivity.isDecrementRequest) {
                cartActivity.cartItems.get(cartActivity.updatedPosition).quantity++;
            }
        }

        public void finishUpdate() {
            CartDetailsActivity cartActivity = outer.activity;
            cartActivity.pendingRemoval = false;
            cartActivity.isIncrementRequest = false;
            cartActivity.isDecrementRequest = false;
            cartActivity.isDeleteRequest = false;
            cartActivity.progressLayout.setVisibility(View.GONE);
            if (cartActivity.cartItems.isEmpty()) {
                cartActivity.cartController.notifyDataSetChanged();
                outer.showEmptyCart();
                return;
            }
            // Each row's total follows its quantity.
            for (CartProductDetail item : cartActivity.cartItems) {
                item.total = String.valueOf((int) Double.parseDouble(item.productPrice.replaceAll(",", "")) * item.quantity);
            }
            cartActivity.totalQuantity = outer.totalQuantity();
            // An applied coupon's discount follows the new subtotal.
            cartActivity.calculateTotals(false);
            if (cartActivity.couponApplied) {
                outer.recomputeCoupon();
            }
            cartActivity.calculateTotals(true);
        }
    }
}
