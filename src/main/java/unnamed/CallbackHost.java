package unnamed;

/**
 * Owner of the JavaScript value callbacks; StringValueCallback is built with one.
 */
public class CallbackHost {
}
