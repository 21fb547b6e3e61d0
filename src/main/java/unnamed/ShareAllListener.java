/*
 * Click handler that stores the product's variant image count in host.totalFiles, converts those
 * addresses with host.toUrls, and starts a DownloadHelper with them and the adapter's context.
 */
package unnamed;

import android.view.View;

import java.net.URL;

public class ShareAllListener  implements View.OnClickListener
{
    public final ShareProductModel shareModel;
    public final SharedProductAdapter host;
    public ShareAllListener(SharedProductAdapter Host, ShareProductModel shareProductModel)
    {
        shareModel = shareProductModel;
        host = Host;
    }

    @Override
    public void onClick(View v) {
        host.totalFiles = shareModel.variantShareImages.size();
        URL[] url = host.toUrls(shareModel.variantShareImages);

        new DownloadHelper(url, host.context);
    }
}
