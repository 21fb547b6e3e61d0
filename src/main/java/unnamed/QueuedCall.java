package unnamed;

/**
 * A call waiting for its API's connection; the type tells which kind of call it is.
 */
public abstract class QueuedCall {
    public final int type;

    public QueuedCall(int type) {
        this.type = type;
    }
}
