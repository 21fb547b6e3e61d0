/*
 * Runnable that fetches user properties through the measurement service. It takes the service from
 * the facade, checks that it is on the worker thread and initialized, then passes a
 * UserPropertiesFetcher to runOnService, built from the stored values and a new request.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AccountSyncTask implements Runnable {
    public final MeasurementFacade facade;
    /**
     * Untyped holder that is passed unchanged to the fetcher; this task never writes to it itself.
     */
    public final AtomicReference result;
    public final String appId;
    public final String origin;
    public final String key;
    public final boolean includeInternal;

    public AccountSyncTask(final MeasurementFacade facade, final AtomicReference result, final String appId, final String origin, final String key, final boolean includeInternal) {
        this.facade = facade;
        this.result = result;
        this.appId = appId;
        this.origin = origin;
        this.key = key;
        this.includeInternal = includeInternal;
    }

    @Override
    public final void run() {
        final MeasurementService service = this.facade.measurement.getMeasurementService();
        final AtomicReference result = this.result;
        final String appId = this.appId;
        final String origin = this.origin;
        final String key = this.key;
        final boolean includeInternal = this.includeInternal;
        // Both checks run before createRequest, so a failing check means no request is built and
        // nothing is handed to runOnService.
        service.checkOnWorkerThread();
        service.checkInitialized();
        service.runOnService(new UserPropertiesFetcher(service, result, appId, origin, key, includeInternal, service.createRequest(false)));
    }
}
