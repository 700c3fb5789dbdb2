/*
 * Shows the activity_main layout and nothing more; it keeps no state and handles no input.
 */
package com.ap.jagannavidyakanuka.suplier;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tcs.jvk.R;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

    }

}
