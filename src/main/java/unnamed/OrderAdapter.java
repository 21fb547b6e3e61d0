package unnamed;

/**
 * The order adapter a {@link CallbackAdapter} is built with; callers use it only as a type.
 */
public class OrderAdapter {
}
