package unnamed;

/**
 * Answer of a cart row's change of quantity (service 9), handed to the rows' listener.
 */
public class ApiCallback implements ResponseCallback {
    public final CartLoadCallback.ItemListener listener;

    public ApiCallback(CartLoadCallback.ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        listener.onCartUpdated(response);
    }

    @Override
    public void onError(String error) {
        listener.onCartUpdateFailed();
    }
}
