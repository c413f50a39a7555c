/*
 * Shows the recommend-friend screen; it only sets the layout and the title.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;

/**
 * @desc 推荐好友
 */
public class ActivityShare extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting_recommend_friend);

        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.recommend_friend));
    }
}
