/*
 * Builds and draws a group layer whose children come from a list of layer models. A nested group
 * is built the same way from the composition's precomps. The constructor creates one child per
 * model, sets matteLayer on children whose matte type is ADD or INVERT, and then links each child
 * to its parent by id. Drawing, progress, bounds and key-path lookups are passed down to the
 * children, with this layer adding clipping, an optional shared alpha layer and time remapping.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.airbnb.lottie.model.layer.Layer;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends BaseLayer {

    public final List<BaseLayer> layers = new ArrayList<>();
    public final RectF tempBounds = new RectF();
    public final RectF clipBounds = new RectF();
    public BaseKeyframeAnimation<Float, Float> timeRemapping;
    public Paint layerPaint;

    public CompositionLayer(LottieDrawable lottieDrawable, Layer layerModel, List<Layer> layerModels, LottieComposition composition) {
        super(lottieDrawable, layerModel);
        layerPaint = new Paint();

        // When the model has a time remap, this layer animates it and registers itself as one of
        // the animation's listeners.
        FloatValueAnimation timeRemapping = layerModel.getTimeRemapping();
        if (timeRemapping != null) {
            this.timeRemapping = timeRemapping.createAnimation();
            addAnimation(this.timeRemapping);
            this.timeRemapping.listeners.add(this);
        } else {
            this.timeRemapping = null;
        }

        // Each built child is keyed by layerModel.d, matte children included, so the parent pass
        // below can find any of them.
        LongCache<BaseLayer> layerMap =
                new LongCache<>(composition.layers.size());
        BaseLayer mattedLayer = null;
        // Walking from the last model to the first and inserting at index 0 keeps layers in model
        // order: models A, B, C give [A, B, C]. When a child's matte type is ADD or INVERT, the
        // next child built becomes its matteLayer and is left out of layers. That next child is
        // its predecessor in the list, so models M, X with X set to ADD give layers [X], with M as
        // X's matteLayer.
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            Layer lm = layerModels.get(i);
            BaseLayer layer;
            // Builds the child layer matching the model's layer type
            switch (lm.e.ordinal()) {
                case 0:
                    // Case 0 recurses with the model list stored in precomps under lm.g, so a
                    // nested group builds its own children.
                    layer = new CompositionLayer(lottieDrawable, lm, composition.precomps.get(lm.g), composition);
                    break;
                case 1:
                    layer = new SolidLayer(lottieDrawable, lm);
                    break;
                case 2:
                    layer = new ImageLayer(lottieDrawable, lm);
                    break;
                case 3:
                    layer = new NullLayer(lottieDrawable, lm);
                    break;
                case 4:
                    layer = new ShapeLayer(lottieDrawable, lm);
                    break;
                case 5:
                    layer = new TextLayer(lottieDrawable, lm);
                    break;
                default:
                    LogUtils.warning(JsonUtils.newBuilder("Unknown layer type ").append(lm.e).toString());
                    layer = null;
                    break;
            }
            // An unknown type is only logged and skipped. A pending matte then goes to the next
            // child that does get built.
            if (layer == null) {
                continue;
            }

            layerMap.put(layer.layerModel.d, layer);

            if (mattedLayer != null) {
                mattedLayer.matteLayer = layer;
                mattedLayer = null;
            } else {
                this.layers.add(0, layer);
                switch (lm.getMatteType()) {
                    case ADD:
                    case INVERT:
                        mattedLayer = layer;
                        break;
                }
            }
        }

        // Parents are linked in a second pass, after every child exists, so a parent that appears
        // later in the list is still found. An id with no match leaves parentLayer unset.
        for (int i = 0; i < layerMap.size(); i++) {
            BaseLayer layerView = layerMap.get(layerMap.keyAt(i));
            if (layerView == null) {
                continue;
            }

            BaseLayer parentLayer = layerMap.get(layerView.layerModel.f);
            if (parentLayer != null) {
                layerView.parentLayer = parentLayer;
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback2<T> callback) {
        // The transform receives the callback first. Only TIME_REMAP also replaces this layer's
        // remap animation: a null callback removes it, and any other callback is wrapped in a
        // static animation.
        transform.applyValueCallback(property, callback);
        if (property == LottieProperty.TIME_REMAP) {
            if (callback == null) {
                timeRemapping = null;
            } else {
                timeRemapping = new StaticKeyframeAnimation<>(callback, null);
                addAnimation(timeRemapping);
            }
        }
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        TraceLog.beginSection("CompositionLayer#draw");
        // The clip rectangle runs from 0,0 to layerModel.o and layerModel.p, mapped into canvas
        // space by the parent matrix.
        clipBounds.set(0, 0, layerModel.o, layerModel.p);
        parentMatrix.mapRect(clipBounds);
        // The offscreen layer is used only when the flag is on, there is more than one child, and
        // alpha is partial. The children then draw at full alpha, and the combined result is
        // composited once at parentAlpha. In every other case a plain save is used.
        boolean newClipRect = lottieDrawable.clipToComposition
                && layers.size() > 1
                && parentAlpha != 255;
        if (newClipRect) {
            layerPaint.setAlpha(parentAlpha);
            CanvasUtils.saveLayer(canvas, clipBounds, layerPaint, Canvas.ALL_SAVE_FLAG);
        } else {
            canvas.save();
        }

        parentAlpha = newClipRect ? 255 : parentAlpha;
        // Iterating from the end draws the first child last, so it ends up on top.
        for (int i = layers.size() - 1; i >= 0; i--) {
            boolean nonEmptyClip = true;
            // An empty clip rectangle skips clipping. When clipRect leaves nothing to draw, the
            // child is skipped.
            if (!this.clipBounds.isEmpty()) {
                nonEmptyClip = canvas.clipRect(this.clipBounds);
            }
            if (nonEmptyClip) {
                layers.get(i).draw(canvas, parentMatrix, parentAlpha);
            }
        }
        // One restore balances either the save or the saveLayer above.
        canvas.restore();
        TraceLog.endSection("CompositionLayer#draw");
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        if (timeRemapping != null) {
            LottieComposition composition = lottieDrawable.composition;
            // Remapped progress is the remap value times the frame rate, minus the start frame,
            // over the composition's frame count. Example: value 2, frame rate 30, start frame 0
            // and 120 frames give 60 / 120.01, about 0.5. The added 0.01 also keeps the divisor
            // above zero.
            progress = ((timeRemapping.getValue() * layerModel.b.frameRate) - layerModel.b.startFrame)
                    / (composition.getDurationFrames() + 0.01f);
        }
        // A non-zero layerModel.m divides the progress, so m = 2 turns 0.5 into 0.25. When it is
        // zero, progress is left unchanged.
        if (layerModel.m != 0) {
            progress /= layerModel.m;
        }

        if (timeRemapping == null) {
            // Without remapping, layerModel.n over layerModel.b's frame count is subtracted, so 30
            // over 120 frames removes 0.25.
            progress -= layerModel.n / layerModel.b.getDurationFrames();
        }
        for (int i = layers.size() - 1; i >= 0; i--) {
            layers.get(i).setProgress(progress);
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean parentMatrixChanged) {
        // This layer's own bounds come first. Each child's bounds are then measured through this
        // layer's transformMatrix and merged in.
        super.getBounds(outBounds, parentMatrix, parentMatrixChanged);

        for (int i = layers.size() - 1; i >= 0; i--) {
            // tempBounds is zeroed for each child. RectF.union ignores an empty rectangle, so a
            // child that reports nothing leaves outBounds unchanged.
            tempBounds.set(0, 0, 0, 0);
            layers.get(i).getBounds(tempBounds, this.transformMatrix, true);
            outBounds.union(tempBounds);
        }
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Every child receives the same depth and partial path, so this layer adds no level of its
        // own.
        for (int i = 0; i < layers.size(); i++) {
            BaseLayer layer = layers.get(i);
            layer.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }

}
