/*
 * Lists the user's income entries. onCreate attaches an InDetailAdapter to the list view, then
 * loadDetails requests the income details for the stored user id, parsed as a list of
 * ModelInDetail. The result replaces the adapter's list on the main thread; a null result leaves
 * the list as it was.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.InDetailAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.bean.ModelInDetail;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 收入明细：钱包里每一笔红包收入。
 */
public class InDetailActivity extends BaseActivity {

    private InDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_detail);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.in_detail);
        adapter = new InDetailAdapter(this);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        loadDetails();
    }

    private void loadDetails() {
        HashMap<String, Object> sign = new HashMap<>();
        sign.put("uid", AppPreferences.getInstance().getUserIdKey());
        // The anonymous TypeToken keeps the element type, so the response is parsed as
        // List<ModelInDetail>. The subscription is stored in firstDisposable.
        firstDisposable = RequestSigner.request(ApiUrls.getIncomeDetailsUrl(), sign, null, new TypeToken<List<ModelInDetail>>() {})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        if (data != null) {
                            adapter.setList((List) data);
                            // notifyDataSetChanged makes the ListView redraw with the new list.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
