/*
 * A screen that only inflates activity_electronic_list as its content view, with no further setup
 * or state.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenverio.goms.kmg.R;

public final class ElectronicListActivity extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_list);
    }
}
