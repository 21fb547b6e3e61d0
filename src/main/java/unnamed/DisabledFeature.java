/*
 * Component whose onInitialize reports false and whose core passes straight to its superclass.
 */
package unnamed;

public final class DisabledFeature extends InitializableComponent {
    public DisabledFeature(AnalyticsCore analyticsCore) {
        super(analyticsCore);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }
}
