/*
 * Converts parcelled media items into MediaBrowser.MediaItem objects and hands them to a framework
 * MediaBrowserService result.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

import java.util.ArrayList;
import java.util.List;

public class MediaResultSender<T> {

    public MediaBrowserService.Result result;

    public MediaResultSender(MediaBrowserService.Result result) {
        this.result = result;
    }

    public void sendResult(T result) {
        // A null result fails both instanceof checks and ends in the last branch, sending null.
        if (result instanceof List) {
            List<Parcel> list = (List<Parcel>) result;
            List<MediaBrowser.MediaItem> items = null;
            if (list != null) {
                items = new ArrayList<>();
                for (Parcel parcel : list) {
                    // Each parcel is rewound before reading because its position may sit past the
                    // written data; it is recycled afterwards, so the caller must not use it
                    // again.
                    parcel.setDataPosition(0);
                    items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                    parcel.recycle();
                }
            }
            this.result.sendResult(items);
        } else if (result instanceof Parcel) {
            Parcel parcel = (Parcel) result;
            parcel.setDataPosition(0);
            this.result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel((Parcel) result));
            parcel.recycle();
        } else {
            this.result.sendResult(null);
        }
    }

}
