package unnamed;

import java.util.ArrayList;

/**
 * Callback of the picture gallery: onLoaded tells which picture (holder, position) of the items
 * was tapped, onError which folder (path, name).
 */
public interface OnResponseListener {
    void  onLoaded(ItemViewHolder holder, int position, ArrayList<OrderItemData> items);
    void  onError(String problems, String errorMesage);
}
