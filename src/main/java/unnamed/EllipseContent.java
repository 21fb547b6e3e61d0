/*
 * Builds an ellipse path for an animated shape from a size animation and a position animation, and
 * caches it until a value changes. The constructor registers both animations with the layer and
 * itself as their listener. onValueChanged then marks the cache stale and invalidates the
 * drawable, so the next getPath rebuilds it. setContents collects simultaneous trim paths from the
 * contents before this one, and getPath applies them to each rebuilt path.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class EllipseContent implements PathProvider, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
    public final Path path = new Path();
    public final ShapeData data;
    public final LottieDrawable drawable;
    public final String name;
    public final BaseKeyframeAnimation<?, PointF> positionAnimation;
    public final BaseKeyframeAnimation<?, PointF> sizeAnimation;
    /**
     * Holds only trim paths of type SIMULTANEOUSLY found by setContents; applied at the end of
     * every rebuild.
     */
    public TrimPathAccumulator trimPaths = new TrimPathAccumulator();

    /**
     * False means the cached path must be rebuilt; onValueChanged clears it and getPath sets it.
     */
    public boolean pathValid;

    public EllipseContent(LottieDrawable lottieDrawable,  BaseLayer layer, ShapeData circleShape) {
        name = circleShape.name;
        drawable = lottieDrawable;

        sizeAnimation = circleShape.size.createAnimation();
        positionAnimation = circleShape.position.createAnimation();
        data = circleShape;

        layer.addAnimation(sizeAnimation);
        layer.addAnimation(positionAnimation);

        sizeAnimation.listeners.add(this);
        positionAnimation.listeners.add(this);
    }


    @Override
    public void onValueChanged() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only earlier contents are scanned; each simultaneous trim also gets this object as a
        // listener, so a trim change invalidates the cached path too.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.type == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    trimPaths.contents.add(trimPath);
                    trimPath.listeners.add(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden shape yields an empty path, which is still cached as valid.
        if (data.hidden) {
            pathValid = true;
            return path;
        }

        // The ellipse is built centered on the origin. For size 100 x 60: halfWidth 50, halfHeight
        // 30, horizontal control offset magicHeight 27.614 and vertical offset magicWidth 16.568.
        PointF size = sizeAnimation.getValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        // 0.55228 places the Bezier control points so each curve approximates a quarter ellipse
        float magicHeight = halfWidth * 0.55228f;
        float magicWidth = halfHeight * 0.55228f;
        path.reset();
        // Both branches start at the top point (0, -halfHeight); reversed runs left, bottom, right
        // and back to the top, the other branch runs right, bottom, left, so only the winding
        // direction differs.
        if (data.reversed) {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 - magicHeight,  -halfHeight, -halfWidth,0 - magicWidth, -halfWidth, 0);
            path.cubicTo(-halfWidth,0 + magicWidth, 0 - magicHeight,  halfHeight, 0, halfHeight);
            path.cubicTo(0 + magicHeight, halfHeight, halfWidth,0 + magicWidth, halfWidth, 0);
            path.cubicTo(halfWidth,0 - magicWidth, 0 + magicHeight,  -halfHeight, 0, -halfHeight);
        } else {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 + magicHeight, -halfHeight, halfWidth, 0 - magicWidth, halfWidth, 0);
            path.cubicTo(halfWidth,0 + magicWidth, 0 + magicHeight, halfHeight, 0, halfHeight);
            path.cubicTo(0 - magicHeight, halfHeight, -halfWidth,0 + magicWidth, -halfWidth, 0);
            path.cubicTo(-halfWidth,0 - magicWidth, 0 - magicHeight, -halfHeight, 0,-halfHeight);
        }

        // The origin-centered shape is moved to the animated position after it is drawn.
        PointF position = positionAnimation.getValue();
        path.offset(position.x, position.y);
        path.close();

        trimPaths.apply(path);
        pathValid = true;
        return path;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.addMatchingItem(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T1> void addValueCallback(T1 property, LottieValueCallback<T1> callback) {
        BaseKeyframeAnimation selectedAnimation;
        // Only ellipse size and position accept value callbacks; any other property is ignored.
        if (property == LottieProperty.ELLIPSE_SIZE) {
            selectedAnimation = sizeAnimation;
        } else if (property == LottieProperty.POSITION) {
            selectedAnimation = positionAnimation;
        } else {
            return;
        }

        selectedAnimation.setValueCallback(callback);
    }
}
