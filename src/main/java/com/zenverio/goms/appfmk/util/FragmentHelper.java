/*
 * Switches which fragment is visible in a container, and shows a cancellable loading dialog tied
 * to an Rx subscription. showFragment supplies an empty Bundle when needed and hands off to
 * switchFragment. switchFragment finds a fragment by its class's simple name used as a tag,
 * creates and adds it if missing or reuses it, then hides every other visible fragment the manager
 * holds, all in one transaction. showLoadingDialog links the shared LoadingDialog to a Disposable,
 * so cancelling the dialog stops the request.
 */
package com.zenverio.goms.appfmk.util;

import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;

import java.util.List;

/**
 * @desc Fragment的工具类
 */
public class FragmentHelper {

    /**
     * 显示Fragment
     *
     * @param fm         FragmentManager
     * @param res_id     容器ID
     * @param cls        指定的Fragment
     * @param args       传递的参数
     * @param isShowHide 是否显示/隐藏
     * @return Fragment 对象
     */
    public static Fragment showFragment(FragmentManager fm, int res_id, Class<? extends Fragment> cls,
                                        Bundle args, boolean isShowHide) {
        // switchFragment therefore always receives non-null args, so an existing fragment always
        // has its arguments set or merged.
        if (args == null) {
            args = new Bundle();
        }
        return switchFragment(fm, res_id, cls, args, isShowHide);
    }

    /**
     * 根据条件切换Fragment
     *
     * @param fm         FragmentManager
     * @param res_id     容器ID
     * @param cls        指定的Fragment
     * @param args       传递的参数
     * @param isShowHide 是否显示/隐藏
     * @return Fragment 对象
     */
    private static Fragment switchFragment(FragmentManager fm, int res_id, Class<? extends Fragment> cls,
                                           Bundle args, boolean isShowHide) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment newFragment = null;
        // The tag is the simple class name, so two fragment classes with the same simple name in
        // different packages share one tag and one slot.
        String newFragmentName = cls.getSimpleName();
        newFragment = fm.findFragmentByTag(newFragmentName);
        if (newFragment == null) {
            try {
                // Needs a public no-argument constructor; a failure is printed, toasted and thrown.
                newFragment = cls.newInstance();
                if (args != null) {
                    newFragment.setArguments(args);
                }
                ft.add(res_id, newFragment, newFragmentName);
                // With isShowHide set, the new fragment is added but left hidden.
                if (isShowHide)
                    ft.hide(newFragment);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ZenverioApplication.getAppContext(), "get fragment instance error", Toast.LENGTH_LONG).show();
                throw new IllegalStateException("get fragment instance error: " + cls.getName(), e);
            }
        } else {
            if (args != null) {
                if (newFragment.getArguments() == null) {
                    newFragment.setArguments(args);
                } else {
                    // putAll overwrites keys already present in the old arguments and keeps the
                    // other keys.
                    newFragment.getArguments().putAll(args);
                }
            }
            // A fragment found by tag but not yet added is added to the container; one already
            // added is shown.
            if (newFragment.isAdded()) {
                ft.show(newFragment);
            } else {
                ft.add(res_id, newFragment, newFragmentName);
            }
            if (isShowHide)
                ft.hide(newFragment);
        }
        // getFragments lists fragments already in the manager, so one added earlier in this
        // uncommitted transaction is absent. The equals check keeps an existing target from being
        // hidden.
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null && !fragment.isHidden() && !newFragment.equals(fragment)) {
                    ft.hide(fragment);
                }
            }
        }
        // Commits even after the activity has saved its state, at the cost that the change can be
        // lost when that state is restored.
        ft.commitAllowingStateLoss();
        return newFragment;
    }

    public static void showLoadingDialog(Activity activity, Disposable disposable) {
        LoadingDialog.getInstance().show(activity, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog disposes the subscription so the request stops; a null or
                // already disposed subscription is skipped.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                dialog.dismiss();
            }
        });
    }

}
