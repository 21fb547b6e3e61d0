package unnamed;

/**
 * Base of the app's preference holders; AppPreferences adds nothing to it.
 */
public class BaseAppPreferences {
}
