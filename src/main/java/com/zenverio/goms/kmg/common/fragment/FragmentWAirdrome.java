/*
 * Shows the user's followed airports as a pull-to-refresh list of weather cards, and lets the user
 * follow more airports or unfollow selected ones. loadWeather sends a signed request that carries
 * the user id. AirdromeListObserver passes the parsed list to showWeatherList, which fills
 * MyAdapter and copies the airport codes into the quick-search follow list. A long press or the
 * edit label switches the fragment and the adapter into edit mode, where taps toggle entries in
 * selectedItems; the delete button sends their codes to cancelAttention, and
 * CancelAttentionObserver updates the local database and removes those rows. onActivityResult
 * takes the airport selection screen's result, updates the follows and then reloads.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.kmg.activity.ActivitySelectAridrome;
import com.zenverio.goms.kmg.activity.ActivityWAirdromeDetail;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.database.dao.AirdromeDao;
import com.zenverio.goms.kmg.flight.ui.ActivitySelectAridromeNew;
import com.zenverio.goms.kmg.model.ModelWAirdromeWea;
import com.zenverio.goms.kmg.model.json.AirdromeAttentionModel;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.model.json.ModelWAirdromeListAirdrome;
import com.zenverio.goms.kmg.model.json.ModelWAirdromeListSpecialInfo;
import com.zenverio.goms.kmg.model.json.ModelWAirdromeWeaCell;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AirdromeUtils;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment keeps the edit state in two places, mEidtable here and mEditable in the adapter;
 * enterEditMode, exitEditMode and CancelAttentionObserver set both together so the click handling
 * and the row drawing agree.
 */
