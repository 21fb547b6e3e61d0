/*
 * Holds a non-empty array of ExoPlayer Format objects with its count in length, and passes it
 * through an Android Parcel. The varargs constructor rejects an empty array through
 * Assertions.checkArgument. writeToParcel writes the count and then each Format, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Equality compares
 * length and the arrays element by element, and hashCode computes from the array once and caches
 * it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Assertions;
import java.util.Arrays;

public final class ParcelableItem implements Parcelable {

  public final int length;

	  public final Format[] trackGroups;

	  /**
	   * Zero means not yet computed, so an array whose hash really works out to 0 is hashed again
	   * on each call.
	   */
	  public int cachedHashCode;

    public ParcelableItem(Format... formats) {
        Assertions.checkArgument(formats.length > 0);
        // The array is stored as passed, so later writes to it by the caller show through here,
        // though not in an already cached hash.
        trackGroups = formats;
        length = formats.length;
    }

    public ParcelableItem(Parcel in) {
        length = in.readInt();
        trackGroups = new Format[length];
        for (int i = 0; i < length; i++) {
            trackGroups[i] = in.readParcelable(Format.class.getClassLoader());
        }
    }

    @Override
    public int hashCode() {
        if (cachedHashCode == 0) {
            // The result is 31 * 17 + Arrays.hashCode(trackGroups), that is 527 plus the array
            // hash.
            int result = 17;
            result = 31 * result + Arrays.hashCode(trackGroups);
            cachedHashCode = result;
        }
        return cachedHashCode;
    }

	  @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ParcelableItem other = (ParcelableItem) obj;
        return length == other.length && Arrays.equals(trackGroups, other.trackGroups);
    }

	  @Override
    public int describeContents() {
        return 0;
    }

	  @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(length);
        for (int i = 0; i < length; i++) {
            dest.writeParcelable(trackGroups[i], 0);
        }
    }

    public static final Creator<ParcelableItem> CREATOR = new Creator<ParcelableItem>() {

		    @Override
        public ParcelableItem createFromParcel(Parcel in) {
            return new ParcelableItem(in);
        }

		    @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }

	  };
}
