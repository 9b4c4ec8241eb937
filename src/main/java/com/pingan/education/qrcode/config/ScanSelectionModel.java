/*
 * Fluent builder that writes scanner options into the shared QrcodeSelectionConfig and then starts
 * a scan activity for a result. The constructor resets that config, so each new model begins from
 * the defaults. Every setter returns this for chaining. forResult either picks the scanner by
 * whether the device has a camera flash or uses a class the caller supplies. It launches from the
 * selector's Fragment when there is one, and otherwise from its Activity.
 */
package com.pingan.education.qrcode.config;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

import com.pingan.education.qrcode.scan.ScanActivity;
import com.pingan.education.qrcode.scan.no_flash.CustomScannerActivity;

public class ScanSelectionModel {
    /**
     * Supplies the Activity and the optional Fragment used to launch the scanner.
     */
    private ScanSelector selector;
    /**
     * The shared singleton, not a private copy, so setters here change what every other holder of
     * it sees.
     */
    private QrcodeSelectionConfig selectionConfig;

    public ScanSelectionModel(ScanSelector selector) {
        this.selector = selector;
        // Resetting here keeps options from an earlier model from carrying over.
        selectionConfig = QrcodeSelectionConfig.getCleanInstance();
    }

    /**
     * Whether to display the top bar.
     */
    public ScanSelectionModel showToolBar(boolean showToolBar) {
        selectionConfig.showToolBar = showToolBar;
        return this;
    }

    /**
     * Whether to display the bottom bar.
     */
    public ScanSelectionModel showBottomBar(boolean showBottomBar) {
        selectionConfig.showBottomBar = showBottomBar;
        return this;
    }

    /**
     * Whether to display the fight button.
     */
    public ScanSelectionModel showFight(boolean showFight) {
        selectionConfig.showFight = showFight;
        return this;
    }

    /**
     * Whether to display the album button.
     */
    public ScanSelectionModel showAlbum(boolean showAlbum) {
        selectionConfig.showAlbum = showAlbum;
        return this;
    }

    /**
     * Sets the background color of the top bar.
     */
    public ScanSelectionModel toolBarColor(@ColorInt int toolBarColor) {
        selectionConfig.toolBarColor = toolBarColor;
        return this;
    }

    /**
     * Sets the background color of the bottom bar.
     */
    public ScanSelectionModel bottomBarColor(@ColorInt int bottomBarColor) {
        selectionConfig.bottomBarColor = bottomBarColor;
        return this;
    }

    /**
     * Asks the package manager whether the device reports a camera flash. It relies on
     * selector.getActivity(), which forResult has already checked for null.
     */
    private boolean hasFlash() {
        return selector.getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Start scanning and wait for result.
     *
     * @param requestCode Identity of the request Activity or request Fragment.
     */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        // A missing or finishing activity makes the call return silently, and no result is ever
        // delivered.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A device with a flash gets ScanActivity; a device without one gets
        // CustomScannerActivity.
        Intent intent = new Intent(activity, hasFlash() ? ScanActivity.class : CustomScannerActivity.class);
        Fragment fragment = selector.getFragment();
        // Starting from the Fragment delivers the result to the fragment's onActivityResult
        // instead of the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Works like forResult(int) but launches the given class and skips the flash check. The intent
     * carries no extras.
     */
    public void forResult(int requestCode, Class<?> cls) {
        Activity activity = selector.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
