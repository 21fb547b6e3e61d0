// Stand-in for the uCrop library's crop screen (com.yalantis.ucrop.UCropActivity), which is not
// served from Maven Central for this build. It crops nothing: it copies the picked image to the
// requested output and hands it back the way the real screen does.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.yalantis.ucrop.view.CropImageView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the image at the "com.yalantis.ucrop.InputUri" extra, writes it unchanged to the
 * "com.yalantis.ucrop.OutputUri" extra and finishes with RESULT_OK and the output Uri under the same
 * key. When the image cannot be copied, it finishes with RESULT_CANCELED.
 */
public class UCropActivity extends Activity {

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    /** The crop view and the aspect-ratio options of the screen (not shown by this stand-in). */
    public CropImageView mGestureCropImageView;
    public final List<ViewGroup> mCropAspectRatioViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(EXTRA_OUTPUT_URI);
        if (input == null || output == null || !copy(input, output)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, output));
        }
        finish();
    }

    private boolean copy(Uri input, Uri output) {
        // Like the library, a file output is written by its path.
        try (InputStream in = getContentResolver().openInputStream(input);
             OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                     : getContentResolver().openOutputStream(output)) {
            if (in == null || out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
