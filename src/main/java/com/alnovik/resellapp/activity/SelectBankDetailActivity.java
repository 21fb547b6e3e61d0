/*
 * Shows the signed-in user's saved bank detail and lets them open the edit screen for it. onCreate
 * binds the views, hides the cart and wishlist icons and calls loadBankDetails. If there is no
 * network, that method shows a "No Internet" panel whose Retry button calls it again. Otherwise it
 * sends a request whose response goes to a BankDetailsResponseListener built around this activity.
 * The edit card and the back button both depend on state set here: bankDetails must hold an entry
 * before editing, and fromSource changes where back leads.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.UserBankProfileDetail;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.BankDetailsResponseListener;

public class SelectBankDetailActivity extends AppCompatActivity {

    private static String TAG=SelectBankDetailActivity.class.getSimpleName();

    public static String getTag(){
        return TAG;
    }

    public RelativeLayout progressLayout,progressBackground;

    public RelativeLayout cartLayout;
    /**
     * userId comes from the "Userid" preference and is sent with every bank-detail request;
     * cartCount is only stored, since this screen hides the cart.
     */
    public int userId,cartCount;
    public LinearLayout emptyLayout,proofLayout;
    public RelativeLayout mainLayout;
    public ImageView emptyImage,bankPhotoImage;
    public TextView emptyText,holderNameText,accountNoText,ifscCodeText;
    public Button refreshButton;
    public CardView editDetailCard;
    /**
     * Copied from the "isFrom" extra, 0 when absent. The value 1 makes back open MainActivity, and
     * the value is passed on to the edit screen so that screen receives the same origin.
     */
    public int fromSource=0;
    /**
     * Not assigned in this class. The edit card reads index 0, so the list must be non-null and
     * non-empty before that card is tapped.
     */
    public ArrayList<UserBankProfileDetail> bankDetails;

    /**
     * With fromSource 1 this starts MainActivity and finishes this screen, then still runs the
     * default back handling. Any other value gets only the default behaviour.
     */
    @Override
    public void onBackPressed() {

        if (fromSource == 1) {
            startActivity(new Intent(SelectBankDetailActivity.this, MainActivity.class));
            SelectBankDetailActivity.this.finish();
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank_detail);

        userId = Utils.getIntPreference(SelectBankDetailActivity.this,"Userid");
        SharedPreferences sp_cart_value = getSharedPreferences("AlnoVik", MODE_PRIVATE);
        // Read from the "AlnoVik" preferences, defaulting to 0. The cart views are hidden on this
        // screen in any case.
        cartCount = sp_cart_value.getInt("cartItem", 0);
        fromSource = getIntent().getIntExtra("isFrom",0);

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("My Bank Detail");
        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        // Cart and wishlist controls are hidden here because this screen has no cart actions.
        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);
        ImageView img_wishlist = findViewById(R.id.img_wishlist);
        ImageView cart = findViewById(R.id.cart);
        img_wishlist.setVisibility(View.GONE);
        cart.setVisibility(View.GONE);

        progressLayout = findViewById(R.id.progress_LoadProduct);
        progressBackground = findViewById(R.id.relative_progress_LoadProduct);
        mainLayout = findViewById(R.id.rl_main_layout);
        emptyImage = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        refreshButton = findViewById(R.id.btn_refresh);
        emptyText = findViewById(R.id.tv_empty);

        editDetailCard = findViewById(R.id.cv_EditDetail);
        proofLayout = findViewById(R.id.ll_Proof);
        bankPhotoImage = findViewById(R.id.iv_BankPhoto);
        holderNameText = findViewById(R.id.tv_HolderName);
        accountNoText = findViewById(R.id.tv_AccountNo);
        ifscCodeText = findViewById(R.id.tv_IFSCCode);

        // Opens the add/edit screen in edit mode with the first stored bank detail and the current
        // fromSource. Finishing this activity means leaving the edit screen does not return to
        // this copy of the list.
        editDetailCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent addUserBankDetailIntent = new Intent(SelectBankDetailActivity.this, AddBankDetailsActivity.class);
                addUserBankDetailIntent.putExtra("UserBankDetail", bankDetails.get(0));
                addUserBankDetailIntent.putExtra("isEditMode",true);
                addUserBankDetailIntent.putExtra("isFrom", fromSource);
                startActivity(addUserBankDetailIntent);
                SelectBankDetailActivity.this.finish();

            }
        });

        // This runs only after every view field is bound, because loadBankDetails immediately
        // toggles mainLayout, emptyLayout and the progress views.
        loadBankDetails(SelectBankDetailActivity.this);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                retryLoad(SelectBankDetailActivity.this,SelectBankDetailActivity.this);

            }
        });
    }

    /**
     * Static wrapper that calls loadBankDetails on the given activity with the given context. The
     * Retry listener passes this activity as both arguments.
     */
    public static void retryLoad(SelectBankDetailActivity selectBankDetailActivity, Context context) {

        selectBankDetailActivity.loadBankDetails(context);

    }


    /**
     * When Utils.isNetworkAvailable returns false, the main layout is swapped for the empty layout with a "No
     * Internet" message and a Retry button. Otherwise the main layout is shown and the request is
     * sent. Each call can be repeated through Retry.
     */
    public final void loadBankDetails(Context mContext) {
        if(!Utils.isNetworkAvailable(mContext, false)){
            mainLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);

        }else{
            mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);


            // The request body holds two keys, a fixed service number and the userId. A
            // JSONException is only printed, and the request is still sent with whatever keys were
            // added.
            JSONObject serviceParams = new JSONObject();
            try{
                serviceParams.put("serviceNo", 26);
                serviceParams.put("userId", userId);
                serviceParams.toString();

            }catch(JSONException e){
                e.printStackTrace();
            }

            try{
                // The progress overlay gets its background colour and is shown before the request
                // goes out. Nothing in this class hides it again.
                progressBackground.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                progressLayout.setVisibility(View.VISIBLE);

                ApiRequestHelper.sendRequest(this,"https://shop.example/Admin/WebServices_V237.php", serviceParams,new BankDetailsResponseListener(SelectBankDetailActivity.this) );
            }catch (Exception e){
                // Any exception while showing progress or sending the request leads to the add
                // screen in non-edit mode, with no "isFrom" extra, and closes this screen.
                Intent addBankDetailIntent = new Intent(SelectBankDetailActivity.this,AddBankDetailsActivity.class);
                addBankDetailIntent.putExtra("isEditMode",false);
                startActivity(addBankDetailIntent);
                SelectBankDetailActivity.this.finish();
            }
        }

    }
}
