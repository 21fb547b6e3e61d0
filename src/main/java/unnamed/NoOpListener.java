package unnamed;

/**
 * Options of the auth proxy API; declares no members of its own (the options may be left out).
 */
public final class NoOpListener implements GoogleApi.ApiOptions.Optional {
}
