/*
 * Collects bank account details (holder name, account number typed twice, IFSC code and an
 * optional proof photo) and submits them as JSON to a remote web service. The photo comes either
 * from the camera, which writes to a fixed file shared through a FileProvider, or from a content
 * picker. onActivityResult decodes the photo to a Bitmap, shows it as a preview and keeps it as a
 * Base64 JPEG string in bankProofBase64 until submit. photoFile is saved in onSaveInstanceState so
 * the camera result can still be found after the activity is recreated. When started with
 * isEditMode, the form is prefilled from a serialized UserBankProfileDetail extra, and the
 * server's reply is handed to BankDetailSubmitCallback.
 */
package com.alnovik.resellapp.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.bumptech.glide.Glide;
import com.alnovik.resellapp.model.Upload.BankDetail;
import com.alnovik.resellapp.model.UserBankProfileDetail;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BankDetailSubmitCallback;
import unnamed.JsonUtils;
import unnamed.PreferenceHelper;
import unnamed.ApiRequestHelper;

/**
 * bankProofBase64 starts as an empty string and changes only when a picked or captured photo
 * decodes, so a submit without a new photo sends an empty proof field.
 */
public class AddBankDetailsActivity extends AppCompatActivity {
    public EditText custNameField, accountNoField, confirmAccountNoField, ifscCodeField;
    public int userId, cartItemCount = 0;
    public String accountHolderName, accountNumber;
    public RelativeLayout progressContainer, progressLayout, uploadingLayout;
    public LinearLayout emptyLayout, addAccountLayout;
    public NestedScrollView scrollView;
    public ImageView emptyImage, bankPhotoView;
    public TextView emptyText;
    public Button refreshButton;
    /**
     * This is set from the "isEditMode" extra and only decides whether the form is prefilled in
     * onCreate.
     */
    public Boolean isEditMode = false;
    public RelativeLayout cartLayout;
    public CardView submitCard;
    /**
     * This is set from the "isFrom" extra, defaulting to 0. Any value above zero makes back
     * navigation open MainActivity.
     */
    public int sourceFrom = 0;
    public String bankProofBase64 = "", confirmAccountNumber, ifscCode;
    public Bitmap photoBitmap;
    /**
     * The stream is shared by both result branches and by closePhotoStream, which closes it and
     * sets it back to null.
     */
    public InputStream photoStream;
    public String[] permissions;
    /**
     * This is set when the camera option is chosen and read again when the capture result arrives.
     */
    public File photoFile = null;
    public UserBankProfileDetail bankDetail;
    public PreferenceHelper languageHelper;

    /**
     * These codes tell the camera and gallery results apart in onActivityResult.
     */
    public final static int
            REQUEST_IMAGE_CAPTURE = 1,
            REQUEST_IMAGE_GALLERY = 2;

    /**
     * This permission list is what the upload click requests at runtime.
     */
    public AddBankDetailsActivity() {
        permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    public static void showPhotoDialog(AddBankDetailsActivity activity) {
        activity.buildPhotoSourceDialog();
    }

    /**
     * The dialog's positive button opens the content picker and its negative button launches the
     * camera.
     */
    public final void buildPhotoSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Upload Pictures Option");
        builder.setMessage("How do you want to set your picture?");
        builder.setPositiveButton("Gallery", (dialog, which) -> AddBankDetailsActivity.openGallery(AddBankDetailsActivity.this));

        builder.setNegativeButton("Camera", (dialog, which) -> {
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Every capture reuses one fixed file in the app's own pictures folder, out of other
            // apps' reach. Any earlier file is deleted first, so the camera always writes to an
            // empty target.
            File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // mkdirs returns false when the folder already exists, so its result is ignored.
            externalFilesDir.mkdirs();
            photoFile = new File(externalFilesDir, "CameraContentDemo.jpeg");
            if (photoFile.exists())
                photoFile.delete();
            // The authority must match a FileProvider configured for the app that covers this
            // folder, otherwise getUriForFile throws IllegalArgumentException. The camera app gets
            // a content URI rather than a file path.
            Uri takePhotoUri = FileProvider.getUriForFile(
                    AddBankDetailsActivity.this,
                    "com.alnovik.resellapp.provider",
                    new File(String.valueOf(photoFile)));
            // With EXTRA_OUTPUT set, the camera writes the full image to photoFile. For that
            // reason the capture branch of onActivityResult reads the file and ignores the
            // returned intent.
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
            startActivityForResult(takePhotoIntent, REQUEST_IMAGE_CAPTURE);
        });
        builder.show();
    }

