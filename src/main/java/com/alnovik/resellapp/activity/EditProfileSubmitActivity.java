/*
 * Lets the signed-in user view and edit their profile. On creation it applies the stored language
 * to the resources, requests the current profile (service number 23) for the stored user id, and
 * wires the photo picker, birth-date picker, gender dropdown and submit button. A photo comes from
 * the camera thumbnail, or from the gallery through a square crop capped at 600x600; either way it
 * is kept in encodedImage as Base64 PNG until submit. Submit validates name and email, reformats
 * the date, serializes a UserProfile with Gson and posts it as service number 24 through
 * ApiRequestHelper with a callback that receives this activity.
 */
package com.alnovik.resellapp.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.bumptech.glide.Glide;
import com.alnovik.resellapp.model.Upload.UserProfile;
import com.alnovik.resellapp.utils.Utils;
import com.yalantis.ucrop.UCropActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ProfileSubmitCallback;
import unnamed.ProfileFetchCallback;
import unnamed.JsonUtils;
import unnamed.UserProfileDetail;
import unnamed.PreferenceHelper;
import unnamed.ApiRequestHelper;

public class EditProfileSubmitActivity extends AppCompatActivity {

    public CircleImageView profileImage;
    /**
     * Image decoded from the last camera or crop result; cleared at the start of every
     * onActivityResult call.
     */
    public Bitmap bitmap;
    /**
     * Numeric gender sent on submit: 2 for "Male" and 1 for "Female", as set by the dropdown
     * listener. The default of 2 means an untouched dropdown submits the Male value.
     */
    public int gender = 2;
    public LinearLayout emptyLayout;
    public ImageView emptyImage;
    public Button refreshButton;
    public TextView emptyText;
    public RelativeLayout mainLayout;
    public AppCompatAutoCompleteTextView genderField;

    public EditText fullNameField, emailField, mobileField, dobField, referralField;
    public TextInputLayout referralLayout;
    public String emailPattern = "[a-zA-Z0-9._-]+@[a-z0-9-]+(\\.+[a-z0-9-]+)+";

    public TextView submitText, profileTextView;
    /**
     * Read once in onCreate from the "Userid" preference and sent as "userId" in both the fetch
     * and the submit payloads.
     */
    public int userId;
    public RelativeLayout progressLayout, cartLayout;
    public DatePickerDialog datePicker;
    public SimpleDateFormat dateFormat;
    public ArrayList<UserProfileDetail> contacts;
    public int cartCount;

    /**
     * Taken from the "isFromLogin" extra; when true the toolbar is hidden and the profile prompt
     * label is shown instead.
     */
    public Boolean fromLogin = false;
    /**
     * Fallback referral value submitted when the referral field is empty.
     */
    public String referralCode = "";

    /**
     * Base64 of the picked picture as PNG. While empty, submit sends it unchanged; once set, it
     * gets a data-URI prefix.
     */
    public String encodedImage = "";
    public LinearLayout photoPickerLayout;

    /**
     * Requested with request code 100, the only code onRequestPermissionsResult handles.
     */
    public String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Taken from the "isFrom" extra; a value of 1 makes back navigation open MainActivity.
     */
    public int sourceFrom = 0;
    public PreferenceHelper localeHelper;
    /**
     * The listener compares the selected text against these exact strings, so renaming an entry
     * breaks the gender mapping.
     */
    public String[] genderOptions = {"Male", "Female"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_submit);
        localeHelper = new PreferenceHelper(this);
        // Overrides the resource configuration locale with the language saved in preferences, so
        // later resource lookups resolve in that language.
        Locale locale = new Locale(localeHelper.getLanguage());
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
        progressLayout = findViewById(R.id.progress_LoadProduct);
        mainLayout = findViewById(R.id.rl_main);

        userId = Utils.getIntPreference(EditProfileSubmitActivity.this, "Userid");
        SharedPreferences shrdPrefs = getSharedPreferences("AlnoVik", Context.MODE_PRIVATE);
        cartCount = shrdPrefs.getInt("cartItem", 0);
        sourceFrom = getIntent().getIntExtra("isFrom", 0);
        RelativeLayout toolbar = findViewById(R.id.rl_toolbar);

        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("Edit Profile");

