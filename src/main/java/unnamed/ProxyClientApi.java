package unnamed;

/**
 * Entry point of the auth proxy API (ProxyApi.PROXY_INSTANCE).
 */
public final class ProxyClientApi {
}
