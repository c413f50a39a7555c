/*
 * Shows a page with only a title bar: the title is set to the monitor tab text and the back button
 * is hidden. Whenever the page is created or shown again, the host ActivityMain is asked to show
 * its tab with the title background colour.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityMain;

public class FragmentAreaMonitoreNotDisplay extends BaseFragment {



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_not_display, container, false);

        initTitleBar(view);


        return view;
    }


    /**
     * Casts the host to ActivityMain, so this fragment can only be attached to that activity; any
     * other host throws ClassCastException.
     */
    private void initTitleBar(View view) {
        ((ActivityMain)getActivity()).showTab(getResources().getColor(R.color.bg_title));
        TextView tvTitle = (TextView) view.findViewById(R.id.title_name);
        tvTitle.setText(getString(R.string.tab_monitor));
        View vBackBtn = view.findViewById(R.id.btn_title_back);
        vBackBtn.setVisibility(View.GONE);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hide and show do not recreate the view, so the tab colour is applied again here each
        // time the page becomes visible.
        if (!hidden) {
            ((ActivityMain)getActivity()).showTab(getResources().getColor(R.color.bg_title));
        }
    }
}
