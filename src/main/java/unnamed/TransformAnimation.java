/*
 * Turns a layer's animatable transform into keyframe animations and combines their current values
 * into one android.graphics.Matrix. The constructor creates one animation for each property
 * present. Callers then register listeners, hand the animations to a layer, and on each frame read
 * getMatrix, or getMatrixForRepeater for a scaled copy. Value callbacks can later replace a
 * property's values or, for some properties, create a missing animation.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.value.ScaleXY;
import java.util.Collections;

public class TransformAnimation {
    /**
     * Shared output of getMatrix and getMatrixForRepeater; each call resets it, so a caller must
     * use or copy the result before the next call.
     */
    public final Matrix matrix = new Matrix();

    public BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    public BaseKeyframeAnimation<?, PointF> position;
    public BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
    public BaseKeyframeAnimation<Float, Float> rotation;
    public BaseKeyframeAnimation<Integer, Integer> opacity;
    public BaseKeyframeAnimation<?, Float> startOpacity;
    public BaseKeyframeAnimation<?, Float> endOpacity;
    public ConstantAnimation skew;
    /**
     * These three matrices and matrixValues are allocated only when a skew animation exists and
     * are null otherwise; getMatrix touches them only when skew is non-null.
     */
    public final Matrix skewRotationMatrix;
    public final Matrix skewMatrix;
    public final Matrix skewCombinedMatrix;
    /**
     * Scratch array with one entry per Matrix slot, refilled for each of the three skew matrices.
     */
    public final float[] matrixValues;
    public ConstantAnimation skewAngle;

    public TransformAnimation(AnimatableTransform animatableTransform) {
        anchorPoint =  animatableTransform.anchorPoint == null ? null : animatableTransform.anchorPoint.createAnimation();
        position = animatableTransform.position == null ? null : animatableTransform.position.createAnimation();
        scale = animatableTransform.scale == null ? null : animatableTransform.scale.createAnimation();
        rotation = animatableTransform.rotation == null ? null : animatableTransform.rotation.createAnimation();
        skew = animatableTransform.skew == null ? null : (ConstantAnimation) animatableTransform.skew.createAnimation();
        if (skew != null) {
            skewRotationMatrix  = new Matrix();
            skewMatrix          = new Matrix();
            skewCombinedMatrix  = new Matrix();
            matrixValues = new float[9];
        } else {
            skewRotationMatrix = null;
            skewMatrix         = null;
            skewCombinedMatrix = null;
            matrixValues       = null;
        }
        skewAngle = animatableTransform.skewAngle == null ? null : (ConstantAnimation) animatableTransform.skewAngle.createAnimation();
        // Without opacity in the source, this field keeps its default null.
        if (animatableTransform.opacity != null) {
            opacity = animatableTransform.opacity.createAnimation();
        }
        if (animatableTransform.startOpacity != null) {
            startOpacity = animatableTransform.startOpacity.createAnimation();
        } else {
            startOpacity = null;
        }
        if (animatableTransform.endOpacity != null) {
            endOpacity = animatableTransform.endOpacity.createAnimation();
        } else {
            endOpacity = null;
        }
    }

    /**
     * Attaches the same listener to every property animation that exists, skipping absent ones, so
     * a change to any property reaches it.
     */
    public void addUpdateListener(BaseKeyframeAnimation.AnimationListener listener) {
        if (opacity != null) {
            opacity.listeners.add(listener);
        }

        if (startOpacity != null) {
            startOpacity.listeners.add(listener);
        }

        if (endOpacity != null) {
            endOpacity.listeners.add(listener);
        }
        if (anchorPoint != null) {
            anchorPoint.listeners.add(listener);
        }
        if (position != null) {
            position.listeners.add(listener);
        }
        if (scale != null) {
            scale.listeners.add(listener);
        }
        if (rotation != null) {
            rotation.listeners.add(listener);
        }
        if (skew != null) {
            skew.listeners.add(listener);
        }
        if (skewAngle != null) {
            skewAngle.listeners.add(listener);
        }
    }

    /**
     * Pre-multiplication means the steps act on points in the reverse of code order: the anchor
     * moves to the origin, then scale, skew, rotation and finally position apply. Identity steps
     * such as zero offsets, zero rotation or scale 1 are skipped, which leaves the result
     * unchanged.
     */
    public Matrix getMatrix() {
        matrix.reset();

        if (position != null) {
            PointF position = this.position.getValue();
            if (position.x != 0f || position.y != 0f) {
                matrix.preTranslate(position.x, position.y);
            }
        }
        if (rotation != null) {
            // A StaticKeyframeAnimation is read through getValue; any other rotation animation is
            // cast to ConstantAnimation, so it must be one.
            float dAlways = rotation instanceof StaticKeyframeAnimation
                    ? rotation.getValue()
                    : ((ConstantAnimation) rotation).getFloatValue();

            if (dAlways != 0f) {
                matrix.preRotate(dAlways);
            }

        }

        if(skew != null) {
            // Without a skew angle, cos and sin are 0 and 1, the same values an angle of 0 gives,
            // because the angle is measured from 90 degrees.
            float mCos = skewAngle == null ? 0f : (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90));
            float mSin = skewAngle == null ? 1f : (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));
            float mTan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));
            // Each matrix is built from a zeroed array so unset slots are 0, and MPERSP_2 is 1 to
            // keep the matrix affine.
            resetMatrixValues();
            matrixValues[Matrix.MSCALE_X] = mCos;
            matrixValues[Matrix.MSKEW_X] = mSin;
            matrixValues[Matrix.MSKEW_Y] = -mSin;
            matrixValues[Matrix.MSCALE_Y] = mCos;
            matrixValues[Matrix.MPERSP_2] = 1.0F;
            skewRotationMatrix.setValues(matrixValues);
            resetMatrixValues();
            matrixValues[Matrix.MSCALE_X] = 1.0F;
            matrixValues[Matrix.MSCALE_Y] = 1.0F;
            matrixValues[Matrix.MSKEW_Y] = mTan;
            matrixValues[Matrix.MPERSP_2] = 1.0F;
            skewMatrix.setValues(matrixValues);
            resetMatrixValues();
            matrixValues[Matrix.MSCALE_X] = mCos;
            matrixValues[Matrix.MSKEW_X] = -mSin;
            matrixValues[Matrix.MSKEW_Y] = mSin;
            matrixValues[Matrix.MSCALE_Y] = mCos;
            matrixValues[Matrix.MPERSP_2] = 1.0F;
            skewCombinedMatrix.setValues(matrixValues);
            // The result is the third matrix times the shear times the first. The third matrix is
            // the inverse of the first rotation and the shear scales by tan(skew), so the shear
            // acts along the axis the skew angle sets. With skew 45, tan is 1.
            skewMatrix.preConcat(skewRotationMatrix);
            skewCombinedMatrix.preConcat(skewMatrix);
            matrix.preConcat(skewCombinedMatrix);
        }

        if(scale != null) {
            ScaleXY scaleF  = scale.getValue();
            if (scaleF.getScaleX() != 1 || scaleF.getScaleY() != 1) {
                matrix.preScale(scaleF.getScaleX(), scaleF.getScaleY());
            }
        }

        if (anchorPoint != null) {
            PointF anchor = anchorPoint.getValue();
            if (anchor.x != 0f || anchor.y != 0f) {
                matrix.preTranslate(-anchor.x, -anchor.y);
            }
        }

        return matrix;
    }

    /**
     * Builds the transform for a repeater copy scaled by amount. Position is multiplied by amount,
     * scale is raised to the power amount, and rotation is multiplied by amount around the anchor
     * point; skew and the anchor offset are not used. With amount 2, scale 0.5 becomes 0.25 and
     * rotation 30 becomes 60.
     */
    public Matrix getMatrixForRepeater(float amount) {
        PointF position = this.position == null ? null : this.position.getValue();
        ScaleXY scale = this.scale == null ? null : this.scale.getValue();
        matrix.reset();
        if (position != null) {
            matrix.preTranslate(position.x * amount, position.y * amount);
        }
        if (scale != null) {
            double pow = (double) amount;
            matrix.preScale((float) Math.pow(scale.getScaleX(), pow), (float) Math.pow(scale.getScaleY(), pow));
        }
        if (rotation != null) {
            float floatValue = rotation.getValue();
            // Without an anchor, the rotation pivots on the origin.
            PointF e2 = anchorPoint != null ? anchorPoint.getValue() : null;

            matrix.preRotate(floatValue * amount, e2 == null ? 0.0f : e2.x, e2 != null ? e2.y : 0.0f);
        }
        return matrix;
    }

    /**
     * Passes all nine fields to the layer, including any that are null.
     */
    public void addAnimationsToLayer(BaseLayer baseLayer) {
        baseLayer.addAnimation(opacity);
        baseLayer.addAnimation(startOpacity);
        baseLayer.addAnimation(endOpacity);
        baseLayer.addAnimation(anchorPoint);
        baseLayer.addAnimation(position);
        baseLayer.addAnimation(scale);
        baseLayer.addAnimation(rotation);
        baseLayer.addAnimation(skew);
        baseLayer.addAnimation(skewAngle);
    }

    /**
     * Returns true when this method handles the property. For anchor point, position, scale,
     * rotation and opacity, a missing animation is created as a StaticKeyframeAnimation driven by
     * the callback, with a default such as rotation 0 or opacity 100. This method gives that new
     * animation no listeners and does not add it to a layer.
     */
    public <T> boolean applyValueCallback(T property, LottieValueCallback<T> callback) {
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            if (anchorPoint == null) {
                anchorPoint = new StaticKeyframeAnimation(callback, new PointF());
                return true;
            }
            anchorPoint.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.TRANSFORM_POSITION) {
            if (position == null) {
                position = new StaticKeyframeAnimation(callback, new PointF());
                return true;
            }
            position.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.TRANSFORM_SCALE) {
            if (scale == null) {
                scale = new StaticKeyframeAnimation(callback, new ScaleXY());
                return true;
            }
            scale.setValueCallback((LottieValueCallback<ScaleXY>) callback);
        } else if (property == LottieProperty.TRANSFORM_ROTATION) {
            if (rotation == null) {
                rotation = new StaticKeyframeAnimation(callback, 0f);
                return true;
            }
            rotation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_OPACITY) {
            if (opacity == null) {
                opacity =
                        new StaticKeyframeAnimation(callback, 100);
                return true;
            }
            opacity.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.TRANSFORM_START_OPACITY && startOpacity != null) {
            if (startOpacity == null) {
                startOpacity = new StaticKeyframeAnimation(callback, 100);
                return true;
            }
            startOpacity.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY && endOpacity != null) {
            if (endOpacity == null) {
                endOpacity = new StaticKeyframeAnimation(callback, 100);
                return true;
            }
            endOpacity.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_SKEW && skew != null) {
            if (skew == null) {
                skew = new ConstantAnimation(Collections.singletonList(new Keyframe<Float>(0f)));
            }
            skew.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE && skewAngle != null) {
            if (skewAngle == null) {
                skewAngle = new ConstantAnimation(Collections.singletonList(new Keyframe<Float>(0F)));
            }
            skewAngle.setValueCallback((LottieValueCallback<Float>) callback);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Zeroes all nine scratch entries; it needs matrixValues, so call it only when skew exists.
     */
    public final void resetMatrixValues() {
        for(int i = 0; i < 9; ++i) {
            matrixValues[i] = 0.0F;
        }

    }
}
