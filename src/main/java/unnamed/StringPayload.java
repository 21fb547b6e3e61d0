/*
 * A base metadata entry that holds one text string and returns it from toString. The wrapped bytes
 * and wrapped format come from the Metadata.Entry defaults.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;

public abstract class StringPayload implements Metadata.Entry {

    public final String text;

    public StringPayload(final String text) {
        this.text = text;
    }

    @Override
    public byte[] getWrappedMetadataBytes() {
        return Metadata.Entry.super.getWrappedMetadataBytes();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public String toString() {
        return text;
    }

    @Override
    public Format getWrappedMetadataFormat() {
        return Metadata.Entry.super.getWrappedMetadataFormat();
    }

}
