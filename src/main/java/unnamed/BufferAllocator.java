/*
 * Pools Allocation objects returned by callers and, on request, drops pooled ones beyond a byte
 * target measured in chunks. release() appends returned items to availableItems, growing the array
 * as needed, and lowers outstandingCount. trim() works out how many chunks the target allows
 * beyond those still outstanding and nulls out the excess tail of the pool. setTargetSize() calls
 * trim() only when the target shrinks, and all three methods synchronize on the allocator so the
 * counts and the array change together.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.Allocation;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import java.util.Arrays;

public final class BufferAllocator {

  public final Allocation[] singleItemBuffer;

  public final boolean debug;
  public final byte[] pinnedKey;
  public final int chunkSize;

  /**
   * Target in bytes; trim() converts it to a chunk count by rounding up.
   */
  public int targetSize;
  /**
   * Allocations counted as held by callers; release() subtracts the number returned.
   */
  public int outstandingCount;
  /**
   * Pooled entries sit at indexes below availableCount; trim() nulls the slots it drops above
   * that.
   */
  public int availableCount;
  public Allocation[] availableItems;

  public BufferAllocator(boolean debug, int chunkSize) {
    Assertions.checkArgument(chunkSize > 0);
    Assertions.checkArgument(true);
    this.debug = debug;
    this.chunkSize = chunkSize;
    pinnedKey = null;
    availableCount = 0;
    availableItems = new Allocation[100];
    singleItemBuffer = new Allocation[1];
  }

  public synchronized void release(Allocation[] items) {
    // The array grows to the larger of double its length or the exact size needed. Example: length
    // 100, 98 pooled, 5 returned gives 103 ≥ 100, so it becomes 200 long.
    if (availableCount + items.length >= availableItems.length) {
      availableItems =
          Arrays.copyOf(
              availableItems, Math.max(availableItems.length * 2, availableCount + items.length));
    }
    for (Allocation poolItem : items) {
      availableItems[availableCount++] = poolItem;
    }
    outstandingCount -= items.length;
    // Wakes any thread waiting on this allocator's monitor once the items are back in the pool.
    notifyAll();
  }

  public synchronized void setTargetSize(int targetSize) {
    boolean trim = targetSize < this.targetSize;
    this.targetSize = targetSize;
    if (trim) {
      trim();
    }
  }

  public synchronized void trim() {
    // Example: targetSize 1000 and chunkSize 300 give 4 chunks; with 3 outstanding, 1 pooled item
    // may stay, so if 5 are pooled the last 4 are nulled. With 6 outstanding the count is −2 and
    // is clamped to 0.
    int targetChunkCount = Util.ceilDivide(targetSize, chunkSize);
    int targetAvailableCount = targetChunkCount - outstandingCount;
    int targetAvailableSize = Math.max(0, targetAvailableCount);
    if (targetAvailableSize >= availableCount) {
      return;
    }
    int newAvailableCount = targetAvailableSize;
    if (pinnedKey != null) {
      // Move items backed by the pinned key to the front so they are kept.
      int low = 0;
      int high = availableCount - 1;
      while (low <= high) {
        Allocation item = availableItems[low];
        if (item.data == pinnedKey) {
          low++;
          continue;
        }
        Allocation highItem = availableItems[high];
        if (highItem.data != pinnedKey) {
          high--;
          continue;
        }
        availableItems[low] = highItem;
        availableItems[high] = item;
        high--;
        low++;
      }
      newAvailableCount = Math.max(newAvailableCount, low);
      if (newAvailableCount >= availableCount) {
        return;
      }
    }
    // Nulling the dropped slots removes the pool's references to them.
    Arrays.fill(availableItems, newAvailableCount, availableCount, /* value= */ null);
    availableCount = newAvailableCount;
  }
}
