/*
 * Lets a user review one ordered product: they set a rating and text, attach pictures from the
 * gallery or camera plus one video, and everything is uploaded in one request. onCreate reads the
 * product and order details from the launching intent and wires the buttons. Picker results come
 * back through onActivityResult, which keeps selectedUris, selectedBitmaps and the preview strip
 * in the same order. The review button checks the video's length and compresses it first; then
 * submitReview builds the JSON body and starts UploadTask, whose background step calls
 * uploadReview to copy each URI into the cache and pass the files to ImageUploader. When the
 * server reports success the activity closes and returns the order and item positions to its
 * caller.
 */
package com.alnovik.resellapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.Upload.ReviewDetails;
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

import unnamed.ImageUploader;
import unnamed.UploadPart;
import unnamed.ImageFileUtils;
import unnamed.JsonUtils;
import unnamed.VideoCompressor;
import unnamed.ServiceResponse;
import com.bumptech.glide.Glide;

/**
 * Review state lives in public fields shared by the UI callbacks, the inner UploadTask and the
 * static helpers that take the activity as a parameter. selectedUris holds the pictures first, in
 * preview order, and submitReview appends the video entries after them.
 */
public class ReviewProductActivity extends AppCompatActivity {
    public int productId;
    public int catalogId;
    public int userId;
    /**
     * onCreate replaces this empty default with the intent extra, which is null when the caller
     * sent none.
     */
    public String orderId = "";
    public int  cartItemCount;
    public EditText reviewText;
    public RatingBar ratingBar;
    public CardView reviewButton;
    /**
     * Index i of a picture here matches child i of multiImageLayout and, after subtracting
     * existingImages.size(), index i of selectedBitmaps; the delete handler in addImagePreview
     * relies on this to remove all three together.
     */
    public ArrayList<Uri> selectedUris;
    public RelativeLayout progressLayout;
    public LinearLayout multiImageLayout, uploadImageLayout,imageLabelLayout, videoUploadLayout, videoLabelLayout;
    /**
     * Set only when the server reports success; onBackPressed then attaches the positions and
     * RESULT_OK.
     */
    public boolean reviewSubmitted = false;
    /**
     * Both positions are echoed back unchanged in the result intent so the caller can find the
     * reviewed row.
     */
    public int orderPosition = 0;
    public int itemPosition = 0;
    public ImageView itemThumb;
    public TextView itemNameView;
    public ImageView videoThumb;
    public String itemName;
    public String itemImageUrl;
    public String itemRating;
    /**
     * Only created empty here; its size offsets the preview numbers and the bitmap indexes in
     * addImagePreview.
     */
    public ArrayList<Object> existingImages;
    public ArrayList<Bitmap> selectedBitmaps;

    /**
     * Path resolved from the picked video; it is the compressor's input.
     */
    public String videoFilePath;
    /**
     * A non-null value means a video is attached; the review button and submitReview branch on it,
     * and the delete-video button clears it.
     */
    public Uri videoUri;
    /**
     * FileProvider URI given to the camera app as its output; onActivityResult reads the photo
     * from this URI, not from the result intent.
     */
    public Uri cameraImageUri;

