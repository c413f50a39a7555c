/*
 * Builds a route search from a departure and a destination airport and opens the flight result
 * screen. The departure starts as the home airport taken from AppPreferences. Tapping either end
 * opens an airport selector for a result; onActivityResult writes the pick into the shared
 * queryParams, refreshes both labels, and opens the results at once when both ends hold a code.
 * isPlaceSelectable lets an end change only while it is empty or the other end is the home
 * airport, swapPlaces exchanges the ends, and the query button checks that both codes are set.
 * Before launching, getQueryParams lets the host activity add its own fields.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityFlightQuery;
import com.zenverio.goms.kmg.activity.ActivityFlightQueryResult;
import com.zenverio.goms.kmg.activity.ActivitySelectAridrome;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.flight.ui.ActivityFlightSearch;
import com.zenverio.goms.kmg.flight.ui.ActivitySelectAridromeNew;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.green.BaseAirport;
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;

/**
 * 按航线查询
 */
public class FragmentFlightRouteQuery extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes tell onActivityResult which end a selector result belongs to; because they are
     * final fields with constant values, they can serve as case labels.
     */
    private final int departRequestCode = 0;
    private final int destRequestCode = 1;

    private Button queryButton;
    private FrameLayout switchPlaceLayout;
    private LinearLayout departLayout;
    private LinearLayout destinationLayout;
    private TextView departText;
    private TextView destinationText;

    /**
     * Shared route state holding the codes and names of both ends; the labels, swap, validation
     * and result screen all read it.
     */
    private ModelFlightQueryParams queryParams = new ModelFlightQueryParams();

    //选择后更新信息
    private void refreshPlaceTexts() {
        // Sets both labels from queryParams, choosing one of four cases by which codes are empty.
        // With both empty, the departure is reset to the home airport and the destination to its
        // placeholder. With both set, each end shows its name or falls back to its code. With only
        // one set, the other end shows placeholder text.
        String departThreeCode = queryParams.getDepartThreeCode();
        String destinationThreeCode = queryParams.getDestinationThreeCode();

        if (TextUtils.isEmpty(departThreeCode) && TextUtils.isEmpty(destinationThreeCode)) {//全空
            // Only the departure code is restored; the destination code stays empty, so
            // submitQuery still refuses until a destination is picked.
            departText.setText(hereAirportName);
            queryParams.setDepartThreeCode(AppPreferences.getInstance().getAirportIata());
            queryParams.setDepartAirdromeName(hereAirportName);
            destinationText.setText(getString(R.string.place_destination));
            queryParams.setDestinationAirdromeName(getString(R.string.place_destination));
        } else if (!TextUtils.isEmpty(departThreeCode) && !TextUtils.isEmpty(destinationThreeCode)) {//全不空
            if (TextUtils.isEmpty(queryParams.getDepartAirdromeName())) {
                departText.setText(queryParams.getDepartThreeCode());
            } else {
                departText.setText(queryParams.getDepartAirdromeName());
            }

            if (TextUtils.isEmpty(queryParams.getDestinationAirdromeName())) {
                destinationText.setText(queryParams.getDestinationThreeCode());
            } else {
                destinationText.setText(queryParams.getDestinationAirdromeName());
            }
        } else if (!TextUtils.isEmpty(departThreeCode)) {//出发地不为空时
            departText.setText(queryParams.getDepartAirdromeName());
            destinationText.setText(getString(R.string.place_destination));
        } else {                                        //目的地不为空时
            departText.setText(getString(R.string.place_here));
            destinationText.setText(queryParams.getDestinationAirdromeName());
        }
    }

    //点击的地点不是城市基地不让选择
    private boolean isPlaceSelectable(String self, String other) {
        // Example: with the departure set to home code H and no destination, a tap on the
        // destination passes because that end is empty. A tap on the departure fails, because it
        // is set and the other end is not H.
        String hereAirport = AppPreferences.getInstance().getAirportIata();

        if (TextUtils.isEmpty(self)) {
            return true;
        } else if (other != null && other.equals(hereAirport)) {
            return true;
        }
        return false;
    }

    //切换位置
    private void swapPlaces() {
        // The snapshot is needed because the ends are overwritten one setter at a time, and
        // reading from queryParams itself would return values already replaced. If cloning fails,
        // nothing is swapped.
        ModelFlightQueryParams tempInfo = null;
        try {
            tempInfo = (ModelFlightQueryParams) queryParams.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (tempInfo == null) {
            return;
        }

        // With an empty departure, including when both ends are empty, the destination moves to
        // the departure and the destination is cleared to its placeholder name.
        if (TextUtils.isEmpty(tempInfo.getDepartThreeCode())) {
            queryParams.setDepartAirdromeName(tempInfo.getDestinationAirdromeName());
            queryParams.setDepartThreeCode(tempInfo.getDestinationThreeCode());
            queryParams.setDestinationThreeCode("");
            queryParams.setDestinationAirdromeName(getString(R.string.place_destination));
        } else if (TextUtils.isEmpty(tempInfo.getDestinationThreeCode())) {
            queryParams.setDepartThreeCode("");
            queryParams.setDepartAirdromeName(getString(R.string.place_here));

            queryParams.setDestinationThreeCode(tempInfo.getDepartThreeCode());
            queryParams.setDestinationAirdromeName(tempInfo.getDepartAirdromeName());
        } else {
            queryParams.setDepartThreeCode(tempInfo.getDestinationThreeCode());
            queryParams.setDepartAirdromeName(tempInfo.getDestinationAirdromeName());
            queryParams.setDestinationThreeCode(tempInfo.getDepartThreeCode());
            queryParams.setDestinationAirdromeName(tempInfo.getDepartAirdromeName());
        }

        // The labels come straight from the names, without the code fallback that
        // refreshPlaceTexts uses.
        departText.setText(queryParams.getDepartAirdromeName());
        destinationText.setText(queryParams.getDestinationAirdromeName());
    }

    private void submitQuery() {
        String errMsg = null;
        // Both codes must be present; if either is missing, a centred toast is shown instead of
        // the result screen.
        if (TextUtils.isEmpty(queryParams.getDepartThreeCode())
                || TextUtils.isEmpty(queryParams.getDestinationThreeCode())) {
            errMsg = getString(R.string.place_is_null);
        }
        if (errMsg != null) {
            ToastUtil.showCenterToast(getActivity(), errMsg);
            return;
        }
        startActivity(ActivityFlightQueryResult.createIntent(getActivity(), getQueryParams()));
    }

    private ModelFlightQueryParams getQueryParams() {
        // Each supported host activity adds its own fields to the shared object in place; with any
        // other host the object is passed on unchanged.
        if (getActivity() instanceof ActivityFlightQuery) {
            ((ActivityFlightQuery) getActivity()).fillQueryParams(queryParams);
        } else if (getActivity() instanceof ActivityFlightSearch) {
            ((ActivityFlightSearch) getActivity()).applyDateTo(queryParams);
        }
        return queryParams;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick that returns anything other than RESULT_OK leaves everything as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The selector returns the chosen airport as JSON under this extra; an empty string, or
        // JSON that parses to null, is ignored.
        String json = data.getStringExtra("key_json");
        if (TextUtils.isEmpty(json)) {
            return;
        }

        ModelAirdrome modelAirdrome = GsonHolder.getGson()
                .fromJson(json, ModelAirdrome.class);
        if (modelAirdrome == null) {
            return;
        }

        // Any other request code changes no field, but the label refresh and result check below
        // still run.
        switch (requestCode) {
            case departRequestCode:
                // This is the same check that chose the new selector in onViewCreated; when it
                // holds, the name and code come from the nested base airport, otherwise from the
                // top-level fields.
                if (AirportCodeChecker.isNotInExtendedList()) {
                    BaseAirport baseAirport = modelAirdrome.getBaseAirport();
                    if (baseAirport != null) {
                        // With no nested airport this end stays unchanged, but the labels are
                        // still refreshed and the result screen still opens if both ends hold a code.
                        queryParams.setDepartAirdromeName(baseAirport.getAirport_name());
                        queryParams.setDepartThreeCode(baseAirport.getIata());
                    }
                } else {
                    queryParams.setDepartAirdromeName(modelAirdrome.getChineseName());
                    queryParams.setDepartThreeCode(modelAirdrome.getAirport_iata());
                }

                break;
            case destRequestCode:
                if (AirportCodeChecker.isNotInExtendedList()) {
                    BaseAirport baseAirport = modelAirdrome.getBaseAirport();
                    if (baseAirport != null) {
                        queryParams.setDestinationAirdromeName(baseAirport.getAirport_name());
                        queryParams.setDestinationThreeCode(baseAirport.getIata());
                    }
                } else {
                    queryParams.setDestinationAirdromeName(modelAirdrome.getChineseName());
                    queryParams.setDestinationThreeCode(modelAirdrome.getAirport_iata());
                }
                break;
        }

        refreshPlaceTexts();
        // Results open straight after a pick once both ends hold a code.
        if (!TextUtils.isEmpty(queryParams.getDepartThreeCode())
                && !TextUtils.isEmpty(queryParams.getDestinationThreeCode())) {
            startActivity(ActivityFlightQueryResult.createIntent(getActivity(), getQueryParams()));
        }
    }

    /**
     * Home airport name from the login model; set in onViewCreated and reused when
     * refreshPlaceTexts finds both ends empty.
     */
    private String hereAirportName;//默认的机场名
    /**
     * Chosen once per view creation; decides which selector screen both ends open.
     */
    private boolean useNewSelector;

    @Override
    public void onClick(View view) {
        if (view == switchPlaceLayout) {
            swapPlaces();
        } else if (view == departLayout) {
            if (isPlaceSelectable(queryParams.getDepartThreeCode(), queryParams.getDestinationThreeCode())) {
                // Each pick marks the params as a route search (type 1) again and hides the
                // keyboard before the selector opens.
                queryParams.setSearchType(1);
                GeneralUtils.hideKeyboard(getActivity());
                //机场列表
                startActivityForResult(
                        !useNewSelector
                                ? ActivitySelectAridrome.createIntent(getActivity(), 0)
                                : ActivitySelectAridromeNew.newIntent(getActivity(), 0)
                        , departRequestCode);
            }
        } else if (view == destinationLayout) {
            // The arguments are swapped relative to the departure check, so each end is tested
            // against the other end.
            if (isPlaceSelectable(queryParams.getDestinationThreeCode(), queryParams.getDepartThreeCode())) {
                queryParams.setSearchType(1);
                GeneralUtils.hideKeyboard(getActivity());
                startActivityForResult(
                        !useNewSelector
                                ? ActivitySelectAridrome.createIntent(getActivity(), 0)
                                : ActivitySelectAridromeNew.newIntent(getActivity(), 0)
                        , destRequestCode);
            }
        } else if (view == queryButton) {
            submitQuery();//并没有startActivityForResult
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flight_route_query, container, false);
    }


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        queryButton = rootView.findViewById(R.id.query_flight_btn);
        switchPlaceLayout = rootView.findViewById(R.id.layout_switch_place);
        departLayout = rootView.findViewById(R.id.layout_depart);
        destinationLayout = rootView.findViewById(R.id.layout_destination);
        departText = rootView.findViewById(R.id.place_depart);
        destinationText = rootView.findViewById(R.id.place_destination);

        queryButton.setOnClickListener(this);
        switchPlaceLayout.setOnClickListener(this);
        departLayout.setOnClickListener(this);
        destinationLayout.setOnClickListener(this);

        // The home airport name and code seed the departure here, matching the both-empty case in
        // refreshPlaceTexts.
        hereAirportName = AppPreferences.getInstance().getLoginModel().getAirport_info().getAirport_name();
        departText.setText(hereAirportName);
        queryParams.setDepartThreeCode(AppPreferences.getInstance().getAirportIata());
        queryParams.setDepartAirdromeName(hereAirportName);
        destinationText.setText(getString(R.string.place_destination));

        queryParams.setSearchType(1);//按航线查找
        useNewSelector = AirportCodeChecker.isNotInExtendedList();
    }
}
