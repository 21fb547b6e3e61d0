/*
 * Combines separate x and y float animations into one point animation with no keyframes of its
 * own. setProgress drives both children, copies their values into one shared point and notifies
 * listeners. Both getValue forms return that same point object, so a caller must copy it to keep a
 * value.
 */
package unnamed;

import android.graphics.PointF;
import com.airbnb.lottie.value.Keyframe;
import java.util.Collections;

public class SplitDimensionAnimation extends BaseKeyframeAnimation<Object, PointF> {
    public final PointF point = new PointF();
    public final BaseKeyframeAnimation<Float, Float> xAnimation;
    public final BaseKeyframeAnimation<Float, Float> yAnimation;

    public SplitDimensionAnimation( BaseKeyframeAnimation<Float, Float> xAnimation,  BaseKeyframeAnimation<Float, Float> yAnimation) {
        super(Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Seeds the point from both children at the inherited current progress.
        setProgress(progress);
    }

    @Override
    public PointF getValue() {
        return  point;
    }

    @Override
    public PointF getValue( Keyframe<Object> keyframe, float keyframeProgress) {
        return point;
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        point.set(xAnimation.getValue(), yAnimation.getValue());
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }
}
