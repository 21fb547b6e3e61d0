/*
 * Downloads a list of image URLs into a folder under the public Pictures directory, then opens a
 * share chooser for them aimed at a given package. The constructor creates the folder and starts
 * DownloadTask at once if write-storage permission is held; otherwise it requests it with code 0,
 * and the permission callback starts the task when the first result is granted. The task writes
 * the files on a background thread and collects their FileProvider URIs in sharedUris. Its
 * onPostExecute then builds the share intent from those URIs on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alnovik.resellapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageSharer implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Filled in URL order by the background task and read by onPostExecute to attach the images to
     * the share intent.
     */
    public ArrayList<Uri> sharedUris = new ArrayList<>();
    public boolean downloadSucceeded;
    public Context context;
    public URL[] urls;
    public int currentFileIndex;
    public int downloadedSize = 0;
    public int totalSize = 0;
    public String currentFileName;
    public File saveDir;
    public String targetPackage;

    public ImageSharer(URL[] urls, Context context, String pkg) {
        targetPackage = pkg;
        this.context = context;
        this.urls = urls;
        // The folder name comes from a string resource, and mkdirs also creates any missing parent
        // folders.
        this.saveDir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), context.getResources().getString(R.string.download_folder_name) + "/");
        if (!saveDir.exists())
            saveDir.mkdirs();
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            new DownloadTask().execute(this.urls);
        } else {
            // The context must be an Activity for this cast, and request code 0 is the value
            // onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions((Activity) this.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        if (i == 0) {
            HashMap<String, Integer> perms = new HashMap<>();
            perms.put("android.permission.READ_EXTERNAL_STORAGE", Integer.valueOf(PackageManager.PERMISSION_GRANTED));
            // The results array can be empty when the permission request is interrupted; only the
            // first entry is checked because only one permission is requested.
            if (ints.length > 0) {
                if (ints[0] == PackageManager.PERMISSION_GRANTED) {
                    new DownloadTask().execute(this.urls);
                }
            }
        }
    }

    // Downloads each image into the pictures folder and collects content URIs for sharing.
    public class DownloadTask extends AsyncTask<URL, Integer, Boolean> {
        public HttpURLConnection connection = null;

        @Override
        public Boolean doInBackground(URL[] urlArr) {
            int i = urlArr.length;
            for (int startIndex = 0; startIndex < i; startIndex++) {
                // Counts from 1, so the second URL sets it to 2.
                currentFileIndex = startIndex + 1;
                downloadedSize = 0;
                URL url = urlArr[startIndex];

                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    InputStream is = connection.getInputStream();
                    try {
                    // The file name is everything after the last '/' of getPath(), without any
                    // query string. For example, "/img/a.jpg?x=1" gives "a.jpg".
                    currentFileName = url.getPath().substring(url.getPath().lastIndexOf('/') + 1, url.getPath().length());
                    File file = new File(saveDir, currentFileName);
                    file.getAbsolutePath();

                    // A file with the same name is reused without downloading, so two URLs ending
                    // in the same name share one file and add its URI twice.
                    if (!file.exists()) {
                        FileOutputStream fos = new FileOutputStream(file);
                        totalSize = connection.getContentLength();

                        int fileLen = connection.getContentLength();
                        byte[] data = new byte[1024];
                        long total = 0L;

                        int count;
                        boolean complete = false;
                        try {
                            // read returns -1 at end of stream, which ends the loop.
                            while ((count = is.read(data)) > 0) {
                                fos.write(data, 0, count);
                                downloadedSize += count;
                                total += count;
                                Log.i("Progress:", "downloadedSize:" + downloadedSize + " totalSize:" + totalSize);
                                // Gives the percent done as bytes so far over the content length,
                                // for example 1024 of 4096 bytes gives 25. The product is computed
                                // in long so that totals above about 21 million bytes do not
                                // overflow int.
                                publishProgress((int) ((100L * total) / fileLen));
                            }
                            complete = true;
                        } finally {
                            fos.close();
                            if (!complete)
                                file.delete();
                        }
                        // This registers the file with the media store so gallery apps can see it,
                        // always with the MIME type image/jpeg.
                        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
                        downloadSucceeded = true;
                        // The authority is the app package name plus ".provider". getUriForFile
                        // throws IllegalArgumentException when no provider with that authority
                        // covers the file.
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        uri.toString();
                        sharedUris.add(uri);
                    } else {
                        downloadSucceeded = true;
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        uri.toString();
                        sharedUris.add(uri);
                    }

                    isCancelled();
                    } finally {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return Boolean.valueOf(false);
                } finally {
                    // This runs for every URL, including the failing one, since each pass opens
                    // its own connection.
                    connection.disconnect();
                }
            }
            return Boolean.valueOf(true);
        }

        @Override
        public void onProgressUpdate(Integer[] values) {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Boolean success) {
            if (success.booleanValue()) {
                Intent intent;
                // This target gets a single-image SEND carrying only the first URI.
                if (targetPackage.equals("com.instagram.share.ADD_TO_STORY")) {
                    intent = new Intent("android.intent.action.SEND");
                    intent.setPackage(targetPackage);
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", sharedUris.get(0));
                    context.startActivity(Intent.createChooser(intent, "Share Image"));
                } else {
                    intent = new Intent("android.intent.action.SEND_MULTIPLE");
                    intent.setPackage(targetPackage);
                    // If the target has no launch intent, WhatsApp falls back to its business
                    // package when that is installed. Otherwise the package is cleared so the
                    // chooser offers every app that can receive images.
                    if (context.getPackageManager().getLaunchIntentForPackage(targetPackage) == null) {
                        if (targetPackage.equals("com.whatsapp") && context.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b") != null) {
                            intent.setPackage("com.whatsapp.w4b");
                        } else {
                            intent.setPackage(null);
                        }
                    }
                    intent.setType("image/*");
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", sharedUris);
                    // This lets the receiving app read the content URIs served by the
                    // FileProvider.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(intent, "Share to"));
                }
            }
        }

        @Override
        public void onCancelled() {
            // Cancelling closes the connection currently in use.
            connection.disconnect();
        }
    }
}
