package unnamed;

/**
 * A named flag with its default value. No flag service runs inside the app, so get() gives the
 * default.
 */
public final class ConfigFlag<T> {
    public final ConfigFlagFactory factory;
    public final String name;
    public final T defaultValue;

    private ConfigFlag(ConfigFlagFactory factory, String name, T defaultValue) {
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static ConfigFlag<Boolean> ofBoolean(ConfigFlagFactory factory, String name, boolean defaultValue) {
        return new ConfigFlag<Boolean>(factory, name, defaultValue);
    }

    public static ConfigFlag<Long> ofLong(ConfigFlagFactory factory, String name, long defaultValue) {
        return new ConfigFlag<Long>(factory, name, defaultValue);
    }

    public T get() {
        return defaultValue;
    }
}
