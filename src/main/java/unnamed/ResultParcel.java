/*
 * Carries the ConnectionResult of a sign-in answer across a Parcel. writeToParcel writes that one
 * result as a nested Parcelable, and CREATOR reads it back into a new ResultParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

/**
 * Answer of a sign-in (see ProxyApiClient.addCallback): the result of the connection it made.
 */
public class ResultParcel implements Parcelable {

    public static final Creator<ResultParcel> CREATOR = new Creator<ResultParcel>() {
        @Override
        public ResultParcel createFromParcel(Parcel parcel) {
            // ConnectionResult's class loader is passed so the nested Parcelable can be rebuilt.
            // This single read mirrors the single write in writeToParcel, so the two must change
            // together.
            return new ResultParcel((ConnectionResult) parcel.readParcelable(ConnectionResult.class.getClassLoader()));
        }

        @Override
        public ResultParcel[] newArray(int size) {
            return new ResultParcel[size];
        }
    };

    public final ConnectionResult connectionResult;

    public ResultParcel(ConnectionResult connectionResult) {
        this.connectionResult = connectionResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(connectionResult, flags);
    }
}
