package unnamed;

/**
 * Event types an order adapter hands to the objects that follow it.
 */
public final class AdapterEvents {

    private AdapterEvents() {
    }

    /**
     * Marker for a follower of an order adapter's events; it declares no methods of its own.
     */
    public interface Listener {
    }
}
