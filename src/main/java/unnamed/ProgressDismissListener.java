package unnamed;

import android.content.DialogInterface;

/**
 * Closing ProductListAdapter2's download dialog starts its file count over.
 */
public class ProgressDismissListener implements DialogInterface.OnDismissListener {

    public final ProductListAdapter2 adapter;

    public ProgressDismissListener(ProductListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        adapter.downloadedFiles = 0;
    }
}
