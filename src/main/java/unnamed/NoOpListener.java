package unnamed;

/**
 * Declares no members of its own and only supplies an nn0.d instance.
 */
public final class NoOpListener implements nn0.d {
}
