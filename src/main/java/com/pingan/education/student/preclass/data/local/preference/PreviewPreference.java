/*
 * Stores one preview tip date string per student in the preference set named "preclass", using a
 * key built by prefixing the student id to a fixed suffix.
 */
package com.pingan.education.student.preclass.data.local.preference;

import android.text.TextUtils;

import com.pingan.education.core.utils.BasePreference;

public class PreviewPreference extends BasePreference {

    private static final String PREFERENCE_NAME = "preclass";

    private static final String KEY_PREVIEW_TIP_DATE = "preview_tip_date";

    public PreviewPreference() {
        super(PREFERENCE_NAME);
    }

    public String getPreviewTipDate(String studentPersonId) {
        if (TextUtils.isEmpty(studentPersonId)) {
            return "";
        }
        // For student id "42" the key is "42-preview_tip_date"; getString falls back to "" when
        // nothing is stored under it.
        String key = studentPersonId + "-" + KEY_PREVIEW_TIP_DATE;
        return spUtils.getString(key, "");
    }

    public void setPreviewTipDate(String studentPersonId, String dateStr) {
        // TextUtils.isEmpty counts null as empty, so a missing id or date writes nothing and any
        // stored date stays in place.
        if (TextUtils.isEmpty(studentPersonId) || TextUtils.isEmpty(dateStr)) {
            return;
        }
        String key = studentPersonId + "-" + KEY_PREVIEW_TIP_DATE;
        spUtils.put(key, dateStr);
    }
}
