package com.alnovik.resellapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovik.resellapp.R;

/**
 * First screen of a logged-out user: introduces the app and leads to sign-in, taking along the
 * referral code that the splash screen found.
 */
public class OnBoardingActivity extends AppCompatActivity {

    public String referralCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);

        if (getIntent().getStringExtra("referral") != null) {
            referralCode = getIntent().getStringExtra("referral");
        }

        findViewById(R.id.btn_get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnBoardingActivity.this, LoginActivity.class);
                intent.putExtra("referral", referralCode);
                startActivity(intent);
                finish();
            }
        });
    }
}
