package unnamed;

import java.util.ArrayList;

/**
 * Callback for an order list request. pageNo tells which page the items belong to.
 */
public interface OnResponseListener {
    void  onLoaded(ResponseData data, int pageNo, ArrayList<OrderItemData> items);
    void  onError(String problems, String errorMesage);
}
