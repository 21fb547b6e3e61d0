package unnamed;

/**
 * Queued call that lists the features it needs and says whether a connection supports it.
 */
public abstract class FeatureRequest extends QueuedCall {
    public FeatureRequest(int i) {
        super(i);
    }

    public abstract ApiFeature[] getFeatures(ManagerHandler.ApiConnection<?> connection);

    public abstract boolean isSupported(ManagerHandler.ApiConnection<?> connection);
}
