/*
 * Downloads a list of image URLs into a folder under the public Pictures directory, then shares
 * them through a chosen app. The constructor posts the share details to the backend, builds a
 * horizontal progress dialog and creates the folder. It then either starts DownloadTask at once or
 * asks for the write-storage permission, and onRequestPermissionsResult starts the task after a
 * grant. DownloadTask writes each file on a background thread, reuses files already present and
 * gathers FileProvider URIs in contentUris. onPostExecute copies shareText to the clipboard and
 * opens a share chooser, while dismissing the dialog early cancels the task and deletes a partial
 * file.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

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

import org.json.JSONException;
import org.json.JSONObject;

public class ImageShareDownloader implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Static, so it is shared by every instance. It holds the most recently started task, which
     * the dismiss listener cancels.
     */
    public static AsyncTask downloadTask;
    /**
     * currentFileName, currentTotal, currentDownloaded and downloadComplete describe only the file
     * now being written. The dismiss listener reads them to decide whether to delete it.
     */
    public String currentFileName;
    /**
     * Taken from getContentLength, which gives -1 when the server sends no length.
     */
    public int currentTotal=0;
    public int currentDownloaded=0;
    public boolean downloadComplete;
    public File saveDirectory;
    public String shareText;

    public Context context;
    /**
     * The 1-based number of the file in progress, not a count of finished files. It is shown as
     * downloadedCount/totalCount.
     */
    public int downloadedCount=0;
    public ProgressDialog progressDialog;
    public String shareTarget;
    public int totalCount=0;
    public URL[] urls;
    /**
     * One URI per handled URL, in URL order. Two URLs with the same file name add the same URI
     * twice.
     */
    public ArrayList<Uri> contentUris=new ArrayList<>();

    public class DownloadTask extends AsyncTask {
        public final ImageShareDownloader downloader = ImageShareDownloader.this;
        /**
         * Kept in a field so that onCancelled can reach the connection in use.
         */
        public HttpURLConnection connection=null;

        @Override
        public Boolean doInBackground(Object... objArr) {
            URL[] urlData = (URL[]) objArr;
            for (int length=urlData.length, i=0;i<length;i++) {
                // Set before the transfer, so while the second of three files loads the message
                // reads 2/3.
                downloadedCount=i+1;
                ImageShareDownloader downloadTask=ImageShareDownloader.this;
                // Reset for each file, so the dismiss listener judges only the current file.
                downloadTask.currentDownloaded=0;
                downloadComplete=false;
                URL url = urlData[i];
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    boolean success;
                    InputStream inputStream = connection.getInputStream();
                    try {
                    // getPath drops any query string, so "/img/a.jpg?v=2" yields "a.jpg". URLs
                    // ending in the same name share one file.
                    String fileName = url.getPath().substring(url.getPath().lastIndexOf('/') + 1, url.getPath().length());
                    // Set before the file is created, so a dismiss during the write knows which
                    // file to delete.
                    currentFileName=fileName;
                    Uri uriForFile;
                    File file = new File(saveDirectory, fileName);
                    file.getAbsolutePath();
                    // Only a missing file is downloaded. An existing file with the same name is
                    // reused as it stands, and the open stream is closed without being read.
                    if (!file.exists()) {
                        int progress=0;
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                        // -1 when the length is unknown. totalSize below holds the same value for
                        // the percentage.
                        currentTotal=connection.getContentLength();
                        int totalSize=connection.getContentLength();
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = inputStream.read(buffer);
                            // read returns -1 at end of stream, which ends the copy.
                            if (read <= 0) {
                                break;
                            }
                            fos.write(buffer, 0, read);
                            currentDownloaded+=read;
                            progress+=read;
                            Integer[] numArr = new Integer[1];
                            // The percentage is computed in long, because progress*100 would
                            // overflow an int for files over about 21 MB. For 512 of 2048 bytes it
                            // gives 25, and with a length of 0 or -1 the bar stays at 0.
                            numArr[0]=totalSize > 0 ? (int) ((((long) progress)*100)/((long)totalSize)) : 0;
                            Log.i("Progress:", "downloadedSize:" + currentDownloaded + " totalSize:" + currentTotal);
                            publishProgress(numArr);
                        }
                        } finally {
                            // The file stream is closed even when a read or write throws.
                            fos.close();
                        }
                        // The file is registered with the media scanner as image/jpeg, whatever
                        // its real type.
                        MediaScannerConnection.scanFile(context,new String[]{file.getPath()},new String[]{"image/jpeg"}, null);
                        success = true;

                        downloadComplete=success;
                        // The authority is the package name plus ".provider", which has to match
                        // the FileProvider declared for the app.
                        uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        Uri uri = uriForFile;
                        uri.toString();
                        contentUris.add(uri);
                    } else {
                        success=true;

                        downloadComplete=success;
                        uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        Uri uri = uriForFile;
                        uri.toString();
                        contentUris.add(uri);
                    }
                    // Cancellation is checked once per URL, after that file is handled. A
                    // cancelled task returns false and skips the remaining URLs.
                    if (isCancelled()) {
                        return Boolean.FALSE;
                    }
                    } finally {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    // Any IOException ends the whole batch with false. Files already written stay
                    // on disk and keep their URIs in contentUris.
                    e.printStackTrace();
                    return Boolean.FALSE;
                } finally {
                    connection.disconnect();
                }
            }
            // True only after every URL was handled without an IOException or a cancel.
            return Boolean.TRUE;
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the background work starts.
            progressDialog.show();
            progressDialog.setProgress(0);
        }

        @Override
        public void onProgressUpdate(Object... objArr) {
            Integer[] numArr = (Integer[]) objArr;
            // The percentage is per file, so the bar restarts for each file while the message
            // shows which file is loading.
            progressDialog.setProgress(numArr[0].intValue());
            progressDialog.setMessage("\nDownloading Files "+downloadedCount+"/"+totalCount);
        }

        @Override
        public void onCancelled() {
            // AsyncTask calls this in place of onPostExecute after a cancel, so no clipboard copy
            // or share happens.
            connection.disconnect();
        }

        @Override
        public void onPostExecute(Object result) {
            Intent intent;
            Boolean downloaded = (Boolean) result;
            // Dismissing here also fires the dismiss listener. That listener then calls cancel on
            // a task that has already finished, which has no effect.
            progressDialog.dismiss();
            ((ClipboardManager)context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("label", shareText));
            // The clipboard copy and toast happen even when the download returned false.
            Toast.makeText(context, "Description Copied", Toast.LENGTH_SHORT).show();
            if (downloaded.booleanValue()) {
                // For this one action string, only the first image is sent, with ACTION_SEND;
                // every other target gets SEND_MULTIPLE with every URI.
                if (!shareTarget.equals("com.instagram.share.ADD_TO_STORY")) {
                    intent = new Intent("android.intent.action.SEND_MULTIPLE");
                    intent.setPackage(shareTarget);
                    // If shareTarget has no launch intent, the package is cleared so any app can
                    // take the share. The exception is when shareTarget is the first of the two
                    // package strings checked below and the second one has a launch intent; then
                    // the second one is used.
                    if (context.getPackageManager().getLaunchIntentForPackage(shareTarget) == null) {
                        if (!shareTarget.equals("com.whatsapp") || context.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b") == null) {
                            intent.setPackage(null);
                        } else {
                            intent.setPackage("com.whatsapp.w4b");
                        }
                    }
                    intent.setType("image/*");
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", contentUris);
                    // Grants the receiving app read access to the content URIs.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(intent, "Share to"));
                    if (shareTarget.equals("com.whatsapp") || shareTarget.equals("com.whatsapp.w4b")) {
                        // Posted 1500 ms later on the looper of the thread running onPostExecute,
                        // and only for these two packages.
                        new Handler().postDelayed(new ShareDelayRunnable(this), 1500);
                    }
                } else {
                    intent = new Intent("android.intent.action.SEND");
                    intent.setPackage(shareTarget);
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", contentUris.get(0));
                    context.startActivity(Intent.createChooser(intent, "Share Image"));
                }
            }
        }
    }


    /**
     * userId, productType, catalogId, productId and sharedPlatformType are only sent in the
     * backend request and are not stored.
     */
    public ImageShareDownloader(URL[] urlArr, Context context, String shareTarget, String shareText,int userId,int productType, int catalogId, int productId, int sharedPlatformType) {
        this.shareTarget=shareTarget;
        this.shareText=shareText;
        this.context=context;
        this.urls=urlArr;
        // Set once here from the URL array. It is the denominator in every progress message.
        this.totalCount=this.urls.length;
        JSONObject requestParams=new JSONObject();
        try {
            requestParams.put("serviceNo", 20);
            requestParams.put("userId", userId);
            requestParams.put("productType", productType);
            requestParams.put("productId", productId);
            requestParams.put("catalogId", catalogId);
            requestParams.put("sharedPlatformType", sharedPlatformType);

        } catch (JSONException e) {
            // A failed put is only printed. The request is still sent with whatever was added
            // before the failure.
            e.printStackTrace();
        }
        ApiRequestHelper.sendRequest(context, "https://shop-backend.example/admin/services.php",requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                ServiceResponse serviceResponse = JsonUtils.fromJson(json, json,ServiceResponse.class);
                JsonUtils.newStringBuilder("Share images Status: ").append(serviceResponse.status).toString();
            }
            @Override
            public void onError(String error) {
            }
        });
        ProgressDialog progressDialog=new ProgressDialog(context);
        this.progressDialog=progressDialog;
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setTitle("Downloading...");
        // Before any download starts this reads 0/total.
        this.progressDialog.setMessage("\nDownloading Files "+this.downloadedCount+"/"+this.totalCount);
        // Cancelable, so back can dismiss the dialog, which runs the listener below and cancels
        // the task.
        this.progressDialog.setCancelable(true);
        // The folder name comes from a string resource and sits under the public Pictures
        // directory.
        this.saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),context.getResources().getString(R.string.download_folder_name) + "/");
        if (!this.saveDirectory.exists()) {
            this.saveDirectory.mkdirs();
        }
        // If the dialog closes before the current file is complete and its byte count differs
        // from its content length, that file is deleted so the reuse check won't pick up a partial
        // file. The task is then cancelled.
        this.progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // A file stopped at 300 of 1000 bytes has 300 != 1000 and is deleted. With an
                // unknown length, currentTotal is -1, so an unfinished file is always deleted.
                if (!downloadComplete && currentDownloaded!=currentTotal) {
                    String fileName = currentFileName;
                    ImageShareDownloader downloader = ImageShareDownloader.this;
                    if (downloader != null) {
                        File file = new File(saveDirectory, fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                    } else {
                        throw null;
                    }
                }
                downloadTask.cancel(true);
            }
        });
        // When the permission is already granted, the task starts at once, without a permission
        // round trip.
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            downloadTask = new DownloadTask().execute(this.urls);
        } else {
            // context must be an Activity here. Request code 0 is the code
            // onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions((Activity) this.context,new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }
    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        {
            if (requestCode == 0) {
                HashMap<String, Integer> hashMap = new HashMap<>();
                hashMap.put("android.permission.READ_EXTERNAL_STORAGE", Integer.valueOf(0));
                // Only a grant in the first result starts the task. On denial nothing starts and
                // the dialog is never shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadTask = new DownloadTask().execute(this.urls);
                }
            }
        }
    }

}
