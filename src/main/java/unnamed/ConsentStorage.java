package unnamed;

/**
 * Consent to ad and analytics storage as a consent string gives it: "G1" then one character
 * per storage type (ad, analytics), '1' granted, '0' denied, anything else not set. Not set
 * counts as granted.
 */
public final class ConsentStorage {

    public static final ConsentStorage NOT_SET = new ConsentStorage(null, null);

    /** True granted, false denied, null not set. */
    public final Boolean adStorage;
    public final Boolean analyticsStorage;

    public ConsentStorage(Boolean adStorage, Boolean analyticsStorage) {
        this.adStorage = adStorage;
        this.analyticsStorage = analyticsStorage;
    }

    public static ConsentStorage forOrigin(String settings) {
        if (settings == null || settings.length() < 4 || !settings.startsWith("G1")) {
            return NOT_SET;
        }
        return new ConsentStorage(parse(settings.charAt(2)), parse(settings.charAt(3)));
    }

    private static Boolean parse(char value) {
        return value == '1' ? Boolean.TRUE : value == '0' ? Boolean.FALSE : null;
    }

    /** Whether the two give a different answer for either storage type. */
    public boolean differsFrom(ConsentStorage other) {
        return other == null || isAdStorageGranted() != other.isAdStorageGranted() || isGranted() != other.isGranted();
    }

    public boolean isAdStorageGranted() {
        return adStorage == null || adStorage;
    }

    public boolean isGranted() {
        return analyticsStorage == null || analyticsStorage;
    }
}
