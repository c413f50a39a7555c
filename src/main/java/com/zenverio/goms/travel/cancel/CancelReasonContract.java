/*
 * Pairs a cancel-reason view, which receives the loaded list of CancelReasonBO and is switched
 * through its ToggleCallback, with a presenter contract adding nothing to TravelActionListener.
 */
package com.zenverio.goms.travel.cancel;

import com.zenverio.goms.travel.ToggleCallback;
import com.zenverio.goms.travel.TravelActionListener;
import com.zenverio.goms.travel.model.CancelReasonBO;

import java.util.List;

/**
 * 取消原因契约
 */
public interface CancelReasonContract {

	interface CancelReasonView extends ToggleCallback<CancelReasonPresenterContract> {
		void showCancelReasons(List<CancelReasonBO> cancelReasonListModels);
	}

	interface CancelReasonPresenterContract extends TravelActionListener {

	}
}
