/*
 * Shows the steps of one task message as a list. The message is either passed in as JSON or
 * fetched from the feedback-details endpoint by info id and airport code. buildItems then flattens
 * it into rows that TaskDetailAdapter draws. initView makes the first load after view binding, and
 * onNewIntent makes the same choice for a new intent. An intent with neither JSON nor a nonzero
 * info id closes the screen.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.GsonUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.TaskDetailAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelMsgUndo;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GsonHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTaskDetail extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * A new instance replaces this one for each new data set, so rows from an earlier message are
     * not kept.
     */
    TaskDetailAdapter adapter;

    /**
     * Makes the screen fetch the message by id; loadFromIntent supplies the saved airport code if
     * this one is empty.
     */
    public static Intent createIntent(Context context, int infoId, String airportIata) {
        Intent intent = new Intent(context, ActivityTaskDetail.class);
        intent.putExtra("key_info_id", infoId);
        intent.putExtra("key_airport_iata", airportIata);
        return intent;
    }

    /**
     * Carries the whole message as JSON, so no network request is made.
     */
    public static Intent createIntentFromUndo(Context context, ModelMsgUndo modelMsgUndo) {
        Intent intent = new Intent(context, ActivityTaskDetail.class);
        intent.putExtra("key_model_json", GsonUtils.toJson(modelMsgUndo));
        return intent;
    }

    /**
     * Flattens one message into rows, with adapterType tagging them. The rows are: the flight if
     * present; the message itself, changed in place to type 1; a type 2 row copying the sender
     * confirmation info and send time; and, when need_confirm is 1 and the receiving list is
     * non-empty, a type 3 row, one row per receiving department and a closing type 5 row. Example:
     * a flight plus two departments gives 7 rows.
     */
    private List buildItems(ModelMsgUndo modelAviationInfo) {
        List items = new ArrayList<>();

        // 第一步 航班
        if (modelAviationInfo.getFlight() != null) {
            items.add(modelAviationInfo.getFlight());
        }

        // 第一步 消息
        modelAviationInfo.setAdapterType(1);
        items.add(modelAviationInfo);

        // 添加第二步的 是否需要确认
        ModelMsgUndo modelAviationInfo2 = new ModelMsgUndo();
        modelAviationInfo2.setAdapterType(2);
        modelAviationInfo2.setFrom_department_confirm_info(modelAviationInfo.getFrom_department_confirm_info());
        modelAviationInfo2.setSend_time(modelAviationInfo.getSend_time());
        items.add(modelAviationInfo2);

        // 第二步是委派单位
        if (modelAviationInfo.getNeed_confirm() == 1
                && modelAviationInfo.getTo_department_confirm_info() != null
                && modelAviationInfo.getTo_department_confirm_info().size() > 0) {
            ModelMsgUndo modelAviationInfo3 = new ModelMsgUndo();
            modelAviationInfo3.setAdapterType(3);
            items.add(modelAviationInfo3);

            List<ModelMsgUndo.ToDepartmentInfo> toDepartmentInfos = modelAviationInfo.getTo_department_confirm_info();
            for (ModelMsgUndo.ToDepartmentInfo departmentInfo : toDepartmentInfos) {
                items.add(departmentInfo);
            }

            ModelMsgUndo modelAviationInfo4 = new ModelMsgUndo();
            modelAviationInfo4.setAdapterType(5);
            items.add(modelAviationInfo4);
        }

        return items;
    }

    private void fetchDetail(final int requestType, int infoId, String airportIata) {


        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());
        map.put("info_id", String.valueOf(infoId));
        map.put("airport_iata", airportIata);

        // The response is parsed as ModelMsgUndo. onData sets up a new adapter instead of adding
        // to the one installed in initView.
        firstDisposable = RequestSigner.request(ApiUrls.getInfoFeedbackDetailsUrl(),
                map, null, ModelMsgUndo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(requestType, true) {
                    @Override
                    public void onData(Object response) {
                        super.onData(response);
                        if (response != null) {
                            adapter = new TaskDetailAdapter(ActivityTaskDetail.this);
                            mRecyclerView.setAdapter(adapter);
                            adapter.addItems(buildItems((ModelMsgUndo) response));
                        }
                    }
                });

        // Only requestType 1 hands the request to bindDisposable.
        if (requestType == 1) {
            bindDisposable(firstDisposable);
        }
    }

    private void loadFromIntent(Intent intent) {
        int infoId = intent.getIntExtra("key_info_id", 0);
        // A missing or zero info id closes the screen before any request is made.
        if (infoId == 0) {
            finish();
            return;
        }

        String airportIata = intent.getStringExtra("key_airport_iata");
        if (TextUtils.isEmpty(airportIata)) {
            airportIata = AppPreferences.getInstance().getAirportIata();
        }

        fetchDetail(1, infoId, airportIata);
    }

    private void initView() {
        // Must run before mRecyclerView is used, because the binding is what fills that field.
        ButterKnife.bind(this);

        String modelJson = getIntent().getStringExtra("key_model_json");

        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.task_detail));

        adapter = new TaskDetailAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // A model passed as JSON is shown immediately; otherwise the intent must carry an id for
        // fetching.
        if (modelJson != null) {
            ModelMsgUndo modelAviationInfo = GsonHolder.getGson().fromJson(modelJson, ModelMsgUndo.class);
            adapter.addItems(buildItems(modelAviationInfo));

        } else {
            loadFromIntent(getIntent());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_detail);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String modelJson = intent.getStringExtra("key_model_json");
        if (modelJson != null) {
            adapter = new TaskDetailAdapter(this);
            mRecyclerView.setAdapter(adapter);
            adapter.addItems(buildItems(GsonHolder.getGson().fromJson(modelJson, ModelMsgUndo.class)));
        } else {
            loadFromIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
