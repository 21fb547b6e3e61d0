/*
 * Holds a fixed array of ParcelableItem values with its length and sends it across an Android
 * Parcel. writeToParcel writes the count and then each item, and the Parcel constructor reads them
 * back in that same order, so the two must change together. CREATOR is the hook Android uses to
 * reach that constructor. Equality and hashing compare the item arrays element by element, and the
 * hash is cached after its first use.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Represents a list of [ParcelableItem] objects
 */
public final class ItemList implements Parcelable {

    /**
     * A shared list with zero items, built by calling the varargs constructor with no arguments.
     */
    public static final ItemList EMPTY = new ItemList();

    public static final Creator<ItemList> CREATOR
            = new Creator<ItemList>() {
        @Override
        public ItemList createFromParcel(Parcel in) {
            return new ItemList(in);
        }

        @Override
        public ItemList[] newArray(int size) {
            return new ItemList[size];
        }
    };

    public final ParcelableItem[] items;
    public final int size;
    public int cachedHash;

    public ItemList(Parcel in) {
        size  = in.readInt();
        items = new ParcelableItem[size];

        for (int i = 0; i < size; i++) items[i] = (ParcelableItem) in.readParcelable(ParcelableItem.class.getClassLoader());
    }

    public ItemList(ParcelableItem... items) {
        this.items = items;
        this.size  = items.length;
    }

    /**
     * Matches by reference (==), not by equals, so an item that is equal but a distinct object
     * gives -1.
     */
    public int indexOf(ParcelableItem item) {
        for (int i = 0; i < size; i++) {
            if (items[i] == item) return i;
        }

        return -1;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ItemList.class != o.getClass()) return false;

        ItemList itemList = (ItemList) o;
        return size == itemList.size && Arrays.equals(this.items, itemList.items);
    }

    @Override
    public int hashCode() {
        // Zero marks "not yet computed", so an array whose hash is itself 0 is hashed again on
        // every call.
        if (cachedHash == 0) cachedHash = Arrays.hashCode(items);
        return cachedHash;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size);
        for (int i = 0; i < size; i++) dest.writeParcelable(items[i], 0);
    }

}
