package unnamed;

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
        b();AnalyticsCore core=a;
        if (((ClockWrapper) core.n) == null) {
            throw null;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A cached ID is reused until expiresAt, measured on the elapsedRealtime clock.
        if (this.advertisingId != null && elapsedRealtime < this.expiresAt) {
            return new Pair<>(this.advertisingId, Boolean.valueOf(this.limitAdTracking));
        }
        AnalyticsSettings settings = core.g;
        if (settings == null) {
            throw null;
        }this.expiresAt = elapsedRealtime + settings.n(str, AnalyticsFlags.b);
        try {
            AdvertisingInfoClient.Info info = AdvertisingInfoClient.b(a.a);
            this.advertisingId=info.a;
            this.limitAdTracking=info.b;
            // A null ID is stored as "", so callers and the hash step never see null.
            if (this.advertisingId == null) {
                this.advertisingId="";
            }
        } catch (Exception e) {
            h().m.b("Unable to get advertising id", e);
            this.advertisingId="";
        }
        return new Pair<>(this.advertisingId, Boolean.valueOf(this.limitAdTracking));
    }

    public final Pair<String, Boolean> getAdvertisingIdIfAllowed(String str,ConsentStorage consentStorage) {
        // When all three checks hold, this returns "" with the flag false and does not fetch.
        if (PlatformChecks.a() && a.g.o(AnalyticsFlags.Q0) && !consentStorage.j()) {
            return new Pair<>("", Boolean.valueOf(false));
        }
        return fetchAdvertisingIdInfo(str);
    }

    @Deprecated

    public final String getHashedAdvertisingId(String str) {
        b();String first=(String) fetchAdvertisingIdInfo(str).first;
        MessageDigest digest=gl1.y0();
        if (digest != null) {
            // BigInteger(1, ...) reads the digest as unsigned. %032X gives uppercase hex
            // left-padded with zeros to at least 32 digits. getBytes uses the platform default
            // charset.
            return String.format(Locale.US, "%032X", new Object[]{new BigInteger(1, digest.digest(first.getBytes()))});
        }
        return null;
    }
}
