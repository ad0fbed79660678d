package com.example.dessusdi.myfirstapp;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the air-quality program that the app opens (another program, not part of this
 * build): a plain screen with its name.
 */
public class AirQualityMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("کیفیت هوا");
        setContentView(text);
    }
}
