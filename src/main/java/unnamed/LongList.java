/*
 * Growable list of primitive longs: values starts with 32 slots, and get rejects any index outside
 * 0 to size - 1.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {
    public int size;
    public long[] values = new long[32];

    public void add(long value) {
        int currentSize = this.size;
        long[] currentValues = this.values;
        // A full array doubles before the write, so 32 slots become 64, then 128.
        if (currentSize == currentValues.length) {
            this.values = Arrays.copyOf(currentValues, currentSize * 2);
        }
        this.values[this.size++] = value;
    }

    public long get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + this.size);
        }
        return this.values[index];
    }
}
