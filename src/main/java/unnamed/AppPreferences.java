/*
 * Adds nothing to BaseAppPreferences, so all its behaviour comes from that parent.
 */
package unnamed;

public class AppPreferences extends BaseAppPreferences {
}
