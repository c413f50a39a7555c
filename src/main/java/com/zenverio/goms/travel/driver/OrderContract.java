/*
 * Pairs the driver order screen with its presenter. View2 receives order lists, action results and
 * order removals, plus the ToggleCallback overlay calls, while Presenter starts and stops grab
 * mode, loads orders or grab orders, and runs the call, cancel, confirm, end and accept actions
 * for an order id.
 */
package com.zenverio.goms.travel.driver;

import android.content.Context;

import com.zenverio.goms.travel.ToggleCallback;
import com.zenverio.goms.travel.TravelActionListener;
import com.zenverio.goms.travel.model.OrderBO;

import java.util.List;

public interface OrderContract {


    interface View2 extends ToggleCallback<Presenter> {
        void showOrders(List<OrderBO> orders, boolean replaceList);

        void showActionResult(Object result);

        void removeOrder(int orderId);
    }

    interface Presenter extends TravelActionListener {

        void startGrab();

        void stopGrab();

        /**
         * OrderPresenter treats orderId 0 as a first-page request and any other value as the
         * cursor for a page to append.
         */
        void loadOrders(int orderId, int viewType, int isProcessing, boolean showLoadingBar);

        void loadGrabOrders(long activeTime, int startSiteId, int endSiteId, int orderId, boolean showLoadingBar);

        void callPhone(Context context, String phoneNumber);

        void cancelOrder(int orderId, int reasonId);

        void confirmOrder(int orderId);

        void endOrder(int orderId);

        void acceptOrder(int orderId);

    }

}
