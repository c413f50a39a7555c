/*
 * Requests runtime permissions through RxPermissions, then hands off to CameraUtil to pick or
 * capture an image, or shows a toast if permission is denied. The Fragment pick method asks only
 * for read storage. Both takePhoto methods ask for read storage and camera together. Each method
 * returns right after subscribing, and the grant result arrives later in its Consumer.
 */
package com.zenverio.goms.kmg.util;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import io.reactivex.functions.Consumer;

import com.zenverio.goms.appfmk.dialog.ToastHelper;
import com.zenverio.goms.kmg.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class StoragePermissionHelper {

    /**
     * The permission request uses the fragment's host activity, while pickImage receives the
     * fragment itself and the error handler gets the host activity.
     */
    public static void requestStoragePermission(final Fragment fragment) {
        new RxPermissions(fragment.getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                                 .subscribe(new Consumer<Boolean>() {
                                                     @Override
                                                     public void accept(Boolean aBoolean) throws Exception {
                                                         // With a single permission requested, the Boolean is
                                                         // simply whether read storage was granted.
                                                         if (aBoolean) {
                                                             CameraUtil.getInstance()
                                                                       .pickImage(fragment,
                                                                                  new CameraUtil.CaptureErrorHandler(fragment.getActivity()));
                                                         } else {
                                                             // A denial only shows a toast. Nothing is retried
                                                             // and the caller is not told.
                                                             new ToastHelper().show(fragment.getContext(),
                                                                                    fragment.getString(
                                                                                            R.string.no_storage_permission));
                                                         }
                                                     }
                                                 });
    }

    /**
     * Both read storage and camera must be granted before takePhoto runs; imageFileName is passed
     * through unchanged to CameraUtil.
     */
    public static void pickImageWithPermission(final Fragment fragment, final String imageFileName) {
        new RxPermissions(fragment.getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                                          Manifest.permission.CAMERA)
                                                 .subscribe(new Consumer<Boolean>() {
                                                     @Override
                                                     public void accept(Boolean aBoolean) throws Exception {
                                                         // When several permissions are requested,
                                                         // RxPermissions emits one Boolean that is true only
                                                         // if every one was granted. Denying either camera or
                                                         // storage therefore lands in the else branch.
                                                         if (aBoolean) {
                                                             CameraUtil.getInstance()
                                                                       .takePhoto(fragment, imageFileName,
                                                                                  new CameraUtil.CaptureErrorHandler(fragment.getActivity()));
                                                         } else {
                                                             // The combined message is used because either of the
                                                             // two permissions may be the one that was refused.
                                                             new ToastHelper().show(fragment.getContext(),
                                                                                    fragment.getString(
                                                                                            R.string.no_storage_or_camera_permission));
                                                         }
                                                     }
                                                 });
    }

    /**
     * Activity version of the method above: the activity is the RxPermissions host, the takePhoto
     * target, the source of the error handler and the toast context.
     */
    public static void pickImageWithPermission(final Activity activity, final String imageFileName) {
        new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA)
                                   .subscribe(new Consumer<Boolean>() {
                                       @Override
                                       public void accept(Boolean aBoolean) throws Exception {
                                           if (aBoolean) {
                                               CameraUtil.getInstance()
                                                         .takePhoto(activity, imageFileName,
                                                                    new CameraUtil.CaptureErrorHandler(activity));
                                           } else {
                                               ToastHelper toastHelper = new ToastHelper();
                                               toastHelper.show(activity, activity.getString(R.string.no_storage_or_camera_permission));
                                           }
                                       }
                                   });
    }
}
