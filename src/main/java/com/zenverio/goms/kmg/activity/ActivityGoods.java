/*
 * Shows one flight's passenger, cargo and crew figures as an input form and posts the edited
 * figures back. onCreate binds the views in initView, then calls loadCargoInfo, which fetches data
 * for the intent's "fid" and hands it to showCargoInfo; pulling the refresh layout repeats that
 * fetch. showCargoInfo draws the route strip and inflates one passenger row and one cargo row per
 * cargo_list entry, putting the server's values into the inputs' hints. submitCargo walks those
 * rows by index, pairs each with the same entry in cargoInfo, and sends them with the crew counts;
 * success closes the screen with RESULT_OK.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Dimension;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.bean.CargoBean;
import com.zenverio.goms.kmg.model.bean.CrewBean;
import com.zenverio.goms.kmg.model.json.ModelCargoInfo;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc: 保货单录入
 */
public class ActivityGoods extends BaseActivity implements View.OnClickListener {

    /**
     * Expand state of the three collapsible sections, all open at start; onClick flips each flag
     * together with its section's visibility and arrow icon.
     */
    private boolean passengerExpanded = true;
    private boolean cargoExpanded = true;
    private boolean crewExpanded = true;

    /**
     * Set by loadCargoInfo from its loadCase and passed to DialogNetworkObserver as the dialog
     * flag; submitCargo passes the same value, so it follows whichever kind of load ran last.
     */
    boolean initialLoad = false;
    /**
     * Last successful response, assigned just before showCargoInfo draws it; submitCargo builds
     * the request from its cargo_list, so rows and entries share the same order.
     */
    ModelCargoInfo cargoInfo;
    private TextView planeNoView;
    private TextView planeTypeView;
    private List<ModelCargoInfo.CargoListBean> cargoList;

    private LinearLayout passengerLayout;
    private LinearLayout cargoLayout;
    private LinearLayout crewLayout;
    private LinearLayout routeLayout;
    private ScrollView scrollView;
    private TextView rightTitleView;
    private TextView titleView;

    public TextView passengerStationText;
    private TextView cargoStationText;
    private Button commitButton;

    /**
     * The per-route passenger and cargo inputs below are reassigned for every row in
     * showCargoInfo, so after drawing they point at the last row's views; resetInputs clears only
     * those and the crew inputs.
     */
    private EditText adultEdit;
    public EditText firstClassEdit;
    private EditText businessEdit;
    private EditText touristEdit;
    private EditText childEdit;
    private EditText babyEdit;
    private EditText pilotEdit;
    private EditText stewardEdit;
    private EditText safetyOfficerEdit;

    private EditText goodsWeightEdit;
    private EditText goodsNumEdit;
    private EditText mailWeightEdit;
    private EditText mailNumEdit;
    private EditText baggageWeightEdit;
    private EditText baggageNumEdit;

    /**
     * The "fid" extra is read back in both loadCargoInfo and submitCargo as the flight id sent to
     * the server.
     */
    public static Intent createIntent(Context context, String fid) {
        Intent intent = new Intent(context, ActivityGoods.class);
        intent.putExtra("fid", fid);
        return intent;
    }

    // loadCase 1: first load (with dialog), 2: pull to refresh
    private void loadCargoInfo(final int loadCase) {

        // Case 1 comes from onCreate and case 2 from the pull-to-refresh handler; any other value
        // is treated like a refresh.
        if (loadCase == 1) {
            initialLoad = true;
        } else {
            initialLoad = false;
        }
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put("uid", AppPreferences.getInstance().getUserIdKey());
        commonParams.put("fid", getIntent().getStringExtra("fid"));
        IFlightApi flightApi = RetrofitClient.createRetrofit().create(IFlightApi.class);
        // Only the common uid and fid are signed here; the null second argument means no business
        // parameters, unlike submitCargo.
        Map<String, Object> params = RequestSigner.sign(commonParams, null);
        // The request runs on the io scheduler and delivers on the main thread, so both callbacks
        // may touch views directly.
        flightApi.getFlightCargoInfo(params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<ModelCargoInfo>(this, initialLoad) {
                    @Override
                    public void onSuccess(ModelCargoInfo modelCargoInfo) {
                        // refreshComplete is called in both outcomes so the pull header closes
                        // whether the fetch succeeds or fails.
                        refreshLayout.refreshComplete();
                        cargoInfo = modelCargoInfo;
                        showCargoInfo(cargoInfo);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the form is hidden and the no-data view shown, leaving
                        // cargoInfo as it was from any earlier load.
                        scrollView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.refreshComplete();
                    }
                });

    }

