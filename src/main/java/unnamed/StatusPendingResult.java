/*
 * Pending result bound to the client's looper. Its failed result is the failure Status itself,
 * because Status implements Result.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class StatusPendingResult extends BasePendingResult {
    public StatusPendingResult(ClientHandle clientHandle) {
        super(clientHandle.getLooper());
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    public Result createFailedResult(Status status) {
        return status;
    }
}
