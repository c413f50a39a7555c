/*
 * Keeps an optional label marker for one plane on an AMap. The label mode decides the content.
 * Airline mode inflates a logo layout and loads the logo asynchronously, other text modes render
 * buildLabelText into a title layout, and none mode removes the marker. update checks each new fix
 * against the stored one with needsUpdate and rebuilds the label only when a shown value changed;
 * it then always stores the fix and moves the marker. The marker is created lazily on the first
 * rendered label and reused afterwards.
 */
package com.zenverio.android.adsb.map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenverio.android.adsb.FlightGeoUtils;
import com.zenverio.android.adsb.R;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.LabelModel;
import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.util.ImageLoader;

import java.util.concurrent.TimeUnit;

public class LabelOverlay extends PlaneOverlay {
    private final String tag = LabelOverlay.class.getSimpleName();

    private AMap map;
    private Marker marker;
    private AdsbPlane plane;
    /**
     * Interpreted only through the LabelModel helpers and constants.
     */
    private int labelMode = 0;

    public LabelOverlay(String anum, AdsbPlane planeInfo, AMap map, int mode) {
        super(anum);
        this.plane = planeInfo;
        this.labelMode = mode;
        this.map = map;
        checkAirline();
        // In none mode no marker is created, so marker stays null until setLabelMode selects a
        // visible mode.
        if (LabelModel.isNone(mode)) {
            return;
        }
        showLabel();
    }

    private void updateMarker(View rootView) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(rootView);
        // A null descriptor leaves any existing marker unchanged.
        if (bitmapDescriptor == null) {
            return;
        }
        float yAnchor = 0.5f;
        float xAnchor;
        // When there is text, the label's left edge sits on the plane position so the text runs to
        // the right; a logo-only label is centred on it.
        if (hasTextLabel()) {
            xAnchor = 0;
        } else {
            xAnchor = 0.5f;
        }

