/*
 * Shows the user's cart and works out what the order will cost, from the coupon discount, wallet
 * coins, shipping and the chosen payment mode, then passes an order summary to
 * CartCustomMarginActivity. onCreate binds the views, reads the user id, cart count and wallet
 * balance from preferences, starts loadCart and wires the listeners. The wallet, payment-mode and
 * coupon listeners change shared fields such as paymentMode, useWallet, appliedDiscount and
 * couponApplied, then call calculateTotals. calculateTotals rebuilds every item figure and order
 * total from those fields. The submit button copies those results into an OrderDetails, and Back
 * returns the cart count and removal list to the caller.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.CartProductOrder;
import com.alnovik.resellapp.model.Upload.OrderDetails;
import com.alnovik.resellapp.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CartProductDetail;
import unnamed.CartLoadCallback;
import unnamed.CartAdapter;
import unnamed.Coupon;
import unnamed.ServiceResponse;
import unnamed.VariantAdapter;
import unnamed.ResponseCallback;
import unnamed.ApiRequestHelper;
import unnamed.VariantItem;

/**
 * All cart and payment state lives in public fields, shared by the anonymous listeners built in
 * onCreate and by calculateTotals, which reads them as its inputs and overwrites the derived
 * totals on each run.
 */
public class CartDetailsActivity extends AppCompatActivity {

    public int userId;
    /**
     * This class never assigns it, so it stays null until it is set from outside. The refresh
     * button uses that null check to choose between reloading the cart and restarting
     * MainActivity.
     */
    public ArrayList<CartProductDetail> cartItems;
    public CartAdapter cartController;
    public RecyclerView rvCartItemList;
    public LinearLayoutManager cartLayoutManager;
    public TextView tvWalletBalance, tvTotalAmount, tvShippingCharge, lblDiscountOff,
            tvDiscountAmount, tvWalletAmount, tvFinalAmount, tvCouponCode,
            tvCouponAmount, tvRemoveCoupon, tvUseUpto;
    public RadioButton rdoOnline, rdoCod, rdoCouponApply, rdoPaytm;
    public LinearLayout llWalletBalance, llPaymentCod, llDiscountAmount,
            llWalletAmount, llCouponApply, llPaymentOnline, emptyLayout, llPaymentPaytm;
    public CardView cvSubmitButton, cvCouponApply;
    public EditText edCouponCode;
    public CheckBox chkWalletBalance;
    public Button refreshButton;
    /**
     * Returned to the caller as the CartRemoveList extra when the user goes back.
     */
    public ArrayList<Integer> removeList = new ArrayList<>();
    public NestedScrollView nestedScroll;
    public RelativeLayout progressLayout, relativeProgressLoadProduct, cartLayout;
    public ImageView emptyImage;
    public TextView emptyText;

    public BottomSheetDialog variantSizeDialog;
    public RecyclerView rvVariantSize;
    public LinearLayout llContinue;
    public TextView tvVariantTitle;

    public VariantAdapter variantAdapter;
    public ArrayList<VariantItem> variantItems = new ArrayList<>();

