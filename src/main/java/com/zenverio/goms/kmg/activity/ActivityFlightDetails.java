/*
 * Shows one flight's details, fetched by the fid extra through a signed request and bound into a
 * header, a segment pager, a station strip, a computing-time grid, cargo counts and linked
 * flights. Data reloads when the screen is created, on pull-to-refresh, every 30 seconds between
 * onResume and onStop, and when goods editing returns OK. onSuccess stores the response in the
 * shared flightDetails field before bindFlightDetails calls the section binders, and several
 * binders read that field rather than their argument. Tapping an ATOBT cell opens a time picker;
 * the chosen time is posted and written back into the cell. Two attention toggles keep their state
 * in their button text, which is read back when a result goes to a flight query caller.
 */
package com.zenverio.goms.kmg.activity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.appfmk.view.LabelView;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.FlightDetailPagerAdapter;
import com.zenverio.goms.kmg.common.adapter.FlightDetailReleaseViewBinder;
import com.zenverio.goms.kmg.common.adapter.FlightDetailTimeAdapter;
import com.zenverio.goms.kmg.common.adapter.PreviousFlightProcessViewBinder;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ModelEntryATOBTTime;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.model.json.ModelFlightTask;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.model.json.ModelMsgResponse;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.FlightAttentionHelper;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.view.InsideViewPager;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as the click listener for the views registered in initView; onClick dispatches on view id,
 * and ids without a case, such as ll_process, do nothing there.
 */
public class ActivityFlightDetails extends BaseActivity implements View.OnClickListener {
    /**
     * Bound by ButterKnife and then looked up again by the same id in initView, so both references
     * point to the same view.
     */
    @BindView(R.id.layout_process)
    TextView layoutProcess;
    /**
     * Its text doubles as the flight attention state: updateAttentionView writes had_attention or
     * attention_flight, and isAttentionChecked reads that text back.
     */
    @BindView(R.id.tv_attention)
    TextView layoutAttion;
    /**
     * Same text-as-state scheme as layoutAttion, but it switches between had_attention and
     * attention_flight_schedule.
     */
    @BindView(R.id.tv_attention_schedule)
    TextView layoutScheduleAttion;
    @BindView(R.id.send_event)
    TextView layoutSendEvent;
    /**
     * Hidden when way_point_info is null or empty; otherwise its two text views show the first one
     * or two entries.
     */
    @BindView(R.id.way_point_info)
    LinearLayout wayPointInfo;

    @BindView(R.id.tv_way_point)
    TextView tvWayPoint;
    @BindView(R.id.tv_flight_line)
    TextView tvFlightLine;
    /**
     * Inflated at most once, and only for "out" flights, because a ViewStub cannot be inflated
     * twice; expandTimeInflated records whether that has happened.
     */
    @BindView(R.id.layout_detail_expand_time)
    ViewStub mExpandTime;

    /**
     * Swapped with noDataLayout: visible after a successful bind, hidden on failure or empty data;
     * the pull-to-refresh handler also checks it to decide whether a pull may start.
     */
    private ScrollView scrollView;
    /**
     * Latest response from getFlightDetail, replaced on every success; it stays null until the
     * first success, and updateAtobt and the onActivityResult electronic branch dereference it.
     */
    private ModelFlightDetails flightDetails;
    private InsideViewPager viewPager;
    /**
     * Kept so bindSegments can remove the previous listener before adding a new one; otherwise
     * every refresh would stack another listener over an older labels list.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Looked up lazily by the first refreshStationLabels call and reused afterwards, when only its
     * children are cleared.
     */
    private LinearLayout stationLayout;

    /**
     * Name of the first segment's origin airport after bindSegments, then of the selected
     * segment's origin after each page change.
     */
    private String forgAirportName;
    private String fdstAirportName;
    private LinearLayout processLayout;
    private RelativeLayout dynamicLayout;
    private RelativeLayout preFlightLayout;
    private TextView alertText;
    private TextView flightNumberText;
    private TextView checkInText;
    private TextView securityCheckText;
    private TextView boardingText;
    private TextView dynamicMsgText;
    private TextView processLabelText;
    private TextView processMsgText;
    private TextView previousFlightText;
    private TextView subsequentFlightText;
    private ImageView groupMsgImage;
    @BindView(R.id.layout_alert)
    RelativeLayout layoutAlert;
    /**
     * The 30-second polling subscription from onResume; it is disposed in onStop and before
     * onResume subscribes again, so at most one poll runs.
     */
    private Disposable pageDisposable;
    private Disposable taskDisposable;
    /**
     * Re-read from the KEY_FID extra on every loadFlightDetails call; onClick and startGroupChat
     * use it to open related screens.
     */
    private String flightId;
    /**
     * Built as funm/aircraft/origin-destination/parking in bindFlightDetails and passed to
     * ActivitySendTask; it stays null until a response carries flight_info.
     */
    private String flightTitle;
    private static final String KEY_FID = "key_fid";
    private static final String KEY_ITEM_POSITION = "key_item_position";
    private static final String KEY_IS_FROM_FLIGHT_QUERY_RESULT_ACTIVITY = "key_is_from_flight_query_result_activity";
    private static final String KEY_IS_FLIGHT_ATTENTION = "key_is_flight_attention";
    private static final String KEY_IS_FLIGHT_SCHEDULT_ATTENTION = "key_is_flight_schedult_attention";
    /**
     * Held so bindComputingData can remove the listener from the previous bind before adding a new
     * one; each listener captures that bind's list and adapter.
     */
    private RecyclerItemTouchListener itemTouchListener;

    /**
     * Held as a field so the cancel and submit buttons in the custom picker layout can dismiss and
     * query the picker they belong to.
     */
    private TimePickerView timePicker;

    @BindView(R.id.lv_goods)
    LabelView lvGoods;
    @BindView(R.id.lv_mail)
    LabelView lvMail;
    @BindView(R.id.lv_baggage)
    LabelView lvBaggage;
    @BindView(R.id.lv_first_class)
    LabelView lvFirstClass;
    @BindView(R.id.lv_business_class)
    LabelView lvBusinessClass;
    @BindView(R.id.lv_tourist_class)
    LabelView lvTouristClass;
    @BindView(R.id.lv_child)
    LabelView lvChild;
    @BindView(R.id.lv_baby)
    LabelView lvBaby;
    @BindView(R.id.lv_adult)
    LabelView lvAdult;
    @BindView(R.id.lv_pilot)
    LabelView lvPilot;
    @BindView(R.id.lv_safe_man)
    LabelView lvSafeMan;
    @BindView(R.id.lv_flight_attendant)
    LabelView lvFlightAttendant;
    @BindView(R.id.lv_runway)
    LabelView lvRunway;
    @BindView(R.id.lv_baggage_turnable)
    LabelView mBaggageTurnable;
    @BindView(R.id.lv_parking)
    LabelView mParking;
    @BindView(R.id.tvElectronicProcess)
    TextView        tvElectronicProcess;
    /**
     * Request code for ElectronicProcessActivity; an OK result marks the electronic process
     * complete locally without reloading.
     */
    private final int electronicProcessRequestCode = 10;
    private boolean isLoading = false;
    /**
     * Current segment list shown by the pager; bindSegments replaces it, and refreshStationLabels
     * and the page listener read it.
     */
    List<ModelFlightDetails.FlightSegmentsBean> flightSegments                  = new ArrayList<>();
    private static final String                                KEY_GROUP_MSG_TITLE               = "key_group_msg_title";
    private static final String                                KEY_IS_LAUNCHER_FLIGHT_GROUP_MSG  = "key_is_launcher_flight_group";
    /**
     * Set to true by the ViewStub inflate listener from initView and never cleared, so later "out"
     * bindings skip inflating.
     */
    boolean expandTimeInflated = false;
    /**
     * Set when either attention toggle completes; sendAttentionResult returns a result only when
     * this is true.
     */
    private boolean needRefresh = false;
    /**
     * Passed to the pager adapter; it is true for the first bindSegments call that has segments
     * and false for every call after it.
     */
    private boolean isFirstLoad = true;

