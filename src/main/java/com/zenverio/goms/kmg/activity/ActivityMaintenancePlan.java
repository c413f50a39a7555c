/*
 * Shows a maintenance tool whose two segment buttons switch one fragment container between a
 * position maintenance fragment and an airport maintenance fragment. initViews wires the title bar
 * and buttons and hands both fragments to AppUtil.showFragment, with the left button starting
 * selected. The selected state of the two buttons is the only record of which side is active, and
 * toggleTab flips it and shows the matching fragment.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.FragmentMaintenanceAirport;
import com.zenverio.goms.kmg.common.fragment.FragmentMaintenancePosition;
import com.zenverio.goms.kmg.util.AppUtil;

/**
 * 维护工具；机位维护 / 机场维护
 */
public class ActivityMaintenancePlan extends FragmentActivity implements View.OnClickListener {

    /**
     * Exactly one of the two buttons is selected at any time; the left one stands for position
     * maintenance and the right one for airport maintenance.
     */
    private ShapeButton flightListBtnLeft;
    private ShapeButton flightListBtnRight;


    private void initViews() {
        TextView titleName = findViewById(R.id.title_name);
        ImageButton titleBack = findViewById(R.id.btn_title_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleName.setText(R.string.maintenance_plan);

        flightListBtnLeft = findViewById(R.id.flight_list_btn_left);
        flightListBtnRight = findViewById(R.id.flight_list_btn_right);
        flightListBtnLeft.setOnClickListener(this);
        flightListBtnRight.setOnClickListener(this);
        flightListBtnLeft.setSelected(true);
        flightListBtnRight.setSelected(false);
        flightListBtnLeft.setText(R.string.position_maintenance);
        flightListBtnRight.setText(R.string.airport_maintenance);

        showFragment(FragmentMaintenancePosition.class, null, false);
        // Both fragments go through AppUtil.showFragment at setup, the airport one last and the
        // only one with init set to true.
        showFragment(FragmentMaintenanceAirport.class, null, true);
    }


    private void showFragment(Class<? extends Fragment> target, Bundle args, boolean init) {
        AppUtil.showFragment(getSupportFragmentManager(), R.id.layout_fragment, target, args, init);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flight_list_btn_left:
                // Tapping the side that is already selected does nothing, so toggleTab runs only
                // on a real change.
                if (!flightListBtnLeft.isSelected()) {
                    toggleTab();
                }
                break;
            case R.id.flight_list_btn_right:
                if (!flightListBtnRight.isSelected()) {
                    toggleTab();
                }
                break;
        }
    }

    private void toggleTab() {
        Class<? extends Fragment> target;
        // The left button's current state decides the direction: left selected means switch to
        // airport, otherwise back to position; both buttons flip together to keep exactly one
        // selected.
        if (flightListBtnLeft.isSelected()) {
            target = FragmentMaintenanceAirport.class;
            flightListBtnLeft.setSelected(false);
            flightListBtnRight.setSelected(true);
        } else {
            target = FragmentMaintenancePosition.class;
            flightListBtnLeft.setSelected(true);
            flightListBtnRight.setSelected(false);
        }

        showFragment(target, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_plan);

        initViews();
    }

}
