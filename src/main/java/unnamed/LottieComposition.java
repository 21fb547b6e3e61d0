/*
 * Holds a parsed Lottie animation: its bounds, frame range and rate, layers with an id lookup,
 * precomps, images, fonts, characters and markers. It answers marker lookups by name, layer
 * lookups by id and duration queries, and collects warnings.
 */
package unnamed;

import android.graphics.Rect;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.PerformanceTracker;
import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.Marker;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Logger;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LottieComposition {
  public int usageCount = 0;
  public final PerformanceTracker performanceTracker = new PerformanceTracker();
  /**
   * A set, so a warning is stored once even though it is logged each time it is added.
   */
  public final HashSet<String> warnings = new HashSet<>();

  public Rect bounds;
  public float startFrame;
  public float endFrame;
  public float frameRate;
  public boolean verbose;

  public Map<String, List<Layer>> precomps;
  public Map<String, LottieImageAsset> images;
  public List<Marker> markers;
  public Map<String, Font> fonts;
  public List<Layer> layers;
  public LongSparseArray<Layer> layerMap;
  public SparseArrayCompat<CompositeKey> characters;

  @SuppressWarnings("WeakerAccess")
  public Marker findMarker(String markerName) {
    markers.size();
    for (int i = 0; i < markers.size(); i++) {
      Marker marker = markers.get(i);
      // A trailing carriage return on the marker name is ignored when matching.
      if (marker.getName().equalsIgnoreCase(markerName)
          || (marker.getName().endsWith("\r")
              && marker.getName().substring(0, marker.getName().length() - 1).equalsIgnoreCase(markerName))) {
        return marker;
      }
    }
    return null;
  }

  public Layer getLayerById(long id) {
    // Returns null when no layer has the id.
    return layerMap.get(id, null);
  }

  public void addWarning(String warning) {
    Logger.warning(warning);
    warnings.add(warning);
  }

  public float getDurationMs() {
    // Frames over rate, in milliseconds and truncated: frames 0 to 90 at 30 per second give 3000.
    return (long) ((getDurationFrames() / frameRate) * 1000);
  }

  public float getDurationFrames() {
    return endFrame - startFrame;
  }

  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("LottieComposition:\n");
    // Each top-level layer is written with a tab indent.
    for (Layer layer : layers) {
      sb.append(layer.toString("\t"));
    }
    return sb.toString();
  }


}