    /**
     * Callback from updateAtobt with the ATOBT value that was stored, in seconds; 0 means the
     * value was deleted.
     */
    interface OnRequestListener {
        void onResult(long time);
    }

    /**
     * Returns the first CTOT entry with a positive value, converted from seconds to milliseconds
     * (3600 becomes 3600000); CTOT entries with value 0 or below are skipped, and 0 comes back
     * when none qualifies.
     */
    private long findCtotTime(List<ModelFlightDetails.FlightInfoBean.ComputingDataBean> computingData) {
        for (int i = 0; i < computingData.size(); i++) {
            ModelFlightDetails.FlightInfoBean.ComputingDataBean item = computingData.get(i);
            if (item.isCTOT()) {
                if (item.getValue() > 0) {
                    return item.getValue() * 1000L;
                }
            }
        }
        return 0;
    }

    /**
     * Delegates with a null group title and a false launcher flag, so onCreate does not open the
     * group chat.
     */
    public static Intent newIntent(Context context, String flightId) {
        return newGroupIntent(context, flightId, null, false);
    }

    /**
     * The query-result flag and item position make sendAttentionResult return the position and
     * both attention states when the user goes back.
     */
    public static Intent newIntentWithPosition(Context context, String flightId, int position) {
        Intent intent = new Intent(context, ActivityFlightDetails.class);
        intent.putExtra(ActivityFlightDetails.KEY_FID, flightId);
        intent.putExtra(KEY_ITEM_POSITION, position);
        intent.putExtra(KEY_IS_FROM_FLIGHT_QUERY_RESULT_ACTIVITY, true);
        return intent;
    }

    /**
     * The group title is added only when non-null; when isLauncherFlightGroupMsg is true, onCreate
     * opens the group chat right after starting the load.
     */
    public static Intent newGroupIntent(Context context, String flightId, String groupMsgTitle, boolean isLauncherFlightGroupMsg) {
        Intent intent = new Intent(context, ActivityFlightDetails.class);
        intent.putExtra(ActivityFlightDetails.KEY_FID, flightId);
        if (groupMsgTitle != null) {
            intent.putExtra(KEY_GROUP_MSG_TITLE, groupMsgTitle);
        }
        intent.putExtra(KEY_IS_LAUNCHER_FLIGHT_GROUP_MSG, isLauncherFlightGroupMsg);
        return intent;
    }

    /**
     * Null, empty or the literal "null" become "--"; names longer than 4 characters keep their
     * first 4 plus "...", so a 6-character name shows 4 characters and "...". Airport type 3
     * appends alternate_2 in parentheses and type 4 appends back, even after "--".
     */
    private String buildAirportLabel(ModelFlightDetails.FlightSegmentsBean.ForgInfoBean forgInfo) {
        String airportNameCn = forgInfo.airport_name_cn;
        // The parentheses added below are what refreshStationLabels searches for when it colors
        // the suffix.
        if (airportNameCn == null || "".equals(airportNameCn) || "null".equals(airportNameCn)) {
            airportNameCn = "--";
        } else if (forgInfo.airport_name_cn.length() > 4) {
            airportNameCn = forgInfo.airport_name_cn.substring(0, 4) + "...";
        }
        if (forgInfo.airport_type == 3) {
            airportNameCn += ("(" + getString(R.string.alternate_2) + ")");
        } else if (forgInfo.airport_type == 4) {
            airportNameCn += ("(" + getString(R.string.back) + ")");
        }
        return airportNameCn;
    }

