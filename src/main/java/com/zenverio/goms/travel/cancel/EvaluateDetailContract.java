/*
 * Pairs an evaluation-detail view, which receives one EvaluateBO and is switched through its
 * ToggleCallback, with a bare TravelActionListener presenter contract.
 */
package com.zenverio.goms.travel.cancel;

import com.zenverio.goms.travel.ToggleCallback;
import com.zenverio.goms.travel.TravelActionListener;
import com.zenverio.goms.travel.model.EvaluateBO;

/**
 * 评价详情契约
 */
public  interface EvaluateDetailContract {

    interface EvaluateDetailView extends ToggleCallback<EvaluateDetailPresenterContract> {
        void showEvaluate(EvaluateBO evaluateBO);
    }

    interface EvaluateDetailPresenterContract extends TravelActionListener {
    }
}
