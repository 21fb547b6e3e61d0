/*
 * Immutable holder for a text style's animated fill color, stroke color, stroke width and
 * tracking, as built by the font fill parser; any of the four may be null.
 */
package unnamed;

public class TextStyleData {
    public final IntegerKeyframeAnimation fillColor;
    public final IntegerKeyframeAnimation strokeColor;
    public final FloatValueAnimation strokeWidth;
    public final FloatValueAnimation tracking;

    public TextStyleData(IntegerKeyframeAnimation fillColor, IntegerKeyframeAnimation strokeColor, FloatValueAnimation strokeWidth, FloatValueAnimation tracking) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.tracking = tracking;
    }
}