    /**
     * Empties the input and shows "0" as its hint, replacing the server value that showCargoInfo
     * put in the hint.
     */
    private void resetEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setText("");
        editText.setHint("0");
    }

    /**
     * A null model shows the no-data view. Otherwise the plane fields are filled, the route strip
     * is rebuilt, and, when cargo_list is present, both row lists are rebuilt and hinted; crew
     * hints are set only after that, so they stay unset when cargo_list is null.
     */
    private void showCargoInfo(ModelCargoInfo model) {
        if (model == null) {
            scrollView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        planeNoView.setText(GeneralUtils.getValueOrNoData(model.aircraft_num));
        planeTypeView.setText(GeneralUtils.getValueOrNoData(model.aircraft_model));
        // On a refresh the strip already holds views from the last draw and is emptied before it
        // is rebuilt.
        if (routeLayout != null) {
            routeLayout.removeAllViews();
        } else {
            routeLayout = findViewById(R.id.flight_route);
        }
        // With neither list present, the strip stays empty and the crew hints are left as they
        // were.
        if (model.cargo_list == null && model.dd_airport_list == null)
            return;
        List<ModelCargoInfo.DdAirportListBean> ddAirportListBeans = model.dd_airport_list;
        // Each airport gets a bold name label; every airport except the last is followed by a
        // 2-pixel-high line view. With three airports A, B and C the strip gets five children: A,
        // line, B, line, C, all sharing weight 1.
        for (int h = 0; ddAirportListBeans != null && h < ddAirportListBeans.size(); h++) {
            TextView textView = new TextView(this);
            TextView view = new TextView(this);
            LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parames.weight = 1;
            parames.gravity = Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(parames);
            textView.setGravity(Gravity.CENTER);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Long airport names are cut at about four ems with a trailing ellipsis so the strip
            // stays on one line.
            textView.setMaxEms(4);
            LinearLayout.LayoutParams lineParames = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 2);
            lineParames.weight = 1;
            lineParames.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(lineParames);
            view.setGravity(Gravity.CENTER);
            textView.setText(ddAirportListBeans.get(h).airport_name);
            textView.setTextSize(Dimension.SP, 13);
            textView.setTextColor(getResources().getColor(R.color.bg_3c3c3c));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.setBackgroundColor(getResources().getColor(R.color.bg_3c3c3c));
            if (h != ddAirportListBeans.size() - 1) {
                routeLayout.addView(textView);
                routeLayout.addView(view);
            } else {
                routeLayout.addView(textView);
            }
        }

        if (model.cargo_list == null) {
            return;
        }
        cargoList = model.cargo_list;
        // Both row containers are emptied so a refresh does not stack new rows under old ones;
        // submitCargo depends on child i matching cargo_list entry i.
        if (passengerLayout != null || cargoLayout != null) {
            passengerLayout.removeAllViews();
            cargoLayout.removeAllViews();
        }

        for (int i = 0; i < cargoList.size(); i++) {
            // The origin is concatenated as is, and only the joined string and the destination
            // pass through getValueOrNoData; for origin "A" and destination "B" the label is
            // "A-B".
            String route = GeneralUtils
                    .getValueOrNoData(cargoList.get(i).forg_cn + "-" + GeneralUtils.getValueOrNoData(cargoList.get(i).fdst_cn));

            // Each entry inflates a fresh passenger block whose inner layouts are located by
            // shared ids such as R.id.adult, and whose label text is set in code.
            View passengerView = LayoutInflater.from(this).inflate(R.layout.item_goods_guest, null, true);
            passengerStationText = passengerView.findViewById(R.id.flight_station);
            LinearLayout adultLayout = passengerView.findViewById(R.id.adult);
            ((TextView) adultLayout.findViewById(R.id.tv_label)).setText(getString(R.string.adult));
            adultEdit = adultLayout.findViewById(R.id.edit);
            LinearLayout firstClassLayout = passengerView.findViewById(R.id.first_class);
            ((TextView) firstClassLayout.findViewById(R.id.tv_label)).setText(getString(R.string.first_class));
            firstClassEdit = firstClassLayout.findViewById(R.id.edit);
            LinearLayout businessClassLayout = passengerView.findViewById(R.id.business_class);
            ((TextView) businessClassLayout.findViewById(R.id.tv_label)).setText(getString(R.string.business_class));
            businessEdit = businessClassLayout.findViewById(R.id.edit);
            LinearLayout touristClassLayout = passengerView.findViewById(R.id.tourist_class);
            ((TextView) touristClassLayout.findViewById(R.id.tv_label)).setText(getString(R.string.tourist_class));
            touristEdit = touristClassLayout.findViewById(R.id.edit);
            LinearLayout childLayout = passengerView.findViewById(R.id.child);
            ((TextView) childLayout.findViewById(R.id.tv_label)).setText(getString(R.string.child));
            childEdit = childLayout.findViewById(R.id.edit);
            LinearLayout babyLayout = passengerView.findViewById(R.id.baby);
            ((TextView) babyLayout.findViewById(R.id.tv_label)).setText(getString(R.string.baby));
            babyEdit = babyLayout.findViewById(R.id.edit);
            passengerLayout.addView(passengerView);

            // The cargo block works the same way, and each weight or count row also shows its unit
            // label (kg or piece).
            View cargoView = LayoutInflater.from(this).inflate(R.layout.item_goods_cargo, null, true);
            cargoStationText = cargoView.findViewById(R.id.flight_station);
            LinearLayout goodsWeightLayout = cargoView.findViewById(R.id.goods_weight);
            ((TextView) goodsWeightLayout.findViewById(R.id.tv_label)).setText(getString(R.string.good_weight));
            goodsWeightEdit = goodsWeightLayout.findViewById(R.id.edit);
            goodsWeightLayout.findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
            ((TextView) goodsWeightLayout.findViewById(R.id.tv_unit)).setText(getString(R.string.kg));
            LinearLayout goodsNumLayout = cargoView.findViewById(R.id.goods_num);
            ((TextView) goodsNumLayout.findViewById(R.id.tv_label)).setText(getString(R.string.good_num));
            goodsNumEdit = goodsNumLayout.findViewById(R.id.edit);
            goodsNumLayout.findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
            ((TextView) goodsNumLayout.findViewById(R.id.tv_unit)).setText(getString(R.string.piece));
            LinearLayout mailWeightLayout = cargoView.findViewById(R.id.mail_weight);
            ((TextView) mailWeightLayout.findViewById(R.id.tv_label)).setText(getString(R.string.parcel_weight));
            mailWeightEdit = mailWeightLayout.findViewById(R.id.edit);
            mailWeightLayout.findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
            ((TextView) mailWeightLayout.findViewById(R.id.tv_unit)).setText(getString(R.string.kg));
            LinearLayout mailNumLayout = cargoView.findViewById(R.id.mail_num);
            ((TextView) mailNumLayout.findViewById(R.id.tv_label)).setText(getString(R.string.mails_nums));
            mailNumEdit = mailNumLayout.findViewById(R.id.edit);
            mailNumLayout.findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
            ((TextView) mailNumLayout.findViewById(R.id.tv_unit)).setText(getString(R.string.piece));
            LinearLayout baggageWeightLayout = cargoView.findViewById(R.id.baggage_weight);
            ((TextView) baggageWeightLayout.findViewById(R.id.tv_label)).setText(getString(R.string.baggage_weight));
            baggageWeightEdit = baggageWeightLayout.findViewById(R.id.edit);
            baggageWeightLayout.findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
            ((TextView) baggageWeightLayout.findViewById(R.id.tv_unit)).setText(getString(R.string.kg));
            LinearLayout baggageNumLayout = cargoView.findViewById(R.id.baggage_num);
            ((TextView) baggageNumLayout.findViewById(R.id.tv_label)).setText(getString(R.string.baggage_num));
            baggageNumEdit = baggageNumLayout.findViewById(R.id.edit);
            baggageNumLayout.findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
            ((TextView) baggageNumLayout.findViewById(R.id.tv_unit)).setText(getString(R.string.piece));
            cargoLayout.addView(cargoView);

            passengerStationText.setText(route);
            // Server values go into hints, not text, so the inputs start empty and show the
            // current figures as a placeholder.
            adultEdit.setHint("" + cargoList.get(i).cargo_info.adult_num);
            firstClassEdit.setHint("" + cargoList.get(i).cargo_info.first_class_num);
            businessEdit.setHint("" + cargoList.get(i).cargo_info.business_class_num);
            touristEdit.setHint("" + cargoList.get(i).cargo_info.economy_class_num);
            childEdit.setHint("" + cargoList.get(i).cargo_info.children_num);
            babyEdit.setHint("" + cargoList.get(i).cargo_info.babies_num);

            cargoStationText.setText(route);
            goodsWeightEdit.setHint("" + cargoList.get(i).cargo_info.goods_weight);
            goodsNumEdit.setHint("" + cargoList.get(i).cargo_info.goods_num);
            baggageWeightEdit.setHint("" + cargoList.get(i).cargo_info.baggage_weight);
            baggageNumEdit.setHint("" + cargoList.get(i).cargo_info.baggage_num);
            mailWeightEdit.setHint("" + cargoList.get(i).cargo_info.mail_weight);
            mailNumEdit.setHint("" + cargoList.get(i).cargo_info.mail_num);
        }
        // The crew inputs exist once, found in initView, not per row.
        if (model.crew != null) {
            // The crew inputs are located once in initView and do not belong to any route row.
            pilotEdit.setHint("" + model.crew.getPilot_num());
            safetyOfficerEdit.setHint("" + model.crew.getSecurity_num());
            stewardEdit.setHint("" + model.crew.getSteward_num());
        }
    }

    /**
     * The three section headers toggle their lists, the commit button submits, and the right title
     * text clears the inputs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.passenger_label:
                // When a section is open, it is hidden and its arrow switches to ic_fold; when
                // closed, it is shown again with ic_unfold.
                if (passengerExpanded) {
                    ((ImageButton) findViewById(R.id.passenger_label).findViewById(R.id.ib_hide)).setImageDrawable(getResources()
                            .getDrawable(R.mipmap.ic_fold));
                    passengerLayout.setVisibility(View.GONE);
                    passengerExpanded = false;
                } else {
                    ((ImageButton) findViewById(R.id.passenger_label).findViewById(R.id.ib_hide)).setImageDrawable(getResources()
                            .getDrawable(R.mipmap.ic_unfold));
                    passengerLayout.setVisibility(View.VISIBLE);
                    passengerExpanded = true;
                }
                break;
            case R.id.good_baggage_lable:
                if (cargoExpanded) {
                    ((ImageButton) findViewById(R.id.good_baggage_lable).findViewById(R.id.ib_hide)).setImageDrawable(getResources()
                            .getDrawable(R.mipmap.ic_fold));
                    cargoLayout.setVisibility(View.GONE);
                    cargoExpanded = false;
                } else {
                    ((ImageButton) findViewById(R.id.good_baggage_lable).findViewById(R.id.ib_hide)).setImageDrawable(getResources()
                            .getDrawable(R.mipmap.ic_unfold));
                    cargoLayout.setVisibility(View.VISIBLE);
                    cargoExpanded = true;
                }
                break;
            case R.id.flight_crew:
                if (crewExpanded) {
                    ((ImageButton) findViewById(R.id.flight_crew).findViewById(R.id.ib_hide)).setImageDrawable(getResources()
                            .getDrawable(R.mipmap.ic_fold));
                    crewLayout.setVisibility(View.GONE);
                    crewExpanded = false;
                } else {
                    ((ImageButton) findViewById(R.id.flight_crew).findViewById(R.id.ib_hide)).setImageDrawable(getResources()
                            .getDrawable(R.mipmap.ic_unfold));
                    crewLayout.setVisibility(View.VISIBLE);
                    crewExpanded = true;
                }
                break;
            case R.id.btn_goods_commit:
                submitCargo();
                break;
            // The right-hand title text is labelled clear in initView.
            case R.id.title_text_right:
                resetInputs();
                break;
            default:
                break;
        }
    }

    /**
     * Only the current field references are reset, meaning the crew inputs and the last-drawn
     * route row; earlier rows keep their text.
     */
    private void resetInputs() {
        resetEditText(adultEdit);
        resetEditText(firstClassEdit);
        resetEditText(businessEdit);
        resetEditText(touristEdit);
        resetEditText(childEdit);
        resetEditText(babyEdit);

        resetEditText(pilotEdit);
        resetEditText(stewardEdit);
        resetEditText(safetyOfficerEdit);

        resetEditText(goodsNumEdit);
        resetEditText(mailWeightEdit);
        resetEditText(goodsWeightEdit);
        resetEditText(mailNumEdit);
        resetEditText(baggageNumEdit);
        resetEditText(baggageWeightEdit);
    }

    /**
     * Exits quietly until a load has succeeded. Each cargo_list entry i is paired with child i of
     * both row containers, so those containers must still hold exactly the rows showCargoInfo
     * built from this same cargoInfo.
     */
    private void submitCargo() {
        if (cargoInfo == null || cargoInfo.cargo_list == null) {
            return;
        }
        // 机组数据
        CrewBean crewBean = new CrewBean();
        // Each value is read with getTextOrHint and then turned into a number with parseIntOrZero.
        crewBean.setPilot_num(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(pilotEdit)));
        crewBean.setSteward_num(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(stewardEdit)));
        crewBean.setSecurity_num(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(safetyOfficerEdit)));
        List<ModelCargoInfo.CargoListBean> cargoListBeans = cargoInfo.getCargo_list();
        List<CargoBean.CargoListBean> list = new ArrayList<>();
        for (int i = 0; i < cargoListBeans.size(); i++) {
            CargoBean.CargoListBean cargoBean = new CargoBean.CargoListBean();
            // The fid of each entry is copied so that every submitted row names its own segment,
            // apart from the screen's own fid.
            cargoBean.setFid(cargoListBeans.get(i).fid);
            // 乘客数量
            View v1 = passengerLayout.getChildAt(i);
            // Inputs are found again inside each row by id instead of through the fields, which
            // hold only the last row.
            cargoBean.setAdult_num(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(v1.findViewById(R.id.adult).findViewById(R.id.edit))));
            cargoBean.setFirst_class_num(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(v1.findViewById(R.id.first_class).findViewById(R.id.edit))));
            cargoBean.setBusiness_class_num(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(v1.findViewById(R.id.business_class).findViewById(R.id.edit))));
            cargoBean.setEconomy_class_num(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(v1.findViewById(R.id.tourist_class).findViewById(R.id.edit))));
            cargoBean.setChildren_num(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(v1.findViewById(R.id.child).findViewById(R.id.edit))));
            cargoBean.setBabies_num(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(v1.findViewById(R.id.baby).findViewById(R.id.edit))));
            // 货物数据数量
            View v2 = cargoLayout.getChildAt(i);
            cargoBean.setGoods_weight(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(v2.findViewById(R.id.goods_weight).findViewById(R.id.edit))));
            cargoBean.setGoods_num(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(v2.findViewById(R.id.goods_num).findViewById(R.id.edit))));
            cargoBean.setMail_weight(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(v2.findViewById(R.id.mail_weight).findViewById(R.id.edit))));
            cargoBean.setMail_num(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(v2.findViewById(R.id.mail_num).findViewById(R.id.edit))));
            cargoBean.setBaggage_weight(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(v2.findViewById(R.id.baggage_weight).findViewById(R.id.edit))));
            cargoBean.setBaggage_num(GeneralUtils.parseIntOrZero(GeneralUtils.getTextOrHint(v2.findViewById(R.id.baggage_num).findViewById(R.id.edit))));
            list.add(cargoBean);
        }

        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put("uid", AppPreferences.getInstance().getUserIdKey());
        commonParams.put("fid", getIntent().getStringExtra("fid"));
        // cargo crew
        Map<String, Object> map = new HashMap<>();
        // Crew and cargo are sent as JSON strings under "crew" and "cargo", passed as the business
        // part of the signed parameters while uid and fid remain the common part.
        map.put("crew", GsonUtils.toJson(crewBean));
        map.put("cargo", GsonUtils.toJson(list));
        IFlightApi flightApi = RetrofitClient.createRetrofit().create(IFlightApi.class);
        Map<String, Object> params = RequestSigner.sign(commonParams, map);
        flightApi.entrytFlightCargoInfo(params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<ModelHttpResponseMsg>(this, initialLoad) {
                    @Override
                    public void onSuccess(ModelHttpResponseMsg modelHttpResponseMsg) {
                        // After a successful post the screen shows a toast, reports RESULT_OK to
                        // its caller and closes.
                        ToastUtil.showCenterToast(ActivityGoods.this, ActivityGoods.this.getString(R.string.goods_commit_success));
                        refreshLayout.refreshComplete();
                        ActivityGoods.this.setResult(RESULT_OK);
                        ActivityGoods.this.finish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed post shows the error and keeps the screen and its inputs as
                        // they are, so the user can send again.
                        ErrorHandler.showError(ActivityGoods.this, e);
                        refreshLayout.refreshComplete();
                    }
                });

    }

    /**
     * Must run before loadCargoInfo, because the load callbacks and showCargoInfo use scrollView,
     * refreshLayout, noDataLayout and the row containers found here.
     */
    private void initView() {
        noDataLayout = findViewById(R.id.layout_no_data);
        loadingLayout = findViewById(R.id.fmk_layout_loading);

        scrollView = findViewById(R.id.scroll_view);
        refreshLayout = findViewById(R.id.layout_refresh);
        // A pull starts only when checkContentCanBePulledDown allows it for the scroll view, so
        // scrolling back up inside the form does not trigger it; a refresh reloads with loadCase
        // 2, which shows no dialog.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCargoInfo(2);
            }

        });

        RelativeLayout titleLayout = findViewById(R.id.activity_data_input_layout_title);
        titleView = findViewById(R.id.title_name);
        titleView.setText(R.string.data_input);
        rightTitleView = findViewById(R.id.title_text_right);
        rightTitleView.setVisibility(View.VISIBLE);
        // The right title text reads clear and is wired in onClick to resetInputs.
        rightTitleView.setText(getString(R.string.clear));
        planeNoView = findViewById(R.id.activity_data_input_edit_plane_no);
        planeTypeView = findViewById(R.id.activity_data_input_edit_plane_type);
        crewLayout = findViewById(R.id.ll_flight_crew);
        passengerLayout = findViewById(R.id.ll_goods_passener);
        ((TextView) findViewById(R.id.passenger_label).findViewById(R.id.name)).setText(getString(R.string.passenger_info));
        findViewById(R.id.passenger_label).setOnClickListener(this);
        cargoLayout = findViewById(R.id.ll_goods_cargo);
        ((TextView) findViewById(R.id.good_baggage_lable).findViewById(R.id.name)).setText(getString(R.string.good_baggage_info));
        findViewById(R.id.good_baggage_lable).setOnClickListener(this);
        findViewById(R.id.flight_crew).setOnClickListener(this);
        ((TextView) findViewById(R.id.flight_crew).findViewById(R.id.name)).setText(getString(R.string.flight_crew));

        // The three crew inputs sit in the fixed layout, so they are bound once here and not per
        // route.
        LinearLayout pilotLayout = findViewById(R.id.goods_pilot);
        ((TextView) pilotLayout.findViewById(R.id.tv_label)).setText(getString(R.string.pilot));
        pilotEdit = pilotLayout.findViewById(R.id.edit);
        LinearLayout stewardLayout = findViewById(R.id.goods_steward);
        ((TextView) stewardLayout.findViewById(R.id.tv_label)).setText(getString(R.string.steward));
        stewardEdit = stewardLayout.findViewById(R.id.edit);
        LinearLayout safetyOfficerLayout = findViewById(R.id.goods_safety_officer);
        ((TextView) safetyOfficerLayout.findViewById(R.id.tv_label)).setText(getString(R.string.safety_officer));
        safetyOfficerEdit = safetyOfficerLayout.findViewById(R.id.edit);
        commitButton = findViewById(R.id.btn_goods_commit);
        commitButton.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the scroll view can bring
        // the focused input into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_goods);
        initView();
        loadCargoInfo(1);
    }

}
