/*
 * Downloads a list of image URLs into a folder under the public Pictures directory and shows the
 * count in a progress dialog. All work starts in the constructor, which builds the folder path and
 * the dialog and, if write permission is granted, runs DownloadTask. The task's background loop
 * writes the files and publishes a count; onProgressUpdate puts that count into the dialog on the
 * main thread, and onPostExecute closes the dialog and toasts the outcome. downloadedCount holds
 * the last published count.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alnovik.resellapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves images to the gallery (Pictures/<download_folder_name>/) without sharing them, with a
 * progress dialog. Without the storage permission it asks for it, and the user taps again.
 */
public class DownloadHelper {

    public final URL[] urls;
    public final Context context;
    public final File saveDirectory;
    public final ProgressDialog progressDialog;
    public int downloadedCount = 0;

    public DownloadHelper(URL[] urls, Context context) {
        this.urls = urls;
        this.context = context;
        // The folder name comes from a string resource; java.io.File drops the trailing slash, so
        // the path is the same without it.
        this.saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getResources().getString(R.string.download_folder_name) + "/");
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Downloading...");
        progressDialog.setMessage("\nDownloading Files 0/" + urls.length);
        progressDialog.setCancelable(true);
        // Without permission nothing downloads now: an Activity context gets a permission request
        // with request code 0, and any other context gets nothing.
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            new DownloadTask().execute();
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }
    }

    /** Fetches the files one after another; an existing file of the same name is kept. */
    public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        public void onPreExecute() {
            progressDialog.show();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // The folder is created before the first write; if creation fails, opening the file
            // throws an IOException inside the try below.
            if (!saveDirectory.exists()) {
                saveDirectory.mkdirs();
            }
            // A cancelled task stops before the next URL; files already saved stay on disk.
            for (int i = 0; i < urls.length && !isCancelled(); i++) {
                URL url = urls[i];
                // Null entries are skipped without publishing progress, so the dialog count can
                // stay below the total.
                if (url == null) {
                    continue;
                }
                // The file name is the last path segment, e.g. /img/p/12/photo.jpg gives
                // photo.jpg; getPath leaves out any query string.
                String fileName = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
                File file = new File(saveDirectory, fileName);
                if (!file.exists()) {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) url.openConnection();
                        // Both streams close on leaving the block, and copying stops when read
                        // returns -1.
                        try (InputStream inputStream = connection.getInputStream();
                             FileOutputStream outputStream = new FileOutputStream(file)) {
                            byte[] buffer = new byte[4096];
                            int read;
                            while ((read = inputStream.read(buffer)) > 0) {
                                outputStream.write(buffer, 0, read);
                            }
                        }
                        // Registers the file with the media scanner so the gallery lists it; the
                        // type is always given as JPEG.
                        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
                    } catch (IOException e) {
                        // Any IO failure deletes the partly written file and ends the whole task
                        // with false, so later URLs are not fetched.
                        file.delete();
                        return Boolean.FALSE;
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                // Counts URL positions, so files kept from before also advance the count.
                publishProgress(i + 1);
            }
            return Boolean.TRUE;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            downloadedCount = values[0];
            // The percentage uses integer division, e.g. 3 of 8 gives 37.
            progressDialog.setProgress(downloadedCount * 100 / urls.length);
            progressDialog.setMessage("\nDownloading Files " + downloadedCount + "/" + urls.length);
        }

        @Override
        public void onPostExecute(Boolean success) {
            progressDialog.dismiss();
            Toast.makeText(context, success ? "Images saved to the gallery" : "Download failed", Toast.LENGTH_SHORT).show();
        }
    }
}
