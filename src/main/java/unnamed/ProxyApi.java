/*
 * Static registry for the proxy API: a client key, the builder that creates ProxyClient instances,
 * the API object that ties both together under its name, and a shared client API instance.
 */
package unnamed;

public final class ProxyApi
{
    public static final GoogleApi.ClientKey<ProxyClient> CLIENT_KEY = new GoogleApi.ClientKey<>();
    public static final GoogleApi.ClientBuilder<ProxyClient, NoOpListener> CLIENT_BUILDER = new ServiceClientBuilder();
    public static final GoogleApi<NoOpListener> PROXY_API = new GoogleApi<>("Auth.PROXY_API", ProxyApi.CLIENT_BUILDER, ProxyApi.CLIENT_KEY);
    public static final ProxyClientApi PROXY_INSTANCE = new ProxyClientApi();
}
