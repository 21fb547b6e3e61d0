package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The Exit button of a dialog: closes the dialog and the app's task.
 */
public class ExitClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
