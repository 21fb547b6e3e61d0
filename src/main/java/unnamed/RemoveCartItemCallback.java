package unnamed;

/**
 * Answer of a cart row's removal (service 9, action 0), handed to the rows' listener.
 */
public class RemoveCartItemCallback implements ResponseCallback {
    public final CartLoadCallback.ItemListener listener;

    public RemoveCartItemCallback(CartLoadCallback.ItemListener listener) {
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