    /**
     * calculateTotals overwrites this with the sum of every item's deduction, so it holds wallet
     * coins as well as the coupon part. The coupon listeners set it equal to appliedDiscount, but
     * only until the next recalculation.
     */
    public int discountAmount = 0;
    public int totalQuantityUnused = 0;
    /**
     * The coupon discount in whole rupees. It is an input to calculateTotals, which spreads it
     * over the items by quantity and never changes it.
     */
    public int appliedDiscount = 0;
    public String discountLabel = "";
    /**
     * After calculateTotals, subTotal is the sum of the item prices times their quantities,
     * grossTotal adds shipping to that, and payableAmount is what is left to pay after the
     * deductions.
     */
    public int subTotal = 0, shippingCharge = 0, grossTotal = 0, payableAmount = 0;
    /**
     * lastWalletPaid keeps the summed wallet coins from before calculateTotals caps walletPaid at
     * the payable amount.
     */
    public int onlinePaid = 0, walletPaid = 0, lastWalletPaid = 0;
    /**
     * couponCodeId goes into the order. Choosing an online payment row resets it to
     * defaultCouponId unless a typed coupon is active.
     */
    public int couponCodeId = 0, defaultCouponId = 0;
    public int openingWalletBalance = 0, closingWalletBalance = 0;
    public Boolean useWallet = false, codAllowedByCoupon = true;
    /**
     * paymentMode is 1 for the online rows and 2 for COD. onlinePaymentType is 2 for the Paytm row
     * and 1 for the other online row. calculateTotals derives paymentType: 1 online only, 2 COD, 3
     * wallet covers everything, 4 wallet plus online.
     */
    public int paymentMode = 1, onlinePaymentType = 2, paymentType = 1;
    /**
     * calculateTotals divides by this, so it must be non-zero before any recalculation. This class
     * never sets it.
     */
    public int totalQuantity = 0;
    public OrderDetails orderDetails = new OrderDetails();
    public ArrayList<String> spareStringList = new ArrayList<>();
    public boolean spareFlag = false, extraFlag = false, backupFlag = false;
    public Boolean codAvailable = false;
    public int defaultLimit = 100;
    /**
     * canSubmit gates the submit button. couponApplied means any coupon is active,
     * couponAppliedOnline means a typed code was accepted by the service, and couponAvailable
     * means an automatic coupon exists for the online payment rows.
     */
    public boolean canSubmit = true, couponApplied = false, couponAppliedOnline = false, couponAvailable = false;
    /**
     * Describes the automatic online coupon: type 1 is a percentage of subTotal, type 2 is a flat
     * rupee amount of couponValue.
     */
    public int couponType = 0, couponValue = 0;
    public ArrayList<Coupon> coupons;
    /**
     * cartItemCount starts from the cartItem preference and is returned as the CartItem extra on
     * Back.
     */
    public int cartItemCount, spareCount, extraCount, backupCount;
    public Double spareAmount;
    /**
     * Set by the row listeners before a change is sent (service 9), read when it is answered.
     */
    public boolean pendingRemoval = false, isIncrementRequest = false, isDecrementRequest = false, isDeleteRequest = false;
    public int pendingRemovalPosition = 0, updatedPosition = 0, selectedSizeIndex = 0;

