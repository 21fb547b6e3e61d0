/*
 * Holds StringPayload's required text plus an optional title and URL, and can travel in a Parcel.
 * writeToParcel writes text, title and url, and the Parcel constructor reads them back in that
 * same order. equals and hashCode both cover all three fields, so equal objects hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class TitledUrl extends StringPayload {

    /**
     * Android rebuilds instances from a parcel through this creator and the Parcel constructor.
     */
    public static final Parcelable.Creator<TitledUrl> CREATOR =
            new Parcelable.Creator<TitledUrl>() {

                @Override
                public TitledUrl createFromParcel(Parcel in) {
                    return new TitledUrl(in);
                }

                @Override
                public TitledUrl[] newArray(int size) {
                    return new TitledUrl[size];
                }
            };

    public final String title;
    public final String url;

    public TitledUrl(String value, String title, String url) {
        super(value);
        this.title = title;
        this.url = url;
    }

    public TitledUrl(Parcel in) {
        // A null text fails the assertion, while title and url may come back null.
        super(Assertions.checkNotNull(in.readString()));
        title = in.readString();
        url = in.readString();
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // The exact class comparison means an instance never equals a StringPayload or another
        // subclass, even with the same text.
        if (o == null || TitledUrl.class != o.getClass()) {
            return false;
        }

        TitledUrl other = (TitledUrl) o;
        return text.equals(other.text)
                && Util.areEqual(title, other.title)
                && Util.areEqual(url, other.url);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + text.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The title is left out of this string.
        return text + ": url=" + url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(title);
        dest.writeString(url);
    }
}
