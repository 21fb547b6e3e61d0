/*
 * Callable that makes sure the helper's core is initialized, then returns the result of querying
 * the core's store with the request's app id.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RefreshCallable implements Callable {
    public final QueryHelper helper;
    public final InstanceIdRequest request;

    public RefreshCallable(final QueryHelper helper, final InstanceIdRequest request) {
        this.helper = helper;
        this.request = request;
    }

    @Override
    public final Object call() {
        helper.core.ensureInitialized();
        return helper.core.getStore().query(request.appId);
    }
}
