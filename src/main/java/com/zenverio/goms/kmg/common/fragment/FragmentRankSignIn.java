/*
 * Sign-in ranking list, built on FragmentRank, which supplies adapter, refreshLayout, page and
 * rankType. loadData registers a binder for the user's own sign-in rank and one for list rows.
 * requestPage loads one page from the sign-in rank endpoint and passes the collected rows to
 * onDataLoaded.
 */
package com.zenverio.goms.kmg.common.fragment;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.MySignInRankAdapter;
import com.zenverio.goms.kmg.common.adapter.SignInRankDelegate;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelRankMySignIn;
import com.zenverio.goms.kmg.model.json.ModelRankSignIn;
import com.zenverio.goms.kmg.model.json.ModelRankSignInItem;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到排行：第一页先列出自己的名次，再列出排行榜。
 */
public class FragmentRankSignIn extends FragmentRank {

    public static FragmentRankSignIn initList() {
        return new FragmentRankSignIn();
    }

    @Override
    protected void loadData() {
        adapter.register(ModelRankMySignIn.class, new MySignInRankAdapter());
        adapter.register(ModelRankSignInItem.class, new SignInRankDelegate());
    }

    @Override
    protected void requestPage(final int msgForTab) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        // With no rank type set, an empty airport code is sent.
        params.put("airport_iata", rankType == null ? "" : rankType);
        // msgForTab 3 requests page + 1, so page 3 follows page 2; every other value starts over
        // at page 1.
        params.put("page", String.valueOf(msgForTab == 3 ? page + 1 : 1));

        firstDisposable = RequestSigner.request(ApiUrls.getSignRankUrl(), params, null, ModelRankSignIn.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(msgForTab, true) {
                    @Override
                    public void onData(Object o) {
                        // Ends the refresh animation whether or not rows came back.
                        if (refreshLayout != null) refreshLayout.refreshComplete();
                        List<Object> models = new ArrayList<>();
                        if (o != null) {
                            ModelRankSignIn rank = (ModelRankSignIn) o;
                            // On first and refreshed loads the user's own rank comes first.
                            // Next-page loads leave it out so it appears only once. Null parts are
                            // skipped.
                            if (msgForTab != 3 && rank.getUser_rank() != null) models.add(rank.getUser_rank());
                            if (rank.getRank_list() != null) models.addAll(rank.getRank_list());
                        }
                        // Even an empty list goes to onDataLoaded, together with the msgForTab
                        // this request was made for.
                        onDataLoaded(msgForTab, models);
                    }
                });
    }
}
