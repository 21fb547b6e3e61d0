/*
 * Handles the reply to a support message. It hides the progress layout, shows a toast with the
 * server's message or a fallback, and clears the message field only when the reply's status is
 * true. An error only hides the progress layout, with no toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.activity.ContactUsActivity;

/**
 * Answer of service 49 (message to support). The server's message is shown; a message that was
 * taken is cleared from the field.
 */
public class ContactSubmitCallback implements ResponseCallback {

    public final ContactUsActivity activity;

    public ContactSubmitCallback(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson("objContactUs", response, ServiceResponse.class);
        activity.progressLayout.setVisibility(View.GONE);
        // A null reply, or a status that is false or null, counts as not sent.
        boolean sent = serviceResponse != null && Boolean.TRUE.equals(serviceResponse.status);
        // Server text wins when it is non-empty; otherwise the fallback follows sent, e.g. status
        // true with an empty message shows "Message Sent" and a null reply shows "Message Not
        // Sent".
        String message = serviceResponse == null || serviceResponse.message == null || serviceResponse.message.isEmpty()
                ? (sent ? "Message Sent" : "Message Not Sent") : serviceResponse.message;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        if (sent) {
            activity.messageField.setText("");
        }
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
