package unnamed;

/**
 * Common base of the HTTP request settings holders.
 */
public abstract class HttpRequestBase {
}
