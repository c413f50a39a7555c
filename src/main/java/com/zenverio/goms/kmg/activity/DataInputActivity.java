/*
 * Presents a form for one flight where the user enters passenger, crew, baggage, cargo and mail
 * figures and posts them to the server. initView parses the flight from the "json" extra; if
 * parsing yields null, it shows a toast and finishes. Otherwise it fills the flight labels, labels
 * each repeated row, sets the weight units and shows the flight's current figures as hints. The
 * clear action writes "0" into every field. submit sends uid and fid as parameters and only the
 * non-blank fields as form values. On response code 0 it sets RESULT_OK and closes.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelFAircraft;
import com.zenverio.goms.kmg.model.json.ModelFlightRecordMsg;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 数据录入
 */
public class DataInputActivity extends BaseActivity {

    /**
     * Parsed from the "json" extra. It is non-null once initView returns normally,
     * and submit relies on that.
     */
    private ModelFAircraft aircraft;
    /**
     * Title-bar text; rightText is shown and used as the clear action.
     */
    private TextView titleName;
    private TextView rightText;

    private TextView planeNo;
    private TextView planeType;
    private TextView route;

    /**
     * Twelve input fields, each found inside its own row container. initView fills them, submit
     * reads them and clearInputs resets them.
     */
    private EditText firstClassEdit;
    private EditText businessClassEdit;
    private EditText economyClassEdit;
    private EditText childEdit;
    private EditText babyEdit;
    private EditText pilotEdit;
    private EditText stewardEdit;
    private EditText securityEdit;
    private EditText baggageNumEdit;
    private EditText baggageWeightEdit;
    private EditText goodsWeightEdit;
    private EditText mailWeightEdit;

