/*
 * Bundles a float array and an int array under final references.
 */
package unnamed;

public class ArrayPair {

  public final float[] floats;
  public final int[] ints;

  public ArrayPair(float[] floats, int[] ints) {
    this.floats = floats;
    this.ints = ints;
  }
}
