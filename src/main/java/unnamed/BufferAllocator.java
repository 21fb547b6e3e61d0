package unnamed;

import java.util.Arrays;

/**
 * Pool of chunkSize items. availableItems[0, availableCount) holds free items, and
 * outstandingCount counts items handed out.
 */
public final class BufferAllocator {

  public final PoolItem[] singleItemBuffer;

  public final boolean debug;
  public final byte[] pinnedKey;
  public final int chunkSize;

  public int targetSize;
  public int outstandingCount;
  public int availableCount;
  public PoolItem[] availableItems;

  public BufferAllocator(boolean debug, int chunkSize) {
    // chunkSize must be positive because trim divides by it.
    Checks.checkArgument(chunkSize > 0);
    Checks.checkArgument(true);
    this.debug = debug;
    this.chunkSize = chunkSize;
    pinnedKey = null;
    availableCount = 0;
    availableItems = new PoolItem[100];
    singleItemBuffer = new PoolItem[1];
  }

  public synchronized void release(PoolItem[] items) {
    // The array grows to double its length or the exact need. For example, 100 slots, 90 free and
    // 20 released gives max(200, 110) = 200.
    if (availableCount + items.length >= availableItems.length) {
      availableItems =
          Arrays.copyOf(
              availableItems, Math.max(availableItems.length * 2, availableCount + items.length));
    }
    for (PoolItem poolItem : items) {
      availableItems[availableCount++] = poolItem;
    }
    outstandingCount -= items.length;
    // Wakes every thread waiting on this pool's monitor.
    notifyAll();
  }

  public synchronized void setTargetSize(int targetSize) {
    // Only a lower target frees items. A higher one just raises the limit.
    boolean trim = targetSize < this.targetSize;
    this.targetSize = targetSize;
    if (trim) {
      trim();
    }
  }

  public synchronized void trim() {
    // For example, targetSize 1000 and chunkSize 256 give 4 chunks. With 1 outstanding, 3 free
    // items are kept.
    int targetChunkCount = IntUtil.ceilDiv(targetSize, chunkSize);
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
        PoolItem item = availableItems[low];
        if (item.key == pinnedKey) {
          low++;
          continue;
        }
        PoolItem highItem = availableItems[high];
        if (highItem.key != pinnedKey) {
          high--;
          continue;
        }
        availableItems[low] = highItem;
        availableItems[high] = item;
        high--;
        low++;
      }
      // Pinned items, counted by low, stay even when this exceeds the target.
      newAvailableCount = Math.max(newAvailableCount, low);
      if (newAvailableCount >= availableCount) {
        return;
      }
    }
    // Nulling the dropped slots releases them for collection.
    Arrays.fill(availableItems, newAvailableCount, availableCount, /* value= */ null);
    availableCount = newAvailableCount;
  }
}
