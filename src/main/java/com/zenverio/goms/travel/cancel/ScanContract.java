/*
 * Pairs a scan presenter that adds nothing beyond TravelActionListener with a view that can also
 * switch a loading state.
 */
package com.zenverio.goms.travel.cancel;

import com.zenverio.goms.travel.ToggleCallback;
import com.zenverio.goms.travel.TravelActionListener;

public interface ScanContract {
   public interface Presenter extends TravelActionListener {
   }
   
   public interface View2 extends ToggleCallback<Presenter> {
      void setLoading(boolean loading);
   }
}
