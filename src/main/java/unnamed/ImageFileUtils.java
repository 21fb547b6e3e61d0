package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * File helpers of the media pickers: the file path behind a picked Uri, and a small log of the
 * video compression steps.
 */
public class ImageFileUtils {

    /**
     * Lines added by appendLog and not yet written by saveLog.
     */
    public static final StringBuilder pendingLog = new StringBuilder();

    /**
     * The file path of a file Uri, or the media store's data column of a content Uri; null when
     * neither gives one.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(projection[0]);
                return column < 0 ? null : cursor.getString(column);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void appendLog(Context context, String text) {
        synchronized (pendingLog) {
            pendingLog.append(text);
        }
    }

    /**
     * Adds the pending lines to compress_log.txt in the app's files directory.
     */
    public static void saveLog(Context context) {
        synchronized (pendingLog) {
            try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "compress_log.txt"), true)) {
                writer.write(pendingLog.toString());
                pendingLog.setLength(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
