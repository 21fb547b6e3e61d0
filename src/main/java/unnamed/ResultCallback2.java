package unnamed;

/**
 * Callback handed a single CallbackResult.
 */
public interface ResultCallback2 {
    void onResult(CallbackResult result);
}
