package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Receives the Status that a call ends with.
 */
public abstract class BaseResultCallback {

    public abstract void onResult(Status status);
}
