/*
 * Builds one content per shape of a group, links each content to its neighbours, then draws,
 * measures and outlines them under the caller's matrix. The draw, getBounds and getPath methods
 * all walk the contents from last to first, so the last shape is painted first and lies
 * underneath. The matrix, path and rect fields are scratch objects reused on every call, so the
 * Path returned by getPath is overwritten by the next call. Key-path lookup first matches the
 * group's own name and then descends into those contents that are KeyPathElements.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.KeyPathElement;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * The contents of a {@link ShapeGroup}, created from its shapes: draws them from last to first
 * and joins their paths.
 */
public class ShapeGroupRenderer implements DrawingContent, PathProvider, ContentModifier {
    public final String name;
    public final boolean hidden;
    /**
     * Holds only non-null contents, in the group's shape order; every traversal relies on that
     * order.
     */
    public final List<Content> contents = new ArrayList<>();
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final RectF rect = new RectF();

    /** Shapes whose factory gives no content are left out. */
    public ShapeGroupRenderer(LottieDrawable drawable, BaseLayer layer, ShapeGroup shapeGroup) {
        name = shapeGroup.name;
        hidden = shapeGroup.hidden;
        for (int i = 0; i < shapeGroup.shapes.size(); i++) {
            Content content = shapeGroup.shapes.get(i).createContent(drawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    /** Each content gets the contents before the group plus the later ones in the group as its "before". */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Sized for the outer contents plus all of this group's contents. Trace with outer before
        // [X] and contents [A,B,C], as the lists stand at each call: C gets before [X] and after
        // [A,B]; B gets [X,C] and [A]; A gets [X,C,B] and [].
        List<Content> myContentsBefore = new ArrayList<>(contentsBefore.size() + contents.size());
        myContentsBefore.addAll(contentsBefore);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            content.setContents(myContentsBefore, contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        // Copies the parent matrix into the group's own Matrix, and every content is drawn with
        // that same instance.
        matrix.set(parentMatrix);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).draw(canvas, matrix, parentAlpha);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Unlike draw, this ignores the hidden flag. outBounds is not reset here, so the caller's
        // starting rectangle is part of the union.
        matrix.set(parentMatrix);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(rect, matrix, applyParents);
                outBounds.union(rect);
            }
        }
    }

    @Override
    public Path getPath() {
        // The reset comes before the hidden check, so a hidden group returns an empty path rather
        // than the result of the previous call.
        path.reset();
        if (hidden) {
            return path;
        }
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof PathProvider) {
                path.addPath(((PathProvider) content).getPath());
            }
        }
        return path;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // A group named "__container" always passes this test. It adds no key of its own, but its
        // children are still searched when propagateToChildren allows.
        if (!keyPath.matches(getName(), depth) && !"__container".equals(getName())) {
            return;
        }
        if (!"__container".equals(getName())) {
            currentPartialKeyPath = currentPartialKeyPath.addKey(getName());
            if (keyPath.fullyResolvesTo(getName(), depth)) {
                // The match is recorded with this group attached as the resolved element.
                accumulator.add(currentPartialKeyPath.resolve(this));
            }
        }
        if (keyPath.propagateToChildren(getName(), depth)) {
            // Children are matched at the depth the key path says to advance to, not always depth
            // + 1.
            int newDepth = depth + keyPath.incrementDepthBy(getName(), depth);
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                if (content instanceof KeyPathElement) {
                    ((KeyPathElement) content).resolveKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
                }
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // The group has no animated properties of its own.
    }
}
