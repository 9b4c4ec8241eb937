/*
 * Saves a bizType and its extension JSON under two keys in the preference store named by
 * PREFERENCE_NAME, using the spUtils that BasePreference provides; each setter overwrites the
 * earlier value and the getters pass an empty-string default.
 */
package com.pingan.education.push.model;

import com.pingan.education.core.utils.BasePreference;

public class PushPreference extends BasePreference {
    private static final String PREFERENCE_NAME = "push";

    private static final String KEY_BIZ_TYPE = "bizType";
    private static final String KEY_EXT_JSON = "extJson";

    public PushPreference() {
        super(PREFERENCE_NAME);
    }

    public void setBizType(String bizType) {
        spUtils.put(KEY_BIZ_TYPE, bizType);
    }

    public String getBizType() {
        return spUtils.getString(KEY_BIZ_TYPE,"");
    }

    public void setExtJson(String extJson) {
        spUtils.put(KEY_EXT_JSON, extJson);
    }

    public String getExtJson() {
        return spUtils.getString(KEY_EXT_JSON,"");
    }


}
