/*
 * Shows the referral earnings screen. Total and pending earnings arrive as intent extras and are
 * shown with a rupee sign. A ViewPager holds two fragment tabs, which are driven by a TabLayout.
 * Tapping the commission-detail area shares a bundled image with referral text. When storage-write
 * permission is missing, the tap asks for it with request code 0. onRequestPermissionsResult then
 * builds the same share once the permission is granted. The share text reads earnAmount and
 * referralCode from fields set in onCreate.
 */
package com.alnovik.resellapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.EarningPagerAdapter;
import unnamed.ReferralListFragment;
import unnamed.FriendsFragmentHost;

public class CommisionDetailMainFragment extends AppCompatActivity {

    public int userId;

    public int cartItem;
    public TextView totalEarningView, pendingEarningView;
    public int totalEarning, pendingEarning;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public String earnAmount, referralCode;
    public LinearLayout commisionDetailLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commition_detail_main_main);
        userId = Utils.getIntPreference(this, "Userid");
        // Reads the cart count from the app's private preference file, defaulting to 0 when it was
        // never stored.
        SharedPreferences sp = getSharedPreferences("AlnoVik", 0);
        cartItem = sp.getInt("cartItem", 0);
        // Integer extras default to 0 when the caller leaves them out. The two string extras below
        // become null instead, and Java string concatenation then puts the word "null" into the
        // share text.
        totalEarning = getIntent().getIntExtra("totalEarning", 0);
        pendingEarning = getIntent().getIntExtra("pendingEarning", 0);
        referralCode = getIntent().getStringExtra("reffralcode");
        earnAmount = getIntent().getStringExtra("earnUptpAmt");

        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        totalEarningView = findViewById(R.id.tv_totalEarning);
        pendingEarningView = findViewById(R.id.tv_pendingEarning);

        // Whole rupees only, since the values are ints. For example, a totalEarning of 150 is
        // shown as "₹150".
        totalEarningView.setText(("₹" + totalEarning));
        pendingEarningView.setText(("₹" + pendingEarning));

        commisionDetailLayout = findViewById(R.id.ll_commisionDetail);
        tabLayout = findViewById(R.id.TabLayout);
        viewPager = findViewById(R.id.mViewpager_ID);

        commisionDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share stores the image in the shared media collection, so it only goes ahead
                // once the write permission is granted. Otherwise the request below is sent and
                // the result handler takes over.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.refer_share_img);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    String subject = "Earn Rs. " + earnAmount + "+ from home.\n" +
                            "Download Now Shopwise App and Earn Money From Home:" + "  \n" + "https://shopwise.example/invite?q=" + referralCode + "\n\n" +
                            "or Enter My Referral Code on 'Refer & Earn' Page.\n\n" +
                            " Use referral code: " + referralCode;
                    share.setType("image/jpeg");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // insertImage saves the bitmap into the device image collection and returns a
                    // content URI string. That URI is what the receiving app reads through
                    // EXTRA_STREAM.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "Title", null);
                    Uri imageUri = Uri.parse(path);
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    share.putExtra(Intent.EXTRA_TEXT, subject);
                    // The chooser lets the user pick the target app. The intent carries both the
                    // image and the text.
                    startActivity(Intent.createChooser(share, "Share Image using"));
                } else {
                    ActivityCompat.requestPermissions(CommisionDetailMainFragment.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }
        });

        // Tab order follows the order fragments are added to the adapter: position 0 is the
        // friends list host and position 1 is the referral list.
        EarningPagerAdapter adapter = new EarningPagerAdapter(getSupportFragmentManager());
        FriendsFragmentHost friendListFrag = new FriendsFragmentHost();
        adapter.fragments.add(friendListFrag);
        ReferralListFragment referralListFrag = new ReferralListFragment();
        adapter.fragments.add(referralListFrag);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // setupWithViewPager builds the tabs from the adapter's pages, so it must run after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // Only onTabSelected acts. It moves the pager to the tab's position.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab gVar) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab gVar) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab gVar) {
                viewPager.setCurrentItem(gVar.getPosition());
            }
        });
    }

    /**
     * Request code 0 matches the request sent from the share click. This handler repeats the share
     * once the permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i == 0) {
            Map<String, Integer> map = new HashMap<>();
            map.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
            // An empty result array means the permission dialog was dismissed without an answer.
            // Only the first entry is checked, because the request asked for a single permission.
            if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.refer_share_img);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Earn Rs. " + earnAmount + "+ from home.\n" +
                        "Download Now Shopwise App and Earn Money From Home:" + " https://shopwise.example/invite?q=" + referralCode + "\n\n" +
                        "or Enter My Referral Code on 'Refer & Earn' Page.\n\n" +
                        " Use referral code: " + referralCode);
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "Title", null);
                Uri imageUri = Uri.parse(path);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(share, "Share Image using"));
            }
        }
    }
}
