/*
 * Shows the maintenance message the server sent in the "message" extra.
 */
package com.alnovik.resellapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovik.resellapp.R;

/**
 * Shown while the server reports maintenance, with the server's message.
 */
public class UnderMaintenanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_maintenance);

        String message = getIntent().getStringExtra("message");
        // A missing or empty message leaves the layout's own text in place.
        if (message != null && !message.isEmpty()) {
            ((TextView) findViewById(R.id.tv_maintenance_message)).setText(message);
        }
    }
}
