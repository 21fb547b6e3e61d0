/*
 * On click, shows a bottom sheet with four share options for one product. Two options convert the
 * product's share images to URLs and hand them to ImageShareDownloader with a target app package
 * and the product's description as plain text. The other two open a second sheet with a
 * description, a download button and an embedded video. The handlers share state through the
 * adapter: totalFiles is set to the image count before each download starts, and webView is
 * replaced by each second sheet. The first sheet is dismissed after every option.
 */
package unnamed;

import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.net.URL;

public class SharePickerClickListener implements View.OnClickListener {

    /**
     * Index into the adapter's products, used to fetch the shared description; it is captured when
     * the listener is created.
     */
    public final int position;
    public final ProductDetails productDetails;
    public final ProductAdapter mAdapter;

    public SharePickerClickListener(ProductAdapter mAdapter, ProductDetails productDetails, int position) {
        this.mAdapter = mAdapter;
        this.productDetails = productDetails;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final BottomSheetDialog mBottomSheetDialog1 = new BottomSheetDialog(mAdapter.context);
        mBottomSheetDialog1.setContentView(R.layout.bottom_sheet_facebbok_item);
        LinearLayout fb = (LinearLayout) mBottomSheetDialog1.findViewById(R.id.ll_fb_share);
        LinearLayout mess = (LinearLayout) mBottomSheetDialog1.findViewById(R.id.ll_Messanger_share);
        LinearLayout group = (LinearLayout) mBottomSheetDialog1.findViewById(R.id.ll_fbGroup_share);
        LinearLayout marketplace = (LinearLayout) mBottomSheetDialog1.findViewById(R.id.ll_marketplace_share);

        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // totalFiles is set before the download object is created, so it is ready when
                // that object starts.
                mAdapter.totalFiles = productDetails.productShareImages.size();
                URL[] urls = mAdapter.toUrls(productDetails.productShareImages);
                // The description is stored as HTML, and Html.fromHtml turns it into styled text
                // before String.valueOf flattens it to plain text.
                new ImageShareDownloader(urls,mAdapter.context,"com.facebook.katana",String.valueOf(Html.fromHtml(mAdapter.products.get(position).sharedDescription)),mAdapter.rowCount,1,mAdapter.columnCount,productDetails.variantId,Utils.SharedPlatformType.Facebook.toInt());
                mBottomSheetDialog1.dismiss();
            }
        });

        // The group option reads from selectedVariants, while the marketplace option below reads
        // from variants; otherwise the two handlers match.
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomSheetDialog detailDialog = new BottomSheetDialog(mAdapter.context);
                detailDialog.setContentView(R.layout.bottom_marketplace_item);
                LinearLayout download = detailDialog.findViewById(R.id.ll_download);
                TextView tv_Des = detailDialog.findViewById(R.id.tv_description);
                // With no selected variant, the description is left empty.
                tv_Des.setText(mAdapter.selectedVariants.size()>0 ? mAdapter.selectedVariants.get(0).shareDescription:"");
                // The adapter's webView is replaced here, so it always refers to the most recently
                // opened detail sheet.
                mAdapter.webView = detailDialog.findViewById(R.id.videoWebView);
                // JavaScript and a WebChromeClient are enabled for the embedded player.
                mAdapter.webView.getSettings().setJavaScriptEnabled(true);
                mAdapter.webView.setWebChromeClient(new WebChromeClient() {});
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdapter.totalFiles = productDetails.productShareImages.size();
                        URL[] urls = mAdapter.toUrls(productDetails.productShareImages);
                        // Only the first sheet is dismissed before this point, so download can be
                        // tapped several times while the detail sheet stays open.
                        new DownloadHelper(urls, mAdapter.context);
                    }
                });
                // Fallback embed with an empty video id, used when there is no selected variant.
                String html = "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/\" frameborder=\"0\" allowfullscreen></iframe>";
                if (mAdapter.selectedVariants.size() > 0){
                    // Uri.encode escapes the video id so characters such as quotes or spaces
                    // cannot break the src attribute.
                    html = "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + Uri.encode(mAdapter.selectedVariants.get(0).shareVideoUrl) + "\" frameborder=\"0\" allowfullscreen></iframe>";
                }
                // loadData takes the markup as an inline document rather than a URL.
                mAdapter.webView.loadData(html, "text/html", "utf-8");
                detailDialog.show();
                mBottomSheetDialog1.dismiss();
            }
        });

        mess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.totalFiles = productDetails.productShareImages.size();
                URL[] urls = mAdapter.toUrls(productDetails.productShareImages);
                // Same as the first option, but with a different target package name.
                new ImageShareDownloader(urls,mAdapter.context,"com.facebook.orca",String.valueOf(Html.fromHtml(mAdapter.products.get(position).sharedDescription)),mAdapter.rowCount,1,mAdapter.columnCount,productDetails.variantId,Utils.SharedPlatformType.Facebook.toInt());
                mBottomSheetDialog1.dismiss();
            }
        });

        marketplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomSheetDialog detailDialog = new BottomSheetDialog(mAdapter.context);
                detailDialog.setContentView(R.layout.bottom_marketplace_item);
                LinearLayout download = detailDialog.findViewById(R.id.ll_download);
                TextView tv_Des = detailDialog.findViewById(R.id.tv_description);
                // With an empty variants list, the description is left empty.
                tv_Des.setText(mAdapter.variants.size()>0 ? mAdapter.variants.get(0).shareDescription:"");
                mAdapter.webView = detailDialog.findViewById(R.id.videoWebView);
                mAdapter.webView.getSettings().setJavaScriptEnabled(true);
                mAdapter.webView.setWebChromeClient(new WebChromeClient() {});
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdapter.totalFiles = productDetails.productShareImages.size();
                        URL[] urls = mAdapter.toUrls(productDetails.productShareImages);
                        new DownloadHelper(urls, mAdapter.context);
                    }
                });
                String html = "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/\" frameborder=\"0\" allowfullscreen></iframe>";
                if (mAdapter.variants.size() > 0){
                    // The video id comes from the first entry of variants, escaped the same way.
                    html = "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + Uri.encode(mAdapter.variants.get(0).shareVideoUrl) + "\" frameborder=\"0\" allowfullscreen></iframe>";
                }
                mAdapter.webView.loadData(html, "text/html", "utf-8");
                detailDialog.show();
                mBottomSheetDialog1.dismiss();
            }
        });
        // The sheet is shown only after all four listeners are attached.
        mBottomSheetDialog1.show();
    }
}
