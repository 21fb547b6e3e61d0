/*
 * A queued call whose subclasses declare the features they need from a connected client and
 * whether that client supports them.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class FeatureRequest extends QueuedCall {
    public FeatureRequest(int i) {
        super(i);
    }

    public abstract Feature[] getFeatures(GoogleApi.Client connection);

    public abstract boolean isSupported(GoogleApi.Client connection);
}
