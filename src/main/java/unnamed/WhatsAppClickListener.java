/*
 * Handles the share tap on a product variant row. It checks whether the com.whatsapp and
 * com.whatsapp.w4b packages are installed. With both installed, a bottom sheet offers one row per
 * package, and each row calls share with its package and then dismisses the sheet; otherwise share
 * goes straight to com.whatsapp. share puts the image count into the adapter's totalFiles, turns
 * the image list into URLs through the adapter, and passes them to ImageShareDownloader. The
 * description, the adapter's row and column counts and the variant id go with them.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.net.URL;

/**
 * WhatsApp button of a variant row: shares the variant's share images with its description. With
 * both WhatsApp and WhatsApp Business installed a sheet asks which one; otherwise WhatsApp.
 */
public class WhatsAppClickListener implements View.OnClickListener {

    public final ProductAdapter adapter;
    public final ProductDetails productDetails;
    public final int position;

    public WhatsAppClickListener(ProductAdapter adapter, ProductDetails productDetails, int position) {
        this.adapter = adapter;
        this.productDetails = productDetails;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        boolean isWhatsApp = Utils.isAppInstalled(adapter.context, "com.whatsapp");
        boolean isWhatsAppBusiness = Utils.isAppInstalled(adapter.context, "com.whatsapp.w4b");
        // Only the both-installed case asks; when just com.whatsapp.w4b is installed, or neither
        // package is, the else branch still targets com.whatsapp.
        if (isWhatsApp && isWhatsAppBusiness) {
            // The dialog is final so the two anonymous row listeners can dismiss it after sharing.
            final BottomSheetDialog dialog = new BottomSheetDialog(adapter.context);
            dialog.setContentView(R.layout.bottom_sheet_whatsapp_item);
            LinearLayout whatsShare = dialog.findViewById(R.id.ll_whats_share);
            LinearLayout businessShare = dialog.findViewById(R.id.ll_waBusines_share);
            whatsShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share("com.whatsapp");
                    dialog.dismiss();
                }
            });
            businessShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share("com.whatsapp.w4b");
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            share("com.whatsapp");
        }
    }

    public void share(String targetPackage) {
        // totalFiles is written before the downloader is built and equals the number of share
        // images, so four images give 4.
        adapter.totalFiles = productDetails.productShareImages.size();
        URL[] urls = adapter.toUrls(productDetails.productShareImages);
        // Html.fromHtml renders the description's markup, and String.valueOf keeps only its plain
        // text. The downloader is built here, and the listener keeps no reference to it.
        new ImageShareDownloader(urls, adapter.context, targetPackage, String.valueOf(Html.fromHtml(productDetails.sharedDescription)),
                adapter.rowCount, 1, adapter.columnCount, productDetails.variantId, Utils.SharedPlatformType.Whatsapp.toInt());
    }
}