public class FragmentWAirdrome extends DAFragmentBase implements View.OnTouchListener {
    MyAdapter adapter;
    private ListView listView;
    private FrameLayout emptyView;
    /**
     * Request code passed when either airport selection screen is started from the add button.
     */
    private final int requestCode = 101;
    ImageButton btnAdd;
    ImageButton btnDelete;
    TextView textEdit;
    /**
     * Decides what a row tap does: when true, the tap toggles selection; when false, it opens the
     * airport detail screen.
     */
    boolean mEidtable = false;
    /**
     * Entries chosen for unfollowing, kept in step with each entry's airport_info selected flag;
     * cleared by exitEditMode and after a successful cancel request.
     */
    List<ModelWAirdromeWea> selectedItems = new ArrayList<>();
    private boolean isShowNewQf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View v = inflater.inflate(R.layout.fragment_weather_airdrome, container, false);
        LogUtil.logInfo(className, "onCreateView");
        return v;
    }

    @Override
    public void onCreate(Bundle b) {
        LogUtil.logInfo(className, "onCreate");
        super.onCreate(b);
    }

    @Override
    public void onViewCreated(final View v, Bundle b) {
        super.onViewCreated(v, b);
        // onTouch always returns true, so touches that reach the root view are consumed there
        // rather than passed on.
        v.setOnTouchListener(this);

        bindViews(v);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A reload on resume happens only when the host is ActivityMain and reports this fragment
        // as its current tab, and the cached data under className is stale; any other host never
        // triggers it here.
        Activity a = getActivity();
        boolean visible = false;
        if (a instanceof ActivityMain) {
            visible = ((ActivityMain) a).matchesCurrentTab(this);
        }

        if (visible && com.zenverio.goms.kmg.application.RadarMessageCache.isRadarStale(className)) {//timeout
            // Load type 1 also shows the full loading overlay, unlike the pull-refresh type 2.
            loadWeather(1);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Unlike onResume, there is no tab check here; becoming visible again is enough, as
            // long as the data is stale.
            if(com.zenverio.goms.kmg.application.RadarMessageCache.isRadarStale(className)){
                loadWeather(1);
            }
        }
    }

    private void bindViews(final View v) {

        btnAdd = (ImageButton) v.findViewById(R.id.btn_add);
        btnDelete = (ImageButton) v.findViewById(R.id.btn_delete);
        textEdit = (TextView) v.findViewById(R.id.title_text_left);
        btnDelete.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        listView = (ListView) v.findViewById(R.id.list_view);
        emptyView = (FrameLayout) v.findViewById(R.id.layout_no_data);
        refreshLayout = (MyPtrFrameLayout) v.findViewById(R.id.list_view_ptr_frame);
        // Keys the refresh header's last-update time by className, so each fragment class keeps
        // its own timestamp.
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks pull-down against listView itself rather than the content view passed in,
                // so refresh can start only when the list can be pulled down, typically when it is
                // scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Type 2 leaves the loading overlay hidden, because the refresh header already
                // shows progress.
                loadWeather(2);
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty placeholder retries the load with the loading overlay.
                loadWeather(1);
            }
        });
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);

        // 是否使用新版机场选择页
        isShowNewQf = AirportCodeChecker.isNotInExtendedList();

        // isShowNewQf picks which selection screen opens; both get the argument 2 and the same
        // requestCode, and their result is read in onActivityResult under the key "key_json".
        btnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!isShowNewQf) {
                    startActivityForResult(ActivitySelectAridrome.createIntent(getContext(), 2), requestCode);
                } else {
                    startActivityForResult(ActivitySelectAridromeNew.newIntent(getContext(), 2), requestCode);
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Pressing delete with nothing selected only shows a hint and sends no request.
                if (selectedItems == null || selectedItems.size() == 0) {
                    Toast.makeText(getActivity(), getString(R.string.select_deleted_airdrome), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Joins the IATA codes of the selected entries with commas, e.g. PEK and CAN give
                // "PEK,CAN"; entries without airport_info are skipped, and if none remain the
                // string is empty and cancelAttention returns at once.
                StringBuffer selectedStationCode = new StringBuffer();
                for (ModelWAirdromeWea entry : selectedItems) {
                    ModelWAirdromeListAirdrome mapKey = entry.getAirport_info();
                    if (mapKey != null) {
                        if (selectedStationCode.length() > 0) {
                            selectedStationCode.append(",");
                        }
                        String AirportCode = mapKey.getAirport_iata();
                        selectedStationCode.append(AirportCode);
                    }
                }
                cancelAttention(selectedStationCode.toString());
            }
        });
        textEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Which mode to switch to is read from the label: if it reads the edit string the
                // fragment enters edit mode, otherwise it leaves it, because enterEditMode
                // relabels it with the finish string.
                if (getString(R.string.edit).equalsIgnoreCase(textEdit.getText().toString())) {
                    enterEditMode();
                } else {
                    exitEditMode();
                }
            }
        });
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter == null) return;
            if (mEidtable) {

                // The first row can never be selected: taps and long presses on position 0 are
                // ignored, and getView never shows its delete icon.
                if (position == 0) return;
                ModelWAirdromeWea entry = (ModelWAirdromeWea) adapter.getList().get(position);
                ModelWAirdromeListAirdrome mapKey = entry.getAirport_info();
                // Membership in selectedItems follows the airport's selected flag: an unselected
                // entry is added and a selected one removed, then the flag is flipped, so both
                // change in the same step.
                if (mapKey == null || mapKey.isSelected() == false) {
                    selectedItems.add(entry);
                } else {
                    selectedItems.remove(entry);
                }

                if (mapKey != null) {
                    mapKey.setSelected(!mapKey.isSelected());
                }

                // Redraws so the row's check icon shows the new selected state.
                adapter.notifyDataSetChanged();
            } else {// 跳转详情
                List<ModelWAirdromeWea> list = adapter.getList();
                // A position past the end of the list, or an entry without an IATA code, shows a
                // data error instead of opening the detail screen.
                if (list == null || list.size() <= position) {
                    Toast.makeText(getActivity(), getString(R.string.error_data_exception), Toast.LENGTH_SHORT).show();
                    return;
                }
                ModelWAirdromeWea entry = (ModelWAirdromeWea) list.get(position);
                ModelWAirdromeListAirdrome modelWAirport = entry.getAirport_info();
                if (modelWAirport == null || TextUtils.isEmpty(modelWAirport.getAirport_iata())) {
                    Toast.makeText(getActivity(), getString(R.string.error_data_exception), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The detail screen is opened with the IATA code and the short Chinese name.
                Intent i = ActivityWAirdromeDetail.createIntent(getActivity(), modelWAirport.getAirport_iata(), modelWAirport.getCn_name_short());
                getActivity().startActivity(i);
            }
        }
    };

    /**
     * A long press marks the pressed airport selected, adds it once even if repeated, vibrates for
     * 100 ms and enters edit mode; returning true consumes the press so the tap listener does not
     * also fire.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning false leaves the press unhandled when no list is loaded yet or the first
            // row was pressed.
            if (adapter == null) return false;
            if (position == 0) return false;
            ModelWAirdromeWea entry = (ModelWAirdromeWea) adapter.getList().get(position);
            if (entry != null) {
                ModelWAirdromeListAirdrome mapKey = entry.getAirport_info();
                if (mapKey != null) {
                    mapKey.setSelected(true);
                    if (!selectedItems.contains(entry)) {
                        selectedItems.add(entry);
                    }
                }
            }
            Vibrator vibrator = (Vibrator) getActivity().getApplication().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
            enterEditMode();
            return true;
        }
    };

    /**
     * loadType 1 shows the loading overlay and 2 comes from pull-to-refresh; the same value is
     * passed to AirdromeListObserver as its gif flag.
     */
    private void loadWeather(int loadType) {

        Map<String, String> headers = new HashMap<>();
        String uid = AppPreferences.getInstance().getUserIdKey();
        headers.put("uid", uid);
        String url = ApiUrls.getAttentionAirportListUrl();
        // The response is parsed as a list of ModelWAirdromeWea; the request runs on the io
        // scheduler and results come back on the main thread, because the observer updates views.
        firstDisposable = RequestSigner.signedRequest(url, headers, null, new TypeToken<List<ModelWAirdromeWea>>() {
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AirdromeListObserver(loadType, true));

        if (loadType == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showWeatherList(List<ModelWAirdromeWea> list) {
        // A null or empty result shows the placeholder and hides the list; the adapter and its
        // data are left untouched.
        if (list == null || list.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter is created on the first non-empty result and set on the ListView only
            // then.
            if (adapter == null) {
                adapter = new MyAdapter(getActivity());
                listView.setAdapter(adapter);
            } else {
                // The adapter is reused, and its list is cleared first so the new result replaces
                // the old one instead of adding to it. Edit mode is left first, since the selected
                // entries belong to the old list.
                exitEditMode();
                adapter.getList().clear();
            }
            // After the rows are filled, the loaded airport codes are copied into the flight
            // quick-search memory by syncFlightAirdromes.
            adapter.appendToList(list);
            /**
             * 将刷新的关注机场数据写到内存
             */
            syncFlightAirdromes(list);
        }
    }

    public static FragmentWAirdrome newInstance() {
        return new FragmentWAirdrome();
    }

    /**
     * Row adapter for weather cards; as an inner class it uses the fragment's resources and its
     * applyWarningStyle and wrapInParentheses helpers.
     */
    class MyAdapter extends com.zenverio.goms.kmg.common.adapter.BaseListAdapter {
        Context context;

        public MyAdapter(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Controls whether rows after the first show a selection icon; changed only through
         * setEditable, followed by notifyDataSetChanged.
         */
        private boolean mEditable = false;

        public void setEditable(boolean editable) {
            this.mEditable = editable;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows use a ViewHolder stored as the view's tag, so each child view is looked up only
            // once, when the row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_weather_airdrome_weather, parent, false);

                holder.layoutRoot = (CardView) convertView.findViewById(R.id.layout_root);
                holder.airdromeName = (TextView) convertView.findViewById(R.id.airdrome_name);
                holder.updateTime = (TextView) convertView.findViewById(R.id.update_time);
                holder.weatherImg = (ImageView) convertView.findViewById(R.id.weather_img);
                holder.weatherAndTemperature = (TextView) convertView.findViewById(R.id.weather_and_temperature);
                holder.dewPoint = (TextView) convertView.findViewById(R.id.lu_dian);
                holder.weaParameter = (FrameLayout) convertView.findViewById(R.id.wea_parameter);
                holder.look = (TextView) convertView.findViewById(R.id.look);
                holder.pressure = (TextView) convertView.findViewById(R.id.pressure);
                holder.windOrientation = (TextView) convertView.findViewById(R.id.wind_orientation);
                holder.windSpeed = (TextView) convertView.findViewById(R.id.wind_speed);
                holder.lookText = (TextView) convertView.findViewById(R.id.look_text);
                holder.pressureText = (TextView) convertView.findViewById(R.id.pressure_text);
                holder.windOrientationText = (TextView) convertView.findViewById(R.id.wind_orientation_text);
                holder.windSpeedText = (TextView) convertView.findViewById(R.id.wind_speed_text);
                holder.lookImage = (ImageView) convertView.findViewById(R.id.look_image);
                holder.pressureImage = (ImageView) convertView.findViewById(R.id.pressure_image);
                holder.windOrientationImage = (ImageView) convertView.findViewById(R.id.wind_orientation_image);
                holder.windSpeedImage = (ImageView) convertView.findViewById(R.id.wind_speed_image);
                holder.specialEvent = (TextView) convertView.findViewById(R.id.special_envent);
                holder.specialEventTime = (TextView) convertView.findViewById(R.id.special_envent_time);
                holder.imageDelete = (ImageView) convertView.findViewById(R.id.image_delete);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ModelWAirdromeWea entry = (ModelWAirdromeWea) getList().get(position);

            ModelWAirdromeListAirdrome modelAirdrome = null;
            ModelWAirdromeWeaCell weatherInfo = null;
            if (entry != null) {
                modelAirdrome = entry.getAirport_info();
                weatherInfo = entry.getWeather_info();
            }
            // A row with no airport info is returned without binding any field; a missing weather
            // block is replaced by an empty cell, so the airport still shows and its readings
            // appear as dashes.
            if (modelAirdrome == null) return convertView;
            // An entry without a weather block still shows its airport, with every reading as "--".
            if (weatherInfo == null) weatherInfo = new ModelWAirdromeWeaCell();

            // is_warning "0" gives the normal white card; any other value, null included, gives
            // the orange warning card. applyWarningStyle uses the same test for text colours and
            // icons, so the two must change together.
            if ("0".equalsIgnoreCase(weatherInfo.getIs_warning())) {
                holder.layoutRoot.setCardBackgroundColor(FragmentWAirdrome.this.getContext().getResources().getColor(R.color.white));
                holder.weaParameter.setBackgroundColor(getResources().getColor(R.color.text_f6f6f6));
                holder.weatherImg.setColorFilter(getResources().getColor(R.color.bg_title), PorterDuff.Mode.SRC_IN);
            } else {
                holder.layoutRoot.setCardBackgroundColor(mContext.getResources().getColor(R.color.bg_e9a94d));
                holder.weaParameter.setBackgroundColor(getResources().getColor(R.color.bg_e59c41));
                holder.weatherImg.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }

            //字体颜色
            applyWarningStyle(weatherInfo.getIs_warning(), holder);

            // The icon is made INVISIBLE rather than GONE, so it keeps its space and rows line up
            // in both modes.
            if (position == 0 || mEditable == false) {
                holder.imageDelete.setVisibility(View.INVISIBLE);
            } else {
                holder.imageDelete.setVisibility(View.VISIBLE);
                holder.imageDelete.setBackgroundResource(R.drawable.selector_btn_single_select);
                // The icon follows the airport's selected flag, which the tap and long-press
                // listeners toggle.
                if (modelAirdrome.isSelected()) {
                    holder.imageDelete.setBackgroundResource(R.drawable.btn_single_selected);
                } else {
                    holder.imageDelete.setBackgroundResource(R.drawable.btn_single_normal);
                }
            }

            // 机场名称
            holder.airdromeName.setText(GeneralUtils.nullToEmpty(modelAirdrome.getCn_name_short()) + " " + GeneralUtils.nullToEmpty(modelAirdrome.getAirport_iata()));

            // 更新时间
            holder.updateTime.setText(DateUtil.getMinutesAgo(weatherInfo.getPublish_time()) + "min");

            // The weather image is loaded only when the entry has a small_pic address.
            if (!GeneralUtils.isEmptyString(weatherInfo.getSmall_pic())) {
                ImageUtils.loadServerImage(FragmentWAirdrome.this.getContext(), holder.weatherImg, weatherInfo.getSmall_pic());
            }

            // 天气 + 温度
            holder.weatherAndTemperature.setText(GeneralUtils.nullToEmpty(weatherInfo.getWeather()) + " "
                    + GeneralUtils.appendOrDash(weatherInfo.getTemperature(), "°C"));

            // 露点
            holder.dewPoint.setText("露点 " + GeneralUtils.appendOrDash(weatherInfo.getDew_point(), "°"));

            //能见度
            holder.look.setText(GeneralUtils.appendOrDash(weatherInfo.getVisibility(), weatherInfo.getVisibility_unit()));
            //气压
            holder.pressure.setText(GeneralUtils.appendOrDash(weatherInfo.getHpa(), weatherInfo.getHpa_unit()));
            //风向
            holder.windOrientation.setText(GeneralUtils.getValueOrNoData(weatherInfo.getWind_direction()));
            // 风速
            holder.windSpeed.setText(GeneralUtils.appendOrDash(weatherInfo.getWind(), weatherInfo.getWind_unit()) + " " + wrapInParentheses(weatherInfo.getWind_scale()));

            //特殊天气
            ModelWAirdromeListSpecialInfo specialCaseInfo = entry.getSpecial_case_info();
            // The special weather message and its time are shown or hidden separately: the message
            // needs non-empty content and the time needs a create_time above zero.
            if (specialCaseInfo == null || TextUtils.isEmpty(specialCaseInfo.getMsg_content())) {
                holder.specialEvent.setVisibility(View.GONE);
            } else {
                holder.specialEvent.setVisibility(View.VISIBLE);
                holder.specialEvent.setText(specialCaseInfo.getMsg_content());
            }
            if (specialCaseInfo == null || specialCaseInfo.getCreate_time() <= 0) {
                holder.specialEventTime.setVisibility(View.GONE);
            } else {
                holder.specialEventTime.setVisibility(View.VISIBLE);
                // create_time is multiplied by 1000, so it is read as seconds and formatted as
                // milliseconds, e.g. 60 becomes 60000.
                holder.specialEventTime.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm", specialCaseInfo.getCreate_time() * 1000));
            }
            return convertView;
        }
    }

    /**
     * Holds one row's child views; the label and icon views are recoloured by applyWarningStyle.
     */
    class ViewHolder {
        CardView layoutRoot;
        TextView airdromeName;
        TextView updateTime;
        ImageView weatherImg;
        TextView weatherAndTemperature;
        TextView dewPoint;
        FrameLayout weaParameter;
        TextView look;
        TextView pressure;
        TextView windOrientation;
        TextView windSpeed;
        TextView lookText;
        TextView pressureText;
        TextView windOrientationText;
        TextView windSpeedText;
        ImageView lookImage;
        ImageView pressureImage;
        ImageView windOrientationImage;
        ImageView windSpeedImage;
        TextView specialEvent;
        TextView specialEventTime;
        ImageView imageDelete;
    }

    /**
     * Does nothing before any list has been loaded; otherwise it switches the label to finish,
     * replaces the add button with delete and redraws rows with selection icons.
     */
    private void enterEditMode() {
        if (adapter != null) {
            mEidtable = true;
            textEdit.setText(getString(R.string.finish));
            btnDelete.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
            adapter.setEditable(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Besides restoring the buttons and label, it resets each selected airport's flag before
     * clearing selectedItems, so no row keeps a checked icon when edit mode is entered again.
     */
    private void exitEditMode() {
        if (adapter != null) {
            mEidtable = false;
            adapter.setEditable(false);
            btnDelete.setVisibility(View.GONE);
            btnAdd.setVisibility(View.VISIBLE);
            textEdit.setText(getString(R.string.edit));
            if (selectedItems != null && selectedItems.size() > 0) {
                for (ModelWAirdromeWea item : selectedItems) {
                    if (item == null) continue;
                    ModelWAirdromeListAirdrome airportInfo = item.getAirport_info();
                    if (airportInfo != null) {
                        airportInfo.setSelected(false);
                    }
                }
                selectedItems.clear();
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends the comma-joined IATA codes in the form field "cancel" with the user id header. The
     * codes also go to the observer, which marks them unfollowed in the local database only after
     * the server replies.
     */
    private void cancelAttention(String selectedIndexs) {
        if (TextUtils.isEmpty(selectedIndexs)) return;

        Map<String, String> headers = new HashMap<>();
        String uid = AppPreferences.getInstance().getUserIdKey();
        headers.put("uid", uid);

        Map<String, String> formData = new HashMap<>();
        formData.put("cancel", selectedIndexs);

        String url = ApiUrls.getAddAttentionAirportUrl();
        secondDisposable = RequestSigner.signedRequest(url, headers, formData, ModelHttpResponseMsg.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CancelAttentionObserver(1, true, selectedIndexs));
        bindDisposable(secondDisposable);
    }

    /**
     * Handles the followed-airport list response; a null payload leaves the screen and the refresh
     * time unchanged.
     */
    class AirdromeListObserver extends FragmentHttpObserver<ModelHttpResponse> {
        AirdromeListObserver(int gifFlag, boolean canCache) {
            super(gifFlag, canCache);
        }

        //此处的Object参数是泛型T，你需要转换一下。
        @Override
        public void onData(Object object) {
            if (object != null) {
                showWeatherList((List<ModelWAirdromeWea>) object);
                // Stores the refresh time under className, the same key passed to
                // RadarMessageCache.isRadarStale in onResume and onHiddenChanged.
                AppPreferences.getInstance().recordTime(className);
            }
        }
    }


    /**
     * Runs after the unfollow request; the local database and the list change only when the base
     * class reports code 0.
     */
    class CancelAttentionObserver extends FragmentHttpObserver<ModelHttpResponse> {
        final String airportCodes;

        CancelAttentionObserver(int gifFlag, boolean canCache, String airportCodes) {
            super(gifFlag, canCache);
            this.airportCodes = airportCodes;
        }

        @Override
        public void onData(Object object) {
            super.onData(object);
            if (code == 0) {
                // "PEK,CAN" splits into PEK and CAN, each stored locally as not followed ("0");
                // empty pieces are skipped.
                String[] airportCodeList = airportCodes.split(",");
                for (String airportCode : airportCodeList) {
                    if (!TextUtils.isEmpty(airportCode)) {
                        saveAttentionLocally(airportCode, "0");
                    }
                }

                // The selected entries are removed from the adapter's list by object identity;
                // edit mode is then reset here field by field, since those entries are no longer
                // shown.
                for (ModelWAirdromeWea item : selectedItems) {
                    adapter.getList().remove(item);
                }
                mEidtable = false;
                adapter.setEditable(false);
                selectedItems.clear();
                btnAdd.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.GONE);
                textEdit.setText(getString(R.string.edit));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * getUserIdKey is called only to see whether it throws; if it does, a toast explains that the
     * follow state was not saved and the database is not written. Commas are stripped from the
     * code before it is stored.
     */
    private void saveAttentionLocally(String airportCode, String attention) {
        if (TextUtils.isEmpty(airportCode)) return;
        try {
            AppPreferences.getInstance().getUserIdKey();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.error_no_userid) + "\n机场关注信息未进行本地保存", Toast.LENGTH_LONG).show();
            return;
        }
        AirdromeDao.setAttention(airportCode.replace(",", ""), attention);
    }

    /**
     * Only RESULT_OK is handled; the extra "key_json" holds an AirdromeAttentionModel, and a value
     * made only of digits or parsing to null is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity a = getActivity();

        if (resultCode == Activity.RESULT_OK) {
            String json = data.getStringExtra("key_json");
            if (TextUtils.isDigitsOnly(json)) return;
            Gson gson = new Gson();
            final AirdromeAttentionModel record = gson.fromJson(json, AirdromeAttentionModel.class);
            if (record == null) {
                return;
            }
            // The refresh time is recorded before the update, and once
            // AirdromeUtils.updateAttention completes, the new and cancelled codes are written to
            // the database and the list is reloaded with the overlay.
            AppPreferences.getInstance().recordTime(className);
            AirdromeUtils.updateAttention(getActivity(), record.getNewAttentionAirdromes(), record.getCancelAttentionAirdromes(), new AirdromeUtils.AirdromeCallback() {
                @Override
                public void onComplete() {
                    AirdromeDao.setAttentions(record.getNewAttentionAirdromesArray(), record.getCancelAttentionAirdromesArray());
                    loadWeather(1);
                }
            });
        }
    }

    /**
     * Wraps the wind scale in full-width parentheses, e.g. "3" becomes "（3）" and an empty or
     * missing value "（--）".
     */
    private String wrapInParentheses(String str) {
        return GeneralUtils.isEmptyString(str) ? "（--）" : "（" + str + "）";
    }

    /**
     * Styles the row's text and icons with the same is_warning test as the card background: "0"
     * gives grey text and normal icons; any other value gives white text and the _trans icon set.
     */
    private void applyWarningStyle(String isWarning, final ViewHolder holder) {
        if ("0".equalsIgnoreCase(isWarning)) {
            holder.airdromeName.setTextColor(getResources().getColor(R.color.text_flight_item_big));
            holder.weatherAndTemperature.setTextColor(getResources().getColor(R.color.text_697372));
            holder.dewPoint.setTextColor(getResources().getColor(R.color.text_697372));
            holder.look.setTextColor(getResources().getColor(R.color.text_606060));
            holder.pressure.setTextColor(getResources().getColor(R.color.text_606060));
            holder.windOrientation.setTextColor(getResources().getColor(R.color.text_606060));
            holder.windSpeed.setTextColor(getResources().getColor(R.color.text_606060));
            holder.updateTime.setTextColor(getResources().getColor(R.color.text_date_day));
            holder.lookText.setTextColor(getResources().getColor(R.color.text_date_day));
            holder.pressureText.setTextColor(getResources().getColor(R.color.text_date_day));
            holder.windOrientationText.setTextColor(getResources().getColor(R.color.text_date_day));
            holder.windSpeedText.setTextColor(getResources().getColor(R.color.text_date_day));


            holder.lookImage.setBackgroundResource(R.mipmap.icon_look);
            holder.pressureImage.setBackgroundResource(R.mipmap.icon_pressure);
            holder.windOrientationImage.setBackgroundResource(R.mipmap.icon_wind_orientation);
            holder.windSpeedImage.setBackgroundResource(R.mipmap.icon_wind_speed);
        } else {
            holder.airdromeName.setTextColor(getResources().getColor(R.color.white));
            holder.updateTime.setTextColor(getResources().getColor(R.color.white));
            holder.weatherAndTemperature.setTextColor(getResources().getColor(R.color.white));
            holder.dewPoint.setTextColor(getResources().getColor(R.color.white));
            holder.look.setTextColor(getResources().getColor(R.color.white));
            holder.pressure.setTextColor(getResources().getColor(R.color.white));
            holder.windOrientation.setTextColor(getResources().getColor(R.color.white));
            holder.windSpeed.setTextColor(getResources().getColor(R.color.white));
            holder.lookText.setTextColor(getResources().getColor(R.color.white));
            holder.pressureText.setTextColor(getResources().getColor(R.color.white));
            holder.windOrientationText.setTextColor(getResources().getColor(R.color.white));
            holder.windSpeedText.setTextColor(getResources().getColor(R.color.white));

            holder.lookImage.setBackgroundResource(R.mipmap.icon_look_trans);
            holder.pressureImage.setBackgroundResource(R.mipmap.icon_pressure_trans);
            holder.windOrientationImage.setBackgroundResource(R.mipmap.icon_wind_orientation_trans);
            holder.windSpeedImage.setBackgroundResource(R.mipmap.icon_wind_speed_trans);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * 同步关注机场数据到工作台-飞行列表使用到的内存
     */
    private void syncFlightAirdromes(List<ModelWAirdromeWea> list) {
        // Runs only when AirportCodeChecker.isNotInExtendedList is true, the same check that picks
        // the new selection screen. It rebuilds the shared follow list in place from the loaded
        // entries, leaving out the current airport prefix with a case-insensitive match, e.g.
        // prefix PEK with PEK and CAN loaded saves [CAN].
        if (com.zenverio.goms.kmg.config.AirportCodeChecker.isNotInExtendedList()) {
            String currentQFAirdromeCode = AppPreferences.getInstance().getAirportPrefix();
            List<String> followAirports = com.zenverio.goms.kmg.flight.quicksearch.AirdromeUtils.getFollowAirports();
            if (followAirports == null) {
                followAirports = new ArrayList<>();
            } else {
                followAirports.clear();
            }
            for (ModelWAirdromeWea wea : list) {
                if (wea == null || wea.getAirport_info() == null) continue;
                String iata = wea.getAirport_info().getAirport_iata();
                if (!currentQFAirdromeCode.equalsIgnoreCase(iata)) {
                    followAirports.add(iata);
                }
            }
            com.zenverio.goms.kmg.flight.quicksearch.AirdromeUtils.saveFollowAirports(followAirports);
        }
    }
}
