/*
 * Animator evaluator that morphs between two path-data node arrays by blending each node parameter
 * linearly. Results are written into one cached node array, which later calls overwrite while the
 * shapes stay compatible.
 */
package unnamed;

import android.animation.TypeEvaluator;

import androidx.core.graphics.PathParser;
import androidx.core.graphics.PathParser.PathDataNode;

public class PathDataEvaluator implements TypeEvaluator<PathDataNode[]> {
    public PathDataNode[] cachedPoints;

    @Override // android.animation.TypeEvaluator
    public PathDataNode[] evaluate(float fraction, PathDataNode[] startPathData, PathDataNode[] endPathData) {
        if (!PathParser.canMorph(startPathData, endPathData)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }
        // The library's canMorph is false when either side is null, so the first call deep-copies
        // startPathData into the cache. A shape of a different structure also rebuilds it.
        if (!PathParser.canMorph(this.cachedPoints, startPathData)) {
            this.cachedPoints = PathParser.deepCopyNodes(startPathData);
        }
        for (int i = 0; i < startPathData.length; i++) {
            PathDataNode target = this.cachedPoints[i];
            PathDataNode start = startPathData[i];
            PathDataNode end = endPathData[i];
            target.mType = start.mType;
            // linear blend of every parameter between start and end
            for (int j = 0; j < start.mParams.length; j++) {
                // With fraction 0.25, start 10 and end 30, this gives 30 × 0.25 + 0.75 × 10 = 15.
                target.mParams[j] = end.mParams[j] * fraction + (1.0f - fraction) * start.mParams[j];
            }
        }
        return this.cachedPoints;
    }
}
