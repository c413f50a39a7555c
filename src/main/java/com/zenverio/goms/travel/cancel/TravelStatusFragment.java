/*
 * Hosts the map and a child content area for one trip, and swaps the child fragment to match the
 * trip's state. When the view is created it asks OrderPresenter for the order detail, using either
 * the oid passed in the arguments or the session's travel id, and the View2 callbacks showTravel
 * and onToggle update the screen. Child fragments talk to it over EventBus, and it forwards calls,
 * cancellations, ratings, re-publishing and new orders to the presenter. It also keeps start and
 * end markers on the map, taken from the order or from selected positions, and zooms the camera to
 * fit them.
 */
package com.zenverio.goms.travel.cancel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenverio.android.adsb.map.MapUtils;
import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.TravelStatusText;
import com.zenverio.goms.travel.map.MapFragment;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.SelectedPositionEvent;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.TravelBO;
import com.zenverio.goms.travel.model.TravelBOEvent;
import com.zenverio.goms.travel.utils.TravelSession;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class TravelStatusFragment extends MapFragment implements OrderContract.View2 {

    /**
     * Null until showTravel runs, and read by drawRoute and by the cancel and release handlers.
     */
    private TravelBO travelBO;
    /**
     * Public so that child fragments such as TraveledFragment can toggle the loading overlay
     * directly.
     */
    public RelativeLayout loadingLayout;
    public OrderContract.Presenter presenter;

    private View rootView;
    private FrameLayout contentLayout;
    private MapView mapView;

    private Marker startMarker;
    private Marker endMarker;

    /**
     * Set by SelectedPositionEvent and used together to frame the map; a site not yet chosen is
     * passed as null to zoomToSpan.
     */
    private SiteBO startSite;
    private SiteBO endSite;

    /**
     * Read from the arguments in onCreateView; when isJump is true, the detail for jumpOid is
     * loaded instead of the session's trip.
     */
    private boolean isJump;
    private int jumpOid;

    /**
     * commitAllowingStateLoss lets a switch that an event or a network result triggers go through
     * even after state is saved, at the cost of the switch being lost on restore.
     */
    private void switchFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_content_test, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Puts the current trip under the travelBO key, which TravelingFragment and TraveledFragment
     * read back in onCreateView.
     */
    private Fragment attachTravelArgs(Fragment fragment) {
        Bundle args = new Bundle();
        args.putSerializable("travelBO", travelBO);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews() {
        mapView = rootView.findViewById(R.id.map_view);
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        contentLayout = rootView.findViewById(R.id.fl_content_test);
        // Fills the content area before any trip detail arrives.
        switchFragment(new PublishTravelFragment());
    }

    private void drawRoute() {
        // Returns early without a complete order, which leaves any earlier markers in place.
        if (travelBO == null || travelBO.getOrder() == null || travelBO.getOrder().getOrder() == null) {
            return;
        }
        // Only order statuses 0, 1, 2, 3 and 5 draw the route; any other status, for example 4,
        // leaves the map as it is.
        if (travelBO.getOrder().getOrder().getStatus() == 0
                || travelBO.getOrder().getOrder().getStatus() == 1
                || travelBO.getOrder().getOrder().getStatus() == 2
                || travelBO.getOrder().getOrder().getStatus() == 3
                || travelBO.getOrder().getOrder().getStatus() == 5) {
            // Each old marker is destroyed before it is replaced, so repeated showTravel calls do
            // not stack markers.
            if (startMarker != null) {
                startMarker.destroy();
            }
            startMarker = mapHelper.addMarker(StringUtil.toDouble(currentOrder().getF_lon()), StringUtil.toDouble(currentOrder().getF_lat()),
                    R.drawable.didi_icon_travel_map_starting);
            if (endMarker != null) {
                endMarker.destroy();
            }
            endMarker = mapHelper.addMarker(StringUtil.toDouble(currentOrder().getE_lon()), StringUtil.toDouble(currentOrder().getE_lat()),
                    R.drawable.didi_icon_travel_map_end);

            // Only the framing points go through MapUtils.convertToAMap; the markers above use the
            // raw values.
            LatLng start = MapUtils.convertToAMap(getContext(), new LatLng(StringUtil.toDouble(currentOrder().getF_lat()), StringUtil.toDouble(currentOrder().getF_lon())));
            LatLng end = MapUtils.convertToAMap(getContext(), new LatLng(StringUtil.toDouble(currentOrder().getE_lat()), StringUtil.toDouble(currentOrder().getE_lon())));

            int dimen = getResources().getDimensionPixelOffset(R.dimen.didi_blank_30dp);

            // Every side gets the didi_blank_30dp padding, and the bottom also gets the content
            // panel's height; with 90px and a 600px panel, the bottom padding is 690px. The camera
            // animates over 1000 ms.
            mapHelper.zoomToSpan(dimen, dimen, dimen, dimen + contentLayout.getHeight(), 1000L,
                    start, end);
        }
    }

    private OrderBO currentOrder() {
        return travelBO.getOrder().getOrder();
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public void setPresenter(OrderContract.Presenter presenter) {

    }

    /**
     * 根据行程状态显示fragment
     */
    @Override
    public void showTravel(TravelBO travelBO) {
        // Stored first because drawRoute and the event handlers read this field.
        this.travelBO = travelBO;

        BaseFragment fragment;

        // The title is updated for every state, including states that switch no fragment.
        EventBus.getDefault().post(new EventBusModel.changeTitleEvent(TravelStatusText.getTravelStatusText(getContext(), travelBO.getState())));

        // States 0 and 6 both show WaitReceiptFragment, and 6 also sets isNoDriverReceipt. States
        // 3 and 5 clear the session flag, so a later open without a jump loads nothing. State 9
        // only posts EvaluationCompleteEvent, which TraveledFragment answers with the completed
        // popup. Any other state keeps the current child.
        if (travelBO.getState() == 0 || travelBO.getState() == 6) {
            fragment = new WaitReceiptFragment();
            Bundle bundle = new Bundle();
            if (travelBO.getState() == 6) {
                bundle.putBoolean("isNoDriverReceipt", true);
            }
            bundle.putSerializable("travelBO", travelBO);
            fragment.setArguments(bundle);
            switchFragment(fragment);
        } else if (travelBO.getState() == 1) {
            fragment = new DriverInfoFragment();
            switchFragment(attachTravelArgs(fragment));
        } else if (travelBO.getState() == 2) {
            fragment = new TravelingFragment();
            switchFragment(attachTravelArgs(fragment));
        } else if (travelBO.getState() == 3) {
            fragment = new TraveledFragment();
            switchFragment(attachTravelArgs(fragment));
            TravelSession.setFlag(false);
        } else if (travelBO.getState() == 5) {
            fragment = new CancellationFragment();
            switchFragment(attachTravelArgs(fragment));
            TravelSession.setFlag(false);
        } else if (travelBO.getState() == 9) {
            EventBus.getDefault().post(new EventBusModel.EvaluationCompleteEvent());
        }

        // Runs for every state, because drawRoute checks the order status itself.
        drawRoute();
    }

    @Override
    public void onToggle(boolean isToggle) {
        loadingLayout.setVisibility(isToggle ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCallPhone(EventBusModel.CallPhoneEvent event) {
        presenter.callNumber(getContext(), event.getMobile());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCancelTravel(final OrderIdBox model) {
        // Needs showTravel to have run first, because travelBO supplies the first id.
        presenter.cancelOrder(travelBO.getOid(), model.getOrderId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws if the same subscriber registers twice; the registration is undone in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new OrderPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.didi_fragment_public_travel, container, false);

        // 跳转时携带的参数oid
        isJump = getArguments().getBoolean("isJump");
        // A missing key reads as false or 0, but getArguments() must not be null here.
        jumpOid = getArguments().getInt("jumpOid");

        if (rootView != null) {
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.onCancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvaluation(EventBusModel.EvaluationEvent event) {
        presenter.evaluateOrder(event.getOid(), event.getRatingbarNumber(), event.getEvaluaString());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFragment(EventBusModel.FragmentBackEvent event) {
        // Any FragmentBackEvent closes the whole hosting activity.
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPublicTravelAgain(EventBusModel.publicTravelAgainEvent model) {
        // Always goes back to PublishTravelFragment, passing the event's trip, which may be null,
        // as its argument.
        Fragment fragment;
        Bundle args = new Bundle();
        args.putSerializable("travelBO", model.getTravelBO());
        fragment = new PublishTravelFragment();
        fragment.setArguments(args);

        switchFragment(fragment);

        // With no trip or no order, the markers are destroyed and both selected sites are cleared,
        // so the next selection frames its point on its own.
        if (model.getTravelBO() == null || model.getTravelBO().getOrder() == null) {
            if (startMarker != null) {
                startMarker.destroy();
            }
            if (endMarker != null) {
                endMarker.destroy();
            }
            startSite = null;
            endSite = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRelease(EventBusModel.ReleaseEvent event) {
        // Ignored until a trip has been shown.
        if (travelBO != null) {
            presenter.reAddOrder(travelBO.getOid());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSelectedPosition(SelectedPositionEvent event) {
        // A null position is ignored. Type 0 replaces the start site and its marker, type 1 the
        // end site and its marker, and any other type changes no site but still re-frames the
        // camera.
        if (event.getPosition() != null) {
            if (event.getType() == 0) {
                startSite = event.getPosition();
                if (startMarker != null) {
                    startMarker.destroy();
                }
                startMarker = mapHelper.addMarker(event.getPosition().getLon(), event.getPosition().getLat(), R.drawable.didi_icon_travel_map_starting);
            } else if (event.getType() == 1) {
                endSite = event.getPosition();
                if (endMarker != null) {
                    endMarker.destroy();
                }
                endMarker = mapHelper.addMarker(event.getPosition().getLon(), event.getPosition().getLat(), R.drawable.didi_icon_travel_map_end);
            }

            LatLng start = startSite != null ? MapUtils.convertToAMap(getContext(), new LatLng(startSite.getLat(), startSite.getLon())) : null;
            LatLng end = endSite != null ? MapUtils.convertToAMap(getContext(), new LatLng(endSite.getLat(), endSite.getLon())) : null;

            int dimen = getResources().getDimensionPixelOffset(R.dimen.didi_blank_30dp);

            mapHelper.zoomToSpan(dimen, dimen, dimen, dimen + contentLayout.getHeight(), 1000L,
                    start, end);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTravelBO(TravelBOEvent event) {
        // Hands a newly built trip to the presenter so the order can be placed.
        presenter.addOrder(event.getTravelBO());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.onConfirm();
        // 跳转进入时按携带的oid加载
        if (isJump) {
            presenter.loadOrderDetail(jumpOid);
        } else {
            // Without the session flag nothing is loaded, and the PublishTravelFragment set in
            // initViews stays on screen.
            if (!TravelSession.hasFlag()) {
                return;
            }
            // 获取行程id
            int travelId = TravelSession.getTravelId();
            presenter.loadOrderDetail(travelId);
        }
    }
}
