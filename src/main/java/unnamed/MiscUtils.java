/*
 * Static numeric helpers for animation values, plus a helper that records the key paths that match
 * a content's name. The floor helpers truncate their float arguments to int before doing any
 * arithmetic.
 */
package unnamed;

import android.graphics.PointF;
import com.airbnb.lottie.model.KeyPath;
import java.util.List;

public class MiscUtils {

  public static PointF scratchPoint = new PointF();

  /**
   * The result takes the sign of y. Example: x=-7, y=3 gives floorDiv -3, so -7 - 3*(-3) = 2.
   * Inputs are cut toward zero first, so 2.9 acts as 2, and a y between -1 and 1 becomes 0 and
   * throws ArithmeticException.
   */
  public static int floorMod(float x, float y) {
    return (int) x - (int) y * floorDiv(x, y);
  }

  private static int floorDiv(float x, float y) {
    int intX = (int) x;
    int intY = (int) y;
    int r = intX / intY;
    // if the signs are different and modulo not zero, round down
    if ((intX ^ intY) < 0 && (r * intY != intX)) {
      r--;
    }
    return r;
  }

  public static PointF addPoints(PointF p1, PointF p2) {
    return new PointF(p1.x + p2.x, p1.y + p2.y);
  }

  /**
   * If min is greater than max, the result is always min.
   */
  public static float clampFloat(float value, float min, float max) {
    return Math.max(min, Math.min(max, value));
  }

  public static int clampInt(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }

  public static boolean isInRange(float value, float min, float max) {
    return value >= min && value <= max;
  }

  public static double lerpDouble(double a, double b, double percentage) {
    return a + percentage * (b - a);
  }

  public static float lerpFloat(float a, float b, float percentage) {
    return a + percentage * (b - a);
  }

  /**
   * The cast cuts toward zero: lerpInt(0, 10, 0.99f) gives 9.9, which becomes 9.
   */
  public static int lerpInt(int a, int b, float percentage) {
    return (int) (a + percentage * (b - a));
  }

  public static void addMatchingItem(
          KeyPath keyPath,
          int depth,
          List<KeyPath> accumulator,
          KeyPath currentPartialKeyPath,
          KeyPathElementContent content) {
    // A resolved path is appended only when the key path fully resolves to the name at that depth.
    if (keyPath.fullyResolvesTo(content.getName(), depth)) {
      // KeyPath contains the keyPath
      accumulator.add(
          currentPartialKeyPath
              .addKey(content.getName())
              .resolve(content));
    }
  }
}
