/*
 * Click handler that opens a bottom sheet of four share targets for one product. Each target first
 * stores the image count in host.totalFiles and converts the image addresses with host.toUrls. Two
 * targets start an ImageShareDownloader aimed at a given app package, with the product description
 * as plain text. The other two start a DownloadHelper, and only the first two dismiss the sheet.
 */
package unnamed;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.alnovik.resellapp.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnovik.resellapp.utils.Utils;

import java.net.URL;

public class ShareOptionsListener implements View.OnClickListener {
    public final ProductItem shareModel;
    public final ProductListAdapter2 host;


    public ShareOptionsListener(ProductListAdapter2 host,ProductItem shareModel) {
        this.shareModel = shareModel;
        this.host = host;

    }

    @Override
    public void onClick(View v) {

        // Declared final because the inner listeners below dismiss this same dialog.
        final BottomSheetDialog dialog = new BottomSheetDialog(host.context);
        dialog.setContentView(R.layout.bottom_sheet_facebbok_item);

        LinearLayout ll_fb_share;
        LinearLayout ll_Messanger_share;
        LinearLayout ll_fbGroup_share;
        LinearLayout ll_marketplace_share;

        ll_fb_share = dialog.findViewById(R.id.ll_fb_share);
        ll_Messanger_share = dialog.findViewById(R.id.ll_Messanger_share);
        ll_fbGroup_share = dialog.findViewById(R.id.ll_fbGroup_share);
        ll_marketplace_share = dialog.findViewById(R.id.ll_marketplace_share);

        ll_fb_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.totalFiles = shareModel.imageUrls.size();
                URL[] url = host.toUrls(shareModel.imageUrls);
                // Html.fromHtml turns the description's markup into styled text, and
                // String.valueOf flattens it back to plain text. The call also passes userId, 0,
                // the product id twice and a platform code from Utils.SharedPlatformType.
                new ImageShareDownloader(url, host.context, "com.facebook.katana",      String.valueOf(Html.fromHtml(shareModel.description)), host.userId, 0, shareModel.productId , shareModel.productId, Utils.SharedPlatformType.Facebook.toInt());
                dialog.dismiss();
            }
        });

        ll_fbGroup_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.totalFiles = shareModel.imageUrls.size();
                URL[] url = host.toUrls(shareModel.imageUrls);
                // The download starts only on API 23 or later; on older devices the click just
                // sets totalFiles.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    new DownloadHelper(url, host.context);
                }
            }
        });

        ll_Messanger_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.totalFiles = shareModel.imageUrls.size();
                URL[] url = host.toUrls(shareModel.imageUrls);
                // Same as the first target, but with a different app package.
                new ImageShareDownloader(url, host.context, "com.facebook.orca", String.valueOf(Html.fromHtml(shareModel.description)), host.userId, 0, shareModel.productId, shareModel.productId, Utils.SharedPlatformType.Facebook.toInt());
                dialog.dismiss();
            }
        });

        ll_marketplace_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.totalFiles = shareModel.imageUrls.size();
                URL[] url = host.toUrls(shareModel.imageUrls);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    new DownloadHelper(url, host.context);
                }
            }
        });


        // Shown only after all four rows have their listeners.
        dialog.show();
    }

}
