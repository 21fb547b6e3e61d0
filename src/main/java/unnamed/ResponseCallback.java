package unnamed;

/**
 * Answer of one service request sent through ApiRequestHelper: the response body as text, or the
 * error's description.
 */
public interface ResponseCallback {

    void onSuccess(String response);

    void onError(String error);
}
