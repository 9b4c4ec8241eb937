package com.pingan.education.qrcode.config;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Entry to the scan screen: ScanSelector.create(activity).getScanSelectionModel()...forResult(code).
 * The host is held weakly, so a selector kept around does not keep a finished screen alive.
 */
public final class ScanSelector {

    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    private ScanSelector(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public static ScanSelector create(Activity activity) {
        return new ScanSelector(activity, null);
    }

    public ScanSelectionModel getScanSelectionModel() {
        return new ScanSelectionModel(this);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }
}
