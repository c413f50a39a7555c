/*
 * Declares two view/presenter pairs: a user-info view that shows a UserBO with a presenter that
 * can refresh it, and an evaluate-list view fed an EvaluateListModel by a presenter that loads
 * from a lastId and a viewType.
 */
package com.zenverio.goms.travel.driver;

import com.zenverio.goms.travel.ToggleCallback;
import com.zenverio.goms.travel.TravelActionListener;
import com.zenverio.goms.travel.model.EvaluateListModel;
import com.zenverio.goms.travel.model.UserBO;

/**
 * 用户信息契约
 */
public interface UserInfoContract {

	interface UserInfoView extends ToggleCallback<UserInfoPresenterContract> {
		void showUserInfo(UserBO userBO);
	}

	interface UserInfoPresenterContract extends TravelActionListener {
		void refresh();
	}


	interface EvaluateListView extends ToggleCallback<ActionPresenterContract> {
		void showEvaluateList(EvaluateListModel data);
	}

	interface ActionPresenterContract extends TravelActionListener {
		void loadEvaluateList(int lastId, int viewType);
	}
}
