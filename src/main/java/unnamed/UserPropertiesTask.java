/*
 * Runnable that asks the owner's EventSender for the user properties of an app and origin. It
 * converts the result to a Bundle and passes it to the callback through the owner's dispatcher. A
 * missing connection or a RemoteException is logged, and the callback is still sent a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class UserPropertiesTask implements Runnable {
    public final String appId;
    public final AppEventData callback;
    public final InstanceIdRequest filter;
    public final boolean includeInternal;
    public final String origin;
    public final MeasurementService owner;

    public UserPropertiesTask(MeasurementService owner, String appId, String origin, boolean includeInternal, InstanceIdRequest filter, AppEventData callback) {
        this.owner = owner;
        this.appId = appId;
        this.origin = origin;
        this.includeInternal = includeInternal;
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        try {
            EventSender service = this.owner.eventSender;
            if (service == null) {
                this.owner.getLogger().error.logWithArgs("Failed to get user properties; not connected to service", this.appId, this.origin);
                return;
            }
            bundle = MeasurementUtils.toBundle(service.getUserProperties(this.appId, this.origin, this.includeInternal, this.filter));
            // Records service activity only after the remote call and the conversion both succeed.
            this.owner.recordServiceActivity();
        } catch (RemoteException e) {
            this.owner.getLogger().error.logWithArgs("Failed to get user properties; remote exception", this.appId, e);
        } finally {
            // Runs in finally so the callback always gets a reply: the filled Bundle on success,
            // otherwise the empty one created at the start.
            this.owner.dispatcher().sendBundle(this.callback, bundle);
        }
    }
}
