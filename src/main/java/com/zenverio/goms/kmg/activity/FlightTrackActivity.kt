/*
 * Shows one flight segment's aircraft and route on the area-monitor map. buildAreaAircraft copies
 * segment and airport fields into a ModelAreaAircraft and into a ModelTrackParam with a single
 * segment. It serialises both with GsonUtils into the intent and starts this page. onCreate parses
 * them back and places a FragmentAreaMonitor built from them in R.id.frame_layout. The JSON round
 * trip is the only link between the two steps, so only fields that Gson writes and reads reach the
 * fragment.
 */
package com.zenverio.goms.kmg.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amap.api.maps.model.LatLng
import com.zenverio.android.adsb.modules.ModelTrackParam
import com.zenverio.android.util.GsonUtils
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.common.fragment.FragmentAreaMonitor
import com.zenverio.goms.kmg.model.json.ModelAreaAircraft
import com.zenverio.goms.kmg.model.json.ModelFlightDetails

/**
 * 航迹：在区域监控地图上显示航班详情里某一航段的飞机和航线
 */
class FlightTrackActivity : BaseActivity() {

    companion object {
        private const val KEY_TRACK = "key_track_model_json"
        private const val KEY_AIRCRAFT = "key_view_model_json"

        /**
         * 由航班信息和航段拼出地图上的飞机与航迹参数，打开航迹页
         */
        fun buildAreaAircraft(context: Context, flightInfo: ModelFlightDetails.FlightInfoBean?, segment: ModelFlightDetails.FlightSegmentsBean) {
            val aircraft = ModelAreaAircraft()
            aircraft.setFid(segment.fid)
            // flightInfo may be null, which leaves fnum null. segment, forg_info and fdst_info are
            // read directly and must not be null.
            aircraft.setFnum(flightInfo?.funm)
            aircraft.setAircraft_num(segment.aircraft_num)
            aircraft.setFlight_status_code(segment.flight_status_code)
            aircraft.setForg(segment.forg)
            aircraft.setFdst(segment.fdst)
            aircraft.setForg_lat(segment.forg_info.airport_lat)
            aircraft.setForg_lon(segment.forg_info.airport_lon)
            aircraft.setFdst_lat(segment.fdst_info.airport_lat)
            aircraft.setFdst_lon(segment.fdst_info.airport_lon)
            aircraft.setActual_deptime(segment.forg_info.actual_time)
            aircraft.setActual_arrtime(segment.fdst_info.actual_time)
            aircraft.setEstimated_arrtime(segment.fdst_info.estimated_time)

            // 一段航迹：起飞机场到到达机场
            val part = ModelTrackParam()
            part.setAircraftNum(segment.aircraft_num)
            part.setDepPosition(LatLng(segment.forg_info.airport_lat, segment.forg_info.airport_lon))
            part.setArrPosition(LatLng(segment.fdst_info.airport_lat, segment.fdst_info.airport_lon))
            // ArrLatlng is given the same LatLng as the arrival position.
            part.setArrLatlng(part.getArrPosition())
            part.setDepartureActualTime(segment.forg_info.actual_time)
            part.setArrivalEstimateTime(segment.fdst_info.estimated_time)
            part.setStartTime(segment.forg_info.actual_time)
            // An arrival actual_time above 0 ends the track there; otherwise the estimate is used.
            // For example, actual 0 and estimated 500 give 500, while actual 480 gives 480.
            part.setEndTime(if (segment.fdst_info.actual_time > 0) segment.fdst_info.actual_time else segment.fdst_info.estimated_time)
            val track = ModelTrackParam()
            // The track passed on has exactly this one segment.
            track.setSegments(arrayListOf(part))

            val intent = Intent(context, FlightTrackActivity::class.java)
            intent.putExtra(KEY_TRACK, GsonUtils.toJson(track))
            intent.putExtra(KEY_AIRCRAFT, GsonUtils.toJson(aircraft))
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_track)
        // The fragment receives copies parsed from the extras, not the objects built in
        // buildAreaAircraft.
        val track = GsonUtils.fromJson(intent.getStringExtra(KEY_TRACK), ModelTrackParam::class.java)
        val aircraft = GsonUtils.fromJson(intent.getStringExtra(KEY_AIRCRAFT), ModelAreaAircraft::class.java)
        supportFragmentManager.beginTransaction()
                .replace(R.id.frame_layout, FragmentAreaMonitor.newInstance(track, aircraft))
                .commit()
    }
}