        // The first call creates the marker at the plane's position. Later calls only swap the
        // anchor and icon, because update moves the marker separately.
        if (marker == null) {
            MarkerOptions options = new MarkerOptions();
            options.position(plane.getLatLng());
            options.anchor(xAnchor, yAnchor);
            options.title(plane.getAnum());
            options.icon(bitmapDescriptor);
            marker = map.addMarker(options);
        } else {
            marker.setAnchor(xAnchor, yAnchor);
            marker.setIcon(bitmapDescriptor);
        }
        // Tags the marker with the fix that was current when it was rendered.
        marker.setObject(plane);
    }

    private boolean needsUpdate(AdsbPlane planeInfo) {
        // A gap of more than 600 time units from the stored fix forces a refresh of any numeric
        // field that is shown.
        boolean isTimeout = planeInfo.getTime() - plane.getTime() > 600;
        // -9999 marks an absent value, so a missing value triggers a refresh only through the
        // timeout. Example: stored altitude 3000 and new altitude 3200 in altitude mode returns
        // true.
        if (LabelModel.showAltitude(labelMode)
                && (isTimeout || Double.compare(planeInfo.getAlt(), -9999) != 0 && planeInfo.getAlt() != plane.getAlt())) {
            return true;
        }
        if (LabelModel.showSpeed(labelMode)
                && (isTimeout || Double.compare(planeInfo.getSpd(), -9999) != 0 && planeInfo.getSpd() != plane.getSpd())) {
            return true;
        }
        if (LabelModel.showAngle(labelMode)
                && (isTimeout || Double.compare(planeInfo.getAng(), -9999) != 0 && planeInfo.getAng() != plane.getAng())) {
            return true;
        }
        // Departure and arrival refresh only when a non-empty origin or destination differs; the
        // timeout has no effect on this check.
        return LabelModel.showDepArr(labelMode)
                && (!TextUtils.isEmpty(planeInfo.getOrg()) && !TextUtils.equals(planeInfo.getOrg(), plane.getOrg())
                || !TextUtils.isEmpty(planeInfo.getDst()) && !TextUtils.equals(planeInfo.getDst(), plane.getDst()));
    }

    private void showLabel() {
        // The airline branch draws nothing until the logo loads, and an empty airline string is
        // filtered out, so no marker is made in that case.
        if (LabelModel.showAirline(labelMode)) {
            final View layout = LayoutInflater.from(ZenverioApplication.getAppContext()).inflate(R.layout.adsb_view_marker_info, null);
            final ImageView logo = (ImageView) layout.findViewById(R.id.iv_logo);
            Observable.just(plane.getAirline())
                    .filter(new Predicate<String>() {

                        @Override
                        public boolean test(String s) throws Exception {
                            return !TextUtils.isEmpty(s);
                        }

                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String str) throws Exception {
                            // The airline code is appended directly as the img query value.
                            final String airlineLogo = "http://industry.airline-logos.example//aircop.php?img=" + str;
                            // The logo is requested as a square of the configured dimension.
                            int widthPixels = ZenverioApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.adsb_airline_logo_size);
                            ImageLoader.with(ZenverioApplication.getAppContext())
                                    .override(widthPixels, widthPixels)
                                    .into(airlineLogo, logo, new ImageLoader.Callback() {
                                        @Override
                                        public void onLoadFailed() {

                                        }

                                        @Override
                                        public void onResourceReady(Bitmap resource) {
                                            // After the bitmap is ready, rendering waits one
                                            // second on the main thread. The mode is checked again
                                            // because setLabelMode may have changed it during the
                                            // delay.
                                            Observable.timer(1, TimeUnit.SECONDS)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Long>() {
                                                        @Override
                                                        public void accept(Long aLong) throws Exception {
                                                            if (LabelModel.showAirline(labelMode)) {
                                                                updateMarker(layout);
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                        }
                    });
        } else if (hasTextLabel()) {
            // Text modes render the string from buildLabelText into the title view. That string is
            // null for a mode that matches none of its cases.
            View rootView = LayoutInflater.from(ZenverioApplication.getAppContext()).inflate(R.layout.adsb_view_label, null);
            TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            tvTitle.setText(buildLabelText());
            updateMarker(rootView);
        } else {
            // Neither logo nor text is available, for example altitude mode with altitude -9999,
            // so any existing marker is removed.
            remove();
        }
    }

    private void checkAirline() {
        if (TextUtils.isEmpty(plane.getAirline())) {

        }
    }

    /**
     * True when the mode shows a field that has a value. Altitude, speed and angle count only when
     * they are not -9999; flight number, aircraft and departure/arrival always count.
     */
    private boolean hasTextLabel() {
        return LabelModel.showFlightNumber(labelMode) || LabelModel.showAircraft(labelMode) || LabelModel.showAltitude(labelMode) && plane.getAlt() != -9999
                || LabelModel.showDepArr(labelMode) || LabelModel.showSpeed(labelMode) && plane.getSpd() != -9999
                || LabelModel.showAngle(labelMode) && plane.getAng() != -9999;
    }

    private String buildLabelText() {
        if (plane == null)
            return null;
        String text;
        // labelMode is compared with single LabelModel constants, so a value equal to none of them
        // yields null.
        switch (labelMode) {
            case LabelModel.FLIGHT_NUM:
                text = plane.getFnum();
                break;
            case LabelModel.AIRCRAFT:
                text = plane.getAnum();
                break;
            case LabelModel.DEP_ARR:
                text = String.format("%s-%s", plane.getOrg(), plane.getDst());
                break;

            case LabelModel.ALTITUDE:
                // A negative altitude, including the -9999 marker, shows as "--m". Example: 3050.7
                // shows as "3050m" after truncation.
                if (plane.getAlt() < 0) {
                    text = "--m";
                } else {
                    text = String.format("%dm", (int) plane.getAlt());
                }
                break;

            case LabelModel.SPEED:
                // Speed and angle are truncated to whole numbers; for example, an angle of 87.9
                // shows as "87˚".
                text = String.format("%dkm/h", (int) plane.getSpd());
                break;
            case LabelModel.ANGLE:
                text = String.format("%d\u02da", (int) plane.getAng());
                break;

            default:
                return null;
        }
        return text;
    }


    @Override
    public void remove() {
        if (marker != null) {
            marker.remove();
            // Clearing the field lets a later showLabel create a fresh marker.
            marker = null;
        }
    }

    @Override
    public void setLabelMode(int mode) {
        // An unchanged mode is ignored, so the label is not rebuilt needlessly.
        if (labelMode == mode)
            return;
        labelMode = mode;
        if (LabelModel.isNone(labelMode))
            remove();
        else
            showLabel();
    }

    @Override
    public void update(AdsbPlane planeInfo) {
        if (needsUpdate(planeInfo)) {
            // plane is assigned before showLabel so the label renders the new values.
            plane = planeInfo;
            showLabel();
        }
        // The fix is stored even when nothing is redrawn. As a result, needsUpdate and its timeout
        // compare consecutive fixes, not the fix at the last redraw.
        this.plane = planeInfo;
        // This only moves an existing marker; no marker is created here.
        if (marker != null) {
            FlightGeoUtils.moveMarker(marker, planeInfo.getLatLng());
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // With no marker there is nothing to show or hide, and isVisible reports false.
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    @Override
    public boolean isVisible() {
        return marker == null ? false : marker.isVisible();
    }

    @Override
    public void reset() {
    }

    @Override
    protected void finalize() throws Throwable {
        // Removing the marker here means it is also taken off the map when the object is garbage
        // collected.
        remove();
        super.finalize();
    }
}
