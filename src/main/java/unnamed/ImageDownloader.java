/*
 * Downloads images into a folder under the public Pictures directory and then shares them with a
 * target app. The constructor creates the folder and starts DownloadTask only when write-storage
 * permission is already granted; otherwise it requests the permission, and the download starts
 * from onRequestPermissionsResult. DownloadTask runs the URLs in order, saving each file under its
 * last path segment or reusing a file that already exists, and collects a FileProvider URI for
 * each one in fileUris. onPostExecute then sends those URIs through a chooser, and the fields of
 * the outer class are shared between the worker thread and these callbacks.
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
import java.util.Map;

public class ImageDownloader implements ActivityCompat.OnRequestPermissionsResultCallback {
    //URL of the image
    public URL url;
    public Context context;

    /**
     * Reset to 0 for each URL and increased by each chunk written.
     */
    public int downloadedBytes = 0;
    /**
     * Taken from the response's Content-Length, which HttpURLConnection reports as -1 when the
     * length is unknown.
     */
    public int totalBytes = 0;
    public File downloadDir;
    public boolean downloadComplete;

    /**
     * The 1-based position of the URL being processed.
     */
    public int currentIndex;
    public String currentFileName;
    /**
     * Filled in URL order during the download; onPostExecute shares all of it, or only the first
     * entry for the story target.
     */
    public ArrayList<Uri> fileUris = new ArrayList<Uri>();
    public String targetPackage;

    public ImageDownloader(URL parameter, Context activity, String targetPackage) {

        this.targetPackage = targetPackage;

        //Save the important stuff
        context = activity;
        url = parameter;


        //Search for the path to save the image at
        downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getResources().getString(R.string.download_folder_name) + "/");

        //If the directory doesn't exist yet, create it
        if (!downloadDir.exists())
            downloadDir.mkdirs();

        // When the permission is missing, the context is cast to Activity to request it with
        // request code 0.
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);

        } else {
            //Start the download
            new DownloadTask().execute(parameter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled, which is the code used in the constructor.
        switch (requestCode) {
            case 0: {
                Map<String, Integer> perms = new HashMap<String, Integer>();

                perms.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
                // An empty result array, which comes from an interrupted request, or a denial
                // means no download.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Start the download
                    new DownloadTask().execute(url);
                }
            }

        }}

/**
 * The AsyncTask-Worker that saves the image
 **/
public class DownloadTask extends AsyncTask<URL, Integer, Boolean> {
    /**
     * Kept so that onCancelled can disconnect it; it is replaced for each URL.
     */
    public HttpURLConnection connection = null;

    @Override
    /**
     * Saves the image in background
     **/
    public Boolean doInBackground(URL... parameter) {
        int count;

        //Go trough every given URL
        for (int index = 0; index < parameter.length; index++) {
            URL url = parameter[index];
            currentIndex = index + 1;
            downloadedBytes = 0;
            //Let's start
            try {
                //Connect to the website
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                //Let's download the file
                InputStream is = connection.getInputStream();
                try {
                //"url.getPath().lastIndexOf('/')" will give the index of image name in URL
                //So the following code cuts the name of the file from the URL
                currentFileName = url.getPath().substring(url.getPath().lastIndexOf('/') + 1, url.getPath().length());
                File file = new File(downloadDir, currentFileName);
                String filePath = file.getAbsolutePath();
                // A file that already exists is not downloaded again, but its URI is still added,
                // so two URLs that end in the same name add the same URI twice.
                if(!file.exists()) {
                    long downloadSize = 0;
                    FileOutputStream output = new FileOutputStream(file);
                    try {

                    totalBytes = connection.getContentLength();

                    int total = connection.getContentLength();

                    byte data[] = new byte[1024];


                    while ((count = is.read(data)) > 0) {
                        //Write the data to a file
                        output.write(data, 0, count);
                        downloadedBytes += count;
                        downloadSize += count;

                        Log.i("Progress:", "downloadedSize:" + downloadedBytes + " totalSize:" + totalBytes);

                        //Publish the download progress
                        publishProgress((int) ((downloadSize * 100) / total));
                    }
                    } catch (IOException e) {
                        // The partial file is deleted because an existing file is skipped on later
                        // runs and would otherwise be taken as complete.
                        output.close();
                        file.delete();
                        throw e;
                    }

                    //Close the output stream
                    output.close();

                    // Every saved file is registered with the media scanner as image/jpeg.
                    MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
                    //Set task completion
                    downloadComplete = true;
                    // The authority is the app package name plus ".provider", which has to match a
                    // FileProvider declared in the manifest.
                    Uri uri = FileProvider.getUriForFile(context,
                            context.getPackageName() + ".provider", file);

                    filePath = uri.toString();
                    fileUris.add(uri);
                }else {
                    //Set task completion
                    downloadComplete = true;
                    Uri uri = FileProvider.getUriForFile(context,
                            context.getPackageName() + ".provider", file);

                    filePath = uri.toString();
                    fileUris.add(uri);
                }
                isCancelled();
                } finally {
                    // The response stream is closed whether saving succeeded or threw.
                    is.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // The connection is released after each URL, on failure as well.
                connection.disconnect();
            }
        }

        //Return success
        return true;
    }

    /**
     * Progress values are published but ignored here.
     */
    @Override
    public void onProgressUpdate(Integer... progress) {
    }

    @Override
    /**
     * Runs on the UI thread before doInBackground(Params...)
     **/
    public void onPreExecute() {
    }

    @Override
    /**
     * Runs on the UI thread after doInBackground(Params...).
     * The specified result is the value returned by doInBackground(Params...).
     **/
    public void onPostExecute(Boolean result) {
        // A false result means nothing is shared.
        if (result) {
            //Share the downloaded images
            Intent shareIntent;
            if (targetPackage.equals("com.instagram.share.ADD_TO_STORY")) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(targetPackage);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUris.get(0));
                context.startActivity(Intent.createChooser(shareIntent, "Share Image"));

            } else {
                shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setPackage(targetPackage);
                // If the target app has no launch intent: for WhatsApp, the business app is used
                // when it is installed; otherwise the package is cleared so the chooser lists
                // every app that accepts the share.
                if (context.getPackageManager().getLaunchIntentForPackage(targetPackage) == null) {
                    if (targetPackage.equals("com.whatsapp")) {
                        if (context.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b") != null){
                            shareIntent.setPackage("com.whatsapp.w4b");
                        }else {
                            shareIntent.setPackage(null);
                        }


                    } else
                        shareIntent.setPackage(null);
                }
                shareIntent.setType("*/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);

                // This grants receivers read access to the content URIs in the intent.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                context.startActivity(Intent.createChooser(shareIntent, "Share to"));
            }
        }
    }

    @Override
    /**
     * Cancel the download
     **/
    public void onCancelled() {
        //Stop the download-thread
        connection.disconnect();
    }
}
}
