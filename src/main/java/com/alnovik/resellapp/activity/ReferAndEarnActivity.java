/*
 * Shows the user's refer-and-earn screen. On start it applies the saved language, reads the user
 * id and cart count from preferences, and sets up the toolbar, a dialog for entering a referral
 * code, a share row and a commission row, then sends the load request. Requests go through
 * ApiRequestHelper with a JSON body whose serviceNo picks the operation (18 to load, 19 to add a
 * code), and each response goes to a listener built on this activity. referralItems is the shared
 * state: the share and commission actions read only its first element and do nothing while it is
 * empty. Sharing first asks for storage permission, and the share itself happens in the permission
 * callback.
 */
package com.alnovik.resellapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReferralDetailListener;
import unnamed.ReferralListAdapter;
import unnamed.AddReferralListener;
import unnamed.PreferenceHelper;
import unnamed.ApiRequestHelper;
import unnamed.ReferAndEarnPageDetail;

public class ReferAndEarnActivity extends AppCompatActivity {

    public TextView referralCodeText, termsText, totalReferralText, enterReferralCodeText, totalEarningText, pendingEarningText, termsUrlText,
    emptyText;
    public TextView cartBadge;
    public ReferralListAdapter referralAdapter;

    public ImageView emptyImage;
    public EditText referralCodeInput;
    public URL shareUrl;
    public Button refreshButton, cancelButton, addReferralButton;
    public NestedScrollView scrollView;
    public RelativeLayout progressLayout;
    public Dialog referralDialog;
    public LinearLayout shareLayout, emptyLayout, commisionDetailLayout;
    /**
     * openedFrom comes from the isFrom extra and decides what back does. totalEarning and
     * pendingEarning start at 0 and are sent with whatever value they hold when the commission row
     * is tapped.
     */
    public int userId, totalEarning = 0, pendingEarning = 0, openedFrom = 0;
    public PreferenceHelper localePrefs;
    /**
     * Created empty in onCreate. Index 0 supplies the referral code and the earn-up-to amount used
     * by sharing and by the commission screen.
     */
    public ArrayList<ReferAndEarnPageDetail> referralItems;
    public LinearLayoutManager layoutManager;
    public RecyclerView referralRecycler;
    public TextView secondDescText, firstDescText, earnUpToText;
    public int cartCount;

    @Override
    public void onBackPressed() {
        // When the screen was opened with isFrom 1, back starts MainActivity and finishes this
        // screen, and the default back handling still runs afterwards.
        if (openedFrom == 1) {
            startActivity(new Intent(ReferAndEarnActivity.this, MainActivity.class));
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);

        // The saved language replaces the locale in the resources' configuration, so strings
        // loaded from resources after this use that locale.
        localePrefs = new PreferenceHelper(ReferAndEarnActivity.this);
        String lang = localePrefs.getLanguage();
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        // This user id goes into both the load request and the add-code request.
        userId = Utils.getIntPreference(ReferAndEarnActivity.this, "Userid");
        // The cart count is read from the AlnoVik preferences under cartItem and defaults to 0
        // when it was never stored.
        cartCount = getSharedPreferences("AlnoVik", MODE_PRIVATE).getInt("cartItem", 0);
        Intent intent = getIntent();
        openedFrom = intent.getIntExtra("isFrom", 0);

        // One dialog is built once and reused for every tap. Its input and buttons belong to the
        // dialog's own layout, so they must be looked up through referralDialog and not through
        // the activity.
        referralDialog = new Dialog(this);
        referralDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        referralDialog.setContentView(R.layout.dialog_addreffral_code);
        referralDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        referralDialog.setCanceledOnTouchOutside(true);
        referralDialog.setCancelable(true);
        referralCodeInput = referralDialog.findViewById(R.id.txt_ReferralCode);
        cancelButton = referralDialog.findViewById(R.id.btn_Cancel);
        addReferralButton = referralDialog.findViewById(R.id.btn_AddReferral);

        TextView title_tv = findViewById(R.id.toolbar_title);
        title_tv.setText("Refer and Earn");
        ImageView backbtn = findViewById(R.id.img_back);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView wishListBtn = findViewById(R.id.img_wishlist);
        wishListBtn.setOnClickListener(v -> {
            Intent wishlist = new Intent(ReferAndEarnActivity.this, WishListDetailActivity.class);
            startActivity(wishlist);
        });
        ImageView cartBtn = findViewById(R.id.cart);
        cartBtn.setOnClickListener(v -> {
            Intent cart = new Intent(ReferAndEarnActivity.this, CartDetailsActivity.class);
            startActivity(cart);
        });
        cartBadge = findViewById(R.id.text);
        // A count of 0 hides the badge; any other count is shown as its number.
        if (cartCount == 0) {
            cartBadge.setVisibility(View.GONE);
        } else {
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(cartCount));
        }
        referralItems = new ArrayList<>();
        referralRecycler = findViewById(R.id.recyclerviewreferandearn);
        secondDescText = findViewById(R.id.tv_SecondDescLine);
        firstDescText = findViewById(R.id.tv_FirsrDescLine);
        earnUpToText = findViewById(R.id.tv_earnUpTpAmt);
        referralCodeText = findViewById(R.id.tv_ReferralCode);
        termsText = findViewById(R.id.tv_termsDesc);
        totalReferralText = findViewById(R.id.tv_TotalReferral);
        enterReferralCodeText = findViewById(R.id.tv_EnterReferralCode);
        termsUrlText = findViewById(R.id.tv_termUrl);
        shareLayout = findViewById(R.id.shareandEarn);
        progressLayout = findViewById(R.id.progress_LoadProduct);
        scrollView = findViewById(R.id.nested_scroll);
        commisionDetailLayout = findViewById(R.id.ll_commisionDetail);
        emptyImage = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        refreshButton = findViewById(R.id.btn_refresh);
        emptyText = findViewById(R.id.tv_empty);
        pendingEarningText = findViewById(R.id.tv_pendingEarning);
        totalEarningText = findViewById(R.id.tv_totalEarning);

        enterReferralCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                referralDialog.show();
                // The add and cancel listeners are set again on every tap of the prompt. Each call
                // replaces the previous listener, so only one handler stays attached.
                addReferralButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String referalCode = referralCodeInput.getText().toString();
                        // Only an empty field is rejected, so whitespace or any other text is sent
                        // exactly as typed.
                        if (!referalCode.isEmpty()) {

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("serviceNo", 19);
                                jsonObject.put("userId", userId);
                                jsonObject.put("referralCode", referalCode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The progress overlay is shown before sending, and the dialog closes
                            // at once without waiting for the answer, which AddReferralListener
                            // receives.
                            progressLayout.setVisibility(View.VISIBLE);
                            ApiRequestHelper.sendRequest(ReferAndEarnActivity.this, "https://app.example/TnAdmin/WebServices_V237.php", jsonObject, new AddReferralListener(ReferAndEarnActivity.this));
                            referralDialog.dismiss();
                        } else {
                            Toast.makeText(ReferAndEarnActivity.this, "Enter Referral Code", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        referralDialog.dismiss();
                    }
                });
            }
        });
        // Sharing the invite waits for the answer to the storage request (code 0) below.
        shareLayout.setOnClickListener(v -> ActivityCompat.requestPermissions(ReferAndEarnActivity.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0));
        // The first load runs once per onCreate, after every view it touches (progress, empty
        // layout, scroll view, empty text, refresh button and image) has been looked up above.
        fetchReferralInfo(ReferAndEarnActivity.this);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button serves as refresh and, after a failed network check, as Retry.
                refreshReferralInfo(ReferAndEarnActivity.this, ReferAndEarnActivity.this);
            }
        });

        commisionDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent commisionDetail = new Intent(ReferAndEarnActivity.this, CommisionDetailMainFragment.class);
                commisionDetail.putExtra("totalEarning", totalEarning);
                commisionDetail.putExtra("pendingEarning", pendingEarning);
                // Index 0 supplies the code and amount, so the row does nothing until
                // referralItems holds at least one item. The extra keys must match the names
                // CommisionDetailMainFragment reads.
                if (referralItems == null || referralItems.isEmpty()) {
                    return;
                }
                commisionDetail.putExtra("reffralcode", referralItems.get(0).referralCode);
                commisionDetail.putExtra("earnUptpAmt", referralItems.get(0).earnUpToAmount);
                startActivity(commisionDetail);

            }
        });


    }

    /**
     * When the network check passes, sends {serviceNo 18, userId}, shows the progress overlay and
     * hides the empty layout before any response arrives. When it fails, the empty layout gets the
     * no-internet image and text and the button is relabelled Retry. The scroll view is made
     * INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    public final void fetchReferralInfo(Context context) {
        if (Utils.isNetworkAvailable(context, false)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("serviceNo", 18);
                jsonObject.put("userId", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressLayout.setVisibility(View.VISIBLE);
            ApiRequestHelper.sendRequest(ReferAndEarnActivity.this, "https://app.example/TnAdmin/WebServices_V237.php", jsonObject, new ReferralDetailListener(ReferAndEarnActivity.this));
            emptyLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            scrollView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Static wrapper that runs fetchReferralInfo on the given activity with the given context; the
     * refresh button passes this activity as both.
     */
    public static void refreshReferralInfo(ReferAndEarnActivity activity, Context context) {
        activity.fetchReferralInfo(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0, the storage request made by the share row, is handled; any other
        // code does nothing.
        switch (requestCode) {
            case 0: {

                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initialize the map with the storage permission
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // An empty result array, as Android returns when the request is interrupted,
                // shares nothing.
                if (grantResults.length > 0) {
                    // Sharing needs both the grant and at least one loaded item, because the
                    // message reads element 0's amount and code.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && referralItems != null && !referralItems.isEmpty()) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.refer_share_img);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        // The message puts the amount in the opening line and the code in two
                        // places: as the q value of the invite link and again on its own at the
                        // end.
                        String shareMessage = "Earn Rs. " + referralItems.get(0).earnUpToAmount + "+ from home.\nDownload Now ShopEasy App and Earn Money From Home:"
                                + " https://app.example/invite?q=" + referralItems.get(0).referralCode +
                                "\n\nor Enter My Referral Code on 'Refer & Earn' Page.\n\n Use referral code: " + referralItems.get(0).referralCode;
                        share.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        // The intent is typed as a JPEG image and carries both the text and the
                        // image stream.
                        share.setType("image/jpeg");
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        // insertImage writes the bitmap into the shared image store under the
                        // title Title and returns a content URI string, which is parsed and
                        // attached as the stream. Each share inserts another copy.
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null)));
                        // A chooser is shown so the user picks the app that receives the share.
                        startActivity(Intent.createChooser(share, "Share Image using"));
                    }
                }
            }

        }
    }
}
