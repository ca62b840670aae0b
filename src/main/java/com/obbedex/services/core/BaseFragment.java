/*
 * Gives fragments their MultiLaunchActivity once attached. host stays null before onAttach, and
 * attaching to any other activity throws ClassCastException.
 */
package com.obbedex.services.core;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.obbedex.services.activity.MultiLaunchActivity;

/**
 * A fragment shown by MultiLaunchActivity, which it can close through its host.
 */
public class BaseFragment extends Fragment {

    protected MultiLaunchActivity host;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (MultiLaunchActivity) activity;
    }
}
