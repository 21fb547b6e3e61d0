package unnamed;

import android.opengl.Matrix;

public final class MatrixHolder
{
    public final float[] modelMatrix = new float[16];

    public final float[] viewMatrix = new float[16];

    public boolean isDirty;

    public final TimedQueue<float[]> matrixStack = new TimedQueue<>();

    /**
     * Writes into dst a rotation about the Y-axis built from the
     * src[8] and src[10] elements of src.
     */
    public static void setYRotation(final float[] dst, final float[] src)
    {
        // Starting from identity leaves every unwritten element as identity. For example, src[8]=3
        // and src[10]=4 give length 5, so dst[0]=dst[10]=0.8, dst[2]=0.6 and dst[8]=-0.6. If both
        // are zero, length is zero and the written elements become NaN.
        Matrix.setIdentityM(dst, 0);

        // Length of the (src[8], src[10]) vector.
        float length = (float) Math.sqrt(src[8] * src[8] + src[10] * src[10]);

        // Compute and update elements of the rotation matrix.
        dst[0] =  src[10] / length;
        dst[2] =  src[8]  / length;
        dst[8] = -src[8]  / length;
        dst[10] = src[10] / length;
    }
}
