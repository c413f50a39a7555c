/*
 * Asks for coarse location permission through RxPermissions and reacts to the result. When
 * permission is granted but both the GPS and the network providers are off, it shows a dialog
 * whose confirm button opens the system location settings. When permission is denied, it shows a
 * toast. isLocationEnabled is the provider check behind that dialog, and showGpsDialog can also be
 * called on its own with any message.
 */
package com.zenverio.goms.appfmk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.zenverio.goms.appfmk.R;
import com.zenverio.goms.appfmk.dialog.MessageDialogHelper;
import com.zenverio.goms.appfmk.dialog.ToastHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class LocationPermissionHelper {

    /** 请求定位权限 */
    public static void requestLocationPermission(final Activity activity) {
        // Only ACCESS_COARSE_LOCATION is requested, so a later precise GPS fix depends on
        // permissions granted elsewhere. The result arrives asynchronously in accept, not when
        // this method returns.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // The settings dialog is shown only after permission is granted, because the
                    // providers matter only once the app may locate.
                    if (!isLocationEnabled(activity)) {
                        showGpsDialog(activity, activity.getString(R.string.fmk_no_open_GPS));
                    }
                } else {
                    ToastHelper toastHelper = new ToastHelper();
                    toastHelper.show(activity, activity.getString(R.string.fmk_no_location_permission));
                }
            }
        });
    }

    public static void showGpsDialog(final Context context, String msg) {
        DialogInterface.OnClickListener sureOnClick = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Starts the settings screen from the given Context, so callers should pass an
                // Activity or a context that can start activities.
                context.startActivity(intent);
            }
        };
        MessageDialogHelper messageDialogHelper = new MessageDialogHelper();
        // The dialog has no title, and the cancel button has a null listener, so cancel only
        // closes it.
        messageDialogHelper.showMessageDialog(context, null, msg, context.getString(R.string.fmk_go_setting), sureOnClick, context.getString(R.string.fmk_cancel), null);
    }

    /** 判断定位是否开启，GPS或者网络定位开启一个就认为是开启的 */
    public static final boolean isLocationEnabled(Context context) {
        // Each call reads the current state of both providers, nothing is cached, and either one
        // being on is enough.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gps || network);
    }
}
