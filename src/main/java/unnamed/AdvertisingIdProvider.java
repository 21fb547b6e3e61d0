/*
 * Looks up the device advertising ID and limit-ad-tracking flag on the worker thread, and caches
 * both until an expiry time on the elapsed-realtime clock. getAdvertisingIdIfAllowed returns an
 * empty ID with false when the consent check applies and ad storage is not granted; otherwise it
 * fetches. getHashedAdvertisingId turns the fetched ID into an MD5 hex string. A failed lookup or
 * a null ID is stored as an empty string and cached like a real one.
 */
package unnamed;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import android.os.SystemClock;
import android.util.Pair;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public final class AdvertisingIdProvider extends InitializableComponent {
    public String advertisingId;
    public boolean limitAdTracking;
    public long expiresAt;

    public AdvertisingIdProvider(AnalyticsCore core) {
        super(core);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    @Deprecated
    public final Pair<String, Boolean> fetchAdvertisingIdInfo(String str) {
        owner.getScheduler().checkOnWorkerThread();AnalyticsCore core=owner;
        if (core.clock == null) {
            throw null;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A cache hit needs a non-null ID and a time before expiresAt. The empty string left by a
        // failure counts as a hit.
        if (this.advertisingId != null && elapsedRealtime < this.expiresAt) {
            return new Pair<>(this.advertisingId, Boolean.valueOf(this.limitAdTracking));
        }
        AnalyticsConfig settings = core.config;
        if (settings == null) {
            throw null;
        }this.expiresAt = elapsedRealtime + settings.get(str, AnalyticsFlags.AD_ID_CACHE_TIME);
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(owner.context);
            this.advertisingId=info.getId();
            this.limitAdTracking=info.isLimitAdTrackingEnabled();
            if (this.advertisingId == null) {
                this.advertisingId="";
            }
        } catch (Exception e) {
            // limitAdTracking keeps its previous value on this path.
            owner.getLogger().warning.logWithArg("Unable to get advertising id", e);
            this.advertisingId="";
        }
        return new Pair<>(this.advertisingId, Boolean.valueOf(this.limitAdTracking));
    }

    public final Pair<String, Boolean> getAdvertisingIdIfAllowed(String str,ConsentStorage consentStorage) {
        if (PlatformChecks.isSupported() && owner.config.isEnabled(AnalyticsFlags.AD_STORAGE_CONSENT_CHECK) && !consentStorage.isAdStorageGranted()) {
            return new Pair<>("", Boolean.valueOf(false));
        }
        return fetchAdvertisingIdInfo(str);
    }

    @Deprecated

    public final String getHashedAdvertisingId(String str) {
        owner.getScheduler().checkOnWorkerThread();String first=fetchAdvertisingIdInfo(str).first;
        MessageDigest digest=MessageDigests.md5();
        if (digest != null) {
            // Signum 1 reads the digest as a positive number, and %032X pads it to 32 uppercase
            // hex digits, so leading zero bytes are kept. The ID bytes use the platform default
            // charset.
            return String.format(Locale.US, "%032X", new Object[]{new BigInteger(1, digest.digest(first.getBytes()))});
        }
        return null;
    }
}