    public ImageView  deleteVideoButton, playIcon;
    public String videoName;
    public RelativeLayout cartLayout;
    public String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE};
    public ProgressDialog progressDialog;
    /**
     * Request codes in this activity: 1 is the camera, 2 is the gallery and this value is the
     * video picker.
     */
    final int UPLOAD_VIDEO_CODE = 5;
    public boolean isVideoAttached = false;
    /**
     * Holds the picked video's media-store path at first, and is then replaced by the path of its
     * cached PNG thumbnail; submitReview uploads whatever it holds.
     */
    public String videoLocalPath = "";

    /**
     * Wall-clock millis around compression, used only for the log lines.
     */
    public long compressStartTime, compressEndTime;


    /**
     * Compressed videos are written to the shared Downloads directory, not to app storage.
     */
    public String downloadDirectory = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .getAbsolutePath();

    public String compressedVideoPath;


    /**
     * Target length in pixels of the longer side of a gallery picture after scaling.
     */
    public int maxImageSize = 1024;


    /**
     * Creates an empty .jpg in the app's external Pictures directory for the camera to write into.
     * createTempFile adds random digits after the timestamp prefix, so two shots taken within the
     * same second get different names. Throws IOException when the file can't be created.
     */
    public static File createImageFile( ReviewProductActivity reviewProductActivity) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = reviewProductActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        String currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Runs on the background thread. It copies each selected URI into a cache file, wraps each
     * file in an UploadPart and sends them with jsonStr to serverUrl. It returns the uploader's
     * response text, or "error" on failure. Toasts are posted with runOnUiThread because this
     * method is not on the UI thread.
     */
    public static String uploadReview(ReviewProductActivity reviewProductActivity, String serverUrl, String jsonStr){
        try {
            ArrayList<UploadPart> inputList = new ArrayList<>();
            for (int i = 0; i < reviewProductActivity.selectedUris.size(); i++) {
                UploadPart uploadPart = new UploadPart();
                // The index suffix keeps names distinct within one call: at clock value T the
                // third part is named T_2.
                String uniqueId= String.valueOf(System.currentTimeMillis()) + "_" + i;
                File filesDir = new File(reviewProductActivity.getCacheDir(), uniqueId+"." + getFileExtension(reviewProductActivity, reviewProductActivity.selectedUris.get(i)));
                reviewProductActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                filesDir.getAbsolutePath();
                try {
                    // Each source URI is copied into a cache file so the uploader gets a plain
                    // FileInputStream. The file is named from the clock, the index and the URI's extension.
                    InputStream in = reviewProductActivity.getContentResolver().openInputStream(reviewProductActivity.selectedUris.get(i));
                    // The whole file is held in memory here, which is why OutOfMemoryError is
                    // caught separately below.
                    byte[] bytes = reviewProductActivity.readStreamBytes(in); // File is Readed as bytes and then stored into "bytes"
                    if (in != null)
                        in.close();
                    // We are created a file on our Cache Dir
                    FileOutputStream fileOutputStream = new FileOutputStream(filesDir);
                    fileOutputStream.write(bytes); // We have written that bytes into that file
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The stream is opened here and handed to ImageUploader; this method does not
                // close it.
                uploadPart.inputStream = new FileInputStream(filesDir);
                uploadPart.name = uniqueId;
                // The extension gets a leading dot, so the "jpg" from an image/jpeg content URI
                // becomes ".jpg".
                uploadPart.extension = "." + getFileExtension(reviewProductActivity, reviewProductActivity.selectedUris.get(i));
                inputList.add(uploadPart);
            }
            ImageUploader imageUploader = new ImageUploader(serverUrl,jsonStr);
            return imageUploader.upload(inputList);
        } catch (FileNotFoundException e) {
            e.getMessage();
            return "error";
        } catch (OutOfMemoryError e) {
            reviewProductActivity.runOnUiThread(() -> Toast.makeText(reviewProductActivity, "Unable to Load Selected File due to Out of Memory", Toast.LENGTH_LONG).show());
            return "error";
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            reviewProductActivity.runOnUiThread(() -> Toast.makeText(reviewProductActivity, "Please Try Again!!", Toast.LENGTH_LONG).show());
            return "error";
        }
    }

    public static String getFileExtension(Context context, Uri uri){
        String extension;
        //If scheme is a content
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            final ContentResolver contentResolver = context.getContentResolver();
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            extension = mime.getExtensionFromMimeType(contentResolver.getType(uri));
        } else {
            // Otherwise take the extension from the file path
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
        }
        return extension;
    }

    /**
     * Reads to end of stream in 1 KB chunks and returns every byte; the caller closes the stream.
     * A null stream throws NullPointerException, which uploadReview's general catch turns into
     * "error".
     */
    public byte[] readStreamBytes(final InputStream input) throws IOException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        int n = 0;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    /**
     * On API 24 and later this takes the first entry of the configuration's locale list, and
     * before that the single locale field. The result formats the video file name and the log
     * timestamps.
     */
    public static Locale getCurrentLocale(ReviewProductActivity activity) {
        final Configuration configuration = activity.getResources().getConfiguration();
        final Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return locale;
    }

    /**
     * Raw AsyncTask: execute takes two strings, the server URL and then the request JSON.
     * doInBackground uploads off the UI thread and onPostExecute handles the reply back on it.
     */
    public class UploadTask extends AsyncTask{
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            Void[] progress = (Void[]) values;
            new StringBuilder("onProgressUpdate: ").append(progress[0]).toString();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String[] params = (String[]) objects;
            String response = null;
            try {
                // Any exception leaves response null; onPostExecute then fails on
                // response.toString() and takes its catch branch, which shows the retry toast.
                response = uploadReview(ReviewProductActivity.this, params[0], params[1]);
            }catch (Exception ignored){
            }
            return response;
        }

        @Override
        public void onPostExecute( Object o) {
            String response= (String) o;
            // The video entries submitReview appended after the pictures come off again, so a
            // second submit or a deleted video starts from the pictures alone.
            selectedUris.subList(selectedBitmaps.size(), selectedUris.size()).clear();
            isVideoAttached = false;
            try{
                Gson gsonHelper = new Gson();
                // The status field of the parsed ServiceResponse decides success; a null or
                // unparsable response lands in the catch below.
                ServiceResponse serviceResponse = gsonHelper.fromJson(response.toString(),ServiceResponse.class);
                progressLayout.setVisibility(View.GONE);
                progressDialog.dismiss();
                // reviewSubmitted is set before onBackPressed so the caller gets RESULT_OK. With a
                // false status the progress UI is hidden and the user stays on the form to try
                // again.
                if (serviceResponse.status) {
                    reviewSubmitted = true;
                    onBackPressed();
                }

                progressLayout.setVisibility(View.GONE);
            }catch (Exception ignored){
                progressLayout.setVisibility(View.GONE);
                progressDialog.dismiss();
                Toast.makeText(ReviewProductActivity.this, "Please Try Again!!", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Must run on the UI thread because it touches views and starts the AsyncTask. When a video is
     * attached it appends two file URIs after the pictures: first the compressed video, then
     * videoLocalPath, which by now points to the cached thumbnail PNG. The upload therefore sends
     * the pictures, then the video, then the thumbnail.
     */
    public static void submitReview(ReviewProductActivity activity){
        activity.progressDialog.setMax(100);
        activity.progressDialog.setMessage("Uploading File..");
        activity.progressDialog.setProgress(0);
        if(activity.videoUri != null){
            try {
                activity.isVideoAttached = true;
                activity.selectedUris.add(Uri.fromFile(new File(activity.compressedVideoPath)));
                activity.selectedUris.add(Uri.fromFile(new File(activity.videoLocalPath)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Gson serialises these fields into the objReviewDetails payload; the rating is the
        // RatingBar value as text, so 4.5 stars becomes "4.5".
        ReviewDetails reviewDetails = new ReviewDetails();
        reviewDetails.orderId = activity.orderId;
        reviewDetails.productId = activity.productId;
        reviewDetails.catalogeId = activity.catalogId;
        reviewDetails.review = activity.reviewText.getText().toString();
        reviewDetails.rating = String.valueOf(activity.ratingBar.getRating());
        reviewDetails.isVideoAttached = activity.isVideoAttached;

        String detail = activity.reviewText.getText().toString();
        Gson gsonHelper = new Gson();
        String s1 = gsonHelper.toJson(reviewDetails);
        JSONObject json;
        // Gson's output is parsed back into a JSONObject so it nests as an object rather than an
        // escaped string; if parsing fails, an empty object is sent instead.
        try {
            json = new JSONObject(s1);
        } catch (JSONException e) {
            json = new JSONObject();
            e.printStackTrace();
        }
        JSONObject jsonObject = JsonUtils.createJsonObject("objReviewDetail: ", json);
        // The put calls add the service number, the user id and the details to the object the
        // helper returned; the two keys for the details differ only by a trailing s.
        try {
            jsonObject.put("serviceNo", 33);
            jsonObject.put("userId", activity.userId);
            jsonObject.put("objReviewDetails", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObject.toString();
        activity.progressLayout.setBackgroundColor(activity.getResources().getColor(R.color.progressbgcolor));
        // The progress dialog stays up until onPostExecute dismisses it.
        activity.new UploadTask().execute(new String[]{"https://resell.example/admin/WebServices_V237.php", jsonObject.toString()});
    }

    /**
     * The result is set before delegating to the dispatcher, which finishes the activity when no
     * other back callback handles it. Without reviewSubmitted the caller receives the default
     * canceled result.
     */
    @Override
    public void onBackPressed() {
        if (reviewSubmitted) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("orderPosition", orderPosition);
            resultIntent.putExtra("itemPosition", itemPosition);
            setResult(Activity.RESULT_OK, resultIntent);
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_product);

        // Integer extras missing from the intent default to 0.
        productId = getIntent().getIntExtra("productId",0);
        catalogId = getIntent().getIntExtra("catalogId",0);
        orderId  = getIntent().getStringExtra("orderId");
        userId = Utils.getIntPreference(this,"Userid");
        // Read into the field but not otherwise used in this activity.
        cartItemCount = getSharedPreferences("AlnoVik", 0).getInt("cartItem", 0);
        // Get the values from the intent
        orderPosition = getIntent().getIntExtra("orderPosition", 0);
        itemPosition = getIntent().getIntExtra("itemPosition", 0);
        itemImageUrl = getIntent().getStringExtra("itemImage");
        itemRating = getIntent().getStringExtra("itemRating");
        itemName = getIntent().getStringExtra("itemName");

        // The lists must exist before any picker result arrives, since onActivityResult appends to
        // them.
        selectedBitmaps = new ArrayList<>();
        existingImages = new ArrayList<>();
        selectedUris = new ArrayList<>();
        progressLayout = findViewById(R.id.progress_LoadProduct);
        NestedScrollView nestedScrollView = findViewById(R.id.nested_scroll);

        // initialization of Progressbar
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Uploading Review...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);

        ratingBar = findViewById(R.id.ratingBar);
        reviewText = findViewById(R.id.ed_ReviewDetail);

        // region Toolbar
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("Review Product");
        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageView wishlist = findViewById(R.id.img_wishlist);
        ImageView cart = findViewById(R.id.cart);
        wishlist.setVisibility(View.GONE);
        cart.setVisibility(View.GONE);
        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);
        // endregion

        // region Item Details
        ImageView imageView = findViewById(R.id.imageView);
        videoThumb = findViewById(R.id.img_videoThumb);
        deleteVideoButton = findViewById(R.id.iv_DeleteVideo);
        itemNameView = findViewById(R.id.tv_itemName);
        playIcon = findViewById(R.id.img_play_icon);

        multiImageLayout = findViewById(R.id.ll_MultiImage);
        videoLabelLayout = findViewById(R.id.ll_videoLabel);
        imageLabelLayout = findViewById(R.id.ll_imageLabel);
        multiImageLayout.setVisibility(View.GONE);
        imageLabelLayout.setVisibility(View.GONE);

        uploadImageLayout = findViewById(R.id.ll_uploadimg);
        videoUploadLayout = findViewById(R.id.ll_VideoUploding);

        itemThumb = findViewById(R.id.img_item_thumb);
        Glide.with(this).load(itemImageUrl).into(itemThumb);
        // itemRating must be a numeric string; parseFloat throws on null or non-numeric text, so
        // the caller has to pass it.
        ratingBar.setRating(Float.parseFloat(itemRating));
        itemNameView.setText(itemName);

        reviewButton = findViewById(R.id.btn_ReviewOrder);
        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown first; each branch below either dismisses it on failure or
                // leaves it for UploadTask to dismiss.
                progressDialog.show();
                if (videoUri != null) {
                    // Check if the video duration less than 30 second or not
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(ReviewProductActivity.this, videoUri);
                    // Get video duration
                    String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long durationMillis = Long.parseLong(durationStr);
                    try { mmr.release(); } catch (IOException e) { e.printStackTrace(); }
                    // The limit is inclusive: 30000 ms passes and 30001 ms is rejected.
                    if (durationMillis <= 30 * 1000){                     // 30 Seconds

                        // Gives a name like Downloads/VID_yyyyMMdd_HHmmss.mp4, so the timestamp
                        // has one-second resolution.
                        compressedVideoPath = downloadDirectory + File.separator + "VID_" +
                                new SimpleDateFormat("yyyyMMdd_HHmmss", getCurrentLocale(ReviewProductActivity.this))
                                        .format(new Date()) + ".mp4";

                        // Compression finishes asynchronously; submitReview is called only from
                        // onSuccess, so the compressed file exists before its URI is added to the
                        // upload.
                        VideoCompressor.compress(
                                videoFilePath,
                                compressedVideoPath,
                                new VideoCompressor.CompressListener() {
                                    @Override @SuppressLint({"DefaultLocale", "SetTextI18n"})
                                    public void onStart() {
                                        progressDialog.setMessage("Compressing Video...");
                                        compressStartTime = System.currentTimeMillis();
                                        ImageFileUtils.appendLog(ReviewProductActivity.this, "Start at: " +
                                                new SimpleDateFormat("HH:mm:ss", getCurrentLocale(ReviewProductActivity.this)).format(new Date())
                                                + "\n");
                                    }

                                    @Override @SuppressLint({"SetTextI18n", "DefaultLocale"})
                                    public void onSuccess() {
                                        compressEndTime = System.currentTimeMillis();
                                        ImageFileUtils.appendLog(ReviewProductActivity.this, "End at: " +
                                                new SimpleDateFormat("HH:mm:ss", getCurrentLocale(ReviewProductActivity.this)).format(new Date())
                                                + "\n");
                                        // Integer division gives whole seconds, so 12750 ms is
                                        // logged as 12s.
                                        ImageFileUtils.appendLog(ReviewProductActivity.this, "Total: " + (((compressEndTime - compressStartTime) / 1000)) + "s\n");
                                        ImageFileUtils.saveLog(ReviewProductActivity.this);
                                        submitReview(ReviewProductActivity.this);
                                    }

                                    @Override @SuppressLint("SetTextI18n")
                                    public void onFailed() {
                                        progressDialog.dismiss();
                                        compressEndTime = System.currentTimeMillis();
                                        ImageFileUtils.appendLog(ReviewProductActivity.this, "Failed Compress!!!" +
                                                new SimpleDateFormat("HH:mm:ss", getCurrentLocale(ReviewProductActivity.this)).format(new Date()));
                                    }

                                    @Override
                                    public void onProgress(float v) {
                                    }
                                });
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(ReviewProductActivity.this, "Please Upload Video 30 Seconds only" , Toast.LENGTH_SHORT).show();
                    }
                } else {
                    submitReview(ReviewProductActivity.this);
                }
            }
        });


        // region Image Pick Code
        uploadImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count covers pictures only, because the video URIs are appended just before
                // an upload and removed in onPostExecute.
                if (selectedUris.size() < 4) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                            showImagePickerDialog();
                        }
                        else {
                            // Request code 100 makes onRequestPermissionsResult reopen the picture
                            // dialog once permission is granted.
                            ActivityCompat.requestPermissions(ReviewProductActivity.this, storagePermissions, 100);
                        }
                    }else{
                        showImagePickerDialog();
                    }
                } else {
                    Toast.makeText(ReviewProductActivity.this, "You can Upload Maximum 4 Images",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
         // endregion

        // region Video Pick Code
        videoUploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent filePicker = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                        filePicker = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    }
                    else {
                        // Returns early; request code 101 reopens the video picker from
                        // onRequestPermissionsResult once permission is granted.
                        ActivityCompat.requestPermissions(ReviewProductActivity.this, storagePermissions, 101);
                    return;
                    }
                }else{
                    filePicker = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                }
                filePicker.setType("video/*");
                startActivityForResult(Intent.createChooser(filePicker, "Select Video"), UPLOAD_VIDEO_CODE);
            }
        });

        // Clearing videoUri is what drops the video from the next submission; the old path fields
        // are read only while videoUri is set.
        deleteVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoThumb.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                deleteVideoButton.setVisibility(View.GONE);
                videoLabelLayout.setVisibility(View.GONE);
                videoName = "";
                videoUri = null;
            }
        });
        // endregion
    }

    /**
     * Gallery uses request code 2 and allows several pictures at once; Camera uses request code 1
     * and writes to a new file through cameraImageUri.
     */
    public final void showImagePickerDialog() {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
        aBuilder.setTitle("Upload Pictures Option");
        aBuilder.setMessage("How do you want to set your picture?");
        aBuilder.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent gallery = new Intent();
                gallery.setType("image/*");
                gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                gallery.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(gallery, "Select Picture"), 2);
            }
        });
        aBuilder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Continues only when some app can handle image capture; otherwise the button does
                // nothing.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile(ReviewProductActivity.this);
                    } catch (IOException e) {
                        e.getMessage();
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {

                        // The authority is the package name plus ".provider" and has to match the
                        // FileProvider declared for the app, or getUriForFile throws.
                        cameraImageUri = FileProvider.getUriForFile(ReviewProductActivity.this, getBaseContext().getPackageName() + ".provider", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        startActivityForResult(takePictureIntent, 1);
                    }
                }
            }
        });
        aBuilder.show();
    }

    /**
     * Decodes each URI and scales it so its longer side becomes maxImageSize while the aspect
     * ratio is kept. A 3000x4000 portrait gives width 1024 * 0.75 = 768 and height 1024; a square
     * gives 1024x1024; smaller pictures are scaled up too. IOException and OutOfMemoryError skip
     * only that file with a numbered toast.
     */
    public final void scaleAndAddImages(ArrayList<Uri> selectedImagesUri) {
        selectedImagesUri.size();
        for (int i = 0; i < selectedImagesUri.size(); i++) {
            Uri resultUri = selectedImagesUri.get(i);
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int finalWidth = maxImageSize;
                int finalHeight = maxImageSize;
                if (height > width) {
                    finalWidth = (int) ((float) maxImageSize * ((float) width / (float) height));
                } else if (width > height) {
                    finalHeight = (int) ((float) maxImageSize * ((float) height / (float) width));
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, false);
            } catch (IOException e) {
                Toast.makeText(this, "There is Some Problem with Selected File No "
                        + (i + 1), Toast.LENGTH_LONG).show();
                e.printStackTrace();
                continue;
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "Unable to Load Selected File No " + (i + 1) + " due to Out of Memory", Toast.LENGTH_LONG).show();
                continue;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Please Try Again!!", Toast.LENGTH_LONG).show();
                finish();
            }
            // The URI is added before the preview so that its index matches the preview label
            // addImagePreview assigns.
            selectedUris.add(resultUri);
            addImagePreview(bitmap);
        }
    }


    /**
     * Appends the bitmap and an inflated thumbnail whose label holds its list index. The caller
     * must already have appended the matching URI to selectedUris so that the indexes line up.
     */
    public final void addImagePreview(Bitmap bitmap) {
        multiImageLayout.setVisibility(View.VISIBLE);
        imageLabelLayout.setVisibility(View.VISIBLE);
        selectedBitmaps.add(bitmap);
        // Inflate the View and set it on the Scroll
        View imgView = LayoutInflater.from(ReviewProductActivity.this).inflate(R.layout.multi_image_scroll_layout, multiImageLayout, false);
        ImageView imageView = imgView.findViewById(R.id.iv_GalleryPhoto);
        imageView.setImageBitmap(bitmap);
        ImageView delete = imgView.findViewById(R.id.iv_DeleteImage);
        int count = existingImages.size();
        // With no existing images the first picture is labelled 0 and the third 2, matching their
        // positions in selectedUris.
        int imgPos = selectedBitmaps.size() + count - 1;
        TextView imgNo = imgView.findViewById(R.id.tv_ImageNo);
        imgNo.setText(imgPos + "");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is read from the label at click time because earlier deletions shift
                // it. Every later view is relabelled one lower: deleting 1 of 0..3 turns labels 2
                // and 3 into 1 and 2. Then the same index is removed from the URI list, the bitmap
                // list and the layout.
                int capturedImagePosition = Integer.parseInt(imgNo.getText().toString());
                for (int i = capturedImagePosition + 1; i < multiImageLayout.getChildCount(); i++) {
                    View nextImg = multiImageLayout.getChildAt(i);
                    View nextImgNo = nextImg.findViewById(R.id.tv_ImageNo);
                    TextView nextImageNo = (TextView) nextImgNo;
                    nextImageNo.setText(i - 1 + "");

                }
                selectedUris.remove(capturedImagePosition);
                selectedBitmaps.remove(capturedImagePosition - existingImages.size());
                ReviewProductActivity.this.multiImageLayout.removeViewAt(capturedImagePosition);
            }
        });
        // Set the Scroll View visible and Instantiate the Image on it.
        multiImageLayout.addView(imgView);
    }

    // region OnActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code. Any result that isn't OK, or OK with no data from a
        // picker, falls through to the "haven't select" toast. The camera branch is the only one
        // that doesn't need data.
        Toast toast;
        try {
            if (resultCode == RESULT_OK && requestCode == 1) {
                Uri resultUri = cameraImageUri;
                try {
                    // Camera photos are added at full resolution, without the scaling that gallery
                    // pictures get.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    selectedUris.add(resultUri);
                    addImagePreview(bitmap);
                } catch (OutOfMemoryError e) {
                    Toast.makeText(this, "Unable to Load Selected File due to Out of Memory", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Please Try Again!!", Toast.LENGTH_LONG).show();
                    finish();
                }
            } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
                ArrayList<Uri> selectedImagesUri = new ArrayList<>();
                // A single pick arrives in getData, a multiple pick in ClipData.
                if (data.getData() != null) {
                    Uri resultUri = data.getData();
                    selectedImagesUri.add(resultUri);
                    scaleAndAddImages(selectedImagesUri);
                } else if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    // The pick is trimmed to the free slots: with one picture attached and five
                    // picked, count becomes 3.
                    if (selectedUris.size() + count > 4) {
                        count = 4 - selectedUris.size();
                    }
                    for (int i = 0; i < count; i++) {
                        Uri resultUri = data.getClipData().getItemAt(i).getUri();
                        resultUri.toString();
                        selectedImagesUri.add(resultUri);
                    }
                    scaleAndAddImages(selectedImagesUri);
                }
            } else if (requestCode == UPLOAD_VIDEO_CODE && resultCode == RESULT_OK && data != null) {
                if (data.getData() != null) {
                    // Two paths are taken: the helper's path feeds the compressor, and the
                    // media-store DATA column feeds the thumbnail below.
                    videoFilePath = ImageFileUtils.getPath(ReviewProductActivity.this, data.getData());
                    videoUri = data.getData();
                    String[] projection = {MediaStore.Video.Media.DATA};
                    Cursor cursor = this.getContentResolver().query(videoUri, projection, null, null, null);
                    cursor.moveToFirst();
                    int column_index = cursor.getColumnIndex(projection[0]);
                    videoLocalPath = cursor.getString(column_index);
                    cursor.close();

                    // Saving the Thumbnail of the Video
                    String uniqueId = String.valueOf(System.currentTimeMillis());
                    File filesDir = new File(getCacheDir(), uniqueId + "." + "png");
                    // Builds a small thumbnail frame from the video file and stores it as a PNG in
                    // the cache, named from the clock.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoLocalPath, MediaStore.Video.Thumbnails.MINI_KIND);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] bytes = stream.toByteArray();
                    FileOutputStream fileOutputStream = new FileOutputStream(filesDir);
                    fileOutputStream.write(bytes);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    filesDir.getAbsolutePath();
                    // From here on videoLocalPath names the thumbnail PNG, not the video, and
                    // submitReview uploads that file.
                    videoLocalPath = filesDir.getAbsolutePath();

                    // Setting Video on UI
                    videoThumb.setVisibility(View.VISIBLE);
                    deleteVideoButton.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.VISIBLE);
                    videoLabelLayout.setVisibility(View.VISIBLE);
                    videoThumb.setImageBitmap(bitmap);
                }
            } else {
                toast = Toast.makeText(ReviewProductActivity.this, "You haven't select any file", Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(this, "Something went wrong " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Called after the handling above, whether it succeeded or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
    // endregion

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission is checked again with checkSelfPermission instead of reading grantResults.
        // Code 100 reopens the picture dialog, and code 101 opens the same video picker as the
        // video button.
        switch (requestCode) {
            case 100:
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    showImagePickerDialog();
                }
                else{
                    Toast.makeText(this, "Allow Permission",Toast.LENGTH_LONG).show() ;
                }
                break;
            case 101:
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent filePicker = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    filePicker.setType("video/*");
                    startActivityForResult(Intent.createChooser(filePicker, "Select Video"), UPLOAD_VIDEO_CODE);
                }
                else{
                    Toast.makeText(this, "Allow Permission",Toast.LENGTH_LONG).show() ;
                }
                break;
        }
    }
}
