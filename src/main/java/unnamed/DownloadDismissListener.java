package unnamed;

import android.content.DialogInterface;

/**
 * Closing a variant row's download dialog starts its file count again.
 */
public class DownloadDismissListener implements DialogInterface.OnDismissListener {

    public final ProductAdapter adapter;

    public DownloadDismissListener(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        adapter.downloadedFiles = 0;
        adapter.totalFiles = 0;
    }
}
