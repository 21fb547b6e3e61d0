/*
 * Shows commission details for one referred user. The intent supplies that user's id, name, photo
 * URL, commission earned, order count and which tab to open first. The header shows the photo
 * through Glide with an avatar placeholder, the commission after a rupee sign, and the order
 * count. Below it, a ViewPager holds two fragments, summary first and breakup second, and both
 * receive the referred user's id as a string under earnFrom. A TabLayout is then linked to the
 * pager.
 */
package com.alnovik.resellapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alnovik.resellapp.R;
import com.bumptech.glide.Glide;
import com.alnovik.resellapp.utils.Utils;

import unnamed.BreakupFragment;
import unnamed.CommisionPagerAdapter;
import unnamed.SummaryFragment;

public class ReferalDetailMainFragment extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView pendingEarningText, orderPlaceText, referNameText;
    public ImageView profileImage;
    /**
     * Integer extras default to 0 when missing, so a missing refUserId reaches both fragments as
     * the string "0".
     */
    public int userId, cartCount, referUserId, commisionEarned, orderPlace, initialTab;
    public String referUserName, userImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal_detail_main_main);
        userId = Utils.getIntPreference(ReferalDetailMainFragment.this, "Userid");
        cartCount = getSharedPreferences("AlnoVik", MODE_PRIVATE).getInt("cartItem", 0);
        Intent intent = getIntent();
        referUserId = intent.getIntExtra("refUserId", 0);
        commisionEarned = intent.getIntExtra("comisionEarned", 0);
        orderPlace = intent.getIntExtra("orderPlace", 0);
        referUserName = intent.getStringExtra("referUser");
        initialTab = intent.getIntExtra("keytoOpen",0);
        userImage = intent.getStringExtra("userImage");
        ImageView backBtn = findViewById(R.id.img_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pendingEarningText = findViewById(R.id.tv_pendingEarning);
        orderPlaceText = findViewById(R.id.tv_orderPlace);
        referNameText = findViewById(R.id.refName);
        profileImage = findViewById(R.id.imgProfile);

        Glide.with(ReferalDetailMainFragment.this).load(userImage).placeholder(R.drawable.user_avatar).into(profileImage);
        pendingEarningText.setText("\u20b9 "+ commisionEarned);
        // Concatenating with an empty string turns the int, and a null name, into text, so a
        // missing referUser extra is shown as null.
        orderPlaceText.setText(""+orderPlace + " Order Placed");
        referNameText.setText(""+referUserName);

        tabLayout = (TabLayout) findViewById(R.id.TabLayout);
        viewPager = (ViewPager) findViewById(R.id.mViewpager_ID);
        // Both fragments are added to the adapter's list before setAdapter, so the pager has page
        // 0 (summary) and page 1 (breakup) from the start.
        CommisionPagerAdapter commisionDetailMainAdapter = new CommisionPagerAdapter(ReferalDetailMainFragment.this.getSupportFragmentManager());
        Fragment summaryFragment = new SummaryFragment();
        Bundle summaryArgs = new Bundle();
        summaryArgs.putString("earnFrom", String.valueOf(referUserId));
        summaryFragment.setArguments(summaryArgs);
        commisionDetailMainAdapter.fragments.add(summaryFragment);
        Fragment breakupFragment = new BreakupFragment();
        Bundle breakupArgs = new Bundle();
        breakupArgs.putString("earnFrom", String.valueOf(referUserId));
        breakupFragment.setArguments(breakupArgs);
        commisionDetailMainAdapter.fragments.add(breakupFragment);
        viewPager.setAdapter(commisionDetailMainAdapter);
        // keytoOpen picks the starting page, 0 for the summary and 1 for the breakup. It is
        // applied before setupWithViewPager so the linked tabs start on the same page.
        viewPager.setCurrentItem(initialTab);
        tabLayout.setupWithViewPager(viewPager);

        // Selecting a tab moves the pager to that tab's position; unselecting and reselecting a
        // tab do nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
