package unnamed;

/**
 * Serves the measurement service's calls from the core; its tasks run on the core's worker.
 */
public final class QueryHelper {

    public final AnalyticsCore core;

    public QueryHelper(AnalyticsCore core) {
        this.core = core;
    }
}
