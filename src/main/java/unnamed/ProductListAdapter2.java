/*
 * Binds a list of ProductItem objects to product cards in a RecyclerView and sends the JSON
 * requests tied to that list. Each bind fills prices, shipping, coin price, stock state, shared
 * date and day, wishlist heart, rating and the first image. It also attaches click listener
 * objects that receive this adapter plus the item or its position. The constructor stores the
 * caller's list and immediately posts a serviceNo 40 request through ApiRequestHelper, whose reply
 * goes to ProductsResponseCallback. updateHeartStatus posts serviceNo 12 for the item at
 * selectedPosition, using the userId refreshed by the latest bind, so a bind and setting
 * selectedPosition must come first.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListAdapter2 extends RecyclerView.Adapter {
    public Context context;
    /**
     * Replaced by a new dialog on each onCreateViewHolder call, so it always refers to the most
     * recently created one.
     */
    public ProgressDialog downloadDialog;
    /**
     * Never assigned in this class, so it stays null until set from outside.
     */
    public ArrayList<ShareContent> downloadQueue;
    public List<ProductItem> items = new ArrayList();
    public OnHeartStatusListener listener;
    public int pageIndex = 0;
    public int pageSize = 0;
    /**
     * Like downloadQueue, left null by this class until assigned.
     */
    public ArrayList<ShareContent> pendingItems;
    public String title;

    /**
     * Index into items that updateHeartStatus reads; it defaults to 0 and must be set to the
     * target row before that call.
     */
    public int selectedPosition;
    /**
     * Read when a dialog is created to build its message, e.g. "Downloading Files 0/0" while both
     * counters are zero.
     */
    public int totalFiles = 0;
    /**
     * Counts view holders created, not items bound; this can be lower than the item count when
     * rows are recycled.
     */
    public int createdCount = 0;
    public int downloadedFiles = 0;
    /**
     * Reloaded from the "Userid" int preference on every bind, so it holds the value read most
     * recently.
     */
    public int userId;

    @Override
    public long getItemId(int position) {
        // RecyclerView consults this id only when stable ids are enabled with setHasStableIds.
        return (long) this.items.get(position).productId;
    }

    @Override
    @SuppressLint({"SetTextI18n", "CheckResult"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProductViewHolder productViewHolder = (ProductViewHolder) viewHolder;
        ProductItem productItem = this.items.get(position);
        this.userId = Utils.getIntPreference(this.context, "Userid");
        Utils.getIntPreference(this.context, "cartItem");

        productViewHolder.productName.setText(productItem.productName);
        // Each price gets a rupee sign in front, e.g. sellPrice 299 shows "₹299"; the discount
        // gets " OFF" appended, e.g. 20 shows "20 OFF".
        productViewHolder.regularPrice.setText("₹" + productItem.regularPrice);
        productViewHolder.deliveryShippingCharge.setText("₹" + productItem.deliveryShippingCharge);
        productViewHolder.sellPrice.setText("₹" + productItem.sellPrice);
        productViewHolder.discount.setText(productItem.discount + " OFF");
        // Free shipping is detected only by the exact string "0"; a value such as "0.00" shows the
        // paid-shipping line instead.
        if (productItem.shippingCharge.equals("0")) {
            productViewHolder.shippingLayout.setVisibility(View.GONE);
            productViewHolder.freeShippingLayout.setVisibility(View.VISIBLE);
        } else {
            productViewHolder.shippingLayout.setVisibility(View.VISIBLE);
            productViewHolder.shippingCharge.setText("₹" + productItem.shippingCharge);
            productViewHolder.freeShippingLayout.setVisibility(View.GONE);
        }
        // The coin price line appears only for a positive coinCount, e.g. 5 coins at coinPrice 100
        // show "5" and "₹100 + "; otherwise it is hidden.
        if (productItem.coinCount > 0) {
            productViewHolder.coinPriceLayout.setVisibility(View.VISIBLE);
            productViewHolder.productCoin.setText("" + productItem.coinCount);
            productViewHolder.coinPrice.setText("₹" + productItem.coinPrice + " + ");
        } else {
            productViewHolder.coinPriceLayout.setVisibility(View.GONE);
        }
        // A variantCount of 3 shows as "3+".
        productViewHolder.variantItem.setText(productItem.variantCount + "+");
        // A stockQty of 0 or less shows the out-of-stock overlay, disables the row and hides the
        // buttons. Both branches set all four views because recycled holders keep the previous
        // item's state.
        if (productItem.stockQty < 1) {
            productViewHolder.backgroundLayout.setVisibility(View.VISIBLE);
            productViewHolder.itemView.setEnabled(false);
            productViewHolder.buttonsLayout.setVisibility(View.GONE);
            productViewHolder.outOfStockLayout.setVisibility(View.VISIBLE);
        } else {
            productViewHolder.backgroundLayout.setVisibility(View.GONE);
            productViewHolder.itemView.setEnabled(true);
            productViewHolder.outOfStockLayout.setVisibility(View.GONE);
            productViewHolder.buttonsLayout.setVisibility(View.VISIBLE);
        }
        // The shared-time block is hidden only when both strings are blank. Otherwise each part
        // shows on its own, and the day is wrapped in parentheses, e.g. day "Monday" shows
        // "(Monday)".
        if (NavigationHelper.isBlank(productItem.sharedDate) && NavigationHelper.isBlank(productItem.sharedDay)) {
            productViewHolder.sharedTimeLayout.setVisibility(View.GONE);
        } else {
            productViewHolder.sharedTimeLayout.setVisibility(View.VISIBLE);
            if (!NavigationHelper.isBlank(productItem.sharedDate)) {
                productViewHolder.sharedDate.setVisibility(View.VISIBLE);
                productViewHolder.sharedDate.setText(productItem.sharedDate);
            } else {
                productViewHolder.sharedDate.setVisibility(View.GONE);
            }
            if (!NavigationHelper.isBlank(productItem.sharedDay)) {
                productViewHolder.sharedDay.setVisibility(View.VISIBLE);
                productViewHolder.sharedDay.setText("(" + productItem.sharedDay + ")");
            } else {
                productViewHolder.sharedDay.setVisibility(View.GONE);
            }
        }
        // A wishlisted item gets the filled heart tinted red with SRC_IN; the other branch clears
        // the filter so a recycled holder loses an earlier tint.
        if (productItem.isWishlisted) {
            productViewHolder.wishHeartImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_heart));
            productViewHolder.wishHeartImage.setColorFilter(ContextCompat.getColor(this.context, R.color.red), PorterDuff.Mode.SRC_IN);
        } else {
            productViewHolder.wishHeartImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_heart_no_fill));
            productViewHolder.wishHeartImage.clearColorFilter();
        }
        String str = productItem.rating;
        // Ratings are hidden only for the exact string "0.0". The count label is plural only above
        // 1, so 1 shows "(1 Rating)", 0 shows "(0 Rating)" and 4 shows "(4 Ratings)".
        if (str.equals("0.0")) {
            productViewHolder.ratingLayout.setVisibility(View.GONE);
        } else {
            productViewHolder.ratingLayout.setVisibility(View.VISIBLE);
            productViewHolder.rating.setText(str);
            if (productItem.ratingCount > 1) {
                productViewHolder.totalRating.setText("(" + productItem.ratingCount + " Ratings)");
            } else {
                productViewHolder.totalRating.setText("(" + productItem.ratingCount + " Rating)");
            }
        }

        (productItem.imageUrls.size() == 0 ? Glide.with(this.context).load("") : Glide.with(this.context).load(productItem.imageUrls.get(0))).placeholder(R.drawable.placeholder).into(productViewHolder.categoryImage);
        // Listeners capture the bind-time position. The item-based listeners capture productItem
        // itself.
        productViewHolder.itemView.setOnClickListener(new ProductClickListener(this, position));
        // These listeners receive the productItem object bound here; the wishlist listener also
        // receives the position.
        productViewHolder.downloadLayout.setOnClickListener(new DownloadClickListener(this, productItem));
        productViewHolder.wishListLayout.setOnClickListener(new WishListClickListener(this, productItem, position));
        productViewHolder.shareLayout.setOnClickListener(new FacebookShareListener(this, productItem));
        productViewHolder.facebookLayout.setOnClickListener(new ShareOptionsListener(this, productItem));
        productViewHolder.whatsAppLayout.setOnClickListener(new ShareClickListener2(this, productItem));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The holder is created with a null listener argument; inflating with attachToRoot false
        // lets RecyclerView add the view.
        ProductViewHolder productViewHolder = new ProductViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.productlist_row_item, viewGroup, false), null);
        this.createdCount++;
        // Every created holder also creates and configures a new determinate, horizontal progress
        // dialog whose message is built from the counters at this moment. The dialog can be
        // cancelled, and its dismissal is handled by a ProgressDismissListener given this adapter.
        ProgressDialog progressDialog = new ProgressDialog(this.context);
        this.downloadDialog = progressDialog;
        progressDialog.setIndeterminate(false);
        this.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.downloadDialog.setTitle("Downloading...");
        this.downloadDialog.setMessage("\nDownloading Files " + this.downloadedFiles + "/" + this.totalFiles);
        this.downloadDialog.setCancelable(true);
        this.downloadDialog.setOnDismissListener(new ProgressDismissListener(this));
        return productViewHolder;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView productName;
        public TextView sellPrice;
        public TextView regularPrice;
        public TextView discount;
        public TextView shippingCharge;
        public TextView deliveryShippingCharge;
        public TextView coinPrice;
        public TextView productCoin;
        public TextView sharedDate;
        public TextView sharedDay;
        public TextView variantItem;
        public TextView rating;
        public TextView totalRating;
        public LinearLayout ratingLayout;
        public LinearLayout downloadLayout;
        public LinearLayout wishListLayout;
        public LinearLayout shareLayout;
        public LinearLayout facebookLayout;
        public LinearLayout whatsAppLayout;
        public LinearLayout sharedTimeLayout;
        public LinearLayout outOfStockLayout;
        public LinearLayout buttonsLayout;
        public LinearLayout shippingLayout;
        public LinearLayout coinPriceLayout;
        public LinearLayout freeShippingLayout;
        public RelativeLayout backgroundLayout;
        public ImageView categoryImage;
        public ImageView wishHeartImage;

        /**
         * Looks up every child view once per holder, so binding only sets text, images and
         * visibility.
         */
        public ProductViewHolder(View view, ProductClickListener productClickListener) {
            super(view);
            this.cardView = view.findViewById(R.id.cv_Main);
            this.productName = (TextView) view.findViewById(R.id.tv_ProductName);
            this.sellPrice = (TextView) view.findViewById(R.id.tv_SellPrice);
            this.regularPrice = (TextView) view.findViewById(R.id.tv_RegularPrice);
            this.discount = (TextView) view.findViewById(R.id.tv_Discount);
            this.shippingCharge = (TextView) view.findViewById(R.id.tv_shippingCharge);
            TextView textView = view.findViewById(R.id.tv_freeshipping);
            this.deliveryShippingCharge = (TextView) view.findViewById(R.id.tv_DShippingCharge);
            this.coinPrice = (TextView) view.findViewById(R.id.tv_CoinPrice);
            this.productCoin = (TextView) view.findViewById(R.id.tv_ProductCoin);
            this.variantItem = (TextView) view.findViewById(R.id.tv_VarientItem);
            this.sharedDate = (TextView) view.findViewById(R.id.tv_SharedDate);
            this.sharedDay = (TextView) view.findViewById(R.id.tv_SharedDay);
            this.totalRating = (TextView) view.findViewById(R.id.tv_TotalRating);
            this.rating = (TextView) view.findViewById(R.id.tv_Rating);
            this.ratingLayout = (LinearLayout) view.findViewById(R.id.ll_Rating);
            this.downloadLayout = (LinearLayout) view.findViewById(R.id.ll_download);
            this.wishListLayout = (LinearLayout) view.findViewById(R.id.ll_WishList);
            this.shareLayout = (LinearLayout) view.findViewById(R.id.ll_Share);
            this.facebookLayout = (LinearLayout) view.findViewById(R.id.ll_Facebook);
            this.whatsAppLayout = (LinearLayout) view.findViewById(R.id.ll_WhatsApp);
            this.sharedTimeLayout = (LinearLayout) view.findViewById(R.id.ll_SharedTime);
            this.outOfStockLayout = (LinearLayout) view.findViewById(R.id.ll_outofstock);
            this.buttonsLayout = (LinearLayout) view.findViewById(R.id.ll_Buttons);
            this.shippingLayout = (LinearLayout) view.findViewById(R.id.ll_Shipping);
            this.coinPriceLayout = (LinearLayout) view.findViewById(R.id.ll_CoinPrice);
            this.freeShippingLayout = (LinearLayout) view.findViewById(R.id.ll_FreeShipping);
            this.categoryImage = (ImageView) view.findViewById(R.id.img_cate);
            this.wishHeartImage = (ImageView) view.findViewById(R.id.img_wish_heart);
            // OR-ing bit 16 into the current paint flags adds it while keeping the existing flags;
            // the regular price and the delivery charge both get it.
            this.regularPrice.setPaintFlags(this.regularPrice.getPaintFlags() | 16);
            this.deliveryShippingCharge.setPaintFlags(this.deliveryShippingCharge.getPaintFlags() | 16);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_singleImage);

            this.backgroundLayout = (RelativeLayout) view.findViewById(R.id.rl_bg_color);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 0, so one layout serves all positions.
        return 0;
    }

    /**
     * Constructing the adapter sends a network request at once; its reply is handled by a
     * ProductsResponseCallback that holds this adapter.
     */
    public ProductListAdapter2(Context context2, List<ProductItem> list, OnHeartStatusListener onHeartStatusListener) {
        this.items = list;
        this.context = context2;
        this.listener = onHeartStatusListener;
        JSONObject request = new JSONObject();
        // A JSONException is only printed, so the request is still sent with whatever fields were
        // put before the failure.
        try {
            request.put("serviceNo", 40);
            request.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequestHelper.sendRequest(this.context, "https://shop.example/admin/WebServices_V237.php", request, new ProductsResponseCallback(this));
    }

    /**
     * Returns an array as long as the list. A string that fails to parse is printed and leaves
     * null in its slot, e.g. one valid and one malformed string give a URL followed by null.
     */
    public URL[] toUrls(ArrayList<String> arrayList) {
        URL[] urlArr = new URL[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            try {
                urlArr[i] = new URL(arrayList.get(i));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return urlArr;
    }

    public interface OnHeartStatusListener {
        void onHeartStatusChanged(int position);
    }

    /**
     * Sends heartStatus for the product at selectedPosition. selectedPosition
     * must be a valid index into items before this is called.
     */
    public static void updateHeartStatus(ProductListAdapter2 productListAdapter, int heartStatus) {

        JSONObject request = new JSONObject();
        try {
            request.put("serviceNo", 12);
            request.put("userId", productListAdapter.userId);
            // Reading the product id throws IndexOutOfBoundsException when selectedPosition is not
            // a valid index, because only JSONException is caught here.
            request.put("productId", productListAdapter.items.get(productListAdapter.selectedPosition).productId);
            request.put("heartStatus", heartStatus);
            request.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is handled by a ResponseHandler2 that holds this adapter.
        ApiRequestHelper.sendRequest(productListAdapter.context, "https://shop.example/admin/WebServices_V237.php", request, new ResponseHandler2(productListAdapter));
    }
}