    /**
     * A TextView used as the submit button.
     */
    private TextView commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_input);
        // initView may call finish and return early; nothing after it here depends on the views.
        initView();
    }

    private void initView() {

        String json = getIntent().getStringExtra("json");
        // Gson returns null when the extra is missing or empty, and that case is handled just
        // below.
        aircraft = GsonHolder.getGson().fromJson(json, ModelFAircraft.class);
        if (aircraft == null) {
            Toast.makeText(this, getString(R.string.error_data_exception), Toast.LENGTH_SHORT).show();
            // Returning right after finish keeps the remaining lookups from dereferencing a null
            // aircraft.
            finish();
            return;
        }

        // The title text is looked up inside the title layout, while the right text is looked up
        // from the whole window.
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.activity_data_input_layout_title);
        titleName = (TextView) titleLayout.findViewById(R.id.title_name);
        titleName.setText(R.string.data_input);
        rightText = (TextView) findViewById(R.id.title_text_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.clear));


        // 航班信息
        planeNo = (TextView) findViewById(R.id.activity_data_input_edit_plane_no);
        planeType = (TextView) findViewById(R.id.activity_data_input_edit_plane_type);
        route = (TextView) findViewById(R.id.activity_data_input_edit_route);

        // Each flight value is passed through GeneralUtils.getValueOrNoData before display.
        planeNo.setText(GeneralUtils.getValueOrNoData(aircraft.getAircraft_num()));
        planeType.setText(GeneralUtils.getValueOrNoData(aircraft.getAircraft_model()));
        route.setText(GeneralUtils.getValueOrNoData(aircraft.getAirroute()));


        // 乘客
        findViewById(R.id.passenger_label).findViewById(R.id.image).setBackgroundResource(R.mipmap.passenger);
        ((TextView) findViewById(R.id.passenger_label).findViewById(R.id.text)).setText(getString(R.string.passenger));
        // Every row reuses the same child ids (tv_label, edit, tv_unit), so each lookup is scoped
        // to its row container; a window-wide lookup would match only the first row.
        LinearLayout firstClass = (LinearLayout) findViewById(R.id.first_class);
        ((TextView) firstClass.findViewById(R.id.tv_label)).setText(getString(R.string.first_class));
        firstClassEdit = (EditText) firstClass.findViewById(R.id.edit);
        LinearLayout businessClass = (LinearLayout) findViewById(R.id.business_class);
        ((TextView) businessClass.findViewById(R.id.tv_label)).setText(getString(R.string.business_class));
        businessClassEdit = (EditText) businessClass.findViewById(R.id.edit);
        LinearLayout economyClass = (LinearLayout) findViewById(R.id.tourist_class);
        ((TextView) economyClass.findViewById(R.id.tv_label)).setText(getString(R.string.tourist_class));
        economyClassEdit = (EditText) economyClass.findViewById(R.id.edit);
        LinearLayout child = (LinearLayout) findViewById(R.id.child);
        ((TextView) child.findViewById(R.id.tv_label)).setText(getString(R.string.child));
        childEdit = (EditText) child.findViewById(R.id.edit);
        LinearLayout baby = (LinearLayout) findViewById(R.id.baby);
        ((TextView) baby.findViewById(R.id.tv_label)).setText(getString(R.string.baby));
        babyEdit = (EditText) baby.findViewById(R.id.edit);

        // 机组（含空勤）
        findViewById(R.id.aircrew_label).findViewById(R.id.image).setBackgroundResource(R.mipmap.aircrew);
        ((TextView) findViewById(R.id.aircrew_label).findViewById(R.id.text)).setText(getString(R.string.aircrew));
        LinearLayout pilot = (LinearLayout) findViewById(R.id.pilot);
        ((TextView) pilot.findViewById(R.id.tv_label)).setText(getString(R.string.pilot));
        pilotEdit = (EditText) pilot.findViewById(R.id.edit);
        LinearLayout steward = (LinearLayout) findViewById(R.id.steward);
        ((TextView) steward.findViewById(R.id.tv_label)).setText(getString(R.string.steward));
        stewardEdit = (EditText) steward.findViewById(R.id.edit);
        LinearLayout safetyOfficer = (LinearLayout) findViewById(R.id.safety_officer);
        ((TextView) safetyOfficer.findViewById(R.id.tv_label)).setText(getString(R.string.safety_officer));
        securityEdit = (EditText) safetyOfficer.findViewById(R.id.edit);

        // 货邮、行李
        findViewById(R.id.goods_label).findViewById(R.id.image).setBackgroundResource(R.mipmap.goods);
        ((TextView) findViewById(R.id.goods_label).findViewById(R.id.text)).setText(getString(R.string.goods_mail_luggage));
        LinearLayout num = (LinearLayout) findViewById(R.id.luggage_num);
        ((TextView) num.findViewById(R.id.tv_label)).setText(getString(R.string.baggage_num));
        baggageNumEdit = (EditText) num.findViewById(R.id.edit);
        // Only the four baggage, cargo and mail rows show tv_unit. The count uses the piece
        // string, and each weight uses the flight's unit or "KG" when that unit is empty.
        num.findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
        ((TextView) num.findViewById(R.id.tv_unit)).setText(getString(R.string.piece));
        LinearLayout luggageWeight = (LinearLayout) findViewById(R.id.luggage_weight);
        ((TextView) luggageWeight.findViewById(R.id.tv_label)).setText(getString(R.string.baggage_weight));
        baggageWeightEdit = (EditText) luggageWeight.findViewById(R.id.edit);
        luggageWeight.findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
        ((TextView) luggageWeight.findViewById(R.id.tv_unit)).setText(GeneralUtils.defaultIfEmpty(aircraft.getBaggage_weight_unit(), "KG"));
        LinearLayout goodsWeight = (LinearLayout) findViewById(R.id.goods_weight);
        ((TextView) goodsWeight.findViewById(R.id.tv_label)).setText(getString(R.string.goods));
        goodsWeightEdit = (EditText) goodsWeight.findViewById(R.id.edit);
        goodsWeight.findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
        ((TextView) goodsWeight.findViewById(R.id.tv_unit)).setText(GeneralUtils.defaultIfEmpty(aircraft.getGoods_weight_unit(), "KG"));
        LinearLayout mailWeight = (LinearLayout) findViewById(R.id.mail_weight);
        ((TextView) mailWeight.findViewById(R.id.tv_label)).setText(getString(R.string.mail));
        mailWeightEdit = (EditText) mailWeight.findViewById(R.id.edit);
        mailWeight.findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
        ((TextView) mailWeight.findViewById(R.id.tv_unit)).setText(GeneralUtils.defaultIfEmpty(aircraft.getMail_weight_unit(), "KG"));

        // 提交
        commitButton = (TextView) findViewById(R.id.activity_data_input_txt_commit);
        // The commit view triggers submit; the clear listener below triggers clearInputs.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        // 清除
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearInputs();
            }
        });

        // 设置hint
        firstClassEdit.setHint(String.valueOf(aircraft.getFirst_class_number()));
        // Hints show the flight's current values, for example a count of 12 becomes "12" and
        // weights go through formatTwoDecimals. Hint text is not part of getText, so an untouched
        // field stays blank and submit leaves its key out.
        businessClassEdit.setHint(String.valueOf(aircraft.getBusiness_class_number()));
        economyClassEdit.setHint(String.valueOf(aircraft.getEconomy_class_number()));
        childEdit.setHint(String.valueOf(aircraft.getChild_passenger_total()));
        babyEdit.setHint(String.valueOf(aircraft.getBaby_passenger_total()));
        pilotEdit.setHint(String.valueOf(aircraft.getPilot_total()));
        stewardEdit.setHint(String.valueOf(aircraft.getSteward_total()));
        securityEdit.setHint(String.valueOf(aircraft.getSecurity_total()));
        baggageNumEdit.setHint(String.valueOf(aircraft.getBaggage_number()));
        baggageWeightEdit.setHint(GeneralUtils.formatTwoDecimals(aircraft.getBaggage_weight()));
        goodsWeightEdit.setHint(GeneralUtils.formatTwoDecimals(aircraft.getGoods_weight()));
        mailWeightEdit.setHint(GeneralUtils.formatTwoDecimals(aircraft.getMail_weight()));

    }

    /**
     * Writing "0" rather than clearing means every field is non-blank after a clear, so all twelve
     * keys are then sent as "0".
     */
    private void resetToZero(EditText editText) {
        editText.setText("0");
    }

    /**
     * Blank means empty after trimming. For example, " 15 " is sent as "15", while "   " or ""
     * leaves the key absent from the map.
     */
    private void putIfNotEmpty(Map<String, String> map, String key, EditText editText) {
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            map.put(key, editText.getText().toString().trim());
        }

    }

    private void clearInputs() {
        resetToZero(firstClassEdit);
        resetToZero(businessClassEdit);
        resetToZero(economyClassEdit);
        resetToZero(childEdit);
        resetToZero(babyEdit);
        resetToZero(pilotEdit);
        resetToZero(stewardEdit);
        resetToZero(securityEdit);
        resetToZero(baggageNumEdit);
        resetToZero(baggageWeightEdit);
        resetToZero(goodsWeightEdit);
        resetToZero(mailWeightEdit);
    }

    /**
     * Parameters carry the user id and flight id, and the form map carries only the fields the
     * user filled in. A form with every field blank is still posted, with no form values.
     */
    private void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("fid", aircraft.getFid());

        Map<String, String> forms = new HashMap<>();
        // 乘员
        putIfNotEmpty(forms, "first_class_number", firstClassEdit);
        putIfNotEmpty(forms, "business_class_number", businessClassEdit);
        putIfNotEmpty(forms, "economy_class_number", economyClassEdit);
        putIfNotEmpty(forms, "children", childEdit);
        putIfNotEmpty(forms, "baby", babyEdit);
        // 机组
        putIfNotEmpty(forms, "pilot_total", pilotEdit);
        putIfNotEmpty(forms, "steward_total", stewardEdit);
        putIfNotEmpty(forms, "security_total", securityEdit);
        // 货邮 & 行李
        putIfNotEmpty(forms, "baggage_number", baggageNumEdit);
        putIfNotEmpty(forms, "baggage_weight", baggageWeightEdit);
        putIfNotEmpty(forms, "goods_weight", goodsWeightEdit);
        putIfNotEmpty(forms, "mail_weight", mailWeightEdit);

        // The request runs on the io scheduler, and the result is handled on the main thread
        // because it shows a toast and finishes the activity.
        firstDisposable = RequestSigner.request(ApiUrls.getEntryFlightAppendageUrl(), params, forms, ModelFlightRecordMsg.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        // code is set by the observer's base class in super.onData, so it must be
                        // read after that call. Any non-zero code leaves the screen open with the
                        // inputs intact.
                        if (code == 0) {
                            Toast.makeText(DataInputActivity.this, "录入成功", Toast.LENGTH_SHORT).show();
                            // Tells a caller that started this screen for a result that the entry
                            // succeeded.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
        bindDisposable(firstDisposable);
    }
}
