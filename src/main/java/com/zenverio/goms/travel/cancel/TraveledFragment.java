/*
 * Shows the finished trip's driver card and rating actions, and marks both trip endpoints on the
 * parent map. The trip comes from the travelBO argument, and is_evaluated decides whether the
 * rate-this-service layout or the view-rating layout is shown. A rating is submitted through a
 * RatingPopupWindow whose onSubmit posts an EvaluationEvent. Viewing an existing rating loads it
 * through EvaluateDetailPresenter and reopens the popup in evaluated mode. EvaluationCompleteEvent
 * replaces any open popup with the completed one. Calls and the return home go over EventBus to
 * TravelStatusFragment, which must also be the parent for onToggle to work.
 */
package com.zenverio.goms.travel.cancel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.util.TextPlaceholder;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.TravelBaseFragment;
import com.zenverio.goms.travel.model.DriverBO;
import com.zenverio.goms.travel.model.EvaluateBO;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.SelectedPositionEvent;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.TravelBO;
import com.zenverio.goms.travel.view.RatingPopupWindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class TraveledFragment extends TravelBaseFragment implements View.OnClickListener, EvaluateDetailContract.EvaluateDetailView, RatingPopupWindow.SubmitListener {

    private View rootView;
    private CircleImageView driverPortrait;
    private TextView nameView;
    private TextView gradeView;
    private TextView orderCountView;
    private TextView plateView;
    private TextView evaluationView;
    private TravelBO travelBO;
    private LinearLayout evaluatedLayout; // 查看评价时的布局
    private LinearLayout unevaluatedLayout; // 本次服务未评价或返回时的布局

    /**
     * Holds only the most recent popup, which onEvaluationComplete uses to dismiss one that is
     * open.
     */
    private RatingPopupWindow popup;

    private EvaluateDetailPresenter presenter;

    /**
     * Views are looked up before the null check, so the click handlers work even without driver
     * data; without a driver, nothing is filled in and no positions are posted.
     */
    private void bindData() {
        initViews();
        if (travelBO == null || travelBO.getOrder() == null || travelBO.getOrder().getDriver() == null) {
            return;
        }
        // An is_evaluated of 0 means the trip is not yet rated; any other value shows the
        // view-rating layout.
        if (travelBO.getOrder().is_evaluated() == 0) {
            evaluatedLayout.setVisibility(View.GONE);
            unevaluatedLayout.setVisibility(View.VISIBLE);
        } else {
            evaluatedLayout.setVisibility(View.VISIBLE);
            unevaluatedLayout.setVisibility(View.GONE);
        }
        ImageUtils.loadUserHintImage(getContext(), driverPortrait, getDriver().getUserphoto());
        nameView.setText(getDriver().getTruename());
        gradeView.setText(getDriver().getGrade());
        // Appends the order-count suffix, so 12 is shown as 12单.
        orderCountView.setText(getDriver().getOrder_count() + "单");
        plateView.setText(TextPlaceholder.orPlaceholder(getDriver().getLicence_plate()));

        EventBus.getDefault().post(new SelectedPositionEvent(0,
                new SiteBO(0, StringUtil.toDouble(travelBO.getOrder().getOrder().getE_lon()), "", 0L, StringUtil.toDouble(travelBO.getOrder().getOrder().getE_lat()))));
        EventBus.getDefault().post(new SelectedPositionEvent(1,
                new SiteBO(0, StringUtil.toDouble(travelBO.getOrder().getOrder().getF_lon()), "", 0L, StringUtil.toDouble(travelBO.getOrder().getOrder().getF_lat()))));
    }

    @SuppressLint("WrongConstant")
    private void showEvaluationPopup(String title, int mode, String grade, String content) {
        popup = new RatingPopupWindow(getContext(), title, mode, grade, content);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setAnimationStyle(R.style.PopupWindowStyle);
        popup.showAtLocation((View) rootView.findViewById(R.id.layout_traveled), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setSubmitListener(this);
    }

    private DriverBO getDriver() {
        return travelBO.getOrder().getDriver();
    }

    private void initViews() {
        driverPortrait = rootView.findViewById(R.id.driver_portrait);
        nameView = rootView.findViewById(R.id.tv_truename);
        gradeView = rootView.findViewById(R.id.tv_grade);
        orderCountView = rootView.findViewById(R.id.tv_order_count);
        plateView = rootView.findViewById(R.id.tv_licencePlate);
        evaluationView = rootView.findViewById(R.id.tv_evaluation);
        unevaluatedLayout = rootView.findViewById(R.id.layout_evaluation_of_this_service_or_back);
        evaluatedLayout = rootView.findViewById(R.id.layout_view_evaluation);

        rootView.findViewById(R.id.call_driver_phone).setOnClickListener(this);
        evaluationView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_back).setOnClickListener(this);
        evaluatedLayout.setOnClickListener(this);
    }

    @Override
    public void setPresenter(EvaluateDetailContract.EvaluateDetailPresenterContract presenter) {

    }

    @Override
    public void showEvaluate(EvaluateBO model) {
        // Nothing is shown when the rating has no content.
        if (model != null && model.getContent() != null) {
            showEvaluationPopup(getContext().getResources().getString(R.string.didi_my_evaluate), RatingPopupWindow.MODE_EVALUATED, model.getGrade(), model.getContent());
        }
    }

    @Override
    public void onSubmit(String evaluation, float ratingbarNumber) {
        // TravelStatusFragment handles this event and calls presenter.evaluateOrder with the same
        // values.
        EventBus.getDefault().post(new EventBusModel.EvaluationEvent(travelBO.getOid(), ratingbarNumber, evaluation));
    }

    /**
     * Casts the parent, so this fragment must be a child of TravelStatusFragment; the loading
     * overlay toggled is the one that parent shares.
     */
    @Override
    public void onToggle(boolean isToggle) {
        ((TravelStatusFragment) getParentFragment()).loadingLayout.setVisibility(isToggle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Call and back go to TravelStatusFragment over EventBus, and back posts an empty TravelBO
        // that switches the content to PublishTravelFragment. Opening the view-rating layout asks
        // the presenter with the flag true, and the answer arrives in showEvaluate. Clicks on any
        // other view do nothing.
        if (id == R.id.call_driver_phone) {
            // 拨打司机电话
            if (travelBO == null || travelBO.getOrder() == null || travelBO.getOrder().getDriver() == null) {
                return;
            }
            EventBus.getDefault().post(new EventBusModel.CallPhoneEvent(travelBO.getOrder().getDriver().getMobile()));

        } else if (id == R.id.tv_evaluation) {
            // 展示评分框
            showEvaluationPopup(getContext().getResources().getString(R.string.didi_evaluate), RatingPopupWindow.MODE_DEFAULT, null, null);

        } else if (id == R.id.tv_back) {
            // 返回首页
            EventBus.getDefault().post(new EventBusModel.publicTravelAgainEvent(new TravelBO()));

        } else if (id == R.id.layout_view_evaluation) {
            // oid，是否已评价返回
            presenter.loadEvaluate(travelBO.getOid(), true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.didi_fragment_travel_traveled, container, false);

        // The presenter must exist before bindData runs, and the arguments must hold a TravelBO
        // under travelBO.
        presenter = new EvaluateDetailPresenter(this);

        travelBO = (TravelBO) getArguments().getSerializable("travelBO");

        // Registration is needed for onEvaluationComplete and is undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        bindData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvaluationComplete(EventBusModel.EvaluationCompleteEvent event) {
        // Dismissing first keeps a single popup on screen when rating finishes while the rating
        // form is still open.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        showEvaluationPopup(getContext().getResources().getString(R.string.didi_evaluate), RatingPopupWindow.MODE_COMPLETED, null, null);
    }
}
