/*
 * Builds the pending intent that opens the credential hint picker. It checks both arguments and
 * takes the credentials client from the handle. It then packs the calling package name, the
 * HintRequest and, when the client's options name one, the account into an intent for the picker
 * action. The intent is wrapped as an activity PendingIntent under the fixed request code.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.internal.Preconditions;

/**
 * The credentials API's calls, made through a client that has AuthApi.credentialsApi added. The
 * hint picker is the activity answering PICKER_ACTION; its result carries the chosen Credential
 * under "com.google.android.gms.credentials.Credential".
 */
public final class AuthProxyImpl implements AuthProxy {

    public static final String PICKER_ACTION = "com.google.android.gms.auth.api.credentials.PICKER";
    public static final String EXTRA_HINT_REQUEST = "com.google.android.gms.credentials.HintRequest";
    public static final int PICKER_REQUEST_CODE = 2000;

    @Override
    public PendingIntent getHintPickerIntent(ClientHandle client, HintRequest request) {
        Preconditions.checkNotNull(client, "client must not be null");
        Preconditions.checkNotNull(request, "request must not be null");
        // The account name below is read from this client's options, so the handle must carry a
        // client registered under the credentials key.
        ClientImpl credentialsClient = client.getClient(AuthApi.credentialsClientKey);
        Context context = client.getContext();
        Intent intent = new Intent(PICKER_ACTION);
        intent.putExtra("claimedCallingPackage", context.getPackageName());
        intent.putExtra(EXTRA_HINT_REQUEST, request);
        if (credentialsClient.options.accountName != null) {
            intent.putExtra("accountName", credentialsClient.options.accountName);
        }
        // FLAG_UPDATE_CURRENT makes a pending intent that matches this intent and request code
        // take the new extras, so the latest HintRequest is the one delivered. FLAG_IMMUTABLE only
        // exists from API 23, hence the version check.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, PICKER_REQUEST_CODE, intent, flags);
    }
}
