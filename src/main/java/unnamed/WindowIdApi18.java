package unnamed;

import android.view.View;
import android.view.WindowId;

/**
 * The platform window id of a view (null while the view is not attached).
 */
public class WindowIdApi18 implements WindowIdImpl {
    public final WindowId windowId;

    public WindowIdApi18(View view) {
        windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowIdApi18 && windowId != null && windowId.equals(((WindowIdApi18) o).windowId);
    }

    @Override
    public int hashCode() {
        return windowId == null ? 0 : windowId.hashCode();
    }
}
