package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.auth.api.credentials.HintRequest;

/**
 * The credentials API's calls (AuthApi.authProxy).
 */
public interface AuthProxy {

    /** Intent of the picker that asks the user for a hint (an account id or phone number). */
    PendingIntent getHintPickerIntent(ClientHandle client, HintRequest request);
}
