/*
 * Base for drawn layers. Contents register their keyframe animations here, so setProgress moves
 * them along with the matte layer. draw builds the full matrix from the incoming matrix, every
 * ancestor's transform and this layer's own transform. It then passes that matrix and the alpha
 * scaled by this layer's opacity to the subclass's drawLayer. getBounds prepares the same kind of
 * matrix in transformMatrix for subclasses, and key path resolution matches this layer's name and
 * then descends to its children.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the drawn layers: holds the layer's transform and the animations its contents add,
 * drives their progress and applies the parent transforms before {@link #drawLayer}.
 */
public abstract class BaseLayer implements DrawingContent, BaseKeyframeAnimation.AnimationListener, ContentModifier {
    public final LottieDrawable lottieDrawable;
    public final Layer layerModel;
    /** Starts with every part absent; value callbacks can add parts. */
    public final TransformAnimation transform;
    /**
     * Reused on each draw, so no matrix is allocated per frame.
     */
    public final Matrix matrix = new Matrix();
    public final Matrix transformMatrix = new Matrix();
    /**
     * Scratch matrix for the product of the ancestors' transforms, rebuilt on each draw and bounds
     * call.
     */
    private final Matrix parentsMatrix = new Matrix();
    public final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();
    /**
     * Receives the same progress as this layer in setProgress.
     */
    public BaseLayer matteLayer;
    public BaseLayer parentLayer;

    public BaseLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
        transform = new TransformAnimation(new AnimatableTransform());
        // Listening to the transform makes any transform change invalidate the drawable.
        transform.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    /** Null animations are ignored. */
    public void addAnimation(BaseKeyframeAnimation<?, ?> newAnimation) {
        if (newAnimation == null) {
            return;
        }
        animations.add(newAnimation);
    }

    public void setProgress(float progress) {
        if (matteLayer != null) {
            matteLayer.setProgress(progress);
        }
        // Every animation added through addAnimation gets the same progress, including the stroke
        // animations of contents.
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }

    /**
     * Concatenates the parents' and this layer's transforms onto parentMatrix and scales the
     * alpha by the transform's opacity percentage before drawing.
     */
    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden layer draws nothing, not even its contents.
        if (layerModel.isHidden()) {
            return;
        }
        matrix.set(parentMatrix);
        parentsMatrix.reset();
        // The walk goes from the direct parent up to the root, post-concatenating each transform,
        // so the root's transform ends up outermost.
        for (BaseLayer parent = parentLayer; parent != null; parent = parent.parentLayer) {
            parentsMatrix.postConcat(parent.transform.getMatrix());
        }
        // Because of pre-concatenation, points pass through this layer's transform first, then the
        // direct parent's, and so on up to the root's, and finally parentMatrix.
        matrix.preConcat(parentsMatrix);
        matrix.preConcat(transform.getMatrix());
        // A missing opacity part counts as 100 percent. Example: parentAlpha 255 and opacity 40
        // give 102.
        int opacity = transform.opacity == null ? 100 : transform.opacity.getValue();
        int alpha = (int) ((parentAlpha / 255f * opacity / 100f) * 255);
        drawLayer(canvas, matrix, alpha);
    }

    public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    /** Leaves outBounds empty and sets transformMatrix for the subclass to measure against. */
    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
        transformMatrix.set(parentMatrix);
        // Ancestors are included only when applyParents is set; otherwise the matrix combines just
        // the incoming matrix and this layer's transform.
        if (applyParents) {
            parentsMatrix.reset();
            for (BaseLayer parent = parentLayer; parent != null; parent = parent.parentLayer) {
                parentsMatrix.postConcat(parent.transform.getMatrix());
            }
            transformMatrix.preConcat(parentsMatrix);
        }
        transformMatrix.preConcat(transform.getMatrix());
    }

    @Override
    public String getName() {
        return layerModel.getName();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Layers take no sibling contents.
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        if (!keyPath.matches(getName(), depth)) {
            return;
        }
        // The root container matches without adding a key of its own and is never added as a
        // result itself, but its children are still searched.
        if (!"__container".equals(getName())) {
            currentPartialKeyPath = currentPartialKeyPath.addKey(getName());
            if (keyPath.fullyResolvesTo(getName(), depth)) {
                accumulator.add(currentPartialKeyPath.resolve(this));
            }
        }
        if (keyPath.propagateToChildren(getName(), depth)) {
            // incrementDepthBy sets how far the depth moves before the children are matched.
            int newDepth = depth + keyPath.incrementDepthBy(getName(), depth);
            resolveChildKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
        }
    }

    /** Layers with children resolve them here. */
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // Value callbacks on a layer all go to its transform, which can add the matching part.
        transform.applyValueCallback(property, callback);
    }
}