    /**
     * requestType 1 is the initial load and the reload after goods editing; it passes true to the
     * observer's second argument. Pull-to-refresh and the 30-second poll pass 2, which passes
     * false.
     */
    private void loadFlightDetails(int requestType) {
        flightId = getIntent().getStringExtra(ActivityFlightDetails.KEY_FID);

        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("fid", flightId);
        RetrofitClient.createRetrofit()
                .create(IFlightApi.class)
                .getFlightDetail(RequestSigner.sign(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<ModelFlightDetails>(this, requestType == 1) {

                    @Override
                    public void onSuccess(ModelFlightDetails data) {
                        // Called on both success and failure so the pull-to-refresh header always
                        // closes.
                        refreshLayout.refreshComplete();
                        // Assigned before binding because bindFlightDetails, bindComputingData,
                        // showProcessDialog and bindElectronicProcess read the field rather than
                        // the argument.
                        flightDetails = data;
                        bindFlightDetails(flightDetails);
                    }
                    
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // A failure replaces content that is already on screen with the no-data
                        // layout showing the error message, so a failed background poll also hides
                        // good data.
                        ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(ActivityFlightDetails.this, e));
                        
                        scrollView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);

                        refreshLayout.refreshComplete();
                    }

                });
    }

    /**
     * 确认航班号信息
     */
    private void confirmFlightInfo(int infoFlightObjectId, final AlertDialog dialog) {
        // Confirms one info object by id. The dialog is dismissed and the confirmed toast shown
        // only when the response code is 0; otherwise the dialog stays open so the user can retry.
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("info_object_id", String.valueOf(infoFlightObjectId));
        // secondDisposable is also assigned by loadFlightTasks, so the field holds whichever of
        // the two requests started last; each subscription is still handed to bindDisposable.
        secondDisposable = RequestSigner.request(ApiUrls.getInfoFeedbackConfirmUrl(), params, null, ModelHttpResponseMsg.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        // code is the observer's field, checked after super.onData has processed
                        // the response.
                        if (code == 0) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            Toast.makeText(ActivityFlightDetails.this, getString(R.string.confirmed), Toast.LENGTH_LONG).show();
                        }
                    }
                });

        bindDisposable(secondDisposable);
    }


    /**
     * Sends the ATOBT in seconds for the loaded flight; 0 comes from the picker's delete button.
     * An exec_receipt of 1 counts as success, and the toast says recorded or deleted depending on
     * whether atobt is positive. flightDetails must already be loaded.
     */
    private void updateAtobt(long atobt, OnRequestListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("fid", flightDetails.flight_info.fid);
        params.put("atobt", String.valueOf(atobt));
        RetrofitClient.createRetrofit()
                .create(IFlightApi.class)
                .getFlightAtobt(RequestSigner.sign(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<ModelEntryATOBTTime>(this, true) {
                    @Override
                    public void onSuccess(ModelEntryATOBTTime data) {
                        if (data == null) {
                            return;
                        }
                        // Only on success does the listener run, so the grid cell keeps its old
                        // value when the server rejects the change.
                        if (data != null && data.getExec_receipt() == 1) {
                            String toast = getString(atobt > 0 ? R.string.record_success : R.string.delete_success);
                            Toast.makeText(ActivityFlightDetails.this, toast, Toast.LENGTH_LONG).show();
                            if (listener != null) {
                                listener.onResult(atobt);
                            }
                        } else {
                            ToastUtil.showCenterToast(ActivityFlightDetails.this, getString(R.string.request_failure));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorHandler.showError(ActivityFlightDetails.this, e);
                    }
                });
    }

    /**
     * The picker spans one year before to one year after the current date and opens at time, in
     * milliseconds. The type array enables year through minute and disables seconds, and the range
     * wraps cyclically.
     */
    private void showTimePicker(long time, boolean showDelete, OnRequestListener listener) {
        Calendar startCalendar = Calendar.getInstance();
        // Calendar.set on YEAR moves the date back exactly one year while keeping month, day and
        // time of day.
        startCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR) - 1);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, endCalendar.get(Calendar.YEAR) + 1);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(time);
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker returns milliseconds and the API takes seconds, so 1,500,000 ms
                // becomes 1500.
                updateAtobt(date.getTime() / 1000, listener);
            }
        })
                .setLayoutRes(R.layout.layout_time_picker, new CustomListener() {
                    @Override
                    public void customLayout(View itemView) {
                        Button btnCancel = itemView.findViewById(R.id.btnCancel);
                        Button btnSubmit = itemView.findViewById(R.id.btnSubmit);
                        // With an existing value, the cancel button is relabelled delete and posts
                        // 0 instead of only closing.
                        if (showDelete) {
                            btnCancel.setText(getString(R.string.delete));
                        }
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (showDelete) {
                                    updateAtobt(0, listener);
                                }
                                // Dismissed whether or not a delete was sent.
                                timePicker.dismiss();
                            }
                        });
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires the OnTimeSelectListener above, which posts the
                                // chosen time; dismissing afterwards closes the picker.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .isCyclic(true)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startCalendar, endCalendar)
                .setDate(selectedDate)
                .isDialog(true)
                .build();
        // Applied after build and before show, so the dialog layout adjustment is in place when
        // the picker appears.
        DatePickerBuilder.Companion.applyDialogLayout(timePicker);
        timePicker.show();
    }

    /**
     * Shows four boarding and departure node times from the detail. The check covers the
     * argument's detail, but the times are read through flightDetails.flight_info.process_info,
     * the same object when called from bindFlightInfo.
     */
    private void showProcessDialog(ModelFlightDetails.FlightInfoBean.ProcessInfoBean processInfo) {
        if (processInfo.detail == null) {
            ToastUtil.showCenterToast(this, getString(R.string.no_data));
            return;
        }
        final View inflate = LayoutInflater.from(this).inflate(R.layout.view_flight_details_process, null);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.dialog_data_conflict).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // setContentView comes after show because an AlertDialog installs its own layout when
        // first shown; setting the view afterwards replaces it with the inflated process view.
        dialog.show();
        dialog.setContentView(inflate);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        ((TextView) inflate.findViewById(R.id.tv_begin_guest_time)).setText(GeneralUtils.getValueOrNoDataTime(GeneralUtils.getValueOrNoDataTime(
                DateUtil.formatDate("HH:mm", flightDetails.flight_info.process_info.detail.getBoard_begin().node_time * 1000L))));
        ((TextView) inflate.findViewById(R.id.tv_guest_full_time)).setText(GeneralUtils.getValueOrNoDataTime(
                DateUtil.formatDate("HH:mm", flightDetails.flight_info.process_info.detail.getBoard_finish().node_time * 1000L)));
        ((TextView) inflate.findViewById(R.id.tv_push_out_time)).setText(GeneralUtils.getValueOrNoDataTime(
                DateUtil.formatDate("HH:mm", flightDetails.flight_info.process_info.detail.getAircraft_push().node_time * 1000L)));
        ((TextView) inflate.findViewById(R.id.tv_take_off_time)).setText(GeneralUtils.getValueOrNoDataTime(
                DateUtil.formatDate("HH:mm", flightDetails.flight_info.process_info.detail.getTake_off().node_time * 1000L)));

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The dialog takes 90% of the display width; on a 1080-pixel-wide display that is 972
        // pixels.
        windowParams.width = (int) (defaultDisplay.getWidth() * 0.9);
        window.setAttributes(windowParams);
        inflate.findViewById(R.id.layout_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Shows the no-data layout only when the response is null or all three of flight_info,
     * flight_segments and flight_cargo are null; any one of them present leads to a normal bind in
     * which each section binder handles its own missing part.
     */
    private void bindFlightDetails(ModelFlightDetails data) {
        if (data == null || (data.flight_info == null && data.flight_segments == null && data.flight_cargo == null)) {
            scrollView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            ViewHelper.showNoData(noDataLayout);
            return;
        }

        // With more than one segment the pager swipes sideways, so horizontal moves are kept from
        // starting a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(data.flight_segments != null && data.flight_segments.size()>1);
        scrollView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

        String aircraftNum = null;
        String forgIata = null;
        String fdstIata = null;

        // Reads the field, which onSuccess has just set to the same object as data.
        int size = flightDetails.flight_segments == null ? 0 : flightDetails.flight_segments.size();
        // The loop runs from last to first and overwrites on every match, so the lowest-index
        // segment whose origin or destination has airport_type 1 wins; if segments 0 and 2 both
        // match, segment 0's values remain.
        for (int i = size - 1; i >= 0; i--) {
            if (flightDetails.flight_segments.get(i).forg_info.airport_type == 1 || flightDetails.flight_segments.get(i).fdst_info.airport_type == 1) {
                aircraftNum = flightDetails.flight_segments.get(i).aircraft_num;
                forgIata = flightDetails.flight_segments.get(i).forg_info.airport_iata;
                fdstIata = flightDetails.flight_segments.get(i).fdst_info.airport_iata;
            }
        }

        if (flightDetails.flight_info != null) {
            // Any part still null, such as aircraftNum when no segment matches, is concatenated as
            // the text "null".
            flightTitle = flightDetails.flight_info.funm + "/"
                    + aircraftNum + "/"
                    + forgIata + "-"
                    + fdstIata + "/"
                    + getString(R.string.parking2) + flightDetails.flight_info.parking;
        }

        // bindSegments must run before updatePageSelection, because page selection needs the
        // adapter that bindSegments installs.
        bindFlightInfo(flightDetails);
        bindSegments(flightDetails);
        updatePageSelection(flightDetails);
        bindCargoInfo(flightDetails);
        bindPrevNextFlight(flightDetails);
    }
    
    /**
     * need_confirm 0 shows a single close button that marks the task as read and closes; any other
     * value shows cancel and confirm, where confirm closes the dialog only after confirmFlightInfo
     * gets code 0. Touching outside does not close it, but back does.
     */
    private void showFlightTaskDialog(final ModelFlightTask data) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_flight_task_dialog, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText(GeneralUtils.nullToEmpty(data.getContent()));
        ((TextView) view.findViewById(R.id.tv_department)).setText(GeneralUtils.nullToEmpty(data.getSend_department_cn()));
        ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtil.formatTimeWithDate(data.getSend_time() * 1000L, true));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        if (data.getNeed_confirm() == 0) {
            view.findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmFlightTask(String.valueOf(data.getInfo_id()));
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            view.findViewById(R.id.layout_confirm).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmFlightInfo(data.getInfo_object_id(), dialog);  // 确认航班信息
                }
            });
        }
    }

    /**
     * Non-hub airports open ActivityGroup with type 2; hub airports open OldFlightGroupActivity.
     * Both receive the field flightId rather than a parameter.
     */
    private void startGroupChat(String stackTitle) {
        String flightId = ActivityFlightDetails.this.flightId;
        if (AirportCodeChecker.isNotHubAirport()) {
            startActivity(ActivityGroup.createIntentWithTitle(ActivityFlightDetails.this, stackTitle, 2, flightId));
        } else {
            OldFlightGroupActivity.Companion.start(ActivityFlightDetails.this, flightId, stackTitle);
        }
    }
    /**
     * Builds n+1 station names for n segments, alternating name, connector, name, with no
     * connector after the last name. The strip is shown only when there is more than one segment.
     * position selects the current segment: names position and position+1 and the connector
     * between them are dark, everything else gray.
     */
    private void refreshStationLabels(List<String> stationNames, int position) {
        if (stationLayout != null) {
            // Later calls clear the old names and connectors before rebuilding; the first call
            // only finds the layout.
            stationLayout.removeAllViews();
        } else {
            stationLayout = findViewById(R.id.ll_content_all_station);
        }

        if (flightSegments.size() > 1) {   //数据大于1显示横向滑动条
            stationLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < stationNames.size(); i++) {
                TextView stationNameView = new TextView(this);
                TextView view = new TextView(this);
                LinearLayout.LayoutParams paramsString = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsString.setMargins(15, 0, 15, 0);
                stationNameView.setGravity(Gravity.CENTER);
                stationNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                stationNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                stationNameView.setSingleLine(true);
                stationNameView.setText(stationNames.get(i));
                // Labels with the alternate or back suffix get the parenthesized part, from "(" to
                // ")" inclusive, colored flight_status_red.
                if (stationNameView.getText().toString().contains(getString(R.string.alternate_2)) || stationNameView.getText().toString().contains(getString(R.string.back))) {
                    SpannableString spannableString = new SpannableString(stationNameView.getText().toString());
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActivityFlightDetails.this, R.color.flight_status_red)), stationNameView.getText().toString().indexOf("("), stationNameView.getText().toString().indexOf(")") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stationNameView.setText(spannableString);
                }

                // Connectors are 2 pixels high with zero width and weight 1, so they share the
                // strip's leftover width equally between the names.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 2, 1);

                layoutParams.setMargins(15, 0, 15, 0);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (i != stationNames.size() - 1) {
                    stationLayout.addView(stationNameView, paramsString);
                    stationLayout.addView(view, layoutParams);
                } else {
                    stationLayout.addView(stationNameView, paramsString);
                }

                // Name i is dark when it is the start (i == position) or the end (i == position +
                // 1) of the current segment; with position 1 and four names, names 1 and 2 are
                // dark.
                stationNameView.setTextColor(position == i || position == i - 1 ? getResources().getColor(R.color.text_ff42424a) : getResources().getColor(R.color.gray_9f9f9f));
                view.setBackgroundColor(position == i ? getResources().getColor(R.color.text_ff42424a) : getResources().getColor(R.color.gray_9f9f9f));
                // 指示箭头对准当前航段的连线中点
                if (position == i) {
                    final TextView finalView = view;
                    // The connector's left edge and width are known only after layout, so the
                    // arrow is placed in a pre-draw callback that removes itself and runs once.
                    ViewTreeObserver vto = view.getViewTreeObserver();
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            vto.removeOnPreDrawListener(this);
                            int lineWidth = finalView.getMeasuredWidth();
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            ImageView imageView = (ImageView) findViewById(R.id.iv_test);
                            imageView.setVisibility(View.VISIBLE);
                            int imageWidth;
                            // Before the image has been laid out its width is 0, so the drawable's
                            // intrinsic width is used instead.
                            if (imageView.getWidth() == 0) {
                                imageWidth = imageView.getDrawable().getIntrinsicWidth();
                            } else {
                                imageWidth = imageView.getWidth();
                            }
                            // The margin is the connector's left plus blank_15dp, plus half the
                            // connector width, minus half the arrow width. With left 200, offset
                            // 45, connector 300 and arrow 30 it is 245 + 150 - 15 = 380, centring
                            // the arrow on the connector.
                            int allLeft = finalView.getLeft() + getResources().getDimensionPixelOffset(R.dimen.blank_15dp);
                            params.setMargins(allLeft + (lineWidth / 2 - imageWidth / 2), 0, 0, 0);
                            imageView.setLayoutParams(params);
                            return true;
                        }
                    });

                }
            }
        } else {
            stationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to tv_attention_schedule through onClick. It adds or removes the schedule attention
     * with the flight number and route, then redraws layoutScheduleAttion and sets needRefresh in
     * the callback. It does nothing until flight_info has loaded.
     */
    private void toggleFlightAttention(final boolean isAttention) {
        if (flightDetails == null || flightDetails.flight_info == null) {
            return;
        }
        if (isAttention) {
            new FlightAttentionHelper(this).addScheduleAttentionById(flightId, flightDetails.flight_info.funm, flightDetails.flight_info.getForg(), flightDetails.flight_info.fdst,
                    new FlightAttentionHelper.AttentionCallback() {
                        @Override
                        public void onChanged() {
                            updateScheduleAttentionView(isAttention);
                            needRefresh = true;

                        }
                    });
        } else {
            new FlightAttentionHelper(this).removeScheduleAttentionById(flightId, flightDetails.flight_info.funm, flightDetails.flight_info.forg, flightDetails.flight_info.fdst, new FlightAttentionHelper.AttentionCallback() {
                @Override
                public void onChanged() {
                    updateScheduleAttentionView(isAttention);
                    needRefresh = true;
                }
            });
        }
    }

    /**
     * Outbound flights open on page 0. Inbound flights ask for the page at index equal to the
     * segment count, which ViewPager clamps to its last page when that index is past the end.
     */
    private void updatePageSelection(ModelFlightDetails data) {
        if (data.flight_info == null) {
            return;
        }
        if ("out".equals(data.getFlight_info().getIn_or_out())) {
            viewPager.setCurrentItem(0);
        } else if ("in".equals(data.flight_info.in_or_out) && data.getFlight_segments() != null) {
            viewPager.setCurrentItem(data.getFlight_segments().size());
        }
    }
    
    /**
     * Marks a task as read without waiting on the result; the observer gets type 4 and false as
     * its arguments.
     */
    private void confirmFlightTask(String infoId) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("info_id", infoId);
        taskDisposable = RequestSigner.request(ApiUrls.getReadInfoFeedbackUrl(), params, null, ModelMsgResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<>(4, false));
    }

    /**
     * Lists related previous-flight process entries in a dialog at 90% of the screen width; a null
     * or empty list shows a no-data toast instead.
     */
    private void showPreviousProcessDialog(List<ModelFlightDetails.FlightInfoBean.ProcessInfoBean.RelatedDetailBean> related_detailBeans) {
        if (related_detailBeans == null || related_detailBeans.size() == 0) {
            ToastUtil.showCenterToast(this, getString(R.string.no_data));
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.view_previous_flight_process_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(ModelFlightDetails.FlightInfoBean.ProcessInfoBean.RelatedDetailBean.class, new PreviousFlightProcessViewBinder());
        List<ModelFlightDetails.FlightInfoBean.ProcessInfoBean.RelatedDetailBean> items = new ArrayList<>();
        for (int i = 0; i < related_detailBeans.size(); i++) {
            items.add(related_detailBeans.get(i));
        }
        multiTypeAdapter.setItems(items);
        recyclerView.setAdapter(multiTypeAdapter);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.dialog_data_conflict).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = (int) (defaultDisplay.getWidth() * 0.9);
        window.setAttributes(windowParams);
        view.findViewById(R.id.layout_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Bound to tv_attention through onClick. It adds or removes flight attention by fid and
     * redraws layoutAttion in the callback. It does nothing until flight_info has loaded.
     */
    private void toggleScheduleAttention(final boolean isAttention) {
        if (flightDetails == null || flightDetails.flight_info == null) {
            return;
        }
        if (isAttention) {
            new FlightAttentionHelper(this).addFlightAttentionById(flightDetails.flight_info.getFid(), new FlightAttentionHelper.AttentionCallback() {
                @Override
                public void onChanged() {
                    updateAttentionView(isAttention);
                    needRefresh = true;
                }
            });
        } else {
            new FlightAttentionHelper(this).removeFlightAttentionById(flightDetails.getFlight_info().getFid(), new FlightAttentionHelper.AttentionCallback() {
                @Override
                public void onChanged() {
                    updateAttentionView(isAttention);
                    needRefresh = true;
                }
            });
        }
    }

    /**
     * A null prev_flight or after_flight leaves its own text untouched; the other is still bound. A
     * missing number or unknown status text shows no_data_2; otherwise the number and status text
     * are joined.
     */
    private void bindPrevNextFlight(ModelFlightDetails data) {
        if (data.prev_flight != null) {
            String flightStatusText = GeneralUtils.getFlightStatusText(ActivityFlightDetails.this, data.prev_flight.flight_status_code);
            if (data.prev_flight.fnum == null || flightStatusText == null) {
                previousFlightText.setText(getString(R.string.no_data_2));
            } else {
                previousFlightText.setText(data.prev_flight.fnum + flightStatusText);
            }
        }
        if (data.after_flight == null) {
            return;
        }
        String afterFlightStatusText = GeneralUtils.getFlightStatusText(ActivityFlightDetails.this, data.after_flight.flight_status_code);
        if (data.after_flight.fnum == null || afterFlightStatusText == null) {
            subsequentFlightText.setText(getString(R.string.no_data_2));
        } else {
            subsequentFlightText.setText(data.after_flight.fnum + afterFlightStatusText);
        }

    }

    /**
     * The text written here is the only record of the state, because isAttentionChecked compares
     * against these exact strings.
     */
    private void updateAttentionView(boolean isFlightAttention) {
        if (isFlightAttention) {
            layoutAttion.setText(getString(R.string.had_attention));
            layoutAttion.setTextColor(getResources().getColor(R.color.bg_ff7f66));
            layoutAttion.setSelected(true);
        } else {
            layoutAttion.setText(getString(R.string.attention_flight));
            layoutAttion.setTextColor(getResources().getColor(R.color.text_ff42424a));
            layoutAttion.setSelected(false);
        }
    }

    /**
     * When flight_cargo is present, its passenger, crew and cargo parts are read without null
     * checks, so each must be present. The section headers show totals, for example a
     * passenger_total of 120 gives passenger(120) followed by the person unit.
     */
    private void bindCargoInfo(ModelFlightDetails data) {
        if (data.flight_cargo == null) {
            return;
        }
        ((TextView) findViewById(R.id.guest_label).findViewById(R.id.text_name)).setText(
                getString(R.string.passenger) + "(" + data.flight_cargo.passenger_total + ")" + getString(R.string.person));
        ((ImageView) findViewById(R.id.guest_label).findViewById(R.id.image)).setImageDrawable(getResources().getDrawable(R.mipmap.aircrew));

        // Concatenating with "" turns the number into text, so it is set as content and never read
        // as a resource id.
        lvFirstClass.setContent(data.flight_cargo.passenger.first_class_num + "");
        lvBusinessClass.setContent(data.flight_cargo.passenger.business_class_num + "");
        lvTouristClass.setContent(data.flight_cargo.passenger.economy_class_num + "");
        lvChild.setContent(data.flight_cargo.passenger.children_num + "");
        lvBaby.setContent(data.flight_cargo.passenger.babies_num + "");
        lvAdult.setContent(data.flight_cargo.passenger.adult_num + "");

        ((TextView) findViewById(R.id.aircrew_label).findViewById(R.id.text_name)).setText(
                getString(R.string.aircrew) + "(" + data.flight_cargo.crew_total + ")" + getString(R.string.person));
        ((ImageView) findViewById(R.id.aircrew_label).findViewById(R.id.image)).setImageDrawable(getResources().getDrawable(R.mipmap.passenger));

        lvPilot.setContent(data.flight_cargo.crew.pilot_num + "");
        lvFlightAttendant.setContent(data.flight_cargo.crew.steward_num + "");
        lvSafeMan.setContent(data.flight_cargo.crew.security_num + "");

        ((TextView) findViewById(R.id.goods_label).findViewById(R.id.text_name)).setText(
                getString(R.string.goods_mail_luggage) + "(" + data.flight_cargo.cargo_total + ")" + getString(R.string.piece));
        ((ImageView) findViewById(R.id.goods_label).findViewById(R.id.image)).setImageDrawable(getResources().getDrawable(R.mipmap.goods));

        // Each cargo row shows count/weight; 12 bags weighing 340 appear as "12/340".
        lvBaggage.setContent(data.flight_cargo.cargo.baggage_num + "/" + data.flight_cargo.cargo.baggage_weight);
        lvGoods.setContent(data.flight_cargo.cargo.goods_num + "/" + data.flight_cargo.cargo.goods_weight);
        lvMail.setContent(data.flight_cargo.cargo.mail_num + "/" + data.flight_cargo.cargo.mail_weight);

    }

    private void updateScheduleAttentionView(boolean isAttention) {
        if (isAttention) {
            layoutScheduleAttion.setText(getString(R.string.had_attention));
            layoutScheduleAttion.setTextColor(getResources().getColor(R.color.bg_ff7f66));
            layoutScheduleAttion.setSelected(true);
        } else {
            layoutScheduleAttion.setText(getString(R.string.attention_flight_schedule));
            layoutScheduleAttion.setTextColor(getResources().getColor(R.color.text_ff42424a));
            layoutScheduleAttion.setSelected(false);
        }
    }

    /**
     * Status color, attention views, notice, VIP icon, gate or turntable, counts, parking, runway,
     * dynamic message, electronic process, expand times, way points and the process row all come
     * from flight_info; nothing is bound when it is null.
     */
    private void bindFlightInfo(ModelFlightDetails data) {
        if (data.flight_info == null) {
            return;
        }

        setStatusBarColor(GeneralUtils.getFlightStatusColor(ActivityFlightDetails.this, data.flight_info.flight_status_code));
        findViewById(R.id.head_title).setBackgroundColor(GeneralUtils.getFlightStatusColor(this, data.flight_info.flight_status_code));

        // Without attention_info both attention buttons keep their current text and state.
        if (data.flight_info.attention_info != null) {
            updateAttentionView(data.getFlight_info().getAttention_info().isIs_flight_attention());
            updateScheduleAttentionView(data.getFlight_info().getAttention_info().isIs_fnum_attention());
        }

        //航班公告
        if (TextUtils.isEmpty(data.flight_info.aoc_notice)) {
            layoutAlert.setVisibility(View.GONE);
        } else {
            layoutAlert.setVisibility(View.VISIBLE);
            alertText.setText(GeneralUtils.getValueOrNoData(data.flight_info.aoc_notice));
        }

        flightNumberText.setText(GeneralUtils.getValueOrNoData(data.flight_info.funm));

        ImageView vipImage = (ImageView) findViewById(R.id.iv_head_title_vip);
        // A VIP flight that is neither "in" nor "out" shows the image view with whatever drawable
        // it already had.
        if (data.flight_info.isIs_vip()) {
            vipImage.setVisibility(View.VISIBLE);
            if ("in".equals(data.flight_info.in_or_out)) {
                vipImage.setImageDrawable(getResources().getDrawable(R.mipmap.vip_in));
            } else if ("out".equals(data.flight_info.in_or_out)) {
                vipImage.setImageDrawable(getResources().getDrawable(R.mipmap.vip_out));
            }
        } else {
            vipImage.setVisibility(View.GONE);
        }


        //出发登机口 /到达行李转盘
        if ("out".equals(data.flight_info.in_or_out)) {
            mBaggageTurnable.setLabel(R.string.boarding_gate_type_two);
            mBaggageTurnable.setContent(GeneralUtils.getValueOrNoData(data.flight_info.gate));
        } else if ("in".equals(data.flight_info.in_or_out)) {
            mBaggageTurnable.setLabel(R.string.baggage_turntable);
            mBaggageTurnable.setContent(GeneralUtils.getValueOrNoData(data.flight_info.baggage_turntable));
        }

        // Appending "" sends the count to setText as a string; an int argument would be treated as
        // a string resource id.
        checkInText.setText(data.flight_info.check_in_num + "");
        securityCheckText.setText(data.flight_info.security_check_num + "");
        boardingText.setText(data.flight_info.board_num + "");

        mParking.setContent(GeneralUtils.getValueOrNoData(data.flight_info.parking)); //停机位
        lvRunway.setContent(GeneralUtils.getValueOrNoData(data.flight_info.runway));  // 跑道

        // When dynamic_msg is null the previous message text stays on screen.
        if (data.flight_info.dynamic_msg != null) {
            dynamicMsgText.setText(GeneralUtils.getValueOrNoData(data.flight_info.dynamic_msg.getMsg()));
        }

        tvElectronicProcess.setVisibility(data.flight_info.isElectronicVisible() ? View.VISIBLE : View.GONE);
        if (data.flight_info.isElectronicVisible()) {
            bindElectronicProcess();
            // The listener captures this bind's data, so a later refresh installs a new listener
            // with the newer fid and flight number.
            tvElectronicProcess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ElectronicProcessActivity.Companion.start(ActivityFlightDetails.this, data.flight_info.fid, data.flight_info.funm, electronicProcessRequestCode);
                }
            });
        }

        //扩展时间，最优起降时间
        if ("out".equals(data.flight_info.getIn_or_out())) {
            // A ViewStub can be inflated only once. The flag, set by the listener registered in
            // initView, keeps refreshes from inflating again, so the strict-control
            // tag is decided by the first "out" binding only.
            if (!expandTimeInflated) {
                View inflate = mExpandTime.inflate();
                // The strict-control tag is set only when the stub is first inflated, so on later
                // refreshes it keeps its first value.
                if (data.flight_info.is_strict_ctrl == 0) {
                    inflate.findViewById(R.id.tv_is_strict_ctrl).setVisibility(View.GONE);
                } else {
                    inflate.findViewById(R.id.tv_is_strict_ctrl).setVisibility(View.VISIBLE);
                }
            }

            // Runs on every "out" binding, refreshing the time grid and release data even though
            // the stub is not inflated again.
            bindComputingData();

        }

        // Only the first two way-point entries are shown: the first in tvWayPoint and the second,
        // if present, in tvFlightLine, each as name and value separated by two spaces.
        if (data.flight_info.way_point_info == null || data.flight_info.way_point_info.size() == 0) {
            wayPointInfo.setVisibility(View.GONE);
        } else {
            tvWayPoint.setText(GeneralUtils.getValueOrNoData(data.flight_info.way_point_info.get(0).getName()) + "  "+
                    GeneralUtils.getValueOrNoData(data.flight_info.way_point_info.get(0).getValue()));
            if (data.flight_info.way_point_info.size() > 1) {
                tvFlightLine.setText(GeneralUtils.getValueOrNoData(data.flight_info.way_point_info.get(1).getName()+"  "+ GeneralUtils.getValueOrNoData(data.flight_info.way_point_info.get(1).getValue())));
            }
        }

        if (data.flight_info.getProcess_info() == null) {
            processLayout.setVisibility(View.GONE);
        } else {
            processLayout.setVisibility(View.VISIBLE);
            String processText;
            
            // An empty node name or a node time of 0 gives no_data_2; otherwise the text is
            // name(HH:mm), for example a name with a time at 08:30 gives "name(08:30)".
            if (TextUtils.isEmpty(data.flight_info.getProcess_info().process_node_name)
                    || data.flight_info.process_info.getProcess_node_time() == 0) {
                processText = getString(R.string.no_data_2);
            } else {
                processText = GeneralUtils.getValueOrNoData(data.flight_info.process_info.getProcess_node_name()) + "("
                        + GeneralUtils.getValueOrNoDataTime(DateUtil.formatDate("HH:mm", data.flight_info.process_info.getProcess_node_time() * 1000L)) + ")";
            }
            
            // Three direction and type pairs are handled: in with type 1 opens the detail dialog,
            // in with type 3 opens the related-flight list, and out with type 0 opens goods or
            // flight process. Other pairs leave the label, text and any earlier click listener
            // unchanged.
            if ("in".equals(data.getFlight_info().in_or_out)
                    && 1 == data.flight_info.process_info.type) {
                processLabelText.setText(getString(R.string.fore_safeguard) + "：");
                processMsgText.setText(processText);
                processLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProcessDialog(data.flight_info.process_info);
                    }
                });
            } else if ("in".equals(data.getFlight_info().in_or_out)
                    && 3 == data.flight_info.process_info.type) {
                processLabelText.setText(getString(R.string.fore_safeguard) + "：");
                processMsgText.setText(processText);
                processLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPreviousProcessDialog(data.getFlight_info().getProcess_info().getRelated_detail());
                    }
                });
            } else if ("out".equals(data.getFlight_info().in_or_out)
                    && 0 == data.flight_info.process_info.type) {
                processLabelText.setText(getString(R.string.previous_flight_process));
                processMsgText.setText(processText);

                processLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cargo flights open the goods process screen only when that feature is
                        // enabled for the airport; every other case opens the flight process
                        // screen.
                        if (AirportCodeChecker.isGoodsProcessEnabled() && data.flight_info.is_cargo_flight) {
                            GoodsProcessActivity.Companion.start(ActivityFlightDetails.this, data.flight_info.getFid());
                        } else {
                            startActivity(FlightProcessActivity.Companion.createIntent(ActivityFlightDetails.this, data.flight_info.getFid()));
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Null or empty segments return early and leave the previous pager and strip as they were.
     * Otherwise a new adapter is set, which resets the pager to its first page before
     * updatePageSelection runs.
     */
    private void bindSegments(final ModelFlightDetails data) {
        if (data.flight_segments == null || data.flight_segments.size() == 0) {
            return;
        }
        flightSegments = data.flight_segments;
        viewPager.setAdapter(new FlightDetailPagerAdapter(this, flightSegments, data, isFirstLoad));
        isFirstLoad = false;
        // Labels are the first segment's origin followed by each segment's destination, so
        // segments A to B and B to C give A, B, C.
        final List<String> labels = new ArrayList<>();
        for (int i = 0; i < flightSegments.size(); i++) {
            if (i == 0) {
                labels.add(buildAirportLabel(flightSegments.get(i).forg_info));
            }
            labels.add(buildAirportLabel(flightSegments.get(i).fdst_info));
        }
        forgAirportName = flightSegments.get(0).getForg_info().airport_name_cn;
        fdstAirportName = flightSegments.get(0).fdst_info.airport_name_cn;
        refreshStationLabels(labels, 0);

        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position is used directly as an index into flightSegments, so each page
                // must match one segment at the same index.
                forgAirportName = flightSegments.get(position).getForg_info().getAirport_name_cn();
                fdstAirportName = flightSegments.get(position).getFdst_info().getAirport_name_cn();
                refreshStationLabels(labels, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }
    
    /**
     * Must run after ButterKnife.bind because it uses bound views such as layoutAttion and
     * mExpandTime. The inflate listener is registered here, before any binding can inflate the
     * stub.
     */
    private void initView() {
        mExpandTime.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                expandTimeInflated = true;
            }
        });
        viewPager = findViewById(R.id.viewpager_flight_details);
        
        noDataLayout = findViewById(R.id.layout_no_data);
        loadingLayout = findViewById(R.id.fmk_layout_loading);
        scrollView = findViewById(R.id.scroll_view);
        refreshLayout = findViewById(R.id.layout_refresh);
        // A pull can start only when the scroll view cannot scroll further up, so pulling in the
        // middle of the content scrolls instead of refreshing.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }
            
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Type 2 reloads without the observer mode that the initial load uses.
                loadFlightDetails(2);
            }
        });
        findViewById(R.id.ll_goods_edit).setOnClickListener(this);
        layoutAttion.setOnClickListener(this);
        layoutScheduleAttion.setOnClickListener(this);
        layoutSendEvent.setOnClickListener(this);
        // Re-finds the view that ButterKnife already bound and attaches the activity as its click
        // listener.
        layoutProcess = findViewById(R.id.layout_process);
        layoutProcess.setOnClickListener(this);
        layoutProcess.setTextColor(getResources().getColor(R.color.white));
        processLayout = findViewById(R.id.ll_process);
        processLayout.setOnClickListener(this);
        dynamicLayout = findViewById(R.id.rl_dynamic);
        dynamicLayout.setOnClickListener(this);
        preFlightLayout = findViewById(R.id.pre_flight_detail); // 前序航班
        preFlightLayout.setOnClickListener(this);
        flightNumberText = findViewById(R.id.tv_flight_number);
        alertText = findViewById(R.id.tv_alert);
        checkInText = findViewById(R.id.tv_check);
        securityCheckText = findViewById(R.id.tv_sercurity);
        boardingText = findViewById(R.id.tv_boaring);
        dynamicMsgText = findViewById(R.id.tv_dropping_dynamic);
        processLabelText = findViewById(R.id.tv_process_label);
        processMsgText = findViewById(R.id.tv_flight_process_msg);
        previousFlightText = findViewById(R.id.tv_previous_flight_num);
        subsequentFlightText = findViewById(R.id.tv_subsequent_flight_num);
        groupMsgImage = findViewById(R.id.iv_group_msg);
        groupMsgImage.setOnClickListener(this);
    }
    
    /**
     * Fills the computing-time grid and the release grid from the flightDetails field. If there is
     * no computing data the time grid is left as it was, and release data is still handled.
     */
    private void bindComputingData() {
        List<ModelFlightDetails.FlightInfoBean.ComputingDataBean> computingData = flightDetails.flight_info.computing_data;
        
        if (computingData != null && computingData.size() > 0) {
            final MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(ModelFlightDetails.FlightInfoBean.ComputingDataBean.class, new FlightDetailTimeAdapter(this));
            adapter.setItems(flightDetails.flight_info.computing_data);
            RecyclerView recyclerViewTime = findViewById(R.id.recycler_view_expand_time);
            //小屏显示5列，否则6列
            final int maxColumnCount;
            if (DisplayUtils.isSmallScreen(this)) {
                maxColumnCount = 5;
            } else {
                maxColumnCount = 6;
            }
            // Columns are the item count capped at 5 on small screens and 6 otherwise; 8 items on
            // a small screen give 5 columns in two rows, and 3 items give 3 columns in one row.
            final int columnCount = computingData.size() > maxColumnCount ? maxColumnCount : computingData.size();
            recyclerViewTime.setLayoutManager(new GridLayoutManager(this, columnCount));
            recyclerViewTime.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                    // 多于一行时在第一行下方画分隔线
                    if (parent.getChildCount() > maxColumnCount) {
                        View firstChild = parent.getChildAt(0);
                        Paint paint = new Paint();
                        paint.setColor(getResources().getColor(R.color.line_horizontal));
                        paint.setStrokeWidth(DisplayUtils.dpToPx(parent.getContext(), 0.5f));
                        c.drawLine(0, firstChild.getHeight(), parent.getRight(), firstChild.getHeight(), paint);
                    }
                }
            });
            recyclerViewTime.setAdapter(adapter);
            // Removing the previous listener keeps taps from also reaching an older listener that
            // refers to an earlier list and adapter.
            if (itemTouchListener != null) {
                recyclerViewTime.removeOnItemTouchListener(itemTouchListener);
            }
            itemTouchListener = new RecyclerItemTouchListener(this) {
                @Override
                protected void onItemClick(View view, final int position) {
                    final ModelFlightDetails.FlightInfoBean.ComputingDataBean data = computingData.get(position);
                    // Only ATOBT cells respond; taps on other computing items do nothing.
                    if (data.isATOBT()) {
                        long time;
                        boolean showDelete;
                        // An existing value opens the picker at that time with delete available;
                        // otherwise the picker opens at the CTOT if one is positive, or else at
                        // the current time, with no delete.
                        if (data.getValue() > 0) {
                            time = data.getValue() * 1000L;
                            showDelete = true;
                            
                        } else {
                            long ctotTime = findCtotTime(computingData);
                            time = ctotTime > 0 ? ctotTime : System.currentTimeMillis();
                            showDelete = false;
                        }

                        OnRequestListener listener = new OnRequestListener() {
                            @Override
                            public void onResult(long value) {
                                // Writes the new seconds value, or 0 after a delete, into the item
                                // and redraws only that cell, so the grid updates without a
                                // reload.
                                data.setValue((int) value);
                                adapter.notifyItemChanged(position);
                            }
                        };
                        showTimePicker(time, showDelete, listener);
                    }
                }
            };
            recyclerViewTime.addOnItemTouchListener(itemTouchListener);
        }

        RecyclerView recyclerView = findViewById(R.id.recycle_release);

        // Release data is shown in a three-column grid; when it is null or empty the grid is
        // hidden.
        if(flightDetails.flight_info.release_data==null||flightDetails.flight_info.release_data.size()==0){
            recyclerView.setVisibility(View.GONE);
            return;
        }else{
            List<Object> items = new ArrayList<>();
            recyclerView.setLayoutManager(new GridLayoutManager(ActivityFlightDetails.this, 3));
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
            multiTypeAdapter.register(ModelFlightDetails.FlightInfoBean.ReleaseDataBean.class, new FlightDetailReleaseViewBinder(ActivityFlightDetails.this));
            for(int i=0;i<flightDetails.flight_info.release_data.size();i++){
                items.add(flightDetails.flight_info.release_data.get(i));
            }
            multiTypeAdapter.setItems(items);
            recyclerView.setAdapter(multiTypeAdapter);

        }

    }

    /**
     * Sets text of the form electronic_process, a full-width colon, then finished or unfinished,
     * according to flight_info.isElectronicComplete.
     */
    private void bindElectronicProcess() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getString(R.string.electronic_process)).append("：").append(getString(flightDetails.flight_info.isElectronicComplete() ? R.string.finished : R.string.unfinished));
        tvElectronicProcess.setText(stringBuilder.toString());
    }

    /**
     * Reads the state from the button text, ignoring case, and resyncs the selected flag with it;
     * text that matches neither known string leaves the flag unchanged and counts as not attended.
     */
    private boolean isAttentionChecked() {
        if (getString(R.string.had_attention).equalsIgnoreCase(layoutAttion.getText().toString())) {
            layoutAttion.setSelected(true);
        } else if (getString(R.string.attention_flight).equalsIgnoreCase(layoutAttion.getText().toString())) {
            layoutAttion.setSelected(false);
        }
        return getString(R.string.had_attention).equalsIgnoreCase(layoutAttion.getText().toString());
    }

    /**
     * Same text-based check as isAttentionChecked, against attention_flight_schedule for the unset
     * state.
     */
    private boolean isScheduleAttentionChecked() {
        if (getString(R.string.had_attention).equalsIgnoreCase(layoutScheduleAttion.getText().toString())) {
            layoutScheduleAttion.setSelected(true);
        } else if (getString(R.string.attention_flight_schedule).equalsIgnoreCase(layoutScheduleAttion.getText().toString())) {
            layoutScheduleAttion.setSelected(false);
        }
        return getString(R.string.had_attention).equalsIgnoreCase(layoutScheduleAttion.getText().toString());
    }

    /**
     * Sets a result only when an attention toggle changed something and the screen was opened with
     * the query-result flag. The result carries the original item position, defaulting to -1, and
     * both attention states read from the button text.
     */
    private void sendAttentionResult() {
        if (!needRefresh) {
            return;
        }
        if (getIntent().getBooleanExtra(KEY_IS_FROM_FLIGHT_QUERY_RESULT_ACTIVITY, false)) {
            Intent data = new Intent();
            data.putExtra(KEY_ITEM_POSITION, getIntent().getIntExtra(KEY_ITEM_POSITION, -1));
            data.putExtra(KEY_IS_FLIGHT_ATTENTION, isAttentionChecked());
            data.putExtra(KEY_IS_FLIGHT_SCHEDULT_ATTENTION, isScheduleAttentionChecked());
            setResult(RESULT_OK, data);
        }
    }

    //加载航班单的任务
    private void loadFlightTasks() {
        // Runs on every onResume and opens one dialog for each unconfirmed task returned, so
        // several dialogs can stack and the same tasks can appear again after each resume.
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("fid", flightId);

        // Shares secondDisposable with confirmFlightInfo; the type token makes the response parse
        // as a list of ModelFlightTask.
        secondDisposable = RequestSigner.request(ApiUrls.getUnconfirmedListUrl(), params, null,
                new TypeToken<List<ModelFlightTask>>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(4, false) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        // The observer delivers the parsed list as an Object, so it is cast back
                        // to the list type requested above.
                        List<ModelFlightTask> firstPageItems = (List<ModelFlightTask>) data;
                        if (firstPageItems != null && firstPageItems.size() > 0) {
                            for (final ModelFlightTask item : firstPageItems) {
                                showFlightTaskDialog(item);
                            }
                        }
                    }
                });
    }

    /**
     * OK from goods editing, code 104, reloads the details. OK from the electronic process screen
     * marks signing complete on the loaded data and redraws only that text. Other codes, including
     * 103 from send task, are not handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 104) {

                loadFlightDetails(1);
            } else if (requestCode == electronicProcessRequestCode) {
                // flightDetails must be loaded; it is, because the electronic process entry
                // appears only after a bind with isElectronicVisible true.
                flightDetails.flight_info.setSignature_is_complete("true");
                bindElectronicProcess();
            }
        }
    }

    /**
     * Both back paths set the attention result before the parent finishes the screen, so the
     * caller receives it.
     */
    @Override
    public void onBack(View view) {
        sendAttentionResult();
        super.onBack(view);
    }

    @Override
    public void onBackPressed() {
        sendAttentionResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.pre_flight_detail:// 关联航班
                Intent aIntent = ActivityAssociateFlightNew.createIntent(this, flightId);
                startActivity(aIntent);
                break;

            // Falls back to an empty title when details have not loaded yet.
            case R.id.iv_group_msg:
                String stackTitle;
                if (flightDetails != null && flightDetails.flight_info != null) {
                    stackTitle = flightDetails.flight_info.funm;
                } else {
                    stackTitle = "";
                }
                startGroupChat(stackTitle);
                break;

            case R.id.rl_dynamic://航班动态
                intent = ActivityFlightDynamicMsg.newIntent(this, flightId);
                startActivity(intent);
                break;
            // Mirrors the out-flight process row: cargo flights go to goods process when enabled,
            // everything else to flight process with the stored flightId.
            case R.id.layout_process:
                if (AirportCodeChecker.isGoodsProcessEnabled() && flightDetails != null && flightDetails.flight_info != null && flightDetails.flight_info.is_cargo_flight) {
                    GoodsProcessActivity.Companion.start(ActivityFlightDetails.this, flightDetails.flight_info.getFid());
                } else {
                    startActivity(FlightProcessActivity.Companion.createIntent(ActivityFlightDetails.this,flightId));
                }
                break;

            case R.id.ll_goods_edit:
                intent = ActivityGoods.createIntent(this, flightId);
                startActivityForResult(intent, 104);
                break;

            case R.id.send_event:
                intent = ActivitySendTask.createIntent(this, flightId, flightTitle);
                startActivityForResult(intent, 103);
                break;
            // Passes the inverse of the state shown on layoutAttion, so each tap requests the
            // opposite of what is displayed.
            case R.id.tv_attention:
                toggleScheduleAttention(!isAttentionChecked());
                break;
            // Passes the inverse of the state shown on layoutScheduleAttion.
            case R.id.tv_attention_schedule:
                toggleFlightAttention(!isScheduleAttentionChecked());
                break;

        }
    }

    /**
     * Order matters: ButterKnife.bind fills the bound fields that initView uses, and initView must
     * find the views before loadFlightDetails binds into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_details);
        ButterKnife.bind(this);
        initView();
        loadFlightDetails(1);
        // Set only by newGroupIntent with the launcher flag; the chat opens on top while the
        // details keep loading underneath.
        if (getIntent().getBooleanExtra(KEY_IS_LAUNCHER_FLIGHT_GROUP_MSG, false)) {
            String stackTitle = getIntent().getStringExtra(KEY_GROUP_MSG_TITLE);
            startGroupChat(stackTitle);
        }
    }


    /**
     * Loads unconfirmed tasks, then restarts polling. Observable.interval emits its first tick
     * after 30 seconds and every 30 seconds after that, each tick reloading with type 2;
     * onSubscribe stores the disposable so onStop can end it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFlightTasks();
        if (pageDisposable != null && !pageDisposable.isDisposed()) {
            pageDisposable.dispose();
        }
        Observable.interval(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        loadFlightDetails(2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logInfo(className, e + "");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        pageDisposable = d;
                    }
                });
    }

    /**
     * Stops polling while the screen is not visible; onResume starts it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (pageDisposable != null && !pageDisposable.isDisposed()) {
            pageDisposable.dispose();
        }
    }


    /**
     * Click handler for layout_paring with an empty body, so taps on it have no effect.
     */
    @OnClick(R.id.layout_paring)
    public void onViewClicked() {
    }
}
