/*
 * Adapts a result callback to StatusListener by passing each Status from onResult to the listener
 * given at construction.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackAdapter extends BaseResultCallback {
   public final StatusListener statusListener;

   public StatusCallbackAdapter(StatusListener statusListener) {
      this.statusListener = statusListener;
   }

   @Override
   public final void onResult(Status status) {
      this.statusListener.onStatus(status);
   }
}
