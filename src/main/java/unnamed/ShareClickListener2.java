/*
 * Shares a product's images and description when its share control is tapped. The image URLs are
 * converted first; if both checked package names are installed, a bottom sheet offers two options,
 * each starting an ImageShareDownloader for one package and then dismissing the sheet. Otherwise
 * the downloader is started directly for the first package. The description is converted from HTML
 * to plain text before it is passed along.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.alnovik.resellapp.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnovik.resellapp.utils.Utils;

import java.net.URL;

public class ShareClickListener2 implements View.OnClickListener {
        public final ProductListAdapter2 owner;
        public final ProductItem item;

        public ShareClickListener2(ProductListAdapter2 owner, ProductItem item) {
            this.owner = owner;
            this.item = item;
        }
        @Override
        public void onClick(View view) {
            // totalFiles on the adapter is set to the image count before any download starts; for
            // three image URLs it becomes 3.
            this.owner.totalFiles = this.item.imageUrls.size();
            final URL[] urls = this.owner.toUrls(this.item.imageUrls);
            boolean whatsAppInstalled = Utils.isAppInstalled(owner.context, "com.whatsapp");
            boolean whatsAppBizInstalled = Utils.isAppInstalled(owner.context, "com.whatsapp.w4b");

            // Every case other than both installed, including only the second package or neither,
            // goes to the else branch, which targets the first package.
            if (whatsAppInstalled && whatsAppBizInstalled){
                // both whatsapp installed
                final BottomSheetDialog bottomSheet = new BottomSheetDialog(owner.context);
                bottomSheet.setContentView(R.layout.bottom_sheet_whatsapp_item);

                LinearLayout llWhatsShare = (LinearLayout) bottomSheet.findViewById(R.id.ll_whats_share);

                LinearLayout ll_waBusines_share = (LinearLayout) bottomSheet.findViewById(R.id.ll_waBusines_share);

                llWhatsShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ImageShareDownloader(urls,owner.context,"com.whatsapp",
                                String.valueOf(Html.fromHtml(item.description )), owner.userId,0,item.productId,item.productId, Utils.SharedPlatformType.Whatsapp.toInt());
                        bottomSheet.dismiss();
                    }
                });

                ll_waBusines_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ImageShareDownloader(urls,owner.context,"com.whatsapp.w4b",
                                String.valueOf(Html.fromHtml(item.description )), owner.userId,0,item.productId,item.productId,Utils.SharedPlatformType.Whatsapp.toInt());
                        bottomSheet.dismiss();
                    }
                });

                // The sheet is shown only after both option listeners are attached.
                bottomSheet.show();

            }else {

                new ImageShareDownloader(urls,owner.context,"com.whatsapp",
                        String.valueOf(Html.fromHtml(item.description )), owner.userId,0,item.productId,item.productId,Utils.SharedPlatformType.Whatsapp.toInt());
            }
        }
    }