    /**
     * ACTION_GET_CONTENT asks for any image, EXTRA_MIME_TYPES narrows it to JPEG and PNG, and the
     * chooser lets the user pick which app to use.
     */
    public static void openGallery(AddBankDetailsActivity activity) {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = new String[]{"image/jpeg", "image/png"};
        galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        activity.startActivityForResult(Intent.createChooser(galleryIntent, "Select Photo"), REQUEST_IMAGE_GALLERY);
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with a positive isFrom, MainActivity is started and this
        // activity finished before the normal back handling runs.
        if (sourceFrom > 0) {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app may run long enough for this activity to be destroyed. Without restoring
        // the path saved in onSaveInstanceState, photoFile would be null when the capture result
        // arrives.
        if (savedInstanceState != null && savedInstanceState.getString("photoFilePath") != null)
            photoFile = new File(savedInstanceState.getString("photoFilePath"));
        setContentView(R.layout.activity_add_bank_details);
        languageHelper = new PreferenceHelper(AddBankDetailsActivity.this);

        // This forces the resources' locale to the language stored by PreferenceHelper, so later
        // resource lookups use it.
        String language = languageHelper.getLanguage();
        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);

        userId = Utils.getIntPreference(AddBankDetailsActivity.this, "Userid");
        SharedPreferences sharedPreferences = getSharedPreferences("AlnoVik", Context.MODE_PRIVATE);
        cartItemCount = sharedPreferences.getInt("cartItem", 0);
        // Both extras fall back to defaults (0 and false) when the caller does not pass them.
        sourceFrom = getIntent().getIntExtra("isFrom", 0);
        isEditMode = getIntent().getBooleanExtra("isEditMode", false);
        TextView text_title = (TextView) findViewById(R.id.toolbar_title);
        text_title.setText("Add Bank Detail");
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView img_wish = (ImageView) findViewById(R.id.img_wishlist);
        ImageView img_cart = (ImageView) findViewById(R.id.cart);
        img_cart.setVisibility(View.GONE);
        img_wish.setVisibility(View.GONE);
        cartLayout = (RelativeLayout) findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_LoadProduct);
        progressContainer = (RelativeLayout) findViewById(R.id.relative_progress_LoadProduct);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        emptyImage = (ImageView) findViewById(R.id.img_empty);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        custNameField = findViewById(R.id.custName);
        accountNoField = findViewById(R.id.bankAccountNo);
        confirmAccountNoField = findViewById(R.id.confirmbankAccountNo);
        ifscCodeField = findViewById(R.id.ifscCode);
        // The AllCaps filter upper-cases letters as they are typed, so "sbin" becomes "SBIN".
        ifscCodeField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        ifscCodeField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // s is the text after the current edit. The whole field is then cleared, not
                // just the space.
                String str = s.toString();
                // reject input containing spaces
                if (str.length() > 0 && str.contains(" ")) {
                    // setText("") triggers afterTextChanged again, this time with empty text. The
                    // length check is what keeps that second call from clearing the field once
                    // more.
                    ifscCodeField.setText("");
                    ifscCodeField.setError("Space is not allowed");
                }
            }
        });

        uploadingLayout = findViewById(R.id.rl_Uploading);
        addAccountLayout = findViewById(R.id.ll_AddAccount);
        bankPhotoView = findViewById(R.id.iv_BankPhoto);

        // The edit-mode extra fills the fields. The proof image is only shown through Glide from
        // its stored value, and bankProofBase64 stays empty unless a new photo is chosen.
        if (isEditMode) {
            bankDetail = (UserBankProfileDetail) getIntent().getSerializableExtra("UserBankDetail");
            if (bankDetail != null) {
                custNameField.setText(bankDetail.accountName);
                accountNoField.setText(bankDetail.accountNo);
                // The confirm field is filled with the same account number, so an unedited form
                // passes the match check on submit.
                confirmAccountNoField.setText(bankDetail.accountNo);
                ifscCodeField.setText(bankDetail.ifscCode);
                ifscCodeField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                if (bankDetail.bankProofImg != null && !bankDetail.bankProofImg.isEmpty()) {
                    Glide.with(this).load(bankDetail.bankProofImg).placeholder(R.drawable.user_avatar)
                            .into(bankPhotoView);
                    addAccountLayout.setVisibility(View.GONE);
                    bankPhotoView.setVisibility(View.VISIBLE);
                }
            }

        }
        uploadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M, permissions are granted at install time, so the dialog opens
                // directly. From M on, a missing permission is requested first, and the dialog
                // opens from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 100 is the value onRequestPermissionsResult checks for.
                        ActivityCompat.requestPermissions(AddBankDetailsActivity.this, permissions, 100 /* Any value to distinct from other requests */);
                    } else {
                        AddBankDetailsActivity.showPhotoDialog(AddBankDetailsActivity.this);
                    }
                } else
                    AddBankDetailsActivity.showPhotoDialog(AddBankDetailsActivity.this);
            }
        });

        submitCard = (CardView) findViewById(R.id.cardSubmitBank);
        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failure is reported. Values are not
                // trimmed, so a single space counts as filled in. For example, "1234" against
                // "1243" passes every empty check and reaches the "Account Number Not Matched"
                // toast.
                accountHolderName = custNameField.getText().toString();
                accountNumber = accountNoField.getText().toString();
                confirmAccountNumber = confirmAccountNoField.getText().toString();
                ifscCode = ifscCodeField.getText().toString();
                if (accountHolderName.equals("")) {
                    Toast.makeText(AddBankDetailsActivity.this, "Please Enter Customer Name", Toast.LENGTH_SHORT).show();
                } else if (accountNumber.equals("")) {
                    Toast.makeText(AddBankDetailsActivity.this, "Please Enter Account Number", Toast.LENGTH_SHORT).show();
                } else if (confirmAccountNumber.equals("")) {
                    Toast.makeText(AddBankDetailsActivity.this, "Please Enter Confirm Account Number", Toast.LENGTH_SHORT).show();
                } else if (ifscCode.equals("")) {
                    Toast.makeText(AddBankDetailsActivity.this, "Please Enter IFSC Code", Toast.LENGTH_SHORT).show();
                } else if (accountNumber.equals(confirmAccountNumber)) {
                    // When offline, the form is hidden behind the empty layout. The Retry button
                    // only brings the form back and does not resend anything.
                    if (!Utils.isNetworkAvailable(AddBankDetailsActivity.this, false)) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText("No Internet");
                        refreshButton.setText("Retry");
                        emptyImage.setImageResource(R.drawable.img_no_internet);
                        scrollView.setVisibility(View.INVISIBLE);
                    } else {
                        // This local BankDetail shadows the bankDetail field, which holds the
                        // edit-mode data.
                        BankDetail bankDetail = new BankDetail();
                        bankDetail.accountNo = accountNumber;
                        bankDetail.ifscCode = ifscCode;
                        bankDetail.accountName = accountHolderName;
                        bankDetail.bankProofImg = bankProofBase64;
                        // The prefix is added only when a photo was encoded; otherwise
                        // bankProofImg is sent as an empty string.
                        if (bankProofBase64 != null && !bankProofBase64.isEmpty())
                            bankDetail.bankProofImg = JsonUtils.newStringBuilder("data:image/png;base64,")
                                    .append(bankProofBase64).toString();

                        // Gson serializes the model and the string is parsed back into a
                        // JSONObject. If parsing fails, jsonObject stays the empty object created
                        // just above.
                        String objDetail = new Gson().toJson(bankDetail);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject = new JSONObject(objDetail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject jsonObject1 = unnamed.JsonUtils.createJsonObject("objBankDetail: ", jsonObject);
                        try {
                            // serviceNo and userId sit next to the detail object under
                            // objBankDetails in the request body.
                            jsonObject1.put("serviceNo", 25);
                            jsonObject1.put("userId", userId);
                            jsonObject1.put("objBankDetails", jsonObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The progress overlay is shown before sending. Nothing in this class
                        // hides it again.
                        progressContainer.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                        progressLayout.setVisibility(View.VISIBLE);
                        // The callback is given this activity so it can act on the server reply.
                        ApiRequestHelper.sendRequest(AddBankDetailsActivity.this, "https://shop-api.example/admin/WebServices_V237.php", jsonObject1, new BankDetailSubmitCallback(AddBankDetailsActivity.this));
                        emptyLayout.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(AddBankDetailsActivity.this, "Account Number Not Matched", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is shown again only once a connection is available.
                if (Utils.isNetworkAvailable(AddBankDetailsActivity.this, true)) {
                    emptyLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The capture branch rebuilds the same FileProvider URI as the camera launch and reads the
        // image the camera wrote to photoFile.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            String photoFilePathStr = JsonUtils.newStringBuilder("").append(Uri.fromFile(photoFile)).toString();
            Uri takePhotoUri = FileProvider.getUriForFile(
                    this,
                    "com.alnovik.resellapp.provider",
                    new File(String.valueOf(photoFile)));
            String takePhotoUriStr = JsonUtils.newStringBuilder("").append(takePhotoUri).toString();
            try {
                photoStream = getContentResolver().openInputStream(takePhotoUri);
                photoBitmap = BitmapFactory.decodeStream(photoStream);
                // An image that fails to decode returns early and leaves the previous preview and
                // bankProofBase64 unchanged. The finally block still closes the stream before the
                // method returns.
                if (photoBitmap == null)
                    return;
                bankProofBase64 = encodeBitmapToBase64(photoBitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                closePhotoStream();
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_GALLERY) {
            // The picker returns the chosen image's URI in the result intent.
            Uri photoUri = data.getData();
            try {
                photoStream = getContentResolver().openInputStream(photoUri);
                photoBitmap = BitmapFactory.decodeStream(photoStream);
                if (photoBitmap == null)
                    return;
                bankProofBase64 = encodeBitmapToBase64(photoBitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                closePhotoStream();
            }
        } else
            return;

        // Glide loads the in-memory bitmap into the preview, and the add-photo prompt is hidden in
        // its place.
        Glide.with(this)
                .asBitmap()
                .load(photoBitmap)
                .placeholder(R.drawable.user_avatar)
                .into(bankPhotoView);
        addAccountLayout.setVisibility(View.GONE);
        bankPhotoView.setVisibility(View.VISIBLE);

    }

    /**
     * The bitmap is compressed to JPEG at quality 100 and encoded with Base64.DEFAULT. That flag
     * inserts a line break every 76 characters and adds a trailing newline, and those breaks stay
     * in the string that is sent.
     */
    public final String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteCode = stream.toByteArray();
        return Base64.encodeToString(byteCode, Base64.DEFAULT);
    }

    /**
     * Setting the field to null after closing makes a second call a no-op.
     */
    private void closePhotoStream() {
        if (photoStream == null)
            return;
        try {
            photoStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        photoStream = null;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved; onCreate rebuilds the File from it.
        if (photoFile != null)
            outState.putString("photoFilePath", photoFile.getAbsolutePath());
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Instead of reading grantResults, the permission is checked again. If it is granted, the
        // photo source dialog opens directly; if not, the user only gets a toast.
        if (requestCode == 100) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                buildPhotoSourceDialog();
            } else {
                Toast.makeText(AddBankDetailsActivity.this, "Allow Permission", Toast.LENGTH_LONG).show();
            }
        }
    }

}
