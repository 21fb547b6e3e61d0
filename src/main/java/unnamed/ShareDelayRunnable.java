package unnamed;

import android.widget.Toast;

/**
 * Runs shortly after a share to WhatsApp has opened: reminds the user that the description is on
 * the clipboard, ready to paste as the caption.
 */
public class ShareDelayRunnable implements Runnable {

    public final ImageShareDownloader.DownloadTask task;

    public ShareDelayRunnable(ImageShareDownloader.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.downloader.context, "Description Copied", Toast.LENGTH_LONG).show();
    }
}
