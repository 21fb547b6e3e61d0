// Stand-in for Google's phone-number hint picker (the credentials PICKER activity of Google Play
// services), which is not rebuilt here: it answers a hint request at once, with no account by
// default (so the user types the number), or with the number a test has set.
package stubs.gms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.credentials.Credential;

/**
 * Answers the hint request it was started with: RESULT_OK with a Credential whose id is the set
 * phone number, or ACTIVITY_RESULT_NO_HINTS_AVAILABLE (1002) when no number is set.
 */
public class HintPickerActivity extends Activity {

    /** Result code of the picker when the device has no hint to offer. */
    public static final int ACTIVITY_RESULT_NO_HINTS_AVAILABLE = 1002;

    private static volatile String phoneNumber;

    /** The number answered from now on; null answers "no hints available". */
    public static void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    /** The answer to one hint request: result code and data. */
    public static Intent answer() {
        String number = phoneNumber;
        if (number == null) {
            return null;
        }
        Intent data = new Intent();
        data.putExtra(Credential.EXTRA_KEY, new Credential.Builder(number).build());
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = answer();
        if (data == null) {
            setResult(ACTIVITY_RESULT_NO_HINTS_AVAILABLE);
        } else {
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
