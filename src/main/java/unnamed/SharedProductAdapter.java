/*
 * RecyclerView adapter that shows shared products, one row layout per product. Building it sends a
 * serviceNo 40 request whose reply goes to a ProductsCallback holding this adapter. Each bind
 * fills the row's name, prices, discount, optional shared date and day, optional coin price, image
 * slider and first image. It also gives each action area a fresh listener holding this adapter and
 * the row's position or product. Creating a holder builds a new download progress dialog, whose
 * message uses totalFiles and downloadedFiles.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.smarteist.autoimageslider.SliderView;
import com.alnovik.resellapp.R;
import com.denzcoskun.imageslider.models.SlideModel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedProductAdapter extends RecyclerView.Adapter {
    public WebView webView;
    public ProgressDialog downloadDialog;
    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list object. Both then share one
     * list, so getItemCount follows the caller's changes.
     */
    public ArrayList<ShareProductModel> products = new ArrayList<>();
    public ArrayList<ShareContent> categories, selectedCategories;
    public ArrayList<SlideModel> imageList;
    public int mode,
            totalFiles = 0,
            downloadedFiles = 0,
            selectedPosition = 0,
            lastPosition = 0;
    public String selectedTitle;
    public ActionListener listener;

    /**
     * Callback type held in listener, which receives a row position.
     */
    public interface ActionListener {
        void onProductClick(int position);
    }

    public SharedProductAdapter(
            Context context,
            ArrayList<ShareProductModel> product,
            int mode,
            ActionListener listener) {

        products = product;

        this.context = context;
        this.mode = mode;
        this.listener = listener;

        // The body carries only serviceNo 40, and the request is sent once, when the adapter is
        // built.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceNo", 40);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProductsCallback productsCallback = new ProductsCallback(SharedProductAdapter.this);

        ApiRequestHelper.sendRequest(SharedProductAdapter.this.context, "https://shop.example/admin/WebServices_V237.php", jsonObject, productsCallback);
    }

    public ProductViewHolder currentHolder;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because getItemViewType always returns 0 and onCreateViewHolder only
        // creates ProductViewHolder.
        final ProductViewHolder mHolder = (ProductViewHolder) holder;
        final ShareProductModel product = products.get(position);
        // currentHolder is overwritten on every bind. Afterwards it points at the last row bound,
        // which with recycling need not be the row a user touches.
        currentHolder = mHolder;
        // imageList is replaced on each bind, so the field holds only the slides of the last row
        // bound.
        imageList = new ArrayList<>();

        currentHolder.productName.setText(product.productName);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("₹"), product.regularPrice, currentHolder.regularPrice);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("₹"), product.sellPrice, currentHolder.sellPrice);
        JsonUtils.appendAndSetText(new StringBuilder(), product.sellDiscount, " OFF", currentHolder.discountLabel);

        // The shared-time row is hidden only when both date and day are blank. Otherwise the date
        // and the day are each shown or hidden on their own, and the day is wrapped in
        // parentheses. Example: a date with a blank day shows the row with only the date.
        if (NavigationHelper.isBlank(product.sharedDate) && NavigationHelper.isBlank(product.sharedDay)) {
            currentHolder.sharedTimeLayout.setVisibility(View.GONE);
        } else {
            currentHolder.sharedTimeLayout.setVisibility(View.VISIBLE);
            currentHolder.sharedDate.setVisibility(View.VISIBLE);
            currentHolder.sharedDay.setVisibility(View.VISIBLE);
            if (!NavigationHelper.isBlank(product.sharedDate))
                currentHolder.sharedDate.setText(product.sharedDate);
            else
                currentHolder.sharedDate.setVisibility(View.GONE);

            if (!NavigationHelper.isBlank(product.sharedDay))
                JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("("), product.sharedDay, ")", currentHolder.sharedDay);
            else
                currentHolder.sharedDay.setVisibility(View.GONE);
        }

        // Zero or fewer wallet coins hide the coin row. Otherwise the coin count and
        // priceWithCoins are shown.
        if (product.walletCoins > 0) {
            currentHolder.coinPriceLayout.setVisibility(View.VISIBLE);
            JsonUtils.appendAndSetText(JsonUtils.newStringBuilder(""), product.walletCoins, currentHolder.productCoin);
            JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("₹"), product.priceWithCoins, " + ", currentHolder.coinPrice);
        } else {
            currentHolder.coinPriceLayout.setVisibility(View.GONE);
        }


        Spanned spanned = Html.fromHtml(product.description);
        String description = String.valueOf(spanned);

        // A product without images shows the placeholder, as the home list does.
        for (int i = 0; i < product.productImages.size(); i++) {
            imageList.add(new SlideModel(product.productImages.get(i), ScaleTypes.CENTER_INSIDE));
        }
        // The slider receives the list even when it is empty, and singleImageLayout is made
        // visible on every bind.
        currentHolder.imageSlider.setImageList(imageList, ScaleTypes.CENTER_INSIDE);
        currentHolder.singleImageLayout.setVisibility(View.VISIBLE);
        Glide.with(context).load(product.productImages.isEmpty() ? null : product.productImages.get(0)).placeholder(R.drawable.placeholder).into(currentHolder.categoryImage);

        // Listeners are rebuilt on each bind and capture this call's position or product, so a
        // recycled row acts on its current item.
        currentHolder.mainLayout.setOnClickListener(new LikeClickListener(this, position));
        currentHolder.imageSlider.setItemClickListener(new ImageClickListener(this, position));
        currentHolder.downloadLayout.setOnClickListener(new ShareAllListener(SharedProductAdapter.this, product));
        currentHolder.facebookLayout.setOnClickListener(new ProductShareClickListener(this, product));
        currentHolder.whatsAppLayout.setOnClickListener(new ShareListener(this, product));
        currentHolder.shareLayout.setOnClickListener(new ShareSheetClickListener(this, product));
        currentHolder.descriptionLayout.setOnClickListener(new DescriptionClickListener(this, product));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from shared_prodcut_adapter_item, and no listener is passed to the
        // holder.
        View view = JsonUtils.inflate(parent, R.layout.shared_prodcut_adapter_item, parent, false);
        ProductViewHolder mHolder = new ProductViewHolder(view, null);
        // Each new holder creates a new dialog, and the field keeps only the latest one. Its
        // message is fixed here from the counters, so with both at 0 it reads "Downloading Files
        // 0/0" after a line break.
        downloadDialog = new ProgressDialog(context);
        downloadDialog.setIndeterminate(false);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setTitle("Downloading...");
        downloadDialog.setMessage(JsonUtils.newStringBuilder("\nDownloading Files ").append(downloadedFiles).append("/").append(totalFiles).toString());
        // The user can cancel it, and dismissing it calls a DialogDismissListener that holds this
        // adapter.
        downloadDialog.setCancelable(true);
        downloadDialog.setOnDismissListener(new DialogDismissListener(this));

        return mHolder;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 0.
        return 0;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView productName, sellPrice, regularPrice, discountLabel, sharedDate, sharedDay, coinPrice, productCoin;
        public LinearLayout downloadLayout, facebookLayout, whatsAppLayout, shareLayout, sharedTimeLayout, descriptionLayout, coinPriceLayout;
        public RelativeLayout singleImageLayout, mainLayout;
        public ImageSlider imageSlider;
        public ImageView categoryImage;

        /**
         * Finds every view by id once per holder, so onBindViewHolder only has to set content.
         */
        public ProductViewHolder(View view, final LikeClickListener listener) {
            super(view);

            productName = (TextView) view.findViewById(R.id.tv_ProductName);
            sellPrice = (TextView) view.findViewById(R.id.tv_SellPrice);
            regularPrice = (TextView) view.findViewById(R.id.tv_RegularPrice);
            discountLabel = (TextView) view.findViewById(R.id.tv_Discount);
            sharedDate = (TextView) view.findViewById(R.id.tv_SharedDate);
            sharedDay = (TextView) view.findViewById(R.id.tv_SharedDay);
            downloadLayout = (LinearLayout) view.findViewById(R.id.ll_download);
            shareLayout = (LinearLayout) view.findViewById(R.id.ll_Share);
            sharedTimeLayout = (LinearLayout) view.findViewById(R.id.ll_SharedTime);
            descriptionLayout = (LinearLayout) view.findViewById(R.id.ll_description);
            coinPriceLayout = (LinearLayout) view.findViewById(R.id.ll_CoinPrice);
            coinPrice = (TextView) view.findViewById(R.id.tv_CoinPrice);
            productCoin = (TextView) view.findViewById(R.id.tv_ProductCoin);

            facebookLayout = (LinearLayout) view.findViewById(R.id.ll_Facebook);
            whatsAppLayout = (LinearLayout) view.findViewById(R.id.ll_WhatsApp);
            SliderView sliderView = (SliderView) view.findViewById(R.id.imageSlider);
            categoryImage = (ImageView) view.findViewById(R.id.img_cate);
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the view's other paint flags and draws the
            // regular price struck through.
            regularPrice.setPaintFlags(regularPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            singleImageLayout = (RelativeLayout) view.findViewById(R.id.rl_singleImage);
            mainLayout = (RelativeLayout) view.findViewById(R.id.rl_main);
            imageSlider = (ImageSlider) view.findViewById(R.id.image_slider);
            regularPrice.setPaintFlags(regularPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * The array has the same length and order as the list. An entry that is not a valid URL is
     * logged and left null, so the list ["x"] gives [null].
     */
    public URL[] toUrls(ArrayList<String> list) {
        URL[] urls = new URL[list.size()];
        for (int i = 0; i < list.size(); i++) {
            try {
                // new URL throws MalformedURLException for a missing or unknown protocol. The
                // exception is caught per entry, so later entries still convert.
                urls[i] = new URL(list.get(i));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return urls;
    }
}
