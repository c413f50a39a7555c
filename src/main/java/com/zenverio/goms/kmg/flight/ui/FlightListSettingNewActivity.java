/*
 * Lets the user edit the flight list's filter settings, then saves them to the server and to local
 * storage. On open it shows the rows saved by FlightListSettingManager. If there are none, it
 * requests server defaults and builds seven rows: terminal, cla, fcategory, airline, parking, and
 * two rows whose selected index becomes inCustom and outCustom; every later step finds these rows
 * by type code. Results from the airline and parking picker screens update those two rows in
 * place, and parseAirlines splits space-separated two-letter codes into the knownAirlines and
 * unknownAirlines fields. Saving validates the airline text, copies every row into the string and
 * int fields, sends them with action 2, and on success posts a SettingUpdateEvent, persists the
 * rows and closes.
 */
package com.zenverio.goms.kmg.flight.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.service.ServiceParkingAndBoardingGate;
import com.zenverio.goms.kmg.flight.adapter.AirlineSettingAdapter;
import com.zenverio.goms.kmg.flight.adapter.FlightParkingAdapter;
import com.zenverio.goms.kmg.flight.adapter.FlightSettingAdapter;
import com.zenverio.goms.kmg.flight.quicksearch.AirlineUtils;
import com.zenverio.goms.kmg.flight.quicksearch.FlightListPrefs;
import com.zenverio.goms.kmg.flight.quicksearch.FlightListSettingFactory;
import com.zenverio.goms.kmg.flight.quicksearch.FlightListSettingManager;
import com.zenverio.goms.kmg.flight.data.CustomParam;
import com.zenverio.goms.kmg.flight.data.FlightListSetBo;
import com.zenverio.goms.kmg.flight.data.ModelFlightListSettingAirlines;
import com.zenverio.goms.kmg.flight.data.ModelFlightListSettingBaseNew;
import com.zenverio.goms.kmg.flight.data.ModelFlightListSettingPark;
import com.zenverio.goms.kmg.flight.data.event.FlightSettingAirlinesClearEvent;
import com.zenverio.goms.kmg.flight.data.event.SettingUpdateEvent;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.SelectedAirlineResultModel;
import com.zenverio.goms.kmg.model.json.SettingParkingModel;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.util.ParkingSettings;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 设置
 */

