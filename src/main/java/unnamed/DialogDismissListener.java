package unnamed;

import android.content.DialogInterface;

/**
 * Closing a shared product's download dialog starts its file count again.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final SharedProductAdapter adapter;

    public DialogDismissListener(SharedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        adapter.downloadedFiles = 0;
        adapter.totalFiles = 0;
    }
}
