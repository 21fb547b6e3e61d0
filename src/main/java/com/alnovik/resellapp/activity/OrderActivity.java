package com.alnovik.resellapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovik.resellapp.R;

import unnamed.OrderMainFragment;
import unnamed.hb;
import unnamed.qb;
import unnamed.zb;

public class OrderActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // R.id.frame_container comes from this layout, so the content view must be set before the
        // fragment is added.
        setContentView(R.layout.activity_order);

        qb fragmentManager = (qb) z();
        zb fragmentTransaction = new hb(fragmentManager);
        fragmentTransaction.b(R.id.frame_container, new OrderMainFragment());
        fragmentTransaction.d();
    }
}
