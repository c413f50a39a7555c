/*
 * Feeds a view pager with a caller-given number of pages. Position 0 builds a delayed-airport
 * fragment and position 1 an informant-airport fragment. Each time the pager picks its primary
 * page, that fragment is kept in currentFragment for outside code.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenverio.goms.kmg.statistics.ui.DelayedAirportFragment;
import com.zenverio.goms.kmg.statistics.ui.InformantAirportFragment;

public class AirportFragmentPagerAdapter extends FragmentPagerAdapter {

    int pageCount;

    /**
     * Null until the pager first calls setPrimaryItem; after that it is the fragment most recently
     * made primary.
     */
    public Fragment currentFragment;

    public AirportFragmentPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new DelayedAirportFragment();
            case 1:
                return new InformantAirportFragment();
            default:
                return null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