    /**
     * With no network, it shows the empty layout as a no-internet screen with a Retry button.
     * Otherwise it posts serviceNo and userId and hands the reply to CartLoadCallback. The scroll
     * view is made visible and the empty layout hidden right after the call, with the progress
     * overlay on top.
     */
    public final void loadCart(Context context) {
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet Connection");
            refreshButton.setText("Retry");
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.img_no_internet));
            nestedScroll.setVisibility(View.INVISIBLE);
        } else {
            JSONObject data = new JSONObject();
            try {
                // 05 is an octal int literal, so the value sent is 5.
                data.put("serviceNo", 05);
                data.put("userId", userId);
                data.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Uses a white overlay here, while the coupon check uses the progressbgcolor
            // background.
            relativeProgressLoadProduct.setBackgroundColor(Color.WHITE);
            progressLayout.setVisibility(View.VISIBLE);
            ApiRequestHelper.sendRequest(this, "https://shop.example/TnAdmin/WebServices_V237.php", data,
                    new CartLoadCallback(this));
            nestedScroll.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Zeroes the totals and walks the items once. For each item it shares out appliedDiscount,
     * charges shipping and takes wallet coins while the opening balance allows. It then decides
     * paymentType and the wallet, online and payable amounts, and writes the labels. showToast
     * only decides whether the adapter is notified; the wallet toast at the end does not depend on
     * it.
     */
    public void calculateTotals(Boolean showToast) {
        int discountSum = 0;
        grossTotal = 0;
        subTotal = 0;
        shippingCharge = 0;
        discountAmount = 0;
        walletPaid = 0;
        if (useWallet) {
            int qty = appliedDiscount / totalQuantity;
        }
        // Coupon discount per unit. For example, appliedDiscount 100 over totalQuantity 3 gives
        // 33.33, so an item of quantity 2 gets round(66.67) = 67.
        double discountPerProduct = (double) appliedDiscount / totalQuantity;
        for (int i = 0; i < cartItems.size(); i++) {
            cartItems.get(i).userItemMargin = "0";
            // Prices can carry thousands separators. "1,299.50" becomes 1299.5 and is truncated to
            // 1299 by intValue.
            int unitPrice = Double.valueOf(cartItems.get(i).productPrice.replaceAll(",", "")).intValue();
            int lineTotal = cartItems.get(i).quantity * unitPrice;
            // Shipping is charged on quantity minus half a unit once an item has more than one
            // unit. At rate 40, quantity 3 pays 2.5 × 40 = 100 and quantity 1 pays 40; the result
            // is truncated to an int.
            if (cartItems.get(i).shippingRate > 0) {
                double shippingUnits;
                if (cartItems.get(i).quantity > 1) {
                    shippingUnits = cartItems.get(i).quantity - 0.5d;
                } else {
                    shippingUnits = cartItems.get(i).quantity;
                }
                cartItems.get(i).itemShipping = (int) Double.parseDouble(String.valueOf(cartItems.get(i).shippingRate * shippingUnits));
            }
            if (i == cartItems.size() - 1) {
                // the last item takes whatever is left of the discount
                if (useWallet) {
                    // walletPaid is the running total from the earlier items. The wallet must stay
                    // strictly above zero after this item: with opening 100, 60 already used and 2
                    // units at 20, 100 − (60 + 40) = 0, so this item takes no coins.
                    if (openingWalletBalance > 0
                            && openingWalletBalance - (walletPaid + cartItems.get(i).quantity * cartItems.get(i).walletPerUnit) > 0) {
                        cartItems.get(i).itemWalletPaid = cartItems.get(i).walletPerUnit * cartItems.get(i).quantity;
                        // At this point discountAmount equals the earlier discounts plus
                        // walletPaid, so this works out to the remaining coupon discount plus this
                        // item's own coins. With no coupon it is just the coins.
                        cartItems.get(i).itemDeduction = appliedDiscount > 0 ? (appliedDiscount + walletPaid + cartItems.get(i).itemWalletPaid) - discountAmount : cartItems.get(i).itemWalletPaid;
                    } else {
                        cartItems.get(i).itemDeduction = appliedDiscount > 0 ? (appliedDiscount + walletPaid) - discountAmount : 0;
                        cartItems.get(i).itemWalletPaid = 0;
                    }
                } else {
                    // No wallet is in use, so discountAmount so far equals discountSum. The last
                    // item therefore absorbs the rounding: 100 − 67 = 33 in the example above.
                    cartItems.get(i).itemDeduction = appliedDiscount - discountAmount;
                    cartItems.get(i).itemWalletPaid = 0;
                }
                // Because of this remainder, the itemDiscount values always add up to exactly
                // appliedDiscount.
                cartItems.get(i).itemDiscount = appliedDiscount - discountSum;
            } else {
                // Rounded share for every item but the last, using quantity × discountPerProduct.
                cartItems.get(i).itemDiscount = (int) Math.round(cartItems.get(i).quantity * discountPerProduct);
                if (useWallet && openingWalletBalance > 0) {
                    // The same strict rule as for the last item, checked only when the wallet is
                    // ticked and the opening balance is positive.
                    if (openingWalletBalance - (walletPaid + cartItems.get(i).quantity * cartItems.get(i).walletPerUnit) > 0) {
                        cartItems.get(i).itemWalletPaid = cartItems.get(i).walletPerUnit * cartItems.get(i).quantity;
                        cartItems.get(i).itemDeduction = cartItems.get(i).itemDiscount + cartItems.get(i).itemWalletPaid;
                    } else {
                        cartItems.get(i).itemDeduction = cartItems.get(i).itemDiscount;
                        cartItems.get(i).itemWalletPaid = 0;
                    }
                } else {
                    cartItems.get(i).itemDeduction = cartItems.get(i).itemDiscount;
                    cartItems.get(i).itemWalletPaid = 0;
                }
            }
            // The online share is the line total minus the coupon discount and the coins, without
            // shipping. COD items get 0.
            if (paymentMode == 1) {
                cartItems.get(i).itemOnlinePaid = (lineTotal - cartItems.get(i).itemDiscount) - cartItems.get(i).itemWalletPaid;
            } else {
                cartItems.get(i).itemOnlinePaid = 0;
            }
            // Unlike the online share, the payable amount includes this item's shipping.
            cartItems.get(i).itemPayableAmt = (cartItems.get(i).itemShipping + lineTotal) - cartItems.get(i).itemDeduction;
            // Locale.US keeps a dot as the decimal sign so Double.valueOf can parse the text on
            // any device. A payable amount of 1001 over 3 units gives 333.67.
            cartItems.get(i).itemUnitPrice = Double.valueOf(String.format(Locale.US, "%.2f", (double) cartItems.get(i).itemPayableAmt / cartItems.get(i).quantity));
            grossTotal += lineTotal;
            shippingCharge += cartItems.get(i).itemShipping;
            discountAmount += cartItems.get(i).itemDeduction;
            walletPaid += cartItems.get(i).itemWalletPaid;
            discountSum += cartItems.get(i).itemDiscount;
        }
        // Kept before the wallet branch below may lower walletPaid to the payable amount.
        lastWalletPaid = walletPaid;
        // grossTotal gets shipping added here, and subTotal takes it back out to recover the plain
        // sum of the items.
        grossTotal += shippingCharge;
        subTotal = grossTotal - shippingCharge;
        // The wallet was ticked but no item could take coins without emptying the balance, so the
        // tick is undone and the user is told.
        if (useWallet && walletPaid == 0) {
            useWallet = false;
            chkWalletBalance.setChecked(false);
            llWalletAmount.setVisibility(View.GONE);
            Toast.makeText(this, "You have not enough Wallet Coins", Toast.LENGTH_LONG).show();
        }
        // payable is already net of the wallet coins, because discountAmount includes them. For
        // example, subTotal 500, shipping 40, coupon 50 and coins 100 give 500 − 150 + 40 = 390.
        // Since 100 < 390, an online order pays 390 and the closing balance drops by 100.
        if (useWallet) {
            int payable = (subTotal - discountAmount) + shippingCharge;
            payableAmount = payable;
            if (walletPaid < payable) {
                if (paymentMode == 1) {
                    paymentType = 4;
                    onlinePaid = payableAmount;
                } else {
                    paymentType = 2;
                    onlinePaid = 0;
                }
                closingWalletBalance = openingWalletBalance - walletPaid;
            } else {
                paymentType = 3;
                walletPaid = payable;
                onlinePaid = 0;
                closingWalletBalance = openingWalletBalance - payableAmount;
                payableAmount = 0;
            }
        } else {
            // Without wallet coins, paymentType follows paymentMode alone and the closing balance
            // equals the opening one.
            walletPaid = 0;
            onlinePaid = 0;
            closingWalletBalance = openingWalletBalance;
            if (paymentMode == 1) {
                paymentType = 1;
            } else {
                paymentType = 2;
            }
            payableAmount = (subTotal - discountAmount) + shippingCharge;
        }
        tvTotalAmount.setText("₹ " + subTotal);
        tvShippingCharge.setText("+ ₹ " + shippingCharge);
        lblDiscountOff.setText(" " + discountLabel);
        // Shows the coupon discount only, not the wallet part held in discountAmount.
        tvDiscountAmount.setText("- ₹ " + appliedDiscount);
        tvWalletAmount.setText(" " + walletPaid);
        tvFinalAmount.setText("₹ " + payableAmount);
        // RecyclerView throws IllegalStateException if notifyDataSetChanged is called while it
        // computes a layout, so the refresh is skipped in that case.
        if (showToast && !rvCartItemList.isComputingLayout()) {
            cartController.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the cart count and the removal list to the calling activity before the normal
        // back handling finishes this one.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("CartItem", cartItemCount);
        returnIntent.putExtra("CartRemoveList", removeList);
        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();
    }

    /**
     * Binds the views, reads the preferences, shows zeroed totals, starts the first loadCart and
     * attaches every listener. All later recalculation happens in those listeners or outside this
     * class.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_card_details);
        userId = Utils.getIntPreference(this, "Userid");
        cartItemCount = getSharedPreferences("AlnoVik", MODE_PRIVATE).getInt("cartItem", 0);
        String walletBalanceText = Utils.getStringPreference(this, "walletBalance");
        tvWalletBalance = (TextView) findViewById(R.id.tv_walletBalance);
        if (walletBalanceText != null && !walletBalanceText.isEmpty()) {
            // A value that is not an integer throws NumberFormatException here. A missing or empty
            // value leaves the opening balance at 0.
            openingWalletBalance = Integer.valueOf(walletBalanceText).intValue();
            tvWalletBalance.setText("" + openingWalletBalance);
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText("Cart");
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        cartLayout = (RelativeLayout) findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);
        ImageView cart, wishlist;
        wishlist = (ImageView) findViewById(R.id.img_wishlist);
        cart = (ImageView) findViewById(R.id.cart);
        cart.setVisibility(View.GONE);
        wishlist.setVisibility(View.GONE);
        coupons = new ArrayList<>();
        progressLayout = (RelativeLayout) findViewById(R.id.progress_LoadProduct);
        relativeProgressLoadProduct = (RelativeLayout) findViewById(R.id.relative_progress_LoadProduct);
        nestedScroll = (NestedScrollView) findViewById(R.id.nested_scroll);
        rvCartItemList = (RecyclerView) findViewById(R.id.rv_CartItemList);
        chkWalletBalance = (CheckBox) findViewById(R.id.chk_walletBalance);
        llWalletBalance = (LinearLayout) findViewById(R.id.ll_walletBalance);
        llPaymentOnline = (LinearLayout) findViewById(R.id.ll_paymentOnline);
        llPaymentPaytm = (LinearLayout) findViewById(R.id.ll_paymentPaytm);
        llPaymentCod = (LinearLayout) findViewById(R.id.ll_paymentCOD);
        llDiscountAmount = (LinearLayout) findViewById(R.id.ll_DiscountAmount);
        llWalletAmount = (LinearLayout) findViewById(R.id.ll_WalletAmount);
        rdoOnline = (RadioButton) findViewById(R.id.rdo_Online);
        rdoCod = (RadioButton) findViewById(R.id.rdo_COD);
        rdoPaytm = (RadioButton) findViewById(R.id.rdo_Paytm);
        cvSubmitButton = (CardView) findViewById(R.id.cv_SubmitButton);
        cvCouponApply = (CardView) findViewById(R.id.cv_CouponApply);
        edCouponCode = (EditText) findViewById(R.id.ed_CouponCode);
        tvUseUpto = (TextView) findViewById(R.id.tv_useUpto);
        tvTotalAmount = (TextView) findViewById(R.id.tv_TotalAmount);
        tvShippingCharge = (TextView) findViewById(R.id.tv_ShippingCharge);
        lblDiscountOff = (TextView) findViewById(R.id.lbl_DiscountOff);
        tvDiscountAmount = (TextView) findViewById(R.id.tv_DiscountAmount);
        tvWalletAmount = (TextView) findViewById(R.id.tv_WalletAmount);
        tvFinalAmount = (TextView) findViewById(R.id.tv_FinalAmount);
        tvShippingCharge.setText(String.valueOf(shippingCharge));
        rdoPaytm.setSelected(true);
        tvTotalAmount.setText("₹ " + subTotal);
        tvShippingCharge.setText("+ ₹ " + shippingCharge);
        tvDiscountAmount.setText("- ₹ " + discountAmount);
        tvWalletAmount.setText(" " + walletPaid);
        tvFinalAmount.setText("₹ " + payableAmount);
        // Coupons
        llCouponApply = (LinearLayout) findViewById(R.id.ll_CouponApply);
        rdoCouponApply = (RadioButton) findViewById(R.id.rdo_CouponApply);
        tvCouponCode = (TextView) findViewById(R.id.tv_CouponCode);
        tvCouponAmount = (TextView) findViewById(R.id.tv_CouponAmount);
        tvRemoveCoupon = (TextView) findViewById(R.id.tv_RemoveCoupon);
        // varient
        variantSizeDialog = new BottomSheetDialog(this);
        variantSizeDialog.setContentView(R.layout.bottom_varient_size_item);
        rvVariantSize = (RecyclerView) variantSizeDialog.findViewById(R.id.rv_varientSize);
        llContinue = (LinearLayout) variantSizeDialog.findViewById(R.id.ll_continue);
        tvVariantTitle = (TextView) variantSizeDialog.findViewById(R.id.tv_Varient_Title);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyImage = (ImageView) findViewById(R.id.img_empty);
        // The default empty-cart picture. loadCart swaps it for the no-internet picture when
        // offline.
        emptyImage.setImageResource(R.drawable.empty_cart);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once a cart has been set, the button leaves for MainActivity instead of
                // retrying. Before that, it retries loadCart.
                if (cartItems != null) {
                    Intent intent = new Intent(CartDetailsActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                loadCart(CartDetailsActivity.this);
            }
        });
        loadCart(this);
        // Flips wallet use and recalculates. Turning it off shows COD again only when COD is
        // available and either no typed coupon is active or that coupon allows COD. Turning it on
        // does not hide COD here.
        llWalletBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLogTag();
                useWallet = !useWallet;
                if (useWallet) {
                    chkWalletBalance.setChecked(true);
                    llWalletAmount.setVisibility(View.VISIBLE);
                } else {
                    if (codAvailable && (!couponAppliedOnline || codAllowedByCoupon)) {
                        llPaymentCod.setVisibility(View.VISIBLE);
                    }
                    chkWalletBalance.setChecked(false);
                    llWalletAmount.setVisibility(View.GONE);
                }
                calculateTotals(true);
            }
        });
        // Selects Paytm, which is online mode type 2. If no coupon is active and an automatic one
        // exists, it applies that coupon before recalculating.
        llPaymentPaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLogTag();
                rdoOnline.setChecked(false);
                rdoCod.setChecked(false);
                rdoPaytm.setChecked(true);
                paymentMode = 1;
                onlinePaymentType = 2;
                if (!couponAppliedOnline) {
                    couponCodeId = defaultCouponId;
                }
                if (!couponApplied && couponAvailable) {
                    if (couponType == 1) {
                        couponApplied = true;
                        llCouponApply.setVisibility(View.VISIBLE);
                        llDiscountAmount.setVisibility(View.VISIBLE);
                        discountLabel = couponValue + "% OFF";
                        int subTotal2 = subTotal;
                        int i = couponValue;
                        // Integer maths on the subTotal from the last calculation: 999 at 10%
                        // gives 99.
                        discountAmount = (subTotal2 * i) / 100;
                        appliedDiscount = (subTotal2 * i) / 100;
                    } else if (couponType == 2) {
                        couponApplied = true;
                        llCouponApply.setVisibility(View.VISIBLE);
                        llDiscountAmount.setVisibility(View.VISIBLE);
                        discountLabel = "₹" + couponValue + " OFF";
                        discountAmount = couponValue;
                        appliedDiscount = couponValue;
                    }
                    rdoCouponApply.setChecked(true);
                    tvCouponCode.setText("ONLINE" + couponValue);
                    tvCouponAmount.setText("You Just Saved ₹" + discountAmount);
                    tvCouponAmount.setTextColor(getResources().getColor(R.color.green));
                    tvRemoveCoupon.setVisibility(View.VISIBLE);
                }
                calculateTotals(true);
            }
        });
        // Same as the Paytm row except onlinePaymentType becomes 1.
        llPaymentOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLogTag();
                rdoOnline.setChecked(true);
                rdoPaytm.setChecked(false);
                rdoCod.setChecked(false);
                paymentMode = 1;
                onlinePaymentType = 1;
                if (!couponAppliedOnline) {
                    couponCodeId = defaultCouponId;
                }
                if (!couponApplied && couponAvailable) {
                    if (couponType == 1) {
                        couponApplied = true;
                        llCouponApply.setVisibility(View.VISIBLE);
                        llDiscountAmount.setVisibility(View.VISIBLE);
                        discountLabel = couponValue + "% OFF";
                        int subTotal2 = subTotal;
                        int i = couponValue;
                        discountAmount = (subTotal2 * i) / 100;
                        appliedDiscount = (subTotal2 * i) / 100;
                    } else if (couponType == 2) {
                        couponApplied = true;
                        llCouponApply.setVisibility(View.VISIBLE);
                        llDiscountAmount.setVisibility(View.VISIBLE);
                        discountLabel = "₹" + couponValue + " OFF";
                        discountAmount = couponValue;
                        appliedDiscount = couponValue;
                    }
                    rdoCouponApply.setChecked(true);
                    tvCouponCode.setText("ONLINE" + couponValue);
                    tvCouponAmount.setText("You Just Saved ₹" + discountAmount);
                    tvCouponAmount.setTextColor(getResources().getColor(R.color.green));
                    tvRemoveCoupon.setVisibility(View.VISIBLE);
                }
                calculateTotals(true);
            }
        });
        // COD is taken only when available. Switching to it drops the automatic online coupon, but
        // a typed coupon stays applied.
        llPaymentCod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLogTag();
                if (codAvailable) {
                    rdoCod.setChecked(true);
                    rdoOnline.setChecked(false);
                    rdoPaytm.setChecked(false);
                    paymentMode = 2;
                    if (!couponAppliedOnline && couponAvailable) {
                        couponApplied = false;
                        discountAmount = 0;
                        appliedDiscount = 0;
                        rdoCouponApply.setChecked(false);
                        tvCouponCode.setText("ONLINE" + couponValue);
                        tvCouponAmount.setText("Applicable only on Online Payments and Paytm");
                        tvCouponAmount.setTextColor(getResources().getColor(R.color.black));
                        tvRemoveCoupon.setVisibility(View.GONE);
                        llDiscountAmount.setVisibility(View.GONE);
                    }
                    calculateTotals(true);
                    return;
                }
                Toast.makeText(CartDetailsActivity.this, "COD Currently not Available", Toast.LENGTH_SHORT).show();
            }
        });
        // Does nothing for an empty code and refuses while a coupon is active. Otherwise it asks
        // the service (serviceNo 27) to check the code for this user.
        cvCouponApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String couponCode = edCouponCode.getText().toString();
                if (couponApplied || couponCode.isEmpty()) {
                    if (couponApplied) {
                        Toast.makeText(CartDetailsActivity.this, "Please Remove Current Coupon", Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                }
                JSONObject data = new JSONObject();
                try {
                    data.put("serviceNo", 27);
                    data.put("userId", userId);
                    data.put("couponCode", couponCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                relativeProgressLoadProduct.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                progressLayout.setVisibility(View.VISIBLE);
                ApiRequestHelper.sendRequest(CartDetailsActivity.this, "https://shop.example/TnAdmin/WebServices_V237.php", data, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        getLogTag();
                        progressLayout.setVisibility(View.GONE);
                        response.toString();
                        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
                        // On a false status only the overlay is hidden. On success only the first
                        // coupon in the returned list is used.
                        if (serviceResponse.status) {
                            coupons = serviceResponse.couponCodeApplies;
                            if (coupons.get(0).discountType == 1) {
                                couponApplied = true;
                                discountLabel = coupons.get(0).couponAmount.intValue() + "% OFF";
                                // A type 1 coupon is a percentage of subTotal: 15 on 1200 gives
                                // 180.
                                discountAmount = (int) ((coupons.get(0).couponAmount * subTotal) / 100.0d);
                                appliedDiscount = (int) ((coupons.get(0).couponAmount * subTotal) / 100.0d);
                            } else if (coupons.get(0).discountType == 2) {
                                couponApplied = true;
                                discountLabel = "₹" + coupons.get(0).couponAmount.intValue() + " OFF";
                                discountAmount = coupons.get(0).couponAmount.intValue();
                                appliedDiscount = coupons.get(0).couponAmount.intValue();
                            }
                            couponCodeId = coupons.get(0).couponCodeId;
                            // The discount is capped at subTotal, so a flat 500 on a subTotal of
                            // 300 becomes 300.
                            if (subTotal < discountAmount) {
                                discountAmount = subTotal;
                                appliedDiscount = subTotal;
                            }
                            rdoCouponApply.setChecked(true);
                            // This reads the typed code before the field is cleared further down,
                            // so this step has to stay ahead of that clearing.
                            tvCouponCode.setText(edCouponCode.getText().toString());
                            tvCouponAmount.setText("You Just Saved ₹" + discountAmount);
                            tvCouponAmount.setTextColor(getResources().getColor(R.color.green));
                            tvRemoveCoupon.setVisibility(View.VISIBLE);
                            couponAppliedOnline = true;
                            codAllowedByCoupon = coupons.get(0).allowCod;
                            // A coupon that disallows COD forces Paytm and hides the COD row.
                            if (!codAllowedByCoupon) {
                                codAllowedByCoupon = false;
                                paymentMode = 1;
                                onlinePaymentType = 2;
                                llPaymentCod.setVisibility(View.GONE);
                                rdoPaytm.setChecked(true);
                            }
                            edCouponCode.setText("");
                            llCouponApply.setVisibility(View.VISIBLE);
                            llDiscountAmount.setVisibility(View.VISIBLE);
                            calculateTotals(true);
                        }
                    }

                    @Override
                    public void onError(String response) {
                        getLogTag();
                        response.toString();
                        progressLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
        // Tapping the coupon row with no coupon active behaves like tapping the Paytm row, which
        // applies the automatic coupon.
        llCouponApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!couponApplied) {
                    llPaymentPaytm.performClick();
                }
            }
        });
        // Removing any coupon zeroes the discount and couponCodeId. For a typed coupon the row
        // goes back to the online-coupon prompt and COD returns when the wallet is off and COD is
        // available; for the automatic coupon the row is hidden.
        tvRemoveCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (couponApplied) {
                    couponApplied = false;
                    discountAmount = 0;
                    appliedDiscount = 0;
                    llDiscountAmount.setVisibility(View.GONE);
                    couponCodeId = 0;
                    if (couponAppliedOnline) {
                        couponAppliedOnline = false;
                        rdoCouponApply.setChecked(false);
                        tvRemoveCoupon.setVisibility(View.GONE);
                        tvCouponCode.setText("ONLINE" + couponValue);
                        tvCouponAmount.setText("Applicable only on Online Payments and Paytm");
                        tvCouponAmount.setTextColor(getResources().getColor(R.color.black));
                        if (!useWallet && codAvailable) {
                            llPaymentCod.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llCouponApply.setVisibility(View.GONE);
                    }
                    calculateTotals(true);
                }
            }
        });
        // Builds the order from the item fields that calculateTotals last wrote, so those must
        // reflect the current cart. An empty cart, or canSubmit being false, shows a toast
        // instead.
        cvSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cartItems.size() <= 0) {
                    Toast.makeText(CartDetailsActivity.this, "Please Select atleast One Item in Cart", Toast.LENGTH_LONG).show();
                } else if (canSubmit) {
                    ArrayList<CartProductOrder> productList = new ArrayList<>();
                    productList.size();
                    CartProductOrder product;
                    for (int i = 0; i < cartItems.size(); i++) {
                        product = new CartProductOrder();
                        product.productId = cartItems.get(i).productId;
                        product.productName = cartItems.get(i).productName;
                        product.productThumb = cartItems.get(i).productThumb;
                        product.productSku = cartItems.get(i).productSku;
                        product.orderItemPrice = cartItems.get(i).productPrice.replaceAll(",", "");
                        product.attributeTermId = cartItems.get(i).attributeTermId;
                        product.attributeId = cartItems.get(i).attributeId;
                        product.itemQuantity = cartItems.get(i).quantity;
                        // Uses the full decimal price, unlike the truncated one in
                        // calculateTotals: "1,299.50" × 2 gives "2599.0".
                        double unitPrice = Double.valueOf(cartItems.get(i).productPrice.replaceAll(",", ""));
                        product.itemTotalAmt = String.valueOf(unitPrice * cartItems.get(i).quantity);
                        product.dupOrderItemPrice = String.format(Locale.US, "%.2f", cartItems.get(i).itemUnitPrice);
                        product.dupOrderItemPriceCopy = String.format(Locale.US, "%.2f", cartItems.get(i).itemUnitPrice);
                        product.itemDiscount = String.valueOf(cartItems.get(i).itemDiscount);
                        product.itemWalletPaid = String.valueOf(cartItems.get(i).itemWalletPaid);
                        product.itemOnlinePaid = String.valueOf(cartItems.get(i).itemOnlinePaid);
                        product.userItemMargin = cartItems.get(i).userItemMargin;
                        product.itemPayableAmt = String.valueOf(cartItems.get(i).itemPayableAmt);
                        productList.add(product);
                    }
                    // The supplier is taken from the first item only.
                    orderDetails.supplierId = cartItems.get(0).supplierId;
                    orderDetails.productLists = productList;
                    orderDetails.userMargin = "0.0";
                    orderDetails.subTotalCost = String.valueOf(subTotal);
                    orderDetails.totalOrderCost = String.valueOf(grossTotal);
                    orderDetails.paybleOrderCost = String.valueOf(payableAmount);
                    // The coupon part alone: discountAmount 150 with walletPaid 100 sends "50". It
                    // is "0" when no coupon discount is set.
                    orderDetails.discountedAmt = appliedDiscount > 0 ? String.valueOf(discountAmount - walletPaid) : "0";
                    orderDetails.coupanCodeId = String.valueOf(couponCodeId);
                    orderDetails.shippingCharge = String.valueOf(shippingCharge);
                    orderDetails.openingWlBalance = String.valueOf(openingWalletBalance);
                    orderDetails.closingWlBalance = String.valueOf(closingWalletBalance);
                    orderDetails.onlinePaid = String.valueOf(onlinePaid);
                    orderDetails.walletPaid = String.valueOf(walletPaid);
                    orderDetails.paymentType = String.valueOf(paymentType);
                    new Gson().toJson(orderDetails);
                    Intent returnIntent = new Intent(CartDetailsActivity.this, CartCustomMarginActivity.class);
                    returnIntent.putExtra("orderDetail", orderDetails);
                    returnIntent.putExtra("onlinePaymentType", onlinePaymentType);
                    startActivity(returnIntent);
                } else {
                    Toast.makeText(CartDetailsActivity.this, "Please enter Proper CustomerPay Price", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Returns the simple class name, CartDetailsActivity.
     */
    public static String getLogTag() {
        return CartDetailsActivity.class.getSimpleName();
    }
}
