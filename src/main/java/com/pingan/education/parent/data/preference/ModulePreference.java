/*
 * Reads and writes string values in the shared-preference store named "module", through the
 * spUtils helper that BasePreference provides. Callers pass one of the two key constants as the
 * field name.
 */
package com.pingan.education.parent.data.preference;

import com.pingan.education.core.utils.BasePreference;

/**
 * 模块SharedPreference
 *
 */
public class ModulePreference extends BasePreference {
    private static final String PREFERENCE_NAME = "module";

    /**
     * 当前答题情况
     */
    public static final String ANSWER_SITUATION = "answer_situation";

    /**
     * 当前作业报告
     */
    public static final String HOMEWORK_REPORT = "homework_report";

    public ModulePreference() {
        super(PREFERENCE_NAME);
    }

    public void setData(String filed, String value) {
        spUtils.put(filed, value);
    }

    public String getData(String filed) {
        // An absent key reads back as the empty string, so a key that was never set looks the same
        // as a stored empty value.
        return spUtils.getString(filed, "");
    }
}
