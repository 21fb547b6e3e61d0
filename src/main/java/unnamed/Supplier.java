package unnamed;

/**
 * Supplies a value of type {@code V}.
 */
public interface Supplier<V> {
    /**
     * Nothing here says whether repeated calls return the same value.
     */
    V get();
}
