/*
 * Shows ProductDetails entries in a RecyclerView as catalog cards. Each card has an image slider,
 * prices, shipping, a coin price, its stock state, and share, download and cart buttons. The
 * constructor stores the display values and at once posts a service request whose reply goes to
 * VariantListCallback with this adapter. onCreateViewHolder inflates a card and prepares a fresh
 * download ProgressDialog. onBindViewHolder fills the card from the product at the position and
 * wires each button to a listener that is given this adapter and, for most buttons, the product
 * and the position. The fields holder, sliderImages and progressDialog are shared by all rows and
 * hold whatever the latest call set.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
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
import com.alnovik.resellapp.R;
import com.denzcoskun.imageslider.models.SlideModel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductAdapter extends RecyclerView.Adapter {
    public List<ProductDetails> products = new ArrayList<>();
    public Context context;
    /**
     * salePrice is shown as the shipping charge, with 0.0 meaning free shipping; basePrice fills
     * the struck-through dShippingText on every card.
     */
    public double salePrice,basePrice;
    public String  label;
    public int columnCount,rowCount,stockCount=0,selectedCount=0;
    public ProductListener listener;
    public ArrayList<SlideModel> sliderImages;
    public ArrayList<ShareContent> variants,selectedVariants;
    public View itemView;
    public ProductViewHolder holder;
    public ProgressDialog progressDialog;
    public WebView webView;
    /**
     * Every argument is stored before the request below, because that request uses this.context
     * and hands this adapter to its callback.
     */
    public ProductAdapter(Context context, List<ProductDetails> productList, double salePrice,double basePrice,
                          String label, int columnCount, int rowCount, ProductListener listener) {
        this.products = productList;
        this.context = context;
        this.salePrice=salePrice;
        this.basePrice=basePrice;
        this.label=label;
        this.columnCount=columnCount;
        this.rowCount=rowCount;
        this.listener=listener;
        // Requests the variant list (service 40)
        JSONObject formData = new JSONObject();
        // A JSONException only prints its trace; the request is still sent with whatever formData
        // holds by then.
        try {
            formData.put("serviceNo", 40);
            formData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent once for each adapter instance, at the moment it is built; the reply is handled by
        // VariantListCallback.
        ApiRequestHelper.sendRequest(this.context, "https://api.example/Admin/WebServices_V237.php", formData, new VariantListCallback(this));

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflated view is also kept in the itemView field, which refers to the last card
        // created.
        itemView = JsonUtils.inflate(viewGroup, R.layout.catalog_slider_row_item, viewGroup, false);
        // Each card creation replaces progressDialog with a new dialog. Its message is built from
        // downloadedFiles and totalFiles as they stand at this moment, and the text does not
        // follow later changes to those counts.
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Downloading...");
        progressDialog.setMessage("\nDownloading Files " + downloadedFiles + "/" + totalFiles);
        progressDialog.setCancelable(true);
        // Dismissal, including by the user because the dialog is cancelable, goes to
        // DownloadDismissListener along with this adapter.
        progressDialog.setOnDismissListener(new DownloadDismissListener(this));
        return new ProductViewHolder(itemView, null);
    }

    /**
     * Download counters read into the dialog message; both start at 0, so a dialog made before any
     * update reads "0/0".
     */
    public  int totalFiles=0,downloadedFiles=0;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ProductViewHolder productViewHolder = (ProductViewHolder) viewHolder;
        ProductDetails productDetails = products.get(i);
        // holder is overwritten on every bind, so it points at the row bound most recently, not at
        // every row on screen.
        holder=productViewHolder;
        // A new list on each bind, so images from a product bound earlier never carry over into
        // this card's slider.
        sliderImages=new ArrayList<>();
        holder.nameText.setText(productDetails.productName);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("₹") ,productDetails.regularPrice,holder.regularPriceText);
        holder.dShippingText.setText(JsonUtils.newStringBuilder("").append(basePrice).toString());
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("₹") ,productDetails.sellPrice,holder.sellPriceText);
        JsonUtils.appendAndSetText(new StringBuilder(), productDetails.sellDiscount," OFF",holder.discountText);
        // This is an exact comparison with 0.0. For example, salePrice 0.0 hides the charge row
        // and shows the free-shipping row, while any other value, even 0.01, shows the charge.
        if (salePrice==0.0){
            holder.shippingLayout.setVisibility(View.GONE);
            holder.freeShippingLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.shippingLayout.setVisibility(View.VISIBLE);
            holder.shippingText.setText(JsonUtils.newStringBuilder("₹").append(salePrice).toString());
            holder.freeShippingLayout.setVisibility(View.GONE);
        }

        // The coin pricing row appears only when walletCoins is positive; 0 or a negative value
        // hides the whole row.
        if (productDetails.walletCoins>0){
            holder.coinPriceLayout.setVisibility(View.VISIBLE);
            JsonUtils.appendAndSetText(JsonUtils.newStringBuilder(""),productDetails.walletCoins,holder.productCoinText);
            JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("₹"),productDetails.priceWithCoins," + ",holder.coinPriceText);
        }
        else {
            holder.coinPriceLayout.setVisibility(View.GONE);
        }

        // A stock of 0 or below shows the out-of-stock overlay and hides the button, share and
        // download rows. Both branches set each of these views, because a recycled card may still
        // carry the other state.
        if (productDetails.productStock<1){
            holder.bgColorLayout.setVisibility(View.VISIBLE);
            holder.buttonsLayout.setVisibility(View.GONE);
            holder.facebookLayout.setVisibility(View.GONE);
            holder.downloadLayout.setVisibility(View.GONE);
            holder.outOfStockLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.bgColorLayout.setVisibility(View.GONE);
            holder.facebookLayout.setVisibility(View.VISIBLE);
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.outOfStockLayout.setVisibility(View.GONE);
            holder.buttonsLayout.setVisibility(View.VISIBLE);
        }

        // Both branches set the background, the text and the text colour, so a recycled card never
        // keeps the in-cart look of a product bound to it earlier.
        if (productDetails.productInCart){
            holder.addToCartLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.addToCartText.setText("ADD ANOTHER");
            holder.addToCartText.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.addToCartLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.addToCartText.setTextColor(context.getResources().getColor(R.color.black));
            holder.addToCartText.setText("ADD TO CART");
        }

        // One SlideModel per image URL, kept in list order; an empty image list leaves the slider
        // empty.
        for (int count=0;count<productDetails.productImages.size();count++){
            sliderImages.add(new SlideModel(productDetails.productImages.get(count), ScaleTypes.CENTER_INSIDE));
        }
        holder.imageSlider.setImageList(sliderImages,ScaleTypes.CENTER_INSIDE);
        holder.singleImageLayout.setVisibility(View.VISIBLE);
        // A product without images shows the placeholder, as the home list does.
        Glide.with(context).load(productDetails.productImages.isEmpty() ? null : productDetails.productImages.get(0)).placeholder(R.drawable.placeholder)
                .into(holder.categoryImage);

        // Each listener is built on every bind with the bound product and position i, so clicks
        // act on the product this card now shows.
        holder.mainLayout.setOnClickListener(new ProductClickListener(this,productDetails,i));

        holder.imageSlider.setItemClickListener(new SliderClickListener(this,productDetails,i));

        holder.downloadLayout.setOnClickListener(new DownloadClickListener(this,productDetails));

        holder.facebookLayout.setOnClickListener(new SharePickerClickListener(this,productDetails,i));

        holder.whatsAppLayout.setOnClickListener(new WhatsAppClickListener(this,productDetails,i));

        // Unlike the other listeners, this one receives only the position, not the product.
        holder.addToCartLayout.setOnClickListener(new AddToCartClickListener(this,i));

    }



    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText,regularPriceText,sellPriceText,shippingText,productCoinText,coinPriceText,
                dShippingText,discountText,addToCartText;
        public ImageView categoryImage;
        public LinearLayout shippingLayout,freeShippingLayout,coinPriceLayout,outOfStockLayout,buttonsLayout,
                downloadLayout,facebookLayout,whatsAppLayout,addToCartLayout;
        public RelativeLayout singleImageLayout,bgColorLayout,mainLayout;
        public ImageSlider imageSlider;

        public ProductViewHolder(View itemView, ProductClickListener clickListener) {
            super(itemView);
            nameText=(TextView) itemView.findViewById(R.id.tv_ProductName);
            sellPriceText=(TextView) itemView.findViewById(R.id.tv_SellPrice);
            regularPriceText=(TextView) itemView.findViewById(R.id.tv_RegularPrice);
            discountText=(TextView) itemView.findViewById(R.id.tv_Discount);
            shippingText=(TextView) itemView.findViewById(R.id.tv_shippingCharge);
            // Looked up but not kept
            TextView freeShippingText=(TextView) itemView.findViewById(R.id.tv_freeshipping);
            dShippingText=(TextView) itemView.findViewById(R.id.tv_DShippingCharge);
            addToCartText=(TextView) itemView.findViewById(R.id.tv_addtocart);
            coinPriceText=(TextView) itemView.findViewById(R.id.tv_CoinPrice);
            productCoinText=(TextView) itemView.findViewById(R.id.tv_ProductCoin);
            downloadLayout=(LinearLayout) itemView.findViewById(R.id.ll_download);
            buttonsLayout=(LinearLayout) itemView.findViewById(R.id.ll_Buttons);
            outOfStockLayout=(LinearLayout) itemView.findViewById(R.id.ll_outofstock);
            shippingLayout=(LinearLayout) itemView.findViewById(R.id.ll_Shipping);
            freeShippingLayout=(LinearLayout) itemView.findViewById(R.id.ll_FreeShipping);
            addToCartLayout=(LinearLayout) itemView.findViewById(R.id.ll_addtoCart);
            facebookLayout=(LinearLayout) itemView.findViewById(R.id.ll_Facebook);
            whatsAppLayout=(LinearLayout) itemView.findViewById(R.id.ll_WhatsApp);
            coinPriceLayout=(LinearLayout) itemView.findViewById(R.id.ll_CoinPrice);
            categoryImage=(ImageView) itemView.findViewById(R.id.img_cate);
            // The strike-through flag is OR-ed into the existing paint flags, so other paint
            // settings are kept; the regular price and the base shipping charge appear crossed
            // out.
            regularPriceText.setPaintFlags(regularPriceText.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
            dShippingText.setPaintFlags(dShippingText.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
            singleImageLayout=(RelativeLayout) itemView.findViewById(R.id.rl_singleImage);
            bgColorLayout=(RelativeLayout) itemView.findViewById(R.id.rl_bg_color);
            mainLayout=(RelativeLayout) itemView.findViewById(R.id.rl_main);
            imageSlider=(ImageSlider) itemView.findViewById(R.id.image_slider);
            regularPriceText.setPaintFlags(regularPriceText.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
            dShippingText.setPaintFlags(dShippingText.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor, so changes to that list show up here once the
        // adapter is notified of them.
        return products.size();
    }

    public interface ProductListener {
        void onItemClick(int position);
    }

    /**
     * Converts each string to a URL at the same index, and the result always has fileUrls.size()
     * slots. A string that is not a valid URL prints its trace and leaves null in its slot: a list
     * of three whose second entry is malformed gives [URL, null, URL].
     */
    public URL[] toUrls(ArrayList<String> fileUrls) {
        URL[] arrayOfURL = new URL[fileUrls.size()];
        for (int i = 0; i < fileUrls.size(); i++) {
            try {
                arrayOfURL[i] = new URL(fileUrls.get(i));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return arrayOfURL;
    }
}
