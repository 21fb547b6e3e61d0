/*
 * Opens a bottom sheet of share targets for one product row. Each of the four options calls share
 * with a target package and a platform code, then dismisses the sheet. share records the image
 * count on the adapter, converts the product's image URLs, and passes them to an
 * ImageShareDownloader together with the description as plain text and the user and product ids.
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
 * The share button of a ProductListAdapter2 row: a bottom sheet of the other share targets
 * (Instagram, its story, Telegram, any app). Each option downloads the product's images and shares
 * them with its description.
 */
public class FacebookShareListener implements View.OnClickListener {

    public final ProductListAdapter2 adapter;
    public final ProductItem item;

    public FacebookShareListener(ProductListAdapter2 adapter, ProductItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A new sheet is built on each tap, so the option listeners below always refer to this
        // row's item.
        final BottomSheetDialog dialog = new BottomSheetDialog(adapter.context);
        dialog.setContentView(R.layout.bottom_sheet_share_item);
        LinearLayout instagramShare = dialog.findViewById(R.id.ll_Instagram_share);
        LinearLayout instaStoryShare = dialog.findViewById(R.id.ll_InstaStory_share);
        LinearLayout telegramShare = dialog.findViewById(R.id.ll_Telegram_share);
        LinearLayout otherShare = dialog.findViewById(R.id.ll_Other_share);

        instagramShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share("com.instagram.android", Utils.SharedPlatformType.Instagram.toInt());
                dialog.dismiss();
            }
        });
        instaStoryShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The story option reports the same Instagram platform code as a plain Instagram
                // share and differs only in the target string.
                share("com.instagram.share.ADD_TO_STORY", Utils.SharedPlatformType.Instagram.toInt());
                dialog.dismiss();
            }
        });
        telegramShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share("org.telegram.messenger", Utils.SharedPlatformType.Telegram.toInt());
                dialog.dismiss();
            }
        });
        otherShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No app has this package, so the share falls back to the system chooser.
                share("com.", Utils.SharedPlatformType.Other.toInt());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void share(String targetPackage, int platform) {
        // Set on the adapter before the download starts, counting one file per image URL.
        adapter.totalFiles = item.imageUrls.size();
        URL[] urls = adapter.toUrls(item.imageUrls);
        // Html.fromHtml strips the description's markup so the shared text is plain; the product
        // id fills two parameters.
        new ImageShareDownloader(urls, adapter.context, targetPackage, String.valueOf(Html.fromHtml(item.description)),
                adapter.userId, 0, item.productId, item.productId, platform);
    }
}
