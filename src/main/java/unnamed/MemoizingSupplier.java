/*
 * Calls the delegate at most once, on the first get, and returns that result ever after; only the
 * delegate is serialized, so a deserialized copy calls it again.
 */
package unnamed;

import java.io.Serializable;

/**
 * Like SupplierWrapper, for a Serializable delegate: it keeps the delegate, so the wrapper can be
 * serialized too.
 */
public final class MemoizingSupplier<T> implements Supplier<T>, Serializable {
    private static final long serialVersionUID = 0;

    private final Supplier<T> delegate;
    private transient volatile boolean initialized;
    private transient T value;

    public MemoizingSupplier(Supplier<T> delegate) {
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    public T get() {
        // The volatile flag is written after value, so a thread that sees it true also sees the
        // value without taking the lock.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    T result = delegate.get();
                    value = result;
                    initialized = true;
                    return result;
                }
            }
        }
        return value;
    }

    @Override
    public String toString() {
        return "Suppliers.memoize(" + (initialized ? "<supplier that returned " + value + ">" : delegate) + ")";
    }
}
