/*
 * Fetches conditional properties from the owner's event sender and hands the list to a caller
 * through a shared AtomicReference, whose monitor it holds while filling it in. A missing
 * connection or a RemoteException yields an empty list, and a successful call records service
 * activity on the owner.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertyFetcher implements Runnable {
  public final MeasurementService owner;
  
  public final AtomicReference resultRef;
  public final String packageName;
  public final String origin;
  public final String name;
  public final InstanceIdRequest options;

  public ConditionalPropertyFetcher(MeasurementService owner, AtomicReference resultRef, String packageName, String origin, String name, InstanceIdRequest options) {
    this.owner = owner;
      this.resultRef = resultRef;
    this.packageName = packageName;
    this.origin = origin;
      this.name = name;
      this.options = options;
  }

  @Override // java.lang.Runnable
  public final void run() {
    // notify may only be called while this monitor is held, so the lock covers the finally block
    // as well.
    synchronized (this.resultRef) {
      try {
        try {
          EventSender service = this.owner.eventSender;
          if (service == null) {
            this.owner.getLogger().error.logWithThreeArgs("(legacy) Failed to get conditional properties; not connected to service", LogSanitizer.sanitize(this.packageName), this.origin, this.name);
            // The return still passes through the finally, so the waiting thread is woken with
            // this empty list.
            this.resultRef.set(Collections.emptyList());
            return;
          }
          // A null or empty package name selects the lookup by origin, name and options; otherwise
          // the options are not passed.
          if (TextUtils.isEmpty(this.packageName)) {
              this.resultRef.set(service.getConditionalProperties(this.origin, this.name, this.options));
          } else {
              this.resultRef.set(service.getConditionalPropertiesByPackage(this.packageName, this.origin, this.name));
          }
              this.owner.recordServiceActivity();
        } catch (RemoteException e) {
          this.owner.getLogger().error.logWithThreeArgs("(legacy) Failed to get conditional properties; remote exception", LogSanitizer.sanitize(this.packageName), this.origin, e);
          this.resultRef.set(Collections.emptyList());
        }
      } finally {
        // Wakes the thread waiting for the result.
        this.resultRef.notify();
      }
    }
  }
}
