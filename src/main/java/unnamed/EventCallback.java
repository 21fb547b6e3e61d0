/*
 * Single-method callback that receives a Metadata object for each event.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

public interface EventCallback {

    public void handleEvent(Metadata message);

}