public class FlightListSettingNewActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_reset;
    private TextView tv_cancel;
    private Button btn_save;
    /**
     * Full airline list used by validateAirlinesCode; filled in initData, which runs after
     * initViews.
     */
    private List<ModelAirline> mAirlineList;
    private AirlineSettingAdapter mAirlineSettingAdapter;
    /**
     * Every row in mListData must be a ModelFlightListSettingBaseNew or a subtype, because
     * findIndexByType casts each entry to that class.
     */
    private MultiTypeAdapter mAdapters;
    private Items mListData = new Items();
    /**
     * Airline text field; getAirlineInput refreshes it from the airline row's adapter before each
     * read.
     */
    private EditText mAirlineInputView;

    // 航站楼
    private String terminalStr = "";
    /**
     * Comma-joined selected ids of the type 102 row, sent as cla.
     */
    private String claStr = "";
    // 航线类型
    private String fcategoryStr = "";
    // 航空公司
    private String airlineStr = "";
    // 机位类型
    private String parkingAttrStr = "";
    // 登机口
    private String parkingStr = "";

    /**
     * Holds the index of the selected button in the type 108 row, 0 when none is selected.
     */
    private int inCustom = 0; // 到达边界自定义
    /**
     * Holds the index of the selected button in the type 115 row, 0 when none is selected.
     */
    private int outCustom = 0;// 出发边界自定义


    /**
     * Space-prefixed codes from parseAirlines, such as " CA MU", that were found in, or missing
     * from, the linked airline list; null until first set, and cleared only to the empty string.
     */
    private String knownAirlines;
    private String unknownAirlines;

    /**
     * Only the class is set; the screen reads no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FlightListSettingNewActivity.class);
    }

    /**
     * Only RESULT_OK results are handled. Request codes 110 and 111 equal the type codes of the
     * airline and parking rows that the two handlers update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 110) {
                updateAirlinesInput(data);
            } else if (requestCode == 111) {
                updateParking();
            }
        }
    }

    /**
     * Registers with EventBus before building views so that airlinesClear can be delivered; the
     * isRegistered check prevents a second registration. initViews runs before initData, so the
     * default-settings request may already be in flight when the airline list is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_flight_list_setting_new);
        setStatusBarColor(getResources().getColor(R.color.white));
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when registered, matching the guard in onCreate, so the bus keeps no
        // reference to the finished screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Runs on the main thread for each FlightSettingAirlinesClearEvent and resets both cached code
     * strings, so the next airline update starts from the input text alone.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void airlinesClear(FlightSettingAirlinesClearEvent event) {
        clearUnknownAirlines();
        clearKnownAirlines();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        //获取停机位的数据
        ArrayList<SettingParkingModel> list = ParkingSettings.Companion.getSavedParkingList();
        // An empty saved parking list starts the background service with this action string to
        // fetch parking and gate data.
        if (list == null || list.size() == 0) {
            startService(ServiceParkingAndBoardingGate.createIntent(this, "com.zenverio.goms.kmg.flight.list.setting.parking"));
        }
        mAirlineList = AirlineUtils.getAllAirlines();
        // If nothing is cached, fills the cache and reads it again; the list can still be empty
        // afterward.
        if (mAirlineList == null || mAirlineList.size() == 0) {
            AirlineUtils.cacheAllAirlines();
            mAirlineList = AirlineUtils.getAllAirlines();
        }
        StringBuilder unknownBuilder = new StringBuilder();
        StringBuilder knownBuilder = new StringBuilder();
        // Splits the saved airline codes into the two fields; a builder that stays empty leaves
        // its field null.
        parseAirlines(FlightListSettingManager.getInstance().getSelectedAirlines(), unknownBuilder, knownBuilder);
        if (unknownBuilder.length() > 0) {
            unknownAirlines = unknownBuilder.toString();
        }
        if (knownBuilder.length() > 0) {
            knownAirlines = knownBuilder.toString();
        }
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        tv_reset = findViewById(R.id.tv_reset);
        btn_save = findViewById(R.id.btn_save);
        tv_cancel = findViewById(R.id.tv_cancel);
        RecyclerView rv = findViewById(R.id.recycler_view);
        mAdapters = new MultiTypeAdapter();
        mAirlineSettingAdapter = new AirlineSettingAdapter();
        mAdapters.register(ModelFlightListSettingBaseNew.class, new FlightSettingAdapter());
        mAdapters.register(ModelFlightListSettingAirlines.class, mAirlineSettingAdapter);
        mAdapters.register(ModelFlightListSettingPark.class, new FlightParkingAdapter());
        mListData.clear();
        mAdapters.setItems(mListData);
        rv.setAdapter(mAdapters);
        tv_reset.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Runs after the airline adapter is created, so the field gets the adapter's input view
        // rather than a new detached EditText.
        mAirlineInputView = getAirlineInput();

        // Saved settings take precedence; server defaults are requested only when nothing, or
        // only some sections, were saved.
        List<ModelFlightListSettingBaseNew> itemList = FlightListSettingManager.getInstance().reloadSettings();
        // Saved rows are shown as they are; reset and save later look up types 102, 104, 108, 110,
        // 111, 113 and 115, so the saved rows must include each of them.
        if (itemList != null && itemList.size() != 0 && !itemList.contains(null)) {
            mListData.addAll(itemList);
            mAdapters.notifyDataSetChanged();
        } else {
            getDatas();
        }
    }


    /**
     * 请求默认数据
     */
    private void getDatas() {
        // Action 1 goes out with every filter empty; the config and user parts of the response
        // feed handleResult.
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("uid", AppPreferences.getInstance().getUserIdKey());
        signParams.put("action", 1);
        Map<String, Object> params = new HashMap<>();
        params.put("terminal", "");
        params.put("cla", "");
        params.put("fcategory", "");
        params.put("airline", "");
        params.put("parking_attr", "");

        IFlightApi iFlightApi = RetrofitClient.createRetrofit().create(IFlightApi.class);
        // The request runs on the io scheduler and its callbacks on the main thread, so
        // handleResult can change mListData and the adapter directly.
        iFlightApi.getFlightSetList(RequestSigner.sign(signParams, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<FlightListSetBo>() {
                    @Override
                    public void onSuccess(FlightListSetBo data) {
                        handleResult(data);
                    }

                    // A failed request adds no rows; reset and save then return early in onClick
                    // because the list is empty.
                    @Override
                    public void onFailure(Throwable e) {
                    }

                    // Passes each config bean, together with the user's stored value for that key,
                    // to the factory to build the rows.
                    private void handleResult(FlightListSetBo data) {
                        ModelFlightListSettingBaseNew terminalItem = null;
                        ModelFlightListSettingBaseNew claItem = null;
                        ModelFlightListSettingBaseNew fcategoryItem = null;
                        ModelFlightListSettingAirlines airlineItem = null;

                        List<FlightListSetBo.ConfigBean> configBeans = data.getConfig();
                        FlightListSetBo.UserBean userBean = data.getUser();
                        // Without config entries or user values, nothing is added.
                        if (configBeans == null || configBeans.size() == 0 || userBean == null) {
                            return;
                        }

                        String terminal = userBean.getTerminal();
                        String cla = userBean.getCla();
                        String fcategory = userBean.getFcategory();
                        String airline = userBean.getAirline();
                        String parking_attr = userBean.getParking_attr();
                        String parking = userBean.getParking();

                        FlightListSetBo.ConfigBean parkingAttrBean = null;
                        // Each bean is matched by its key. Null and unrecognised keys are skipped,
                        // and a repeated key keeps the later bean.
                        for (FlightListSetBo.ConfigBean configBean : configBeans) {
                            String key = configBean.getKey();
                            if (key == null) {
                                continue;
                            }
                            switch (key) {
                                case "terminal":
                                    terminalItem = FlightListSettingFactory.getInstance().createTerminalItem(configBean, terminal);
                                    break;
                                case "cla":
                                    claItem = FlightListSettingFactory.getInstance().createClaItem(configBean, cla);
                                    break;
                                case "fcategory":
                                    fcategoryItem = FlightListSettingFactory.getInstance().createFcategoryItem(configBean, fcategory);
                                    break;
                                case "airline":
                                    airlineItem = FlightListSettingFactory.getInstance().createAirlineItem(configBean, airline);
                                    break;
                                case "parking_attr":
                                    // The parking row also needs the user's parking value, so the
                                    // bean is kept and the row is built after the loop.
                                    parkingAttrBean = configBean;
                                    break;
                            }
                        }

                        // Slots are added in a fixed order. A config key missing from the response
                        // leaves the list empty.
                        if (terminalItem == null || claItem == null || fcategoryItem == null
                                || airlineItem == null || parkingAttrBean == null) {
                            return;
                        }
                        ModelFlightListSettingPark parkItem = FlightListSettingFactory.getInstance().createParkingItem(parkingAttrBean, parking, parking_attr);
                        mListData.add(terminalItem);
                        mListData.add(claItem);
                        mListData.add(fcategoryItem);
                        mListData.add(airlineItem);
                        mListData.add(parkItem);
                        // The two display rows are built without server data and go at positions 5
                        // and 6, the same order resetData uses when it rebuilds the list.
                        mListData.add(FlightListSettingFactory.getInstance().createArrivalDisplaySetting());
                        mListData.add(FlightListSettingFactory.getInstance().createDepartureDisplaySetting());

                        mAdapters.notifyDataSetChanged();
                    }

                });
    }

    /**
     * Returns the airline adapter's input view, or a new detached EditText if the adapter is null,
     * and stores it in the field.
     */
    private EditText getAirlineInput() {
        mAirlineInputView = (mAirlineSettingAdapter != null) ? mAirlineSettingAdapter.getAirlineInput() : new EditText(this);
        return mAirlineInputView;
    }

    /**
     * Handles the airline picker result. The local knownAirlines holds the picked codes and
     * shadows the field. Before it is used, the field and unknownAirlines are rebuilt from the
     * current input text. Example: text "CA XX", where only CA is in the linked list, sets the
     * fields to " CA" and " XX"; picking "CA MU" then sets the row to "CA MU XX" and the input to
     * "CA MU".
     */
    private void updateAirlinesInput(Intent data) {
        String jsonString = data.getStringExtra("key_json");
        // A missing or empty JSON extra leaves the row untouched.
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        SelectedAirlineResultModel resultModel = GsonHolder.getGson().fromJson(jsonString, SelectedAirlineResultModel.class);
        if (resultModel == null) return;
        String knownAirlines = resultModel.getSelectedIata();

        // Assumes the airline row is present; findIndexByType returns -1 otherwise, and get then
        // throws.
        int position = findIndexByType(110);

        ModelFlightListSettingAirlines item = (ModelFlightListSettingAirlines) mListData.get(position);
        mAirlineInputView = getAirlineInput();
        String mAirlineIata = mAirlineInputView.getText().toString();
        // Only non-blank text is reparsed; with blank text the fields keep the values from
        // initData or from an earlier update.
        if (GeneralUtils.isValidString(mAirlineIata) && GeneralUtils.isValidString(mAirlineIata.trim())) {
            clearUnknownAirlines();
            clearKnownAirlines();

            StringBuilder unknownBuilder = new StringBuilder();
            StringBuilder knownBuilder = new StringBuilder();
            parseAirlines(mAirlineIata, unknownBuilder, knownBuilder);
            if (unknownBuilder.length() > 0) {
                unknownAirlines = unknownBuilder.toString();
            }
            if (knownBuilder.length() > 0) {
                this.knownAirlines = knownBuilder.toString();
            }
        }

        // When unknown codes exist, they are appended after the picked codes so the row keeps
        // them.
        if (GeneralUtils.isValidString(unknownAirlines) && GeneralUtils.isValidString(unknownAirlines.trim())) {
            String airline;
            if (GeneralUtils.isValidString(knownAirlines)) {
                if (GeneralUtils.isValidString(this.knownAirlines)) {
                    // A pick equal, ignoring case, to the parsed known codes returns early without
                    // touching the row or the input.
                    if (knownAirlines.equalsIgnoreCase(this.knownAirlines.trim())) {
                        return;
                    }
                    this.knownAirlines = knownAirlines;
                }
                airline = knownAirlines + unknownAirlines;
            } else if (GeneralUtils.isValidString(this.knownAirlines)) {
                airline = unknownAirlines;
            } else {
                // Neither picked nor parsed known codes: the row and input are left unchanged.
                return;
            }
            item.setAirline(airline);
        } else {
            // No unknown codes: the row takes exactly the picked codes.
            item.setAirline(knownAirlines);
        }
        // The input shows only the picked codes, while the row may also carry the unknown ones.
        mAirlineInputView.setText(knownAirlines);
        mAdapters.notifyItemChanged(position);
    }


    /**
     * 停机位页面结果处理
     */
    private void updateParking() {
        // Rebuilds the parking row from the list saved by the picker: the selected parking numbers
        // are cleared and refilled, and the type buttons are set to match the saved selections.
        int position = findIndexByType(111);
        ModelFlightListSettingPark parkDataItem = (ModelFlightListSettingPark) mListData.get(position);

        //选中的登机口
        ArrayList<String> selectedParking = parkDataItem.getParkingList();
        // Cleared before the early returns below, so an empty or fully unselected saved list
        // leaves no selected numbers; those returns also skip the adapter notify.
        selectedParking.clear();
        ArrayList<SettingParkingModel> parkingModels = ParkingSettings.Companion.loadParkingList(false);
        if (parkingModels == null || parkingModels.size() == 0) {
            return;
        }

        boolean parkingIsAllUnSelected = isParkingAllUnSelected(parkingModels);
        if (parkingIsAllUnSelected) {
            return;
        }

        //获取机位类型
        List<ModelFlightListSettingBtnItem> buttonItems = parkDataItem.getList();

        // Only all-button and label-button models are handled; a model that is neither is skipped.
        for (SettingParkingModel parkingModel : parkingModels) {
            if (parkingModel.getAllButton()) {
                //全部
                if (parkingModel.isSelected()) {
                    //全部选中
                    for (ModelFlightListSettingBtnItem buttonItem : buttonItems) {
                        if (GeneralUtils.isValidString(buttonItem.getId())) {  //如果不是全部按钮，就不选中
                            if (buttonItem.isSelected()) {
                                buttonItem.setSelected(false);
                            }
                        } else {    //如果是全部空机位
                            if (!buttonItem.isSelected()) {
                                buttonItem.setSelected(true);
                            }

                        }
                    }
                    mAdapters.notifyItemChanged(position);
                    return;
                } else {
                    //如果是空机位按钮，不选中
                    for (ModelFlightListSettingBtnItem buttonItem : buttonItems) {
                        if (!GeneralUtils.isValidString(buttonItem.getId())) {
                            if (buttonItem.isSelected()) {
                                buttonItem.setSelected(false);
                            }
                            break;
                        }
                    }
                }
                continue;
            }

            // A label model is matched to the button whose id equals its parking_attr, ignoring
            // case; a null parking_attr skips the model.
            if (parkingModel.getLabelButton()) {
                //标签按钮
                for (ModelFlightListSettingBtnItem buttonItem : buttonItems) {
                    if (parkingModel.getParking_attr() == null) break;
                    if (buttonItem.getId().equalsIgnoreCase(parkingModel.getParking_attr().toString())) {
                        // Selected label: its button is selected and its children are not read.
                        if (parkingModel.isSelected()) {
                            if (GeneralUtils.isValidString(buttonItem.getId())) {
                                if (!buttonItem.isSelected()) {
                                    buttonItem.setSelected(true);
                                }
                            }
                            break;
                        } else {
                            // Unselected label: its button is deselected and each selected child
                            // adds its parking number. Example: label B unselected, with child B1
                            // selected and B2 not, adds only B1's number and leaves button B off.
                            if (GeneralUtils.isValidString(buttonItem.getId())) {
                                if (buttonItem.isSelected()) {
                                    buttonItem.setSelected(false);
                                }
                            }

                            //判断机位类型
                            if (parkingModel.getChildrenParking() == null || parkingModel.getChildrenParking().size() <= 0) {
                                break;
                            }

                            for (SettingParkingModel subParkingModel : parkingModel.getChildrenParking()) {
                                if (subParkingModel.isSelected()) {
                                    selectedParking.add(subParkingModel.getParking_num());
                                    if (!GeneralUtils.isValidString(buttonItem.getId())) {
                                        if (buttonItem.isSelected()) {
                                            buttonItem.setSelected(false);
                                        }
                                    }

                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Reached after all models are read, when no all-model was selected.
        mAdapters.notifyItemChanged(position);
    }


    /**
     * 机位及其子机位是否都未选中
     */
    private boolean isParkingAllUnSelected(ArrayList<SettingParkingModel> parkingModelList) {
        // Returns false at the first selected model or selected child. Null child lists count as
        // unselected, and an empty list gives true.
        for (SettingParkingModel parkingModel : parkingModelList) {
            if (parkingModel.isSelected()) {
                return false;
            } else {
                List<SettingParkingModel> subParkingModelList = parkingModel.getChildrenParking();
                if (subParkingModelList != null) {
                    for (SettingParkingModel subParkingModel : subParkingModelList) {
                        if (subParkingModel.isSelected()) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }


    private void collectFormData() {
        // Copies the rows into the fields read by saveData and buildCustomParam, so it must run
        // before saveData. The trimmed input text is also written into the airline row, which
        // saveSettings later stores.
        airlineStr = mAirlineInputView.getText().toString().trim();
        int position = findIndexByType(110);
        ModelFlightListSettingAirlines airlineItem = (ModelFlightListSettingAirlines) mListData.get(position);
        airlineItem.setAirline(airlineStr);

        ModelFlightListSettingBaseNew terminalItem = getItemByType(113);
        terminalStr = join(terminalItem.getList());

        ModelFlightListSettingBaseNew claItem = getItemByType(102);
        claStr = join(claItem.getList());

        ModelFlightListSettingBaseNew fcategoryItem = getItemByType(104);
        fcategoryStr = join(fcategoryItem.getList());

        // Also sets parkingStr as a side effect.
        parkingAttrStr = getParkingData();

        ModelFlightListSettingBaseNew inCustomItem = getItemByType(108);
        // The selected button's index is stored, not its id.
        inCustom = getChoiceType(inCustomItem.getList());

        ModelFlightListSettingBaseNew outCustomItem = getItemByType(115);
        outCustom = getChoiceType(outCustomItem.getList());
    }


    /**
     * 校验航空公司二字码
     */
    private boolean validateAirlinesCode() {
        // Blank input passes, meaning no airline filter. Otherwise the text needs at least two
        // characters, and anyCodeMatches must accept its space-split codes against mAirlineList;
        // for example, "C" fails on length alone.
        mAirlineInputView = getAirlineInput();
        String airline = mAirlineInputView.getText().toString().trim();
        if (StringUtil.isBlank(airline))
            return true;

        if (airline.length() < 2 || !AirlineUtils.anyCodeMatches(airline.split(" "), mAirlineList)) {
            ToastUtil.showToastDebounced(getString(R.string.airline_iata_error));
            return false;
        }
        return true;
    }


    private void resetData() {
        // Each choice row goes back to its first button. The same row objects are re-added in the
        // order handleResult uses, so any other rows drop out of the list.
        ModelFlightListSettingBaseNew terminal = defaultedItem(113);
        ModelFlightListSettingBaseNew cla = defaultedItem(102);
        ModelFlightListSettingBaseNew fcategory = defaultedItem(104);

        ModelFlightListSettingAirlines airlines = getAirlineItem();
        // Clears the airline codes stored in the row.
        airlines.setAirline("");

        int position = findIndexByType(111);
        ModelFlightListSettingPark parking = (ModelFlightListSettingPark) mListData.get(position);
        List<ModelFlightListSettingBtnItem> typeList = parking.getList();
        // Parking type goes back to its first button, and the selected parking numbers are emptied
        // below.
        selectFirstOnly(typeList);
        parking.setList(typeList);
        parking.getParkingList().clear();

        ModelFlightListSettingBaseNew pass_type = defaultedItem(108);
        ModelFlightListSettingBaseNew release_boundary = defaultedItem(115);


        mListData.clear();
        mListData.add(terminal);
        mListData.add(cla);
        mListData.add(fcategory);
        mListData.add(airlines);
        mListData.add(parking);
        mListData.add(pass_type);
        mListData.add(release_boundary);

        mAdapters.notifyDataSetChanged();
        // The cached code strings are cleared as well, so a later picker result is parsed from the
        // input text only.
        clearUnknownAirlines();
        clearKnownAirlines();
        Snackbar.make(tv_reset, getString(R.string.has_reset), BaseTransientBottomBar.LENGTH_SHORT).show();
    }


    private void saveData() {
        // Action 2 sends the fields filled by collectFormData; they keep their previous values if
        // that step is skipped.
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("uid", AppPreferences.getInstance().getUserIdKey());
        signParams.put("action", 2);
        Map<String, Object> params = new HashMap<>();
        params.put("terminal", terminalStr);
        params.put("cla", claStr);
        params.put("fcategory", fcategoryStr);
        params.put("airline", airlineStr);
        params.put("parking_attr", parkingAttrStr);
        params.put("parking", parkingStr);


        IFlightApi iFlightApi = RetrofitClient.createRetrofit().create(IFlightApi.class);
        iFlightApi.getFlightSetList(RequestSigner.sign(signParams, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<FlightListSetBo>() {
                    @Override
                    public void onSuccess(FlightListSetBo data) {
                        handleResult(data);
                    }

                    // On failure nothing is persisted and the screen stays open.
                    @Override
                    public void onFailure(Throwable e) {

                    }

                    // Runs only on success: sets the new-custom flag, sends the new filters to
                    // listeners, persists the rows and boundary indices, and closes. The event is
                    // posted before saveSettings runs.
                    private void handleResult(FlightListSetBo data) {
                        FlightListPrefs.setNewCustom(true);
                        EventBus.getDefault().post(new SettingUpdateEvent(buildCustomParam()));
                        FlightListSettingManager.getInstance().saveSettings(mListData, inCustom, outCustom, airlineStr);
                        ToastUtil.showToastDebounced(getString(R.string.save_settings_success));
                        finish();
                    }
                });
    }


    /**
     * Maps the form fields onto CustomParam; claStr goes to attribute, fcategoryStr to route, and
     * parkingAttrStr to parkType.
     */
    private CustomParam buildCustomParam() {
        CustomParam param = new CustomParam();
        param.setTerminal(terminalStr);
        param.setAttribute(claStr);
        param.setRoute(fcategoryStr);
        param.setAirline(airlineStr);
        param.setParkType(parkingAttrStr);
        param.setParking(parkingStr);
        param.setInCustom(inCustom);
        param.setOutCustom(outCustom);
        return param;
    }


    /***************************************工具类 ↓****************************************************************************/

    /**
     * 仅选中第一项
     */
    private void selectFirstOnly(List<ModelFlightListSettingBtnItem> items) {
        // Selects index 0 and deselects the rest; an empty list is left as it is. Example: [off,
        // on, on] becomes [on, off, off].
        int count = items.size();

        for (int i = 0; i < count; i++) {
            ModelFlightListSettingBtnItem item = items.get(i);
            if (i == 0) {
                if (!item.isSelected()) {
                    item.setSelected(true);
                }
            } else {
                if (item.isSelected()) {
                    item.setSelected(false);
                }
            }
        }
    }


    private ModelFlightListSettingBaseNew defaultedItem(int type) {
        // Resets the row found by type to its first button and returns that same object.
        ModelFlightListSettingBaseNew item = getItemByType(type);
        List<ModelFlightListSettingBtnItem> list = item.getList();
        selectFirstOnly(list);
        item.setList(list);
        return item;
    }

    private ModelFlightListSettingBaseNew getItemByType(int type) {
        int position = findIndexByType(type);
        return (ModelFlightListSettingBaseNew) mListData.get(position);
    }

    private int findIndexByType(int type) {
        // Linear scan returning the first row with this type code, or -1. Callers pass the result
        // straight to get, so the type must be present in the list.
        int count = mListData.size();
        for (int i = 0; i < count; i++) {
            ModelFlightListSettingBaseNew itemNew = (ModelFlightListSettingBaseNew) mListData.get(i);
            if (itemNew.getType() == type)
                return i;
        }
        return -1;
    }


    private String getParkingData() {
        // Returns the selected parking-type ids joined by commas. When the row has a park number,
        // it is copied into parkingStr; otherwise parkingStr keeps its earlier value, initially
        // empty.
        int position = findIndexByType(111);
        ModelFlightListSettingPark itemNew = (ModelFlightListSettingPark) mListData.get(position);
        String joined = join(itemNew.getList());
        if (GeneralUtils.isValidString(itemNew.getParkNum())) {
            parkingStr = itemNew.getParkNum();
        }
        return joined;
    }

    private String join(List<ModelFlightListSettingBtnItem> items) {
        // Joins the ids of selected buttons with commas; for example, selected T1 and T2 give
        // "T1,T2", and no selection gives "".
        if (items == null || items.size() == 0) {
            return "";
        }

        final StringBuilder sb = new StringBuilder();
        for (ModelFlightListSettingBtnItem item : items) {
            if (!item.isSelected()) {
                continue;
            }

            String id = item.getId();
            // A selected button with a blank id ends the join, so when the first selected button
            // has a blank id the result is empty.
            if (StringUtil.isBlank(id)) {
                break;
            }

            sb.append(id).append(",");
        }

        if (!StringUtil.isBlank(sb.toString())) {
            // Drops the trailing comma.
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }

    private void parseAirlines(String code, StringBuilder unknownAirlines, StringBuilder knownAirlines) {
        // Uses the linked airline list, not mAirlineList. Only two-character tokens are classed;
        // other tokens, including empty ones from repeated spaces, are dropped. Each kept token is
        // appended with a leading space, so results look like " CA MU".
        List<ModelAirline> allAirlines = AirlineUtils.getLinkAirlines();
        if (GeneralUtils.isValidString(code)) {
            String[] split = code.split(" ");
            if (split.length == 0 || allAirlines == null || allAirlines.size() == 0) {
                return;
            }

            // 二字码不在航空公司列表中的记为未知
            boolean unShow = true;
            for (String iata : split) {
                if (iata.length() == 2) {
                    unShow = true;
                    // A token is known if any linked airline's base code equals it, ignoring case;
                    // the break stops a later mismatch from overturning a match. Entries without a
                    // base airline are skipped, so if every entry lacks one, the token stays known
                    // from the reset above.
                    for (ModelAirline airline : allAirlines) {
                        if (airline.getBaseAirline() == null)
                            continue;
                        if (!iata.equalsIgnoreCase(airline.getBaseAirline().getCode())) {
                            unShow = false;
                        } else {
                            unShow = true;
                            break;
                        }
                    }
                    if (!unShow) {
                        unknownAirlines.append(" ");
                        unknownAirlines.append(iata);
                    } else {
                        knownAirlines.append(" ");
                        knownAirlines.append(iata);
                    }
                }
            }
        }
    }

    private void clearUnknownAirlines() {
        // Sets a non-empty value to the empty string; a null value stays null.
        if (GeneralUtils.isValidString(unknownAirlines)) {
            unknownAirlines = "";
        }
    }

    private void clearKnownAirlines() {
        if (GeneralUtils.isValidString(knownAirlines)) {
            knownAirlines = "";
        }
    }

    private ModelFlightListSettingAirlines getAirlineItem() {
        int position = findIndexByType(110);
        return (ModelFlightListSettingAirlines) mListData.get(position);
    }

    private int getChoiceType(List<ModelFlightListSettingBtnItem> typeList) {
        // Returns the index of the first selected button, or 0 when none is selected or the list
        // is null or empty. Example: [off, on, off] gives 1.
        if (typeList == null || typeList.size() == 0) {
            return 0;
        }

        for (int i = 0; i < typeList.size(); i++) {
            ModelFlightListSettingBtnItem item = typeList.get(i);
            if (item.isSelected()) {
                return i;
            }
        }

        return 0;
    }


    @Override
    public void onClick(View v) {
        // Reset and save do nothing while the list is empty, for example before the server
        // defaults arrive.
        if (v == tv_reset) {
            if (mListData.isEmpty()) {
                return;
            }
            resetData();
        } else if (v == btn_save) {
            // Steps run in this order: validate the airline text, collect the fields, then send.
            if (mListData.isEmpty() || !validateAirlinesCode()) {
                return;
            }

            collectFormData();
            saveData();
        } else if (v == tv_cancel) {
            finish();
        }
    }
}
