package com.pingan.education.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Works out when a fragment is really seen by the user and drives its VisibleCallback:
 * onLazyInitView once per created view (on the first time it is seen), then onFragmentVisible and
 * onFragmentInvisible on every change. A fragment counts as seen while it is resumed, not hidden,
 * has the user-visible hint (ViewPager pages) and its parent fragment, if any, is seen too.
 * Parents pass their changes down to their child fragments.
 */
class VisibleDelegate {

    /**
     * Delegates by fragment, so a parent can reach the delegates of its child fragments.
     */
    private static final Map<Fragment, WeakReference<VisibleDelegate>> sDelegates = new WeakHashMap<>();

    private final Fragment mFragment;
    private final VisibleCallback mCallback;
    private boolean mIsSupportVisible;
    private boolean mNeedLazyInit = true;
    private Bundle mSaveInstanceState;

    VisibleDelegate(VisibleCallback callback) {
        mFragment = (Fragment) callback;
        mCallback = callback;
        sDelegates.put(mFragment, new WeakReference<>(this));
    }

    void onCreate(Bundle savedInstanceState) {
        // Handed to onLazyInitView, so the first visible pass can restore what was saved.
        mSaveInstanceState = savedInstanceState;
    }

    void onSaveInstanceState(Bundle outState) {
        // Nothing of its own to keep: the hidden flag and the user-visible hint it reads are
        // saved and restored by the fragment manager.
    }

    void onActivityCreated(Bundle savedInstanceState) {
        if (isShownNow()) {
            dispatchSupportVisible(true);
        }
    }

    void onResume() {
        if (!mIsSupportVisible && isShownNow()) {
            dispatchSupportVisible(true);
        }
    }

    void onPause() {
        dispatchSupportVisible(false);
    }

    void onDestroyView() {
        // A new view gets its own lazy init.
        mNeedLazyInit = true;
    }

    void onHiddenChanged(boolean hidden) {
        if (!mFragment.isResumed()) {
            // onResume decides once the fragment is resumed.
            return;
        }
        dispatchSupportVisible(!hidden && isShownNow());
    }

    void setUserVisibleHint(boolean isVisibleToUser) {
        if (!mFragment.isResumed()) {
            // Before the fragment is resumed the hint is read again in onActivityCreated/onResume.
            return;
        }
        dispatchSupportVisible(isVisibleToUser && isShownNow());
    }

    boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    private boolean isShownNow() {
        if (mFragment.isHidden() || !mFragment.getUserVisibleHint()) {
            return false;
        }
        Fragment parent = mFragment.getParentFragment();
        if (parent == null) {
            return true;
        }
        VisibleDelegate parentDelegate = find(parent);
        if (parentDelegate != null) {
            return parentDelegate.isSupportVisible();
        }
        return !parent.isHidden() && parent.getUserVisibleHint();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (mIsSupportVisible == visible) {
            return;
        }
        mIsSupportVisible = visible;
        if (visible) {
            if (mNeedLazyInit) {
                mNeedLazyInit = false;
                mCallback.onLazyInitView(mSaveInstanceState);
            }
            mCallback.onFragmentVisible();
        } else {
            mCallback.onFragmentInvisible();
        }
        dispatchChildren(visible);
    }

    private void dispatchChildren(boolean visible) {
        if (!mFragment.isAdded()) {
            return;
        }
        for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
            VisibleDelegate childDelegate = find(child);
            if (childDelegate == null) {
                continue;
            }
            if (!visible) {
                childDelegate.dispatchSupportVisible(false);
            } else if (child.isResumed() && childDelegate.isShownNow()) {
                // Children not yet resumed turn visible from their own onResume.
                childDelegate.dispatchSupportVisible(true);
            }
        }
    }

    private static VisibleDelegate find(Fragment fragment) {
        WeakReference<VisibleDelegate> ref = sDelegates.get(fragment);
        return ref == null ? null : ref.get();
    }
}
