/*
 * Base for settings fragments that requires its host activity to implement the empty
 * OnFragmentInteractionListener interface. The check runs on attach, and the reference is dropped
 * on detach. The base supplies no view of its own, so subclasses inflate theirs in onCreateView.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenverio.goms.appfmk.base.BaseFragment;

public class SettingBaseFragment extends BaseFragment {

    private OnFragmentInteractionListener listener;

    /**
     * Fragment-to-Activity Communication
     */
    public interface OnFragmentInteractionListener {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity without the interface fails at once with a RuntimeException
        // naming that activity.
        if (activity instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference on detach keeps the fragment from holding the old activity after
        // it is gone.
        listener = null;
    }
}
