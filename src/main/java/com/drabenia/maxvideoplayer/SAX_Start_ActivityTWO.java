package com.drabenia.maxvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.drabenia.maxvideoplayer.Activity.SAX_MainActivity;

/**
 * The second start screen, which tap to start opens: its start control opens the main screen.
 */
public class SAX_Start_ActivityTWO extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sax_start_two);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so going back from the main screen returns here.
                startActivity(new Intent(SAX_Start_ActivityTWO.this, SAX_MainActivity.class));
            }
        });
    }
}
