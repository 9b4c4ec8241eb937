/*
 * Wraps a PreviewPreference that each instance creates for itself and forwards reads and writes of
 * a student's preview tip date to it unchanged, so that class's empty-input rules apply here too.
 */
package com.pingan.education.student.preclass.data.local;

import com.pingan.education.student.preclass.data.local.preference.PreviewPreference;

public class LocalPreviewDataSource {

    private PreviewPreference previewPreference = new PreviewPreference();

    public String getPreviewTipDate(String studentPersonId) {
        return previewPreference.getPreviewTipDate(studentPersonId);
    }

    public void setPreviewTipDate(String studentPersonId, String dateStr) {
        previewPreference.setPreviewTipDate(studentPersonId, dateStr);
    }
}
