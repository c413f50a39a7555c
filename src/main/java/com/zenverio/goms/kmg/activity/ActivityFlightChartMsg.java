/*
 * Shows the seat chart and aircraft data for one flight. createIntent stores the flight id under
 * "fid", and onCreate binds the views before calling loadFlightSeat. loadFlightSeat sends a signed
 * request on an IO thread and handles the reply on the main thread. A successful reply is stored
 * in flightSeat and drawn by showFlightSeat, which fills the text fields, loads a zoomable seat
 * image and wires the edit button. That button opens a dialog whose text, up to 30 characters,
 * replaces the seat-layout part of the aircraft text, using the model stored earlier.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.ImageLoader;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ModelFlightSeat;
import com.zenverio.goms.kmg.view.HackyDrawerLayout;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import uk.co.senab.photoview.PhotoView;

/**
 * Description：
 * 航机数据
 */
public class ActivityFlightChartMsg extends BaseActivity {

    /**
     * Latest model from the server; set in handleFlightSeat before rendering and read again by
     * setFlightTypeText to keep the aircraft model part of the text.
     */
    private ModelFlightSeat flightSeat;
    /**
     * Aircraft model plus seat layout text; it must be looked up in onCreate before
     * loadFlightSeat, because showFlightSeat and setFlightTypeText write to it.
     */
    private TextView tvAircraftInfo;
    /**
     * Text field of the most recent edit dialog; each showFlightTypeDialog call replaces it with a
     * freshly inflated field, and setFlightTypeText reads it on confirm.
     */
    private EditText etFlightType;


    /**
     * Holder of the seat image, filled by ButterKnife.bind in onCreate; shown only when the model
     * carries an image URL.
     */
    @BindView(R.id.hackdeawerlayout)
    HackyDrawerLayout mHackdeawerlayout;

    /**
     * The id stored under "fid" is read back in loadFlightSeat and sent as the request's "fid"
     * parameter.
     */
    public static Intent createIntent(Context context, String fid) {
        Intent intent = new Intent(context, ActivityFlightChartMsg.class);

        intent.putExtra("fid", fid);
        return intent;
    }

