package unnamed;

import com.google.android.gms.common.api.Result;

/**
 * Callback handed a single Result.
 */
public interface ResultCallback2 {
    void onResult(Result result);
}
