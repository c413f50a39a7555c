/*
 * Pairs a view that receives a raw Object result with a presenter contract adding nothing to
 * TravelActionListener.
 */
package com.zenverio.goms.travel.cancel;

import com.zenverio.goms.travel.ToggleCallback;
import com.zenverio.goms.travel.TravelActionListener;

/**
 * 车牌查询契约
 */
public interface EvaluateListContract {

	interface EvaluateListView extends ToggleCallback<EvaluateListPresenterContract> {
		void showResult(Object result);//车牌查询结果
	}

	interface EvaluateListPresenterContract extends TravelActionListener {

	}
}
