/*
 * Runs one event through the EventProcessor for a given app id. It loads the stored AppData and
 * drops the event when there is no data, no app version, or a version the processor reports as not
 * current. Otherwise it copies the stored fields into a new AppMetadata and passes that to
 * processEvent with the event. The processor is reached through the QueryHelper, and
 * verifyInitialized runs before any store access.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

public final class EventDispatchTask implements Runnable {

    public final EventParams event;

    public final String appId;

    public final QueryHelper helper;

    public EventDispatchTask(QueryHelper queryHelper, EventParams eventParams, String str) {
        this.helper = queryHelper;
        this.event = eventParams;
        this.appId = str;
    }

    @Override
    public final void run() {
        this.helper.processor.verifyInitialized();
        EventProcessor processor = this.helper.processor;
        EventParams eventParams = this.event;
        String id = this.appId;
        AppData appData = processor.getStore().getApp(id);
        // An absent record or an empty app version both end in the verbose log of the else branch,
        // with no further processing.
        if (appData != null && !TextUtils.isEmpty(appData.getAppVersion())) {
            Boolean versionMatches = processor.isAppVersionCurrent(appData);
            // The version check has three outcomes. Null means the package was not found: a
            // warning is logged, except for events named "_ui", and processing continues. False
            // logs an error and drops the event. True continues.
            if (versionMatches == null) {
                if (!"_ui".equals(eventParams.name)) {
                    processor.service.getLogger().warn.log("Could not find package. appId", MeasurementLogger.redact(id));
                }
            } else if (!versionMatches) {
                processor.service.getLogger().error.log("App version does not match; dropping event. appId", MeasurementLogger.redact(id));
                return;
            }
            String gmpAppId = appData.getGmpAppId();
            String appVersion = appData.getAppVersion();
            long appVersionInt = appData.getAppVersionInt();
            String appStore = appData.getAppStore();
            long gmpVersion = appData.getGmpVersion();
            long devCertHash = appData.getDevCertHash();
            boolean measurementEnabled = appData.isMeasurementEnabled();
            String adminAppId = appData.getAdminAppId();
            long dynamiteVersion = appData.getDynamiteVersion();
            boolean adIdReportingEnabled = appData.isAdIdReportingEnabled();
            boolean ssaidCollectionEnabled = appData.isSsaidCollectionEnabled();
            String firebaseProjectId = appData.getFirebaseProjectId();
            Boolean allowAdPersonalization = appData.getAllowAdPersonalization();
            long sessionTimeout = appData.getSessionTimeout();
            List<String> safelistedEvents = appData.getSafelistedEvents();
            String gaAppId;
            // gaAppId is set only when both the global feature and the per-app GA_APP_ID flag are
            // on; otherwise it stays null.
            if (GaAppIdFeature.isEnabled() && processor.service.config.isEnabledFor(appData.getAppId(), FeatureFlags.GA_APP_ID)) {
                gaAppId = appData.getGaAppId();
            } else {
                gaAppId = null;
            }
            // With the consent feature off, the consent setting is the empty string rather than
            // null.
            String consentSettings = ConsentFeature.isEnabled() && processor.service.config.isEnabled(FeatureFlags.CONSENT) ? processor.getConsent(id).serialize() : "";
            // Arguments are positional, so their order must follow the AppMetadata constructor;
            // the literal null, false, 0L and 0 slots take constants instead of stored values.
            processor.processEvent(eventParams, new AppMetadata(id, gmpAppId, appVersion, appVersionInt, appStore, gmpVersion, devCertHash, null, measurementEnabled, false, adminAppId, dynamiteVersion, 0L, 0, adIdReportingEnabled, ssaidCollectionEnabled, false, firebaseProjectId, allowAdPersonalization, sessionTimeout, safelistedEvents, gaAppId,
                    consentSettings));
        } else {
            processor.service.getLogger().verbose.log("No app data available; dropping event", id);
        }
    }
}
