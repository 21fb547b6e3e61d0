/*
 * Receives a timestamp with an array of float values for each frame through onFrame, and a
 * separate reset signal through onReset.
 */
package unnamed;

public interface FrameListener{
   void onFrame(long timeStamp, float[] values);
   void onReset();
}