    /**
     * A null model shows the no-data layout and returns before any field is filled or the edit
     * button gets its listener.
     */
    private void showFlightSeat(ModelFlightSeat flightSeat) {
        if (flightSeat == null) {
            ViewHelper.showNoData(noDataLayout);
            return;
        }

        final PhotoView photoView = (PhotoView) findViewById(R.id.iv_seat_image);
        FrameLayout fl_no_data_hint = (FrameLayout) findViewById(R.id.no_data_hint);

        //航班号
        ((TextView) findViewById(R.id.edit_flight_number)).setText(GeneralUtils.getValueOrNoData(flightSeat.getAircraft_num()));
        //机龄
        ((TextView) findViewById(R.id.edit_flight_age)).setText(GeneralUtils.getValueOrNoData(flightSeat.getAircraft_age()) + getString(R.string.year));
        //机型  座位布局方式
        tvAircraftInfo.setText(GeneralUtils.getValueOrNoData(flightSeat.getAircraft_model()) + " " + GeneralUtils.getValueOrNoData(flightSeat.getAircraft_seat_type()));

        String path;
        // Null or empty image URL: the image holder is hidden and the no-data hint shown;
        // otherwise the reverse, and the image is loaded.
        if (TextUtils.isEmpty(flightSeat.getPlaneseat_img())) {
            //显示无数据
            mHackdeawerlayout.setVisibility(View.GONE);
            fl_no_data_hint.setVisibility(View.VISIBLE);
        } else {
            //有座位图
            mHackdeawerlayout.setVisibility(View.VISIBLE);
            fl_no_data_hint.setVisibility(View.GONE);

            path = flightSeat.getPlaneseat_img();

            ImageLoader.with(this).into(path, photoView, new ImageLoader.Callback() {
                @Override
                public void onResourceReady(Bitmap bitmap) {

                    // Zoom so the bitmap's width fills the screen, pivoting on the bitmap's
                    // centre: a 1080 px screen and a 540 px wide bitmap give a scale of 2.0.
                    final float scale = (float) DisplayUtils.getScreenWidth(ActivityFlightChartMsg.this) / (float) bitmap.getWidth();
                    final float x = bitmap.getWidth() / 2;
                    final float y = bitmap.getHeight() / 2;

                    // Queued with post so the zoom runs on the UI thread after this callback
                    // returns.
                    photoView.post(new Runnable() {
                        @Override
                        public void run() {

                            photoView.setScale(scale, x, y, true);
                        }
                    });
                }

                // A failed load leaves the holder visible with no image and no message.
                @Override
                public void onLoadFailed() {

                }
            });
        }

        //WiFi
        if (flightSeat.getHas_wifi() == 0) {
            ((TextView) findViewById(R.id.edit_flight_wifi)).setText(GeneralUtils.getValueOrNoData(getResources().getString(R.string.no)));
        } else {
            ((TextView) findViewById(R.id.edit_flight_wifi)).setText(GeneralUtils.getValueOrNoData(getResources().getString(R.string.have)));
        }

        //机型编辑按钮
        findViewById(R.id.ib_edit_flight_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFlightTypeDialog();
            }
        });
    }

    /**
     * The new text is taken from etFlightType, not from the argument, and joined to the model name
     * from flightSeat with a space.
     */
    private void setFlightTypeText(String editAirCraftInfo) {
        //机型编辑
        tvAircraftInfo.setText(GeneralUtils.getValueOrNoData(flightSeat.getAircraft_model()) + " " + etFlightType.getText());
    }

    /**
     * Builds the uid and fid parameters, signs them through RequestSigner and subscribes a
     * dialog-backed observer; the result reaches handleFlightSeat or onFailure on the main thread.
     */
    private void loadFlightSeat() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.flight_chart));
        Map<String, Object> requestParams = new HashMap();
        requestParams.put("uid", AppPreferences.getInstance().getUserIdKey());
        requestParams.put("fid", getIntent().getStringExtra("fid"));
        IFlightApi apiService = RetrofitClient.createRetrofit().create(IFlightApi.class);
        apiService.getFlightSeat(RequestSigner.signParams(requestParams, null)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver(ActivityFlightChartMsg.this) {

                    public void handleFlightSeat(ModelFlightSeat flightSeat) {
                        // Stored before rendering so later edits from the dialog can read the
                        // model name.
                        ActivityFlightChartMsg.this.flightSeat = flightSeat;
                        showFlightSeat(ActivityFlightChartMsg.this.flightSeat);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On error the message goes into the no-data layout, the seat details
                        // section is hidden and the error is logged under the activity's class
                        // name.
                        ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(ActivityFlightChartMsg.this, e));
                        findViewById(R.id.seat_msg).setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        LogUtil.logError(ActivityFlightChartMsg.this.className,  e + "");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The observer passes the parsed body as Object; the cast assumes the
                        // getFlightSeat reply parses to ModelFlightSeat.
                        handleFlightSeat((ModelFlightSeat) o);
                    }
                });
    }


    /**
     * 机型编辑对话框
     */
    private void showFlightTypeDialog() {
        View view_dia = LayoutInflater.from(this).inflate(R.layout.dialog_flight_type_edit, null);

        final Dialog dialog = new Dialog(this, R.style.FmkBaseDialogTheme);
        dialog.setContentView(view_dia);

        dialog.setCancelable(true);
        // The back key cancels the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();

                }
            }
        });

        //标题
        TextView dialogTitle = (TextView) view_dia.findViewById(R.id.dialog_title);
        //edit
        etFlightType = (EditText) view_dia.findViewById(R.id.dialog_edit);
        //清空按钮
        final ImageView clearEdit = (ImageView) view_dia.findViewById(R.id.dialog_edit_clear);
        //取消 确定
        final Button btnCancel = (Button) view_dia.findViewById(R.id.dialog_btn_cancel);
        final Button btnConfirm = (Button) view_dia.findViewById(R.id.dialog_btn_confirm);
        final TextView tv_textCount = (TextView) view_dia.findViewById(R.id.tv_text_count);

        dialogTitle.getPaint().setFakeBoldText(true);
        dialogTitle.setText(R.string.positions_type);

        String editAircraftModel = etFlightType.getText().toString();

        // If the field already holds text, the cursor is moved to its end.
        if (!GeneralUtils.isEmptyString(editAircraftModel)) {
            etFlightType.setText(etFlightType.getText());
            try {
                etFlightType.setSelection(etFlightType.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Counter of current length against the 30-character cap, formatted with the one_and_one
        // string.
        tv_textCount.setText(getString(R.string.one_and_one, etFlightType.getText().length(), 30));

        //设置焦点
        etFlightType.setFocusable(true);
        etFlightType.setFocusableInTouchMode(true);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The keyboard is hidden on cancel because showKeyboard was called when the dialog
                // opened.
                GeneralUtils.hideKeyboard(ActivityFlightChartMsg.this);
            }
        });

        //清空按钮
        clearEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etFlightType.setText("");
                clearEdit.setVisibility(View.GONE);
            }
        });

        //edit监听文本变化
        etFlightType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon is visible only while the field has text.
                if (etFlightType.getText().length() > 0) {
                    clearEdit.setVisibility(View.VISIBLE);
                } else {
                    //隐藏x号
                    clearEdit.setVisibility(View.GONE);
                }
                // Longer input, such as a pasted 32-character string, is cut to its first 30
                // characters with the cursor at the end; setText fires this watcher again, which
                // then sees 30 and stops.
                if (s.length() > 30) {
                    etFlightType.setText(s.subSequence(0, 30));
                    etFlightType.setSelection(30);
                }
                tv_textCount.setText(getString(R.string.one_and_one, etFlightType.getText().length(), 30));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //用户点击确定按钮后,调用此方法
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so whitespace-only input counts as empty: a toast is shown and the
                // dialog stays open.
                String editFeedback = etFlightType.getText().toString().trim();
                if (editFeedback == null || "".equals(editFeedback)) {
                    ToastUtil.showToastDebounced(getString(R.string.content_is_null));
                } else {
                    setFlightTypeText(editFeedback);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        // The keyboard is requested right after showing so the user can type at once.
        GeneralUtils.showKeyboard(this);

    }

    @Override
    public void onBack(View view) {
        super.onBack(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout, ButterKnife binding and view lookups must all come before loadFlightSeat, whose
        // callbacks use them.
        setContentView(R.layout.activity_flight_chart_msg);
        ButterKnife.bind(this);
        tvAircraftInfo = (TextView) findViewById(R.id.edit_flight_type);
        noDataLayout = (FrameLayout) findViewById(R.id.no_data_hint);
        loadFlightSeat();
    }

}
