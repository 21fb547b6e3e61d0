/*
 * Saves deep-link parameters together with the time they were saved, and reports whether that
 * saved link has expired, using the host's preferences and config.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class DeepLinkTracker
{
    public final AnalyticsCore
    host;
    /**
     * Must run on the worker thread and does nothing when the host is disabled. A non-empty bundle
     * becomes a URI whose path is str, or auto when str is null or empty, with one query parameter
     * per key; e.g. str promo with src=mail gives promo?src=mail. An empty or null bundle stores
     * nothing.
     */
    public final void storeDeepLink(String str, Bundle bundle)
    {
        host.getScheduler().checkOnWorkerThread();
        if (host.isDisabled()) {
            return;
        }
        String referralParams = null;
        if (bundle != null && !bundle.isEmpty()) {
            if (str == null || str.isEmpty()) {
                str = "auto";
            }
            Uri.Builder builder = new Uri.Builder();
            builder.path(str);
            for (String key : bundle.keySet()) {
                builder.appendQueryParameter(key, bundle.getString(key));
            }
            referralParams = builder.build().toString();
        }
        if (TextUtils.isEmpty(referralParams)) {
            return;
        }
        host.getPrefs().deepLinkParams.set(referralParams);
        LongPreference clock = host.getPrefs().deepLinkTimestamp;
        clock.set(System.currentTimeMillis());
    }

    public DeepLinkTracker(AnalyticsCore appMetaData) {
        host = appMetaData;
    }

    public final boolean hasTimestamp() {
        return host.getPrefs().deepLinkTimestamp.get() > 0;
    }

    public final boolean isExpired() {
        if (!hasTimestamp()) {
            return false;
        }
        // Without a stored time the link never counts as expired; e.g. saved at 1000 ms, now 5000
        // ms, expiry 3000 ms gives 4000 > 3000, so it is expired.
        return System.currentTimeMillis() - host.getPrefs().deepLinkTimestamp.get() > host.config.get(null, AnalyticsFlags.DEEP_LINK_EXPIRY);
    }
}
