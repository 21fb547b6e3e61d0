package unnamed;

/**
 * A step a connecting client runs; it keeps the client it belongs to.
 */
public abstract class BaseUpdateAction implements Runnable {

    public final DependencyHost owner;

    protected BaseUpdateAction(DependencyHost owner) {
        this.owner = owner;
    }
}
