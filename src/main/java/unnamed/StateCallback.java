/*
 * Callbacks for a request's lifecycle: start, progress, completion and failure. Each is given the
 * data source, the request spec and whether the data came from cache.
 */
package unnamed;

public interface StateCallback {
    void onRequestStarted(DataSource ds, RequestSpec requestSpec, boolean fromCache);

    void onRequestProgress(DataSource ds, RequestSpec requestSpec, boolean fromCache, int progress);

    void onRequestCompleted(DataSource ds, RequestSpec requestSpec, boolean fromCache);

    void onRequestFailed(DataSource ds, RequestSpec requestSpec, boolean fromCache);
}
