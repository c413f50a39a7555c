/*
 * Hosts a group screen: it makes sure the background service runs, binds the title view, picks a
 * title, and places a FragmentGroup for the group type and id from the intent into the frame
 * layout.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.FragmentGroup;
import com.zenverio.goms.kmg.common.service.ServiceBackground;
import com.zenverio.goms.kmg.util.GeneralUtils;

/**
 * @Desc: 群组
 */
public class ActivityGroup extends BaseActivity {
    @BindView(R.id.title_name)
    TextView tvTitle;
    private int groupType;

    /**
     * Without a title, initView derives one from groupType.
     */
    public static Intent createIntent(Context context, int groupType, String groupId) {
        return createIntentWithTitle(context, null, groupType, groupId);
    }

    public static Intent createIntentWithTitle(Context context, String title, int groupType, String groupId) {
        Intent intent = new Intent(context, ActivityGroup.class);
        if (title != null) {
            intent.putExtra("key_title", title);
        }
        intent.putExtra("group_type", groupType);
        intent.putExtra("group_id", groupId);
        return intent;
    }

    private void initView() {
        groupType = getIntent().getIntExtra("group_type", 0);
        String groupId = getIntent().getStringExtra("group_id");
        String title = getIntent().getStringExtra("key_title");
        // An explicit title wins; otherwise type 1 and 5000 have their own titles and every other
        // value, including the default 0, gets the flight group title.
        if (TextUtils.isEmpty(title)) {
            if (groupType == 1) {
                title = getString(R.string.bloc_group);
            } else if (groupType == 5000) {
                title = getString(R.string.airport_group);
            } else {
                title = getString(R.string.flight_group);
            }
        }
        tvTitle.setText(GeneralUtils.getValueOrNoData(title));
        FragmentGroup fg = FragmentGroup.newInstance(groupType, groupId);
        // replace swaps any fragment already in frame_layout for the new one.
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.frame_layout, fg);
        fragmentManager.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the service only when isServiceRunning reports it is not running, so a second
        // screen does not start it again.
        if (!ServiceBackground.isServiceRunning()) {
            ServiceBackground.start(this);
        }
        setContentView(R.layout.activity_group);
        // Must come before initView, which writes tvTitle.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
