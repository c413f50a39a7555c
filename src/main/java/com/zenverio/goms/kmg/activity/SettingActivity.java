/*
 * Hosts the settings fragments in container_layout. The main settings fragment is added only on a
 * fresh start; after recreation the fragment manager restores what was there, and mainFragment
 * stays null. The back action pops the fragment back stack while it has entries, and only then
 * falls through to the base activity's back behavior.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.SettingBaseFragment;
import com.zenverio.goms.kmg.common.fragment.SettingMainFragment;

public class SettingActivity extends BaseActivity implements SettingBaseFragment.OnFragmentInteractionListener {
    @BindView(R.id.container_layout) FrameLayout containerLayout;

    SettingMainFragment mainFragment = null;

    @Override
    public void onBack(View v) {
        // Sub-pages pushed on the back stack are closed one at a time before the activity itself
        // handles back.
        if (getSupportFragmentManager().getBackStackEntryCount()>0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBack(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2);
        disablePageTracking = true;
        ButterKnife.bind(this);
        // Skipped when state is restored, so the restored fragment is not joined by a second copy.
        if (savedInstanceState == null) {
            mainFragment = new SettingMainFragment();
            // Tagged with the fragment's class name so it can be found later by that tag.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_layout, mainFragment, mainFragment.getClass().getName())
                    .commit();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
