/*
 * Returns null for the app instance id when storage consent is denied, and otherwise asks the
 * session for this request to fetch the id.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {
   
   public  final AnalyticsCore analytics;
   
   public  final InstanceIdRequest request;

   @Override
   public final Object call() {
        // Null is returned only when all three hold: the platform is supported, the CONSENT_CHECK
        // flag is on, and either the app's stored consent or the consent from the request's
        // settings is not granted.
        if (PlatformChecks.isSupported() && 
            analytics.config.isEnabled(AnalyticsFlags.CONSENT_CHECK) && (!analytics.getConsentStorage(request.appId).isGranted() || 
            !ConsentStorage.forOrigin(request.consentSettings).isGranted())) {
            analytics.getLogger().info.log("Analytics storage consent denied. Returning null app instance id");
            return null;
        }
        return analytics.getSessionFor(request).fetchAppInstanceId();
    }

    public AppInstanceIdCallable(AnalyticsCore analyticsCore, InstanceIdRequest instanceIdRequest) {
        analytics = analyticsCore;
        request = instanceIdRequest;
    }
}
