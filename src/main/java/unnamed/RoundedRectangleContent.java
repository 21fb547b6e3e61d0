/*
 * Builds the outline of a rounded rectangle for a Lottie layer from three animated values: centre
 * position, size and corner radius. The constructor registers those animations with the layer and
 * listens to them. Any change to them, or to a simultaneous trim path collected by setContents(),
 * calls onValueChanged(), which marks the cached path for rebuilding and invalidates the drawable.
 * getPath() then rebuilds the path once and reuses it until the next change, and
 * addValueCallback() lets callers override the size, position or radius animation.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class RoundedRectangleContent
    implements
    BaseKeyframeAnimation.AnimationListener,
    KeyPathElementContent,
    PathProvider {
	public final LottieDrawable drawable;

	/**
	 * Reused across calls; getPath() resets and refills it instead of allocating.
	 */
	public final Path path = new Path();
	/**
	 * Scratch bounds for each corner arc.
	 */
	public final RectF rect = new RectF();

	public final String name;

	public final boolean hidden;
	public final BaseKeyframeAnimation<?, Float> cornerRadiusAnimation;
	public final BaseKeyframeAnimation<?, PointF> positionAnimation;
	public final BaseKeyframeAnimation<?, PointF> sizeAnimation;

	/**
	 * True means path already holds the current shape; onValueChanged() sets it to false to force
	 * a rebuild.
	 */
	public boolean pathDirty;
	public TrimPathAccumulator trimPathContainer = new TrimPathAccumulator();

	public RoundedRectangleContent(
	    LottieDrawable compositionDrawable,
	    BaseLayer layer, RoundedRectangleData rectangleData
	) {
		this.name = rectangleData.name;
		this.hidden = rectangleData.hidden;
		this.drawable = compositionDrawable;
		this.positionAnimation = rectangleData.position.createAnimation();
		this.sizeAnimation = rectangleData.size.createAnimation();
		this.cornerRadiusAnimation = rectangleData.cornerRadius.createAnimation();

		layer.addAnimation(positionAnimation);
		layer.addAnimation(sizeAnimation);
		layer.addAnimation(cornerRadiusAnimation);

		positionAnimation.listeners.add(this);
		sizeAnimation.listeners.add(this);
		cornerRadiusAnimation.listeners.add(this);
	}

	@Override
	public void onValueChanged() {
		pathDirty = false;
		drawable.invalidateSelf();
	}

	@Override
	public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
		for (int i = 0; i < contentsBefore.size(); i++) {
			Content content = contentsBefore.get(i);
			// Only trim paths of SIMULTANEOUSLY type are collected; the others are ignored.
			if (!(content instanceof TrimPathContent)) {
				continue;
			}
			TrimPathContent trimPath = (TrimPathContent)content;
			if (
			    trimPath.type == ShapeTrimPath.Type.SIMULTANEOUSLY) {
				trimPathContainer.contents.add(trimPath);
				// Listening to the trim path makes a trim change rebuild this path as well.
				trimPath.listeners.add(this);
			}
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public <T> void addValueCallback(
	    final T property,
	    final LottieValueCallback<T> callback
	) {
		// Properties other than these three are ignored.
		if (property == LottieProperty.RECTANGLE_SIZE) {
			sizeAnimation.setValueCallback((LottieValueCallback<PointF>)callback);
		} else if (property == LottieProperty.POSITION) {
			positionAnimation.setValueCallback((LottieValueCallback<PointF>)callback);
		} else if (property == LottieProperty.CORNER_RADIUS) {
			cornerRadiusAnimation.setValueCallback((LottieValueCallback<Float>)callback);
		}
	}

	@Override
	public void resolveKeyPath(
	    KeyPath keyPath,
	    int depth,
	    List<KeyPath> accumulator,
	    KeyPath currentPartialKeyPath
	) {
		MiscUtils.addMatchingItem(keyPath, depth, accumulator, currentPartialKeyPath, this);
	}

	@Override
	public Path getPath() {
		if (pathDirty) {
			return path;
		}

		path.reset();

		// A hidden shape is cached as an empty path.
		if (hidden) {
			pathDirty = true;
			return path;
		}

		PointF size = sizeAnimation.getValue();
		float halfWidth = size.x / 2f;
		float halfHeight = size.y / 2f;
		float radius = cornerRadiusAnimation == null ? 0f : ((ConstantAnimation)cornerRadiusAnimation)
		                                                       .getFloatValue();
		// Example: size 100×40 gives half-extents of 50 and 20, so a radius of 30 is clamped to 20
		// and the short sides become full semicircles.
		float maxRadius = Math.min(halfWidth, halfHeight);
		if (radius > maxRadius) {
			radius = maxRadius;
		}

		PointF position = positionAnimation.getValue();
		// Drawing starts at the top of the right edge and runs down, then goes clockwise round the
		// corners. Each arc's bounds are a 2·radius square in its corner, and a start angle of 0,
		// 90, 180 or 270 with a 90° sweep joins the adjoining edges.
		path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
		path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
		// With a radius of 0 the arcs are skipped and the lines meet at sharp corners.
		if (radius > 0) {
			rect.set(
			    position.x + halfWidth - 2 * radius,
			    position.y + halfHeight - 2 * radius,
			    position.x + halfWidth,
			    position.y + halfHeight
			);
			path.arcTo(rect, 0, 90, false);
		}
		path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
		if (radius > 0) {
			rect.set(
			    position.x - halfWidth,
			    position.y + halfHeight - 2 * radius,
			    position.x - halfWidth + 2 * radius,
			    position.y + halfHeight
			);
			path.arcTo(rect, 90, 90, false);
		}
		path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
		if (radius > 0) {
			rect.set(
			    position.x - halfWidth,
			    position.y - halfHeight,
			    position.x - halfWidth + 2 * radius,
			    position.y - halfHeight + 2 * radius
			);
			path.arcTo(rect, 180, 90, false);
		}
		path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
		if (radius > 0) {
			rect.set(
			    position.x + halfWidth - 2 * radius,
			    position.y - halfHeight,
			    position.x + halfWidth,
			    position.y - halfHeight + 2 * radius
			);
			path.arcTo(rect, 270, 90, false);
		}
		path.close();

		// Trims are applied before the path is cached, so the cached path is the trimmed one.
		trimPathContainer.apply(path);

		pathDirty = true;

		return path;
	}
}
