package unnamed;

import android.animation.TypeEvaluator;

/**
 * The returned array is reused and overwritten by the next call, so callers must copy it to keep a
 * frame.
 */
public class PathDataEvaluator implements TypeEvaluator<PathNode[]> {
    public PathNode[] cachedPoints;

    @Override // android.animation.TypeEvaluator
    public PathNode[] evaluate(float fraction, PathNode[] startPathData, PathNode[] endPathData) {
        if (!PathUtils.isCompatible(startPathData, endPathData)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }
        // The cache is rebuilt only when its shape stops matching start, which avoids an
        // allocation per frame.
        if (!PathUtils.isCompatible(this.cachedPoints, startPathData)) {
            this.cachedPoints = PathUtils.deepCopyNodes(startPathData);
        }
        // Fraction 0 yields start and 1 yields end; 0.25 between 0 and 8 gives 2.
        for (int i = 0; i < startPathData.length; i++) {
            PathNode target = this.cachedPoints[i];
            PathNode start = startPathData[i];
            PathNode end = endPathData[i];
            target.type = start.type;
            // linear blend of every parameter between start and end
            for (int j = 0; j < start.params.length; j++) {
                target.params[j] = end.params[j] * fraction + (1.0f - fraction) * start.params[j];
            }
        }
        return this.cachedPoints;
    }
}
