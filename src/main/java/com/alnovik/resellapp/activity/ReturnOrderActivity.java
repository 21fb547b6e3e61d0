/*
 * Lets a user ask for the return of one order: at start it loads return reasons from the web
 * service, then it collects up to four pictures and one optional video and posts them as a
 * multipart upload. Pictures come from the gallery (request code 2) or the camera (code 1). Each
 * picture is kept in step across imageUris, bitmaps and a numbered tile in multiImageLayout, and
 * the tile's label is the shared index into all three. The video is picked with code 5, and its
 * file path is read from the media store. submitReturnRequest appends the video entries and runs
 * ReturnRequestTask, which calls uploadFiles off the main thread; on a true status the activity
 * returns RESULT_OK with IsReturn and orderPosition to its caller. On API 23 and up
 * READ_EXTERNAL_STORAGE is requested first, and codes 100 and 101 resume the picture or video flow
 * once it is granted.
 */
package com.alnovik.resellapp.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.ImageFileUtils;
import unnamed.ImageUploader;
import unnamed.ResponseListener;
import unnamed.ReasonAdapter;
import unnamed.ServiceResponse;
import unnamed.UploadPart;

public class ReturnOrderActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance; onCreate replaces it each time it runs, and
     * submitReturnRequest dismisses it.
     */
    public static ProgressDialog progressDialog;
    public String OrderDate;
    public RelativeLayout cartLayout;
    public TextView dateText;
    public ImageView emptyPageImage;
    public LinearLayout emptyTextLayout;
    public EditText etMessage;
    public LinearLayoutManager layoutManager;
    public CardView btnCancel;
    public TextView orderIdText;
    public RelativeLayout progressLayout;
    public ArrayList<String> reasonArrayList;
    public RelativeLayout reasonCardFrame;
    public RecyclerView reasonRecyclerView;
    public ReasonAdapter returnReasonAdapter;
    public Button Refreshbutton;
    public NestedScrollView nestedScrollView;
    public TextView emptyPageTextView;
    public int selectedPositon = -1;
    public String selectedReason;
    public String returnReason;
    public ImageView img_VideoThumb;
    public ImageView img_play;
    public ImageView img_DeleteVideo;
    public boolean isReturn = false;
    public int cartCount;
    /**
     * Decoded thumbnails of the added pictures, in tile order; a tile's index here is its label
     * minus existingImages.size().
     */
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Its size is added ahead of the bitmaps when a tile's label is computed, and it is subtracted
     * back when a tile is deleted.
     */
    public ArrayList<Object> existingImages = new ArrayList<>();
    /**
     * URIs to upload. Between pickings it holds one entry per picture tile, indexed by the tile
     * label; submitReturnRequest appends video entries after them, and onPostExecute cuts the list
     * back to bitmaps.size().
     */
    public ArrayList<Uri> imageUris = new ArrayList<>();
    public String cameraImagePath, videoPath;
    /**
     * File path of the picked video, read from the media store's _data column; submitReturnRequest
     * turns it into a file URI when videoUri is set.
     */
    public String videoFilePath = "";
    public String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * cameraImageUri is the FileProvider URI the camera writes to, and it is read back for request
     * code 1; videoUri marks that a video is attached and is cleared by the delete icon.
     */
    public Uri cameraImageUri,videoUri;
    public LinearLayout multiImageLayout, imageLabelLayout, uploadImageLayout, videoUploadingLayout,videoLabelLayout;
    public int orderPosition;
    /**
     * Passed to requestPermissions with code 100 for pictures and code 101 for video.
     */
    public String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
    public String orderId;
    public int userId;
    /**
     * Set only while a request with a video is built and sent; it fills isVideoAttached and is
     * reset in onPostExecute.
     */
    public boolean hasVideo = false;
    public long startTime, endTime;

    /**
     * Reads the first entry of the configuration's locale list on API 24 and up, and the single
     * configuration.locale field below that.
     */
    public static Locale getLocale(ReturnOrderActivity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= 24 ? configuration.getLocales().get(0) : configuration.locale;
    }

    // Copies every selected file into the cache directory and uploads them together with the request JSON.
    public static String uploadFiles(ReturnOrderActivity returnOrderActivity, String serviceUrl, String requestJson) {
        // This message is kept for an OutOfMemoryError, which no catch below changes; a generic
        // Exception swaps it for the retry message, and FileNotFoundException returns before any
        // toast.
        String errorMessage = "Unable to Load Selected File due to Out of Memory";
        try {
            ArrayList<UploadPart> parts = new ArrayList<>();
            for (int i = 0; i < returnOrderActivity.imageUris.size(); i++) {
                UploadPart uploadPart = new UploadPart();
                // The millisecond prefix is read again on each pass and the loop index is added,
                // so names within one call stay distinct, e.g. <millis>_0 and <millis>_1.
                String baseName = String.valueOf(System.currentTimeMillis()) + "_" + i;
                // The extension comes from getFileExtension, so a content URI with MIME type
                // image/png gives a name like "<millis>_<index>.png".
                File file = new File(returnOrderActivity.getCacheDir(), baseName + "." + getFileExtension(returnOrderActivity, returnOrderActivity.imageUris.get(i)));
                returnOrderActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                file.getAbsolutePath();
                try {
                    // Each content is copied into the cache file first, so the upload reads a
                    // plain local file rather than the content resolver; a read or write
                    // IOException is only logged, and the loop goes on.
                    InputStream in = returnOrderActivity.getContentResolver().openInputStream(returnOrderActivity.imageUris.get(i));
                    byte[] bytes = returnOrderActivity.readStreamBytes(in);
                    if (in != null)
                        in.close();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(bytes);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the copy failed before the file existed, opening it throws
                // FileNotFoundException, and the whole call returns "error" with no toast.
                uploadPart.inputStream = new FileInputStream(file);
                uploadPart.name = baseName;
                // The extension is looked up a second time here and includes the dot, while name
                // holds the base name without it.
                uploadPart.extension = "." + getFileExtension(returnOrderActivity, returnOrderActivity.imageUris.get(i));
                parts.add(uploadPart);
            }
            // Returns the string the uploader produces; onPostExecute parses it as a
            // ServiceResponse JSON.
            return new ImageUploader(serviceUrl, requestJson).upload(parts);
        } catch (FileNotFoundException e2) {
            e2.getMessage();
            return "error";
        } catch (OutOfMemoryError unused) {
        } catch (Exception e3) {
            e3.printStackTrace();
            errorMessage = "Please Try Again!!";
            e3.getMessage();
        }
        final String message = errorMessage;
        // This method runs on the background thread of ReturnRequestTask, so the toast is posted
        // to the UI thread.
        returnOrderActivity.runOnUiThread(() -> Toast.makeText(returnOrderActivity, message, Toast.LENGTH_LONG).show());
        return "error";
    }

    /**
     * Runs the multipart upload off the main thread and handles the reply on it; execute takes the
     * service URL first and the request JSON second.
     */
    public class ReturnRequestTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // 0 is View.VISIBLE, and the progress overlay stays up until onPostExecute hides it.
            ReturnOrderActivity.this.progressLayout.setVisibility(0);
        }

        public ReturnRequestTask() {
        }

        @Override
        public String doInBackground(String... strArr) {
            try {
                // Any exception that escapes uploadFiles becomes a null result, which
                // onPostExecute treats like an unparsable reply.
                return ReturnOrderActivity.uploadFiles(ReturnOrderActivity.this, strArr[0], strArr[1]);
            } catch (Exception unused) {
                return null;
            }
        }

        @Override
        public void onPostExecute(String str) {
            // The video entries submitReturnRequest appended after the pictures come off again, so
            // a second submit or a deleted video starts from the pictures alone.
            imageUris.subList(bitmaps.size(), imageUris.size()).clear();
            // hasVideo is reset, so the next submit sets it again only if videoUri is still set.
            hasVideo = false;
            try {
                // A null or unparsable result throws here, and the catch below hides the overlay
                // and says so.
                ServiceResponse serviceResponse = new Gson().fromJson(str.toString(), ServiceResponse.class);
                ReturnOrderActivity.this.progressLayout.setVisibility(8);
                // On a false status the overlay is hidden, but no message is shown and the screen
                // stays open.
                if (serviceResponse.status) {
                    ReturnOrderActivity.this.isReturn = true;
                    // isReturn is set first so that onBackPressed attaches the RESULT_OK data
                    // before closing.
                    ReturnOrderActivity.this.onBackPressed();
                }
                ReturnOrderActivity.this.progressLayout.setVisibility(8);
            } catch (Exception unused) {
                ReturnOrderActivity.this.progressLayout.setVisibility(8);
                Toast.makeText(ReturnOrderActivity.this, "Please Try Again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Content URIs are resolved through their MIME type, e.g. video/mp4 gives "mp4". Any other
     * scheme, such as the file URIs that submitReturnRequest adds, takes the extension from the
     * path, e.g. a path ending in clip.mp4 gives "mp4".
     */
    public static String getFileExtension(Context context, Uri uri) {
        return uri.getScheme().equals("content") ? MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri)) : MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
    }

    // A read failure or out-of-memory is thrown on to the caller.
    public byte[] readStreamBytes(InputStream inputStream) throws IOException {
        // Reads in 1024-byte chunks until read returns -1 and returns all the bytes in one array,
        // so the whole file is held in memory; the stream is left open for the caller to close.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            } else {
                return byteArrayOutputStream.toByteArray();
            }
        }
    }

    /**
     * Builds and sends the return request. A set videoUri marks the video as attached and adds its
     * file entries, and the request JSON carries service 28 with the user, the order, returnReason
     * and that flag.
     */
    public void submitReturnRequest() {
        if (videoUri != null) {
            try {
                hasVideo = true;
                // Entries are appended after the chosen images: the file at cameraImagePath, if set,
                // and then the picked video. So imageUris can hold up to six entries at upload
                // time.
                if (cameraImagePath != null) imageUris.add(Uri.fromFile(new File(cameraImagePath)));
                // videoFilePath comes from the _data lookup in onActivityResult; a failure here is
                // only logged, after hasVideo has already been set.
                imageUris.add(Uri.fromFile(new File(videoFilePath)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("serviceNo", 28);
            jSONObject.put("userId", this.userId);
            jSONObject.put("orderId", this.orderId);
            jSONObject.put("returnReason", this.returnReason);
            jSONObject.put("isVideoAttached", this.hasVideo);
            jSONObject.toString();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        new Gson().toJson(jSONObject);
        // The overlay is tinted before the task's onPreExecute makes it visible.
        this.progressLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
        // The URL becomes strArr[0] and the JSON text strArr[1] in doInBackground.
        new ReturnRequestTask().execute("https://reseller.example/admin/WebServices_V237.php", jSONObject.toString());
        // The static dialog is dismissed right after the task starts; progressLayout, shown in
        // onPreExecute, carries the progress instead.
        progressDialog.dismiss();
    }

    /**
     * Offers the gallery or the camera as the picture source; each choice starts an activity whose
     * result onActivityResult handles by request code.
     */
    public final void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Upload Pictures Option");
        builder.setMessage("How do you want to set your picture?");

        DialogInterface.OnClickListener galleryListener;

        galleryListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                intent.setType("image/*");
                // The chooser may return one picture in getData or several in ClipData;
                // onActivityResult handles both and caps the total at four.
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE",true);
                intent.setAction("android.intent.action.GET_CONTENT");
                ReturnOrderActivity.this.startActivityForResult(Intent.createChooser(intent,"Select Picture"),2);
            }
        };
        builder.setPositiveButton("Gallery", galleryListener);
        DialogInterface.OnClickListener cameraListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // With no camera app to handle the intent, tapping Camera does nothing.
                if (intent.resolveActivity(ReturnOrderActivity.this.getPackageManager())!= null) {
                    File file = null;
                    try {
                        file = createImageFile(ReturnOrderActivity.this);
                    } catch (IOException e) {
                        e.getMessage();
                    }
                    // If the temp file could not be created, the camera is not started and no
                    // message is shown.
                    if (file != null) {
                        // The authority is the package name plus ".provider" and must match a
                        // FileProvider declared under that name; the URI is kept in cameraImageUri
                        // because the result intent is not used to find the picture.
                        cameraImageUri = FileProvider.getUriForFile(ReturnOrderActivity.this,
                                ReturnOrderActivity.this.getBaseContext().getPackageName() + ".provider", file);
                        // "output" is the MediaStore.EXTRA_OUTPUT key, so the full-size picture is
                        // written to that file.
                        intent.putExtra("output", ReturnOrderActivity.this.cameraImageUri);
                        startActivityForResult(intent, 1);
                    }
                }
            }
        };
        builder.setNegativeButton("Camera", cameraListener);
        builder.show();
    }

    public static File createImageFile(ReturnOrderActivity returnOrderActivity) throws IOException {
        // The name starts with JPEG_, a local timestamp and an underscore; createTempFile adds a
        // unique part before .jpg, and the file lives in the app's own external Pictures
        // directory.
        File imageFile = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", returnOrderActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Returns RESULT_OK (-1) with IsReturn and orderPosition only after a successful submit;
     * otherwise no result is set, so the caller gets RESULT_CANCELED. The dispatcher then runs the
     * default back handling, which finishes the activity unless another callback takes the event.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (this.isReturn) {
            intent.putExtra("IsReturn", true);
            intent.putExtra("orderPosition", this.orderPosition);
            setResult(-1, intent);
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Reads the user and the order from preferences and the launching intent, binds the views, and
     * wires the picture, video and delete handlers. It then shows either the no-internet state or
     * the progress overlay while it requests the reasons (service 34).
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_return_order);
        this.userId = Utils.getIntPreference(this, "Userid");
        // Mode 0 is MODE_PRIVATE, and cartCount defaults to 0 when the key is missing.
        this.cartCount = getSharedPreferences("AlnoVik", 0).getInt("cartItem", 0);
        this.orderId = getIntent().getStringExtra("orderId");
        this.OrderDate = getIntent().getStringExtra("orderDate");
        // orderPosition defaults to 0 and is handed back in onBackPressed for the caller's list.
        this.orderPosition = getIntent().getIntExtra("orderPosition", 0);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Return Order");
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReturnOrderActivity.this.onBackPressed();
            }
        });
        ImageView wishlistIcon = (ImageView) findViewById(R.id.img_wishlist);
        ImageView cartIcon = (ImageView) findViewById(R.id.cart);
        wishlistIcon.setVisibility(View.GONE);
        cartIcon.setVisibility(View.GONE);
        this.cartLayout = (RelativeLayout) findViewById(R.id.cart_lay);
        this.cartLayout.setVisibility(8);
        this.progressLayout = (RelativeLayout) findViewById(R.id.progress_LoadProduct);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_compress);
        this.nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll);
        this.emptyPageImage = (ImageView) findViewById(R.id.img_empty);
        this.emptyTextLayout = (LinearLayout) findViewById(R.id.empty_layout);
        this.Refreshbutton = (Button) findViewById(R.id.btn_refresh);
        this.emptyPageTextView = (TextView) findViewById(R.id.tv_empty);
        // A new dialog is made each time onCreate runs; style 0 is a spinner, and the user cannot
        // cancel it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Uploading Return Request...");
        progressDialog.setProgressStyle(0);
        progressDialog.setProgress(0);
        this.reasonRecyclerView = (RecyclerView) findViewById(R.id.rv_reason_Cancel_List);
        this.btnCancel = (CardView) findViewById(R.id.btn_CancelOrder);
        this.etMessage = (EditText) findViewById(R.id.ed_Message);
        this.orderIdText = (TextView) findViewById(R.id.tv_orderId);
        this.dateText = (TextView) findViewById(R.id.tv_Date);
        this.reasonCardFrame = (RelativeLayout) findViewById(R.id.card_reason);
        this.multiImageLayout = (LinearLayout) findViewById(R.id.ll_MultiImage);
        this.multiImageLayout.setVisibility(8);
        this.img_VideoThumb = (ImageView) findViewById(R.id.img_videoThumb);
        this.img_play = (ImageView) findViewById(R.id.img_play_icon);
        this.img_DeleteVideo = (ImageView) findViewById(R.id.iv_DeleteVideo);
        this.videoLabelLayout = (LinearLayout) findViewById(R.id.ll_videoLabel);
        this.imageLabelLayout = (LinearLayout) findViewById(R.id.ll_imageLabel);
        this.imageLabelLayout.setVisibility(8);
        this.uploadImageLayout = (LinearLayout) findViewById(R.id.ll_uploadimg);
        this.videoUploadingLayout = (LinearLayout) findViewById(R.id.ll_VideoUploding);
        this.uploadImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // imageUris holds only pictures here, since onPostExecute removes the video entries,
            // so this caps the tiles at four; once the limit is reached the source dialog does not
            // open.
            if (ReturnOrderActivity.this.imageUris.size()<4) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // On API 23 and up the permission is asked for at run time, and code 100 lets
                    // onRequestPermissionsResult reopen the source dialog once it is granted;
                    // below 23 it is granted at install, so the dialog opens directly.
                    if (ReturnOrderActivity.this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ReturnOrderActivity.this, ReturnOrderActivity.this.permissions, 100);
                    } else {
                    showImageSourceDialog();
                    }
                } else {
                    showImageSourceDialog();
                }
            }
            else {
                Toast.makeText(ReturnOrderActivity.this, "You can Upload Maximum 4 Images", Toast.LENGTH_SHORT).show();
            }
            }
        });
        this.videoUploadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ReturnOrderActivity.this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // Code 101 makes onRequestPermissionsResult start the same video picker
                        // after a grant, and the return keeps the picker from opening now.
                        ActivityCompat.requestPermissions(ReturnOrderActivity.this, ReturnOrderActivity.this.permissions, 101);
                        return;
                    }
                    intent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                } else {
                    intent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                }
                intent.setType("video/*");
                // Request code 5 routes the pick to the video branch of onActivityResult.
                ReturnOrderActivity.this.startActivityForResult(Intent.createChooser(intent, "Select Video"), 5);
            }
        });
        this.img_DeleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            img_VideoThumb.setVisibility(View.GONE);
                img_play.setVisibility(View.GONE);
                img_DeleteVideo.setVisibility(View.GONE);
                videoLabelLayout.setVisibility(View.GONE);
                // Clearing videoUri is what drops the video from the next submit; videoFilePath is
                // left as it is, since submitReturnRequest checks only videoUri.
                videoUri = null;
            }
        });
        // Without a network the form is hidden (4 is View.INVISIBLE) behind the empty state, whose
        // Retry button is Refreshbutton.
        if (!Utils.isNetworkAvailable(this, false)) {
            this.emptyTextLayout.setVisibility(View.VISIBLE);
            this.emptyPageTextView.setText("No Internet");
            this.Refreshbutton.setText("Retry");
            this.emptyPageImage.setImageResource(R.drawable.img_no_internet);
            this.nestedScrollView.setVisibility(4);
        } else {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("serviceNo", 34);
                jSONObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.progressLayout.setVisibility(0);
            // Service 34 is sent with progressLayout already visible, and the reply is handed to a
            // ResponseListener built on this activity.
            ApiRequestHelper.sendRequest(this, "https://reseller.example/admin/WebServices_V237.php", jSONObject, new ResponseListener(this));
            this.emptyTextLayout.setVisibility(8);
            this.nestedScrollView.setVisibility(0);
        }
        this.Refreshbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This restores the content views when the network is back and resends the
                // service 34 request if the reasons never came.
                if (Utils.isNetworkAvailable(ReturnOrderActivity.this, true)) {
                    if (ReturnOrderActivity.this.reasonArrayList == null) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("serviceNo", 34);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ReturnOrderActivity.this.progressLayout.setVisibility(0);
                        ApiRequestHelper.sendRequest(ReturnOrderActivity.this, "https://reseller.example/admin/WebServices_V237.php", jSONObject, new ResponseListener(ReturnOrderActivity.this));
                    }
                    ReturnOrderActivity.this.emptyTextLayout.setVisibility(8);
                    ReturnOrderActivity.this.nestedScrollView.setVisibility(0);
                }
            }
        });
    }

    /**
     * Routes results by request code: 1 for the camera, 2 for the gallery, 5 for the video. A
     * result that is not OK or has no data, including a cancelled camera or gallery pick, falls to
     * the "You haven't select any file" toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // Camera result. The URI is added to imageUris only after its thumbnail, so a decode
            // failure leaves neither behind.
            if (resultCode == RESULT_OK && requestCode == 1) {
                Uri uri = this.cameraImageUri;
                try {
                    // getBitmap decodes the full-size picture the camera wrote, and that same
                    // bitmap becomes the tile image.
                    addImageView(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                    this.imageUris.add(uri);
                } catch (OutOfMemoryError unused) {
                  Toast.makeText(this, "Unable to Load Selected File due to Out of Memory",Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this,"Please Try Again!!",Toast.LENGTH_LONG).show();
                    // Other failures end the activity; super is called here because the return
                    // skips the call at the end.
                    finish();
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                }
            } else if (requestCode == 2 && resultCode == RESULT_OK && intent != null) {
                ArrayList<Uri> arrayList = new ArrayList<>();
                if (intent.getData() != null) {
                    Uri data = intent.getData();
                    data.toString();
                    arrayList.add(data);
                    // A single picked picture arrives in getData and is not capped here; the
                    // button check already kept the count below four.
                    addImages(arrayList);
                } else if (intent.getClipData() != null) {
                    int itemCount = intent.getClipData().getItemCount();
                    // Caps a multi-pick at four pictures in total: with three already added and
                    // three chosen, itemCount becomes 1, so only the first chosen one is kept.
                    if (imageUris.size()+itemCount>4) {
                        itemCount = 4-imageUris.size();
                    }
                    for (int i3 = 0; i3 < itemCount; i3++) {
                        Uri uri2 = intent.getClipData().getItemAt(i3).getUri();
                        uri2.toString();
                        arrayList.add(uri2);
                    }
                    addImages(arrayList);
                }
            } else if (requestCode != 5 || resultCode != RESULT_OK || intent == null) {
                Toast.makeText(this, "You haven't select any file", Toast.LENGTH_LONG).show();
            } else if (intent.getData() != null) {
                // videoPath is kept from ImageFileUtils, but the upload uses videoFilePath from
                // the query below.
                this.videoPath = ImageFileUtils.getPath(this, intent.getData());
                this.videoUri = intent.getData();
                String[] projection = {"_data"};
                // The _data column gives the file path on disk; a null cursor, an empty result or
                // a missing column throws, and the outer catch reports it.
                Cursor cursor = getContentResolver().query(videoUri, projection, null, null, null);
                cursor.moveToFirst();
                videoFilePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                cursor.close();
                // MINI_KIND asks for a reduced-size frame; the call may return null, which leaves
                // the image view empty.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Images.Thumbnails.MINI_KIND);
                img_VideoThumb.setVisibility(View.VISIBLE);
                videoLabelLayout.setVisibility(View.VISIBLE);
                img_DeleteVideo.setVisibility(View.VISIBLE);
                img_play.setVisibility(View.VISIBLE);
                img_VideoThumb.setImageBitmap(thumbnail);
            }
        } catch (Exception e2) {
            // Any failure in the branches above is shown with its message, and super is still
            // called afterwards.
            e2.getMessage();
            Toast.makeText(this,"Something went wrong " + e2.getMessage(),Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Checks the permission again instead of reading grantResults. Code 100 resumes the picture
     * flow and code 101 the video picker, other codes are ignored, and a denial shows one toast.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 100) {
            if (requestCode != 101) {
                return;
            }
            if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                startActivityForResult(Intent.createChooser(intent, "Select Video"), 5);
                return;
            }
        } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            showImageSourceDialog();
            return;
        }
        Toast.makeText(this,"Allow Permission",Toast.LENGTH_LONG).show();
    }

    /**
     * Each URI is appended to imageUris together with its thumbnail. A decode IOException or
     * OutOfMemoryError skips that entry only.
     */
    public final void addImages(ArrayList<Uri> list) {
        for (int i2 = 0; i2 < list.size(); i2++) {
            Uri uri = list.get(i2);
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                // The toast numbers files from 1 in list order, e.g. the second chosen file is "No
                // 2".
                Toast.makeText(this,"There is Some Problem with Selected File No "+(i2+1),Toast.LENGTH_LONG).show();
                e.printStackTrace();
                continue;
            } catch (OutOfMemoryError unused) {
                Toast.makeText(this,"Unable to Load Selected File No "+(i2+1)+" due to Out of Memory",Toast.LENGTH_LONG).show();
                continue;
            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(this, "Please Try Again!!",Toast.LENGTH_LONG).show();
                finish();
            }
            // Each URI that is kept gets exactly one tile, which keeps imageUris and the tiles the
            // same length.
            this.imageUris.add(uri);
            addImageView(bitmap);
        }
    }

    /**
     * Adds a numbered tile for one picture. Its label is existingImages.size() + bitmaps.size() -
     * 1 after the bitmap is appended, so with no existing images the first tile reads 0 and the
     * second reads 1; that label is its position both in imageUris and among multiImageLayout's
     * children.
     */
    public final void addImageView(final Bitmap bitmap) {
        multiImageLayout.setVisibility(View.VISIBLE);
        imageLabelLayout.setVisibility(View.VISIBLE);
        this.bitmaps.add(bitmap);
        // attachToRoot is false, so the parent only supplies layout params, and the addView call
        // at the end inserts the tile.
        View inflate = LayoutInflater.from(this).inflate(R.layout.multi_image_scroll_layout,multiImageLayout,false);
        ((ImageView) inflate.findViewById(R.id.iv_GalleryPhoto)).setImageBitmap(bitmap);
        final ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_DeleteImage);
        final int size = this.existingImages.size() + bitmaps.size() - 1;
        final TextView imageNumberText = (TextView) inflate.findViewById(R.id.tv_ImageNo);
        imageNumberText.setText(size + "");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is read at click time rather than the captured size, because earlier
                // deletions may have renumbered this tile.
                int removedIndex = Integer.parseInt(imageNumberText.getText().toString());
                // Renumber the thumbnails that follow the removed one
                for (int i = removedIndex + 1; i < multiImageLayout.getChildCount(); i++) {
                    ((TextView) multiImageLayout.getChildAt(i).
                            findViewById(R.id.tv_ImageNo)).
                            setText("" + (i - 1));
                }
                // Removes the same slot from all three lists. Example: with tiles 0, 1 and 2, a
                // tap on 1 relabels the last tile 1, then drops imageUris[1], bitmaps[1] and child
                // 1.
                imageUris.remove(removedIndex);
                bitmaps.remove(removedIndex -existingImages.size());
                multiImageLayout.removeViewAt(removedIndex);
            }
        });
        multiImageLayout.addView(inflate);
    }

}
