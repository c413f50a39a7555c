/*
 * Inflates the weather page and places the airport weather list into its content container as a
 * child fragment.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.kmg.R;

/**
 * 天气：主界面的天气页，内容是关注机场的天气列表
 */
public class FragmentWeather extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather, container, false);
        // A restored state brings its child back by itself.
        if (savedInstanceState == null) {
            // The child manager ties the nested list to this fragment's lifecycle rather than the
            // activity's, and replace clears whatever the container already holds.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.layout_weather_content, FragmentWAirdrome.newInstance())
                    .commit();
        }
        return view;
    }
}
