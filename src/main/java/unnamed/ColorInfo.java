/*
 * Describes the color of a video stream with a color space, a color range, a color transfer and an
 * optional HDR static metadata byte array, and lets the value cross Android process boundaries
 * through a Parcel. writeToParcel and the Parcel constructor must keep the same field order: three
 * ints, then a presence flag, then the byte array only when the flag is true. equals and hashCode
 * compare the byte array by its content. The hash is computed on first use and kept in a field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.exoplayer2.util.Util;
import java.util.Arrays;

public final class ColorInfo implements Parcelable {

    public static final Parcelable.Creator<ColorInfo> CREATOR =
            new Parcelable.Creator<ColorInfo>() {

                @Override
                public ColorInfo createFromParcel(Parcel in) {
                    return new ColorInfo(in);
                }

                @Override
                public ColorInfo[] newArray(int size) {
                    return new ColorInfo[size];
                }
            };

    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;

    /**
     * Null means no HDR metadata. The constructor keeps the caller's array, with no copy made.
     */
    public final byte[] hdrStaticInfo;
    /**
     * Zero means "not yet computed", so a hash that really works out to 0 is computed again on
     * every call.
     */
    public int cachedHashCode;

    public ColorInfo(int colorSpace, int colorRange, int colorTransfer, byte[] hdrStaticInfo) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
        this.hdrStaticInfo = hdrStaticInfo;
    }

    public ColorInfo(Parcel in) {
        colorSpace = in.readInt();
        colorRange = in.readInt();
        colorTransfer = in.readInt();
        boolean hasHdrStaticInfo = Util.readBoolean(in);
        // The flag written by writeToParcel decides whether a byte array follows, so null survives
        // the round trip.
        hdrStaticInfo = hasHdrStaticInfo ? in.createByteArray() : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ColorInfo.class != obj.getClass()) {
            return false;
        }
        ColorInfo other = (ColorInfo) obj;
        return colorSpace == other.colorSpace
                && colorRange == other.colorRange
                && colorTransfer == other.colorTransfer
                && Arrays.equals(hdrStaticInfo, other.hdrStaticInfo);
    }

    @Override
    public int hashCode() {
        if (cachedHashCode == 0) {
            // Uses the usual 17/31 scheme over the three ints and the array's content hash,
            // matching the fields that equals compares.
            int result = 17;
            result = 31 * result + colorSpace;
            result = 31 * result + colorRange;
            result = 31 * result + colorTransfer;
            result = 31 * result + Arrays.hashCode(hdrStaticInfo);
            cachedHashCode = result;
        }
        return cachedHashCode;
    }

    @Override
    public String toString() {
        return "ColorInfo("
                + colorSpace
                + ", "
                + colorRange
                + ", "
                + colorTransfer
                + ", "
                + (hdrStaticInfo != null)
                + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(colorSpace);
        dest.writeInt(colorRange);
        dest.writeInt(colorTransfer);
        Util.writeBoolean(dest, hdrStaticInfo != null);
        if (hdrStaticInfo != null) {
            dest.writeByteArray(hdrStaticInfo);
        }
    }
}
