package com.pingan.education.parent.citypicker;

import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import com.pingan.education.parent.citypicker.adapter.OnPickListener;
import com.pingan.education.parent.citypicker.model.LocateState;
import com.pingan.education.parent.citypicker.model.LocatedCity;

/**
 * Opens the city list for one pick: set it up with the setters, then show(). The screen that
 * locates the user reports the result with locateComplete, which the open list shows.
 */
public class CityPicker {

    private static final String TAG = "CityPicker";

    private static final CityPicker INSTANCE = new CityPicker();

    private FragmentManager mFragmentManager;
    private boolean mEnableAnim;
    private int mAnimStyle;
    private LocatedCity mLocation;
    private OnPickListener mOnPickListener;
    private String mLocationType;
    private WeakReference<CityPickerDialogFragment> mFragment;

    private CityPicker() {
    }

    public static CityPicker getInstance() {
        return INSTANCE;
    }

    /**
     * Which field the pick fills ("location_current" or "location_hometown").
     */
    public CityPicker setLocationType(String locationType) {
        mLocationType = locationType;
        return this;
    }

    public CityPicker setFragmentManager(FragmentManager fm) {
        mFragmentManager = fm;
        return this;
    }

    public CityPicker enableAnimation(boolean enable) {
        mEnableAnim = enable;
        return this;
    }

    public CityPicker setAnimationStyle(@StyleRes int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        mLocation = location;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    public void show() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        CityPickerDialogFragment previous = (CityPickerDialogFragment) mFragmentManager.findFragmentByTag(TAG);
        if (previous != null) {
            ft.remove(previous).commit();
            ft = mFragmentManager.beginTransaction();
        }
        ft.addToBackStack(null);
        CityPickerDialogFragment fragment = CityPickerDialogFragment.newInstance(mEnableAnim);
        fragment.setLocatedCity(mLocation);
        fragment.setAnimationStyle(mAnimStyle);
        fragment.setOnPickListener(mOnPickListener);
        fragment.show(ft, TAG);
        mFragment = new WeakReference<>(fragment);
        mFragmentManager = null;
        mOnPickListener = null;
    }

    /**
     * Shows the located city (state SUCCESS) or the failure (FAILURE) in the open list; a result
     * for another field than the one being picked, or with no list open, is dropped.
     */
    public void locateComplete(LocatedCity location, @LocateState.State int state) {
        CityPickerDialogFragment fragment = mFragment == null ? null : mFragment.get();
        if (fragment != null && fragment.isAdded() && location != null && sameType(location)) {
            fragment.locateComplete(location, state);
        }
    }

    private boolean sameType(LocatedCity location) {
        return mLocationType == null || mLocationType.equals(location.getType());
    }
}
