package unnamed;

/**
 * Identifies the window of a view; two are equal when they stand for the same window.
 */
public interface WindowIdImpl {
}
