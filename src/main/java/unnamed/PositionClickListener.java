/*
 * Records the tapped row as the adapter's selected item, then reports that position to the
 * adapter's listener.
 */
package unnamed;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
    
	public final int position;
	public final ReasonAdapter host;
	
	public PositionClickListener(ReasonAdapter host, int position) {
		this.host = host;
		this.position = position;
	}
	
    @Override public void onClick(View view) {
        // Set before the callback, so the listener already sees the new selection.
        host.selectedItem = position;
        host.listener.onReasonSelected(position);
    }
    
}
