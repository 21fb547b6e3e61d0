/*
 * Fills the contact screen from a service reply. The reply is read under the "CommonHelpService"
 * key, its list is stored on the activity, and the first entry's five fields go into the
 * activity's text views. The progress layout is hidden on both success and error.
 */
package unnamed;

import android.view.View;

import com.alnovik.resellapp.activity.ContactUsActivity;

/**
 * Answer of service 32 for the contact screen: the support hours, phone, WhatsApp number, line and
 * mail of the first "CommonHelpService" entry.
 */
public class ContactInfoCallback implements ResponseCallback {

    public final ContactUsActivity activity;

    public ContactInfoCallback(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // JSON reading sits outside the try block, so a failure inside it is not caught here.
        ServiceResponse serviceResponse = JsonUtils.fromJson("CommonHelpService", response, ServiceResponse.class);
        // A null reply, an empty list or any other exception is printed; views set before the
        // failing step keep their new text, and the progress layout is still hidden below.
        try {
            activity.contactItems = serviceResponse.commonHelps;
            LearnSupportInfo info = activity.contactItems.get(0);
            activity.supportTimeView.setText(info.supportTime);
            activity.supportNumberView.setText(info.supportNo);
            activity.supportWhatsAppView.setText(info.supportWpNp);
            activity.supportLineView.setText(info.supportLine);
            activity.supportMailView.setText(info.supportMail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
