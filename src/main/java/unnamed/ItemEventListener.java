/*
 * Callback interface for reporting item range changes, rating edits and list clearing.
 */
package unnamed;

public interface ItemEventListener {
    void onItemRangeChanged(int positionStart, int itemCount);
    void onRatingChanged(int productId, int catalogId, int position, float rating);
    void onListCleared();
}
