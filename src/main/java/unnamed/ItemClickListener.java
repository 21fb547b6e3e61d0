/*
 * Click handler that passes the holder, the position captured when the handler was made, and the
 * adapter's items to the adapter listener's onLoaded.
 */
package unnamed;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
   
   public  final PicAdapter adapter;
   
   public  final ItemViewHolder item;
   
   public  final int position;

   @Override
   public void onClick(View view) {
        adapter.listener.onLoaded(item, position, adapter.items);
    }

    public ItemClickListener(PicAdapter picAdapter, ItemViewHolder itemViewHolder, int position) {
        adapter = picAdapter;
        item = itemViewHolder;
        this.position = position;
    }
}
