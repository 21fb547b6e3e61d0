package unnamed;

/**
 * Text style read from the "a" block. Any field is null when its key was absent.
 */
public class TextStyleData {
    public final AnimatableColor fillColor;
    public final AnimatableColor strokeColor;
    public final AnimatableFloat strokeWidth;
    public final AnimatableFloat tracking;

    public TextStyleData(AnimatableColor fillColor, AnimatableColor strokeColor, AnimatableFloat strokeWidth, AnimatableFloat tracking) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.tracking = tracking;
    }
}
