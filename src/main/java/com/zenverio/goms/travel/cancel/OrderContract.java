/*
 * Pairs the order screen's presenter and view. The view shows a TravelBO and, through
 * ToggleCallback, receives its presenter and busy toggle. The presenter takes order actions keyed
 * by order id, and gets confirm and cancel from TravelActionListener.
 */
package com.zenverio.goms.travel.cancel;

import android.content.Context;

import com.zenverio.goms.travel.ToggleCallback;
import com.zenverio.goms.travel.TravelActionListener;
import com.zenverio.goms.travel.model.TravelBO;

public interface OrderContract {
   public interface Presenter extends TravelActionListener {
      void evaluateOrder(int orderId, float grade, String content);
      
      void cancelOrder(int orderId, int reasonId);
      
      void callNumber(Context context, String number);
      
      void addOrder(TravelBO travelBO);
      
      void reAddOrder(int orderId);
      
      void loadOrderDetail(int orderId);
   }
   
   public interface View2 extends ToggleCallback<Presenter> {
      void showTravel(TravelBO travelBO);
   }
}
