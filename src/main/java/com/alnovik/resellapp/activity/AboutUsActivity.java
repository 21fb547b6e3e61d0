/*
 * Shows the About screen: a version label, a back button, and two text links that open the
 * privacy-policy and terms pages, whose addresses come from string resources, in whatever app
 * handles ACTION_VIEW. All setup is done in onCreate, and the toolbar's wishlist and cart controls
 * are hidden because this screen has no use for them.
 */
package com.alnovik.resellapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import unnamed.JsonUtils;
import unnamed.NavigationHelper;

public class AboutUsActivity extends AppCompatActivity {
    public TextView privacyPolicyView,termsConditionView,versionNameView;
    public int userId;
    public int cartItemCount;
    public RelativeLayout cartLayout;
    public String appVersion;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The version name is read once and only used for the label below.
        appVersion = NavigationHelper.getVersionName(this);

        privacyPolicyView =findViewById(R.id.privacyPolicy);
        termsConditionView =findViewById(R.id.TermCondition);
        versionNameView=findViewById(R.id.tv_VersionName);
        // The label is the version name with a "v" in front, so a version name of "2.3" shows as
        // "v2.3".
        versionNameView.setText(JsonUtils.newStringBuilder("v")
                .append(appVersion).toString());

        userId = Utils.getIntPreference(AboutUsActivity.this, "Userid");
        SharedPreferences sharedPreferences = getSharedPreferences("AlnoVik", Context.MODE_PRIVATE);
        cartItemCount = sharedPreferences.getInt("cartItem", 0);
        TextView text_title = (TextView)findViewById(R.id.toolbar_title);
        text_title.setText("About Us");
        ImageView img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView img_wish = (ImageView)findViewById(R.id.img_wishlist);
        ImageView img_cart = (ImageView)findViewById(R.id.cart);
        // The shared toolbar layout includes cart and wishlist controls; all three are hidden
        // here.
        img_cart.setVisibility(View.GONE);
        img_wish.setVisibility(View.GONE);
        cartLayout = (RelativeLayout)findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);
        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String privacyUrl = getResources().getString(R.string.privacy_url);
                // An empty privacy_url resource turns the link into a silent no-op, with no toast
                // and no intent.
                if (!privacyUrl.isEmpty()){
                try {
                    // If no installed app can handle ACTION_VIEW for the parsed URI, startActivity
                    // throws ActivityNotFoundException, and the catch turns that into a toast
                    // instead of a crash.
                    startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_url))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AboutUsActivity.this, "No app found to open the link", Toast.LENGTH_SHORT).show();
                }
            }
            }
        });
        termsConditionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String termUrl = getResources().getString(R.string.terms_url);
                // This follows the same rule as the privacy link: an empty terms_url disables the
                // link silently, and if no app can open the link the user gets the toast below.
                if (!termUrl.isEmpty()){
                try {
                    startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.terms_url))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AboutUsActivity.this, "No app found to open the link", Toast.LENGTH_SHORT).show();
                }
            }
            }
        });
    }
}
