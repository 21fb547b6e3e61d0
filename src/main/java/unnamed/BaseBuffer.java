package unnamed;

/**
 * Base of the decoder output buffers; a subclass sets up its own buffers.
 */
public abstract class BaseBuffer {
    public abstract void prepareBuffers();
}