        ImageView back_btn = findViewById(R.id.img_back);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView wishlist = findViewById(R.id.img_wishlist);
        ImageView cart = findViewById(R.id.cart);

        cart.setVisibility(View.GONE);
        wishlist.setVisibility(View.GONE);

        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);

        // Chooses between two headers: the login flow shows the prompt label, while every other
        // entry shows the toolbar with its back button.
        fromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        profileTextView = findViewById(R.id.lbl_profileText);

        if (fromLogin) {
            toolbar.setVisibility(View.GONE);
            profileTextView.setVisibility(View.VISIBLE);
        } else {
            profileTextView.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }

        fullNameField = findViewById(R.id.tv_fullName);
        emailField = findViewById(R.id.tv_emailAddress);
        mobileField = findViewById(R.id.tv_mobileNo);
        dobField = findViewById(R.id.tv_dateOfBirth);
        referralField = findViewById(R.id.tv_ReferralCode);
        referralLayout = findViewById(R.id.cv_Referral);
        profileImage = findViewById(R.id.iv_Profile);
        submitText = findViewById(R.id.ll_submit_btn);
        photoPickerLayout = findViewById(R.id.ll_EditProfile);

        // Fixed to Locale.US so the formatted date always uses ASCII digits and dashes, whatever
        // language was applied above. The split-and-parse code in the date and submit handlers
        // depends on that.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        Spinner spinner = findViewById(R.id.spinner);
        emptyImage = findViewById(R.id.img_empty);

        emptyLayout = findViewById(R.id.empty_layout);
        refreshButton = findViewById(R.id.btn_refresh);
        emptyText = findViewById(R.id.tv_empty);

        // Starts the profile request before the listeners below are attached; the callback
        // receives this activity.
        fetchProfile(EditProfileSubmitActivity.this);

        photoPickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks only exist from API 23. Below that, the dialog opens
                // directly; above it, a missing grant is requested with code 100 and the dialog
                // opens from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {

                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EditProfileSubmitActivity.this, storagePermissions, 100);
                    } else {
                        // READ_EXTERNAL_STORAGE Permission already granted
                        showPictureDialog();
                    }

                } else {
                    // Android version is lesser than 6.0, No need to check runtime permissions
                    showPictureDialog();
                }

            }
        });
        dobField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hides the keyboard so it does not stay over the date dialog; getCurrentFocus
                // supplies the window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                final Calendar c = Calendar.getInstance();
                String dateOfBirth = dobField.getText().toString();

                // Picker start date defaults to today.
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // If the field holds dd-MM-yyyy, the picker opens on that date instead. For
                // example, "05-03-1990" gives day 5, month index 2 and year 1990. One is
                // subtracted because DatePickerDialog months are zero-based. Any parse failure,
                // such as "abc", resets all three values to today.
                if (dateOfBirth != null) {
                    try {
                        if (!TextUtils.isEmpty(dateOfBirth)) {
                            mDay = Integer.parseInt(dateOfBirth.split("-")[0]);
                            mMonth = Integer.parseInt(dateOfBirth.split("-")[1]) - 1;
                            mYear = Integer.parseInt(dateOfBirth.split("-")[2]);

                        }
                    } catch (Exception e) {
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        mMonth = c.get(Calendar.MONTH);
                        mYear = c.get(Calendar.YEAR);
                    }

                }

                // date picker dialog
                datePicker = new DatePickerDialog(EditProfileSubmitActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonthh) {

                                // onDateSet also gives a zero-based month, which Calendar.set
                                // expects, so (1990, 2, 5) formats back to "05-03-1990".
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(year, monthOfYear, dayOfMonthh);
                                dobField.setText(dateFormat.format(calendar.getTime()));
                            }
                        }, mYear, mMonth, mDay);
                datePicker.show();
            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String emailAddress = emailField.getText().toString().trim().toLowerCase();
                String fullName = fullNameField.getText().toString().trim();
                String dateOfBirth = dobField.getText().toString().trim();

                // Checks run in order, full name first and then email; the first failure shows its
                // toast and nothing is sent.
                if (fullName.length() > 0) {
                    // The address is lowercased before matching, so uppercase letters in the
                    // domain still pass a pattern that only allows a-z, digits and hyphens there.
                    if (emailAddress.length() > 0 && emailAddress.matches(emailPattern)) {

                        // Reorders dd-MM-yyyy into year-month-day without zero padding:
                        // "05-03-1990" becomes "1990-3-5". The month stays as typed because the
                        // text is already one-based. An empty field sends an empty string.
                        String formattedDob = "";

                        if (dateOfBirth != null) {
                            if (!TextUtils.isEmpty(dateOfBirth)) {
                                String originalDate = dateOfBirth;
                                int mDay = Integer.parseInt(originalDate.split("-")[0]);
                                int mMonth = Integer.parseInt(originalDate.split("-")[1]);
                                int mYear = Integer.parseInt(originalDate.split("-")[2]);

                                formattedDob = mYear + "-" + mMonth + "-" + mDay;
                            }
                        }
                        UserProfile userProfile = new UserProfile();
                        userProfile.fullName = fullNameField.getText().toString().trim();
                        userProfile.emailAddress = emailField.getText().toString().trim().toLowerCase();
                        userProfile.dateOfBirth = formattedDob;
                        // Text typed in the referral field takes precedence; otherwise
                        // referralCode is used.
                        userProfile.referralCode = (referralField.getText().toString() != null && !referralField.getText().toString().isEmpty()) ? referralField.getText().toString() : referralCode;
                        // The mobile number comes from the first fetched contact entry, not from
                        // mobileField, so contacts must hold at least one entry before submit.
                        userProfile.mobileNo = contacts.get(0).mobileNo;
                        // A data-URI prefix is added only when a picture was chosen; otherwise the
                        // empty value is passed through.
                        userProfile.profilePic = (encodedImage != null && !encodedImage.isEmpty()) ? ("data:image/png;base64," + encodedImage) : encodedImage;
                        userProfile.gender = gender;
                        // Gson output is parsed back into a JSONObject so it can be nested as an
                        // object rather than a string. If parsing fails, an empty object is nested
                        // instead.
                        Gson gson = new Gson();
                        String json = gson.toJson(userProfile);
                        JSONObject dataObject = new JSONObject();
                        try {
                            dataObject = new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONObject jsonObject = JsonUtils.createJsonObject("objUserProfile: ", dataObject);
                        try {
                            // JSONObject.put replaces any existing value under the same key, so
                            // these three entries are what the request carries for those keys.
                            jsonObject.put("serviceNo", 24);
                            jsonObject.put("userId", userId);
                            jsonObject.put("objUserProfile", dataObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The tinted progress overlay is shown before sending; the callback gets
                        // this activity as its context.
                        progressLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                        progressLayout.setVisibility(View.VISIBLE);
                        ApiRequestHelper.sendRequest(EditProfileSubmitActivity.this, "https://shop.example/Admin/WebServices_V237.php", jsonObject, new ProfileSubmitCallback(EditProfileSubmitActivity.this));

                    } else {
                        Toast.makeText(getApplicationContext(), "Invalid Email address", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Fullname", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Reruns the same fetch, both after an offline screen and after any other empty-state
        // display.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryFetchProfile(EditProfileSubmitActivity.this, EditProfileSubmitActivity.this);
            }
        });
        genderField = findViewById(R.id.animal_actv);

        // Initialize a new array adapter object
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, // Context
                android.R.layout.simple_spinner_item, // Layout
                genderOptions // Array
        );

        // Supplies the two gender strings to the dropdown; the text view draws its suggestions
        // from this adapter.
        genderField.setAdapter(adapter);

        genderField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the chosen text to the numeric gender code; any other text leaves gender
                // unchanged.
                String selectedItem = parent.getItemAtPosition(position).toString();
                if (selectedItem.equals("Male")) {
                    gender = 2;
                } else if (selectedItem.equals("Female")) {
                    gender = 1;
                } else
                    return;

            }
        });
    }

    /**
     * Offline, this hides the form and shows the empty layout with a no-internet image and a Retry
     * button. Online, it sends a service-23 request for userId and shows the form right away,
     * without waiting for the response; the callback receives this activity.
     */
    public final void fetchProfile(Context context) {
        if (!Utils.isNetworkAvailable(context, false)) {
            mainLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("serviceNo", 23);
                jsonObject.put("userId", userId);
                jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
            ApiRequestHelper.sendRequest(EditProfileSubmitActivity.this, "https://shop.example/Admin/WebServices_V237.php", jsonObject, new ProfileFetchCallback(EditProfileSubmitActivity.this));
            mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry point that opens the picture-source dialog on the given activity.
     */
    public static void openPictureDialog(EditProfileSubmitActivity editProfileActivity) {
        editProfileActivity.showPictureDialog();
    }

    public static String getTag() {
        return "EditProfileSubmitActivity";
    }

    /**
     * Static wrapper that lets the refresh button rerun fetchProfile.
     */
    public static void retryFetchProfile(EditProfileSubmitActivity editProfileActivity, Context context) {
        editProfileActivity.fetchProfile(context);
    }

    /**
     * The positive button opens the gallery (request code 2) and the negative button opens the
     * camera (request code 1). onActivityResult dispatches on these codes.
     */
    public final void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Upload Pictures Option");
        pictureDialog.setMessage("How do you want to set your picture?");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openGallery(EditProfileSubmitActivity.this);
            }
        };
        pictureDialog.setPositiveButton("Gallery", listener);
        pictureDialog.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // With no output Uri given, the camera app returns only a small thumbnail in the
                // "data" extra, which the code-1 branch reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 1);
            }
        });
        pictureDialog.show();
    }

    public static void openGallery(EditProfileSubmitActivity editProfileSubmitActivity) {
        // GET_CONTENT is narrowed to JPEG and PNG through EXTRA_MIME_TYPES and wrapped in a
        // chooser. The result arrives with request code 2.
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = {"image/jpeg", "image/png"};
        photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        editProfileSubmitActivity.startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Photo"), 2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset first, so a cancelled or unmatched result leaves no stale bitmap here;
        // encodedImage keeps its previous value.
        bitmap = null;
        if (resultCode == RESULT_OK && requestCode == 1) {
            // for camera image
            bitmap = (Bitmap) data.getExtras().get("data");
            // Shows the thumbnail, then encodes it as PNG. PNG is lossless, so the quality
            // argument of 100 has no effect. Base64.DEFAULT inserts line breaks into the output.
            Glide.with(this).asBitmap().load(bitmap).placeholder(R.drawable.user_avatar).into(profileImage);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

            byte[] byteArray = byteArrayOutputStream.toByteArray();
            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            // for gallery image
            Uri uri = data.getData();
            if (uri != null) {
                // Builds the crop request by hand with the crop library's extra keys. It asks for
                // a 1:1 ratio, output no larger than 600x600, and hidden bottom controls. Output
                // goes to a fixed cache file that each crop overwrites, and request code 69 routes
                // the result back here.
                Bundle options = new Bundle();
                options.putBoolean("com.yalantis.ucrop.HideBottomControls", true);
                File cacheDir = new File(EditProfileSubmitActivity.this.getCacheDir(), "SampleCropImage.jpg");

                Intent enchantedIntent = new Intent();
                Bundle extraBundle = new Bundle();
                extraBundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
                extraBundle.putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(cacheDir));
                extraBundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
                extraBundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
                extraBundle.putInt("com.yalantis.ucrop.MaxSizeX", 600);
                extraBundle.putInt("com.yalantis.ucrop.MaxSizeY", 600);
                extraBundle.putAll(options);
                enchantedIntent.setClass(EditProfileSubmitActivity.this, UCropActivity.class);
                enchantedIntent.putExtras(extraBundle);
                startActivityForResult(enchantedIntent, 69);
            } else {
                Toast.makeText(this, "cannot Retrive Image", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 69 && data != null) {
            // for crop activity
            Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if (resultUri != null) {
                try {
                    // Decodes the cropped file through the content resolver, then shows and
                    // encodes it the same way as a camera capture. On an IOException, encodedImage
                    // keeps its previous value.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    Glide.with(this).asBitmap().load(bitmap).placeholder(R.drawable.user_avatar).into(profileImage);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(this, "Croped", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Annotated for API 23 because checkSelfPermission exists only from then. The current
     * permission state is re-checked instead of reading grantResults, and only request code 100 is
     * handled.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 100) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                showPictureDialog();
            } else {
                Toast.makeText(EditProfileSubmitActivity.this, "Allow Permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When opened with "isFrom" set to 1, back navigation starts MainActivity and finishes
        // this screen before the default back handling runs.
        if (sourceFrom == 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        super.onBackPressed();
    }
}
