/*
 * Wraps an OrderAdapter, kept in host, as an AdapterEvents listener.
 */
package unnamed;

public class CallbackAdapter implements AdapterEvents.Listener {

	  public final OrderAdapter host;

    public CallbackAdapter(OrderAdapter proxyTo) {
        host = proxyTo;
    }


}
