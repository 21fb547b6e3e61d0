/*
 * Opens a bottom sheet of four share options for one product variant when its view is tapped. Two
 * options pass the variant's image URLs, plain-text description and ids to an ImageShareDownloader
 * aimed at a given app package, then close the sheet. The other two close it and open a second
 * sheet with a category's share description, an embedded video loaded into a WebView, and a
 * download button that passes the same image URLs to DownloadHelper. State flows through the
 * adapter: totalFiles is set before each transfer, and webView is replaced by whichever second
 * sheet opened last.
 */
package unnamed;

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

public class ProductShareClickListener implements View.OnClickListener {
    /**
     * The adapter supplies the context, mode, URL conversion and category lists, and receives
     * totalFiles and webView.
     */
    public final SharedProductAdapter fragment;
    /**
     * Holds the image URLs, description and ids that every share action uses.
     */
    public final ShareProductModel shareData;


    @Override
    public void onClick(View v) {
        // A new sheet is built on each tap, so the listeners below bind to this tap's views.
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.context);
        dialog.setContentView(R.layout.bottom_sheet_facebbok_item);
        LinearLayout fbShareLayout = dialog.findViewById(R.id.ll_fb_share);
        LinearLayout messengerShareLayout = dialog.findViewById(R.id.ll_Messanger_share);
        LinearLayout fbGroupShareLayout = dialog.findViewById(R.id.ll_fbGroup_share);
        LinearLayout marketplaceShareLayout = dialog.findViewById(R.id.ll_marketplace_share);
        fbShareLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // totalFiles is stored on the adapter before the transfer is created and
                        // matches the number of URLs passed.
                        fragment.totalFiles = shareData.variantShareImages.size();
                        URL[] imageUrl = fragment.toUrls(shareData.variantShareImages);
                        // Html.fromHtml turns the description's markup into plain text. The
                        // created object is not kept, so whatever it does starts in its
                        // constructor. The package name picks the receiving app, and the platform
                        // value is the Facebook entry of SharedPlatformType.
                        new ImageShareDownloader(imageUrl, fragment.context, "com.facebook.katana",
                                String.valueOf(Html.fromHtml(shareData.description)), fragment.mode, 1, shareData.productId,
                                shareData.variantId, Utils.SharedPlatformType.Facebook.toInt());
                        dialog.dismiss();
                    }

                });
        fbGroupShareLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomSheetDialog marketplaceDialog = new BottomSheetDialog(fragment.context);
                        marketplaceDialog.setContentView(R.layout.bottom_marketplace_item);
                        LinearLayout btnDownload = marketplaceDialog.findViewById(R.id.ll_download);
                        TextView tvDescription = marketplaceDialog.findViewById(R.id.tv_description);
                        // Takes the first selected category; with none selected, the description
                        // is empty.
                        String description = fragment.selectedCategories.size() > 0 ?
                                fragment.selectedCategories.get(0).shareDescription : "";
                        tvDescription.setText(description);
                        // The shared adapter field now points at this sheet's WebView, so it
                        // always refers to the last second sheet opened.
                        fragment.webView = marketplaceDialog.findViewById(R.id.videoWebView);
                        // The loaded content is a YouTube embed iframe, whose player relies on
                        // scripts.
                        fragment.webView.getSettings().setJavaScriptEnabled(true);
                        fragment.webView.setWebChromeClient(new WebChromeClient() {

                        });
                        btnDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap recomputes the count and URLs from shareData and
                                // creates a new DownloadHelper.
                                fragment.totalFiles = shareData.variantShareImages.size();
                                URL[] imageUrl = fragment.toUrls(shareData.variantShareImages);
                                new DownloadHelper(imageUrl, fragment.context);
                            }
                        });
                        String header = "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/";
                        String id = fragment.selectedCategories.size() > 0 ?
                                fragment.selectedCategories.get(0).shareVideoUrl : "";
                        String footer = "\" frameborder=\"0\" allowfullscreen></iframe>";
                        // The id is spliced right after the embed path; for example, an id of xyz
                        // gives a src ending in /embed/xyz, and an empty id leaves the bare embed
                        // path.
                        String frameVideo = header + id + footer;
                        // loadData renders the HTML string directly with the given MIME type and
                        // encoding.
                        fragment.webView.loadData(frameVideo,
                                "text/html", "utf-8");
                        marketplaceDialog.show();
                        dialog.dismiss();
                        dialog.dismiss();
                    }
                }
        );
        messengerShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.totalFiles = shareData.variantShareImages.size();
                URL[] imageUrl = fragment.toUrls(shareData.variantShareImages);
                // Works like the first option but targets a different package; the platform value
                // sent is still the Facebook entry.
                new ImageShareDownloader(imageUrl, fragment.context, "com.facebook.orca",
                        String.valueOf(Html.fromHtml(shareData.description)), fragment.mode,
                        1, shareData.productId, shareData.variantId, Utils.SharedPlatformType.Facebook.toInt());
                dialog.dismiss();
            }
        });
        marketplaceShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialog marketplaceDialog = new BottomSheetDialog(fragment.context);
                marketplaceDialog.setContentView(R.layout.bottom_marketplace_item);
                LinearLayout btnDownload = marketplaceDialog.findViewById(R.id.ll_download);
                TextView tvDescription = marketplaceDialog.findViewById(R.id.tv_description);
                // Unlike the group option, this reads the adapter's categories list rather than
                // selectedCategories, again falling back to an empty string.
                String description = fragment.categories.size() > 0 ?
                        fragment.categories.get(0).shareDescription : "";
                tvDescription.setText(description);
                fragment.webView = marketplaceDialog.findViewById(R.id.videoWebView);
                fragment.webView.getSettings().setJavaScriptEnabled(true);
                fragment.webView.setWebChromeClient(new WebChromeClient() {

                });
                btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.totalFiles = shareData.variantShareImages.size();
                        URL[] imageUrl = fragment.toUrls(shareData.variantShareImages);
                        new DownloadHelper(imageUrl, fragment.context);
                    }
                });
                String header = "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/";
                String id = fragment.categories.size() > 0 ?
                        fragment.categories.get(0).shareVideoUrl : "";
                String footer = "\" frameborder=\"0\" allowfullscreen></iframe>";
                String frameVideo = header + id + footer;
                fragment.webView.loadData(frameVideo,
                        "text/html", "utf-8");
                marketplaceDialog.show();
                dialog.dismiss();
            }
        });
        // The sheet is shown only after all four listeners are attached.
        dialog.show();
    }

    /**
     * Stores the adapter and the variant's share data; nothing is built until a click.
     */
    public  ProductShareClickListener(SharedProductAdapter fragment, ShareProductModel shareProductModel) {
        this.fragment = fragment;
        shareData = shareProductModel;
    }
}
