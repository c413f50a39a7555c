/*
 * Checks the server for a newer app build and offers to open its download link.
 * checkStoragePermission is the entry point: the version is queried only once storage write access
 * is granted, and the dialog opens only for a server version code above the installed one. A
 * forced update makes the dialog impossible to dismiss and closes the activity after the link is
 * opened; otherwise a cancel button is offered.
 */
package com.zenverio.goms.kmg.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.zenverio.android.util.PackageUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.dialog.ToastHelper;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityLogin;
import com.zenverio.goms.kmg.model.api.ICommonApi;
import com.zenverio.goms.kmg.model.json.AppVersionModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 自有升级（不走 Bugly 的机场）：有存储权限后查询最新版本，新版本提示下载，强制升级时不可取消
 */
public class UpdateManager {

    private final Activity activity;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Without the permission the user only sees a toast, and no version request is made.
     */
    public void checkStoragePermission() {
        new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            checkVersion();
                        } else {
                            new ToastHelper().show(activity, activity.getString(R.string.no_storage_permission));
                        }
                    }
                });
    }

    private void checkVersion() {
        ActivityLogin.createPublicRetrofit().create(ICommonApi.class)
                .getAppVersion(RequestParams.addCommonParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<AppVersionModel>() {
                    @Override
                    public void onSuccess(AppVersionModel model) {
                        // Example: server version 12 against installed code 11 opens the dialog;
                        // 11 or lower, or a null model, does nothing.
                        if (model != null && model.getVersion() > PackageUtils.getVersionCode(activity, activity.getPackageName())) {
                            showUpdateDialog(model);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    private void showUpdateDialog(final AppVersionModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_new_version)
                .setMessage(model.getUpdate_info())
                .setCancelable(!model.getIsForce())
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 交给系统下载安装包
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getUrl())));
                        // For a forced update the activity is finished right after the link is
                        // handed to the system, so the screen closes as soon as the download
                        // starts.
                        if (model.getIsForce()) {
                            activity.finish();
                        }
                    }
                });
        // Forced updates get no negative button; together with setCancelable(false), back presses
        // and outside taps cannot close the dialog either.
        if (!model.getIsForce()) {
            builder.setNegativeButton(R.string.cancel, null);
        }
        builder.show();
    }
}
