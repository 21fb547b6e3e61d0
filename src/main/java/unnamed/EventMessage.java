package unnamed;

/**
 * An event as it is sent on: its name, parameters, origin and time (see EventRecord.toMessage).
 */
public final class EventMessage {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public EventMessage(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
