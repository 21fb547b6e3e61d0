package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class StatusPendingResult extends BasePendingResult {
    public StatusPendingResult(ClientHandle clientHandle) {
        super(clientHandle);
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    public ApiResult createFailedResult(Status status) {
        return status;
    }
}
