/*
 * Lists the current user's sign-in times, one formatted line per record. The signed request
 * carries only uid. Its result is parsed into a list of plain maps, and on the main thread each
 * record's sign_time is rendered as yyyy/MM/dd HH:mm into a simple_list_item_1 ArrayAdapter.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 签到记录：列出每次签到的时间（sign_time，秒）。
 */
public class ActivitySignInRecord extends BaseActivity {

    private ArrayAdapter<String> adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivitySignInRecord.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_detail);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.sign_in_record);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);

        Map<String, String> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());
        // Plain maps in place of a model class mean every value arrives as Gson's generic type.
        firstDisposable = RequestSigner.request(ApiUrls.getSignInRecordUrl(), map, null, new TypeToken<List<Map<String, Object>>>() {})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object o) {
                        super.onData(o);
                        // Null data leaves the list as it was.
                        if (o == null) return;
                        // Cleared first so that the response replaces the list instead of adding
                        // to it.
                        adapter.clear();
                        for (Map<String, Object> record : (List<Map<String, Object>>) o) {
                            // Gson turns a JSON number inside Map<String, Object> into a Double,
                            // so it is read through Number and cut to a long before formatting.
                            adapter.add(GeneralUtils.formatTimestamp(((Number) record.get("sign_time")).longValue(), "yyyy/MM/dd HH:mm"));
                        }
                    }
                });
    }
}
