/*
 * Lets the user compose a message, choose the departments that receive it, optionally link it to a
 * flight, and submit it. The message text comes back from an editor screen (request 100) and the
 * departments from a picker screen (request 101). The last department choice is saved in
 * AppPreferences and restored on each create. When the flight toggle is selected, the content view
 * shows the flight description in front of the message, but only sendContent is posted. The flight
 * id travels separately in the signed map. Submitting checks for a department and content, posts
 * through RequestSigner, and closes the screen when the reply code is 0.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.model.json.SelectedDepartmentsModel;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Exactly one of the two flight selectors is selected at any time: initView selects the linked
 * one, and onClick keeps the two exclusive.
 */
public class ActivitySendTask extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_department)
    TextView tvDepartment;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.btn_message_feedback)
    SwitchButton btnFeedBack;

    @BindView(R.id.iv_select)
    ImageButton btnNoAssociationFlight;

    @BindView(R.id.iv_select_2)
    ImageButton btnAssociationFlight;

    @BindView(R.id.layout_department)
    RelativeLayout layoutSelectDepartment;

    @BindView(R.id.layout_associate_flight)
    RelativeLayout layoutAssociationFlight;

    @BindView(R.id.layout_no_associate_flight)
    RelativeLayout layoutNoAssociationFlight;

    /**
     * Read from the intent and sent as "fid" only while the flight-link toggle is selected.
     */
    private String flightId;
    /**
     * Display-only flight description; it is never part of the posted content.
     */
    private String flightMsg;
    /**
     * The message body as returned by the editor; this, not the text of tvContent, is what gets
     * posted.
     */
    private String sendContent;
    /**
     * Recipient ids, sent as-is as "dpt_ids"; empty or null blocks submission.
     */
    private String departmentId;
    private final String selectedDepartmentsCacheKey = "key_selected_departments_cache"; // 选中的部门缓存键名
    private String departmentList = null; // 记录上一次选择的部门组

    /**
     * The extra keys "fid" and "flight_msg" must match the reads in initView. Either
     * value may be null.
     */
    public static Intent createIntent(Context context,String flightId,String flightMsg){
        Intent  intent = new Intent();
        intent.putExtra("fid", flightId);
        intent.putExtra("flight_msg",flightMsg);
        intent.setClass(context, ActivitySendTask.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id bound below, because ButterKnife.bind fails on a
        // missing required view.
        setContentView(R.layout.activity_send_event);
        ButterKnife.bind(this);

        initView();
        // Runs after initView, so a restored department overrides nothing set there; if nothing is
        // cached, the department stays empty until the picker returns.
        restoreSelectedDepartments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 保存当前选择的部门
     *
     * @param departmentId 部门id
     * @param departmentName 部门名称
     * @param departmentList 部门组
     */
    private void saveSelectedDepartments(String departmentId, String departmentName, String departmentList){
        // Replaces the single cached entry under selectedDepartmentsCacheKey, so only the latest
        // choice survives.
        SelectedDepartmentsModel selectedDepartmentsModel = new SelectedDepartmentsModel();
        selectedDepartmentsModel.setSelected_departments_id(departmentId);
        selectedDepartmentsModel.setSelected_departments_text(departmentName);
        selectedDepartmentsModel.setSelected_departments_list(departmentList);
        AppPreferences.getInstance().putUserObject(selectedDepartmentsCacheKey,selectedDepartmentsModel);
    }

    private void initView() {
        flightId = getIntent().getStringExtra("fid");
        flightMsg = getIntent().getStringExtra("flight_msg");

        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.send_envent));

        // The description row is only made visible when there is flight text; otherwise it keeps
        // its layout default.
        if (!TextUtils.isEmpty(flightMsg)) {
            findViewById(R.id.tv_description_2).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_description_2)).setText(flightMsg);
        }

        tvContent.setOnClickListener(this);

        btnAssociationFlight.setOnClickListener(this);
        btnNoAssociationFlight.setOnClickListener(this);
        layoutAssociationFlight.setOnClickListener(this);
        layoutNoAssociationFlight.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        layoutSelectDepartment.setOnClickListener(this);

        // The linked-to-flight option is the default, so the first updateContentText shows
        // flightMsg alone when there is no message yet.
        btnAssociationFlight.setSelected(true);
        updateContentText();
    }

    /**
     * 恢复上一次选择的部门
     */
    private void restoreSelectedDepartments(){
        SelectedDepartmentsModel selectedDepartmentsModel = AppPreferences.getInstance().getUserObject(selectedDepartmentsCacheKey,SelectedDepartmentsModel.class);
        if(selectedDepartmentsModel != null){
            departmentId = selectedDepartmentsModel.getSelected_departments_id();
            departmentList = selectedDepartmentsModel.getSelected_departments_list();
            tvDepartment.setText(selectedDepartmentsModel.getSelected_departments_text());
        }
    }

    /**
     * 更新发送内容
     */
    private void updateContentText() {
        // Linked branch: shows "flightMsg sendContent", for example flight "AB123" and content
        // "Gate change" gives "AB123 Gate change". The contains check stops the prefix from being
        // added twice on repeated calls.
        if (btnAssociationFlight.isSelected()) {
            if (!TextUtils.isEmpty(flightMsg) && !TextUtils.isEmpty(sendContent)) {
                if (!tvContent.getText().toString().contains(flightMsg)) {
                    tvContent.setText(flightMsg + " " + sendContent);
                }
            } else if (!TextUtils.isEmpty(flightMsg)) {
                tvContent.setText(flightMsg);
            } else if (!TextUtils.isEmpty(sendContent)) {
                tvContent.setText(sendContent);
            }

        } else {
            if (!TextUtils.isEmpty(flightMsg) && !TextUtils.isEmpty(sendContent)) {
                tvContent.setText(tvContent.getText().toString().replace(flightMsg, ""));
            } else if (!TextUtils.isEmpty(flightMsg)) {
                tvContent.setText("");
            } else if (!TextUtils.isEmpty(sendContent)) {
                tvContent.setText(sendContent);
            }
        }
    }

    private void submitSendTask() {

        // Department is checked before content, so with both missing only the department toast
        // appears.
        if (TextUtils.isEmpty(departmentId)) {
            Toast.makeText(this, getString(R.string.no_send_department), Toast.LENGTH_LONG)
                    .show();
            return;
        }

        if (TextUtils.isEmpty(sendContent)) {
            Toast.makeText(this, getString(R.string.no_send_content), Toast.LENGTH_LONG)
                    .show();
            return;
        }


        Map<String, String> paramValues = new HashMap<>();
        paramValues.put("uid", AppPreferences.getInstance().getUserIdKey());
        paramValues.put("dpt_ids", departmentId);
        // The feedback switch maps to "1" when checked, else "0".
        paramValues.put("need_confirm", btnFeedBack.isChecked() ? "1" : "0");
        // Stays null when the flight is not linked, so no fid is sent at all in that case.
        Map<String, String> signs = null;

        if (btnAssociationFlight.isSelected()) {
            signs = new HashMap<>();
            signs.put("fid", flightId);
        }

        paramValues.put("content", sendContent);

        firstDisposable = RequestSigner.request(ApiUrls.getInfoCommitUrl(), paramValues, signs, ModelHttpResponseMsg.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);

                        // Only code 0 counts as success here; any other code leaves the screen
                        // open for another try.
                        if (code == 0) {
                            Toast.makeText(ActivitySendTask.this, getString(R.string.send_succeed), Toast.LENGTH_LONG).show();
                            finish();
                        }

                    }
                });
        bindDisposable(firstDisposable);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 100:
                    // The editor returns the bare message. Setting it into tvContent first means
                    // the contains check in updateContentText fails again, so the flight prefix is
                    // re-added when linked.
                    sendContent = data.getStringExtra("content");
                    if (sendContent != null) {
                        tvContent.setText(sendContent);
                        updateContentText();
                    }

                    break;

                case 101:
                    // Id, name and group are taken together from the picker and persisted at once,
                    // so the next visit restores the same trio.
                    departmentId = data.getStringExtra("department_id");
                    String departmentName = data.getStringExtra("department_name");
                    departmentList = data.getStringExtra("department_list");
                    tvDepartment.setText(departmentName);

                    //保存当前选择的部门
                    saveSelectedDepartments(departmentId,departmentName,departmentList);

                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnAssociationFlight || view == layoutAssociationFlight) {
            // Clicking an already-selected option returns early, which also skips the intent code
            // below; it can't open another screen.
            if (btnAssociationFlight.isSelected())
                return;

            btnAssociationFlight.setSelected(true);
            btnNoAssociationFlight.setSelected(false);

            updateContentText();
        } else if (view == btnNoAssociationFlight || view == layoutNoAssociationFlight) {
            if (btnNoAssociationFlight.isSelected())
                return;

            btnAssociationFlight.setSelected(false);
            btnNoAssociationFlight.setSelected(true);

            updateContentText();
        } else if (view == btnSubmit) {
            submitSendTask();
        }

        // Reached after the toggle and submit branches too; intent stays null for those views, so
        // nothing is launched.
        Intent intent = null;
        int requestCode = 0;

        if (view == tvContent) {

            // The editor receives only the message content, without the flight text.
            intent = ReflexConditionSearchActivity.createIntent(this, sendContent == null ? "" : sendContent);
            requestCode = 100;

        } else if (view == layoutSelectDepartment) {
            // Passes the previous department group so the picker gets the last choice; it is null
            // when nothing was chosen or restored.
            intent = ActivitySelectDepartment.Companion.createIntent(this, departmentList);
            requestCode = 101;
        }


        if (intent != null) {
            startActivityForResult(intent, requestCode);
        }

    }

}
