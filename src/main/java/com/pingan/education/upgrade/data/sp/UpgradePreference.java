/*
 * Persists upgrade choices in the "upgrade" preferences file. It stores the version string the
 * user chose to ignore and a separate ignore flag. It also stores one boolean per
 * background-upgrade plan, which records whether that plan's notice should appear again.
 */
package com.pingan.education.upgrade.data.sp;

import android.text.TextUtils;

import com.pingan.education.core.utils.BasePreference;

public class UpgradePreference extends BasePreference {

    private static final String PREFERENCE_NAME = "upgrade";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_IS_IGNORE = "is_ignore";

    public UpgradePreference() {
        super(PREFERENCE_NAME);
    }

    public void setIgnoreVer(String mVersionCode) {
        spUtils.put(KEY_VERSION_CODE, mVersionCode);
    }

    public String getIgnoreVer() {
        return spUtils.getString(KEY_VERSION_CODE, "");
    }

    public void setIsIgnore(boolean mIsIgnore) {
        spUtils.put(KEY_IS_IGNORE, mIsIgnore);
    }

    public boolean getIsIgnore() {
        return spUtils.getBoolean(KEY_IS_IGNORE, false);
    }



    /**
     * The planId string itself is the preference key, so these per-plan entries live in the same
     * file as the two fixed keys above.
     */
    public void setBgUgShowAgain(String planId, boolean showAgain) {
        spUtils.put(planId, showAgain);
    }

    /**
     * Returns true, meaning show the notice, when planId is empty or nothing has been stored for
     * it yet. Otherwise it returns the stored choice.
     */
    public boolean isBgUgShow(String planId) {
        if (TextUtils.isEmpty(planId) || !spUtils.contains(planId)) {
            return true;
        } else {
            return spUtils.getBoolean(planId);
        }
    }
}
