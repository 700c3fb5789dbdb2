/*
 * Only inflates the activity_main layout; it keeps no state and sets up no listeners or requests.
 */
package com.ap.jagannavidyakanuka.activity;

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
