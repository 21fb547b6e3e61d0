/*
 * Carries a set of byte buffers together with their strides, the frame width and height, and a
 * rotation.
 */
package unnamed;

import java.nio.ByteBuffer;

public class BufferHolder extends BaseBuffer {
    public ByteBuffer[] buffers;
    public int width;
    public int height;
    public int rotation;
    public int[] strides;

    @Override
    public void prepareBuffers()
    {
        throw null;
    }
}
