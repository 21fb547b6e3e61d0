/*
 * Dialog button handler that sends shareText as plain text, aimed at packageName when that app is
 * installed. If it is not installed, "com.whatsapp" falls back to "com.whatsapp.w4b" when that app
 * is present; otherwise any app may take the send.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

public class ShareClickListener implements DialogInterface.OnClickListener {
    public final String packageName;
    public final Context context;
    public final String shareText;

    public ShareClickListener(String packageName, Context context, String shareText) {
        this.packageName = packageName;
        this.context = context;
        this.shareText = shareText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);


        // Check app existence
        if (context.getPackageManager().getLaunchIntentForPackage(packageName) == null) {

            // Try WhatsApp Business if WhatsApp is missing
            if (packageName.equals("com.whatsapp") &&
                    context.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b") != null) {
                intent.setPackage("com.whatsapp.w4b");
            } else {
                // With no package set, the system picks among all handlers for the send.
                intent.setPackage(null); // Fallback to default apps
            }
        }

        intent.putExtra(Intent.EXTRA_TEXT, shareText);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
