package unnamed;

/**
 * Sees each event before measurement logs it.
 */
public interface EventInterceptor {
}
