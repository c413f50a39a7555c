/*
 * Supplies the fragments for the travel pager. In driver mode, positions 0, 1 and 2 give
 * DriverTravelFragment, DriverTripFragment and a TravelStatusFragment. Otherwise every position
 * gives a TravelStatusFragment. The page count comes from the constructor and does not depend on
 * the mode.
 */
package com.zenverio.goms.travel.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenverio.goms.travel.cancel.TravelStatusFragment;
import com.zenverio.goms.travel.driver.DriverTravelFragment;
import com.zenverio.goms.travel.driver.DriverTripFragment;

public class TravelPagerAdapter extends FragmentStatePagerAdapter {
  int count;
  boolean isDriverMode;
  boolean isJump;
  int jumpOid;

  public TravelPagerAdapter(FragmentManager fm, int count, boolean isDriverMode, boolean isJump, int jumpOid) {
    super(fm);
    this.count = count;
    this.isDriverMode = isDriverMode;
    this.isJump = isJump;
    this.jumpOid = jumpOid;
  }

  @Override public Fragment getItem(int position) {
    // Driver-mode positions past 2 return null, which FragmentStatePagerAdapter would try to add
    // as a fragment, so driver mode needs a count of at most 3.
    if (isDriverMode) {
      switch (position) {
        case 0:
          return new DriverTravelFragment();
        case 1:
          return new DriverTripFragment();
        case 2:
          TravelStatusFragment fragment = new TravelStatusFragment();
          Bundle bundle = new Bundle();
          // isJump and jumpOid go in as fragment arguments under these keys; unlike constructor
          // fields, arguments survive fragment recreation.
          bundle.putBoolean("isJump", isJump);
          bundle.putInt("jumpOid", jumpOid);
          fragment.setArguments(bundle);
          return fragment;
        default:
          return null;
      }
    } else {
      TravelStatusFragment fragment = new TravelStatusFragment();
      Bundle bundle = new Bundle();
      bundle.putBoolean("isJump", isJump);
      bundle.putInt("jumpOid", jumpOid);
      fragment.setArguments(bundle);
      return fragment;
    }
  }

  @Override public int getCount() {
    return count;
  }
}
