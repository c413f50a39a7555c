/*
 * Two-tab pager: position 0 shows DriverPassengerFragment.newInstance(1) and position 1 shows
 * DriverPassengerFragment.newInstance(0).
 */
package com.zenverio.goms.travel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenverio.goms.travel.activity.DriverPassengerFragment;

public class TravelTabPagerAdapter extends FragmentStatePagerAdapter {
  int count;

  public TravelTabPagerAdapter(FragmentManager fm, int count) {
    super(fm);
    this.count = count;
  }

  @Override public Fragment getItem(int position) {
    // Positions beyond 1 return null, so count must be at most 2.
    switch (position) {
      case 0:
        return DriverPassengerFragment.newInstance(1);
      case 1:
        return DriverPassengerFragment.newInstance(0);
      default:
        return null;
    }
  }

  @Override public int getCount() {
    return count;
  }
}
