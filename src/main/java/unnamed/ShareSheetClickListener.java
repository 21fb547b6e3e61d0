/*
 * Opens a bottom sheet of share targets for one product. Each of the four options records the
 * product's image count on the adapter and turns its share image list into URLs. It then builds an
 * ImageShareDownloader with a target string, the description as plain text, the adapter's mode,
 * the product and variant ids and a platform code, and closes the sheet. The options differ only
 * in target string and platform code.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.net.URL;

public class ShareSheetClickListener implements View.OnClickListener {
    public final SharedProductAdapter adapter;

    public final ShareProductModel product;

    public ShareSheetClickListener(SharedProductAdapter adapter, ShareProductModel product) {
        this.adapter = adapter;
        this.product = product;

    }

    @

            Override
    public void onClick(View v) {

        // A new sheet and new listeners are built on every tap.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this.adapter.context);
        mBottomSheetDialog.setContentView(R.layout.bottom_sheet_share_item);
        LinearLayout insta_share = (LinearLayout) mBottomSheetDialog.findViewById(R.id.ll_Instagram_share);
        LinearLayout instaStory_share = (LinearLayout) mBottomSheetDialog.findViewById(R.id.ll_InstaStory_share);
        LinearLayout telegram_share = (LinearLayout) mBottomSheetDialog.findViewById(R.id.ll_Telegram_share);
        LinearLayout other_share = (LinearLayout) mBottomSheetDialog.findViewById(R.id.ll_Other_share);



        (insta_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // totalFiles lives on the adapter, so each share overwrites the count left by the
                // previous one.
                adapter.totalFiles = product.variantShareImages.size();
                URL[] urls = adapter.toUrls(product.variantShareImages);
                // The downloader is not kept in a variable; the constant 1 and the other arguments
                // are passed through as given.
                new ImageShareDownloader(
                        urls,
                        adapter.context,
                        "com.instagram.android",
                        String.valueOf(Html.fromHtml(product.description)),
                        adapter.mode,1,product.productId,product.variantId,
                        Utils.SharedPlatformType.Instagram.toInt());
                // The sheet is dismissed right after the downloader is constructed.
                mBottomSheetDialog.dismiss();
            }
        });


        (telegram_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adapter.totalFiles = product.variantShareImages.size();
                URL[] urls = adapter.toUrls(product.variantShareImages);
                new ImageShareDownloader(
                        urls,
                        adapter.context,
                        "org.telegram.messenger",
                        String.valueOf(Html.fromHtml(product.description)),
                        adapter.mode,1,product.productId,product.variantId,
                        Utils.SharedPlatformType.Telegram.toInt());
                mBottomSheetDialog.dismiss();
            }
        });


        (instaStory_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adapter.totalFiles = product.variantShareImages.size();
                URL[] urls = adapter.toUrls(product.variantShareImages);
                // Story sharing uses its own target string but the same Instagram platform code as
                // the feed option.
                new ImageShareDownloader(
                        urls,
                        adapter.context,
                        "com.instagram.share.ADD_TO_STORY",
                        String.valueOf(Html.fromHtml(product.description)),
                        adapter.mode,1,product.productId,product.variantId,
                        Utils.SharedPlatformType.Instagram.toInt());
                mBottomSheetDialog.dismiss();
            }
        });


        (other_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adapter.totalFiles = product.variantShareImages.size();
                URL[] urls = adapter.toUrls(product.variantShareImages);
                // The catch-all option passes a generic target string and the Other platform code.
                new ImageShareDownloader(
                        urls,
                        adapter.context,
                        "com.",
                        String.valueOf(Html.fromHtml(product.description)),
                        adapter.mode,1,product.productId,product.variantId,
                        Utils.SharedPlatformType.Other.toInt());
                mBottomSheetDialog.dismiss();
            }
        });

// Show the Sheet
        mBottomSheetDialog.show();

    }


}
