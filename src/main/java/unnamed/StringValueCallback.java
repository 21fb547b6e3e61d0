/*
 * Casts each WebView value it receives to String and keeps nothing; the constructor ignores its
 * argument.
 */
package unnamed;

import android.webkit.ValueCallback;

public class StringValueCallback implements ValueCallback {
    @Override
    public void onReceiveValue(Object obj) {
        String value = (String) obj;
    }

    public StringValueCallback(CallbackHost jsCallbackHost) {
    }
}
