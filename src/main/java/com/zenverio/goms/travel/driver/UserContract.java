/*
 * Declares the user screen's view side, which shows a UserBO and receives ToggleCallback calls
 * typed on TravelActionListener.
 */
package com.zenverio.goms.travel.driver;

import com.zenverio.goms.travel.ToggleCallback;
import com.zenverio.goms.travel.TravelActionListener;
import com.zenverio.goms.travel.model.UserBO;

public interface UserContract {

    interface View2 extends ToggleCallback<TravelActionListener> {
        void showUser(UserBO user);
    }
}
