/*
 * Static callback that takes an item listener, an index and a sequence number, and does nothing.
 */
package unnamed;

public final class EmptyCallbacks {
    public static void noOp(ItemEventListener itemStream, int index, int sequenceNumber) {
    }
}
