/*
 * Binder interface with one callback that delivers a ResultParcel.
 */
package unnamed;

import android.os.IInterface;

public interface ResultListener extends IInterface {
    void onResult(ResultParcel dataParcel);
}
