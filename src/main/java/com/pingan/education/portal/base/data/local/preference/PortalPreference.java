/*
 * Reads and writes portal settings in the "sp_portal" preference file: the login token, paging
 * defaults, daily SMS request counters, the last selected class, the chosen login identity and a
 * browse-only flag. Getters return fixed defaults when a key is missing. setToken also hands the
 * token to the HTTP layer.
 */
package com.pingan.education.portal.base.data.local.preference;

import android.text.TextUtils;

import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.core.utils.BasePreference;
import com.pingan.education.portal.base.data.remote.entity.ClassEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PortalPreference extends BasePreference {
    private static final String PREFERENCE_NAME = "sp_portal";

    public PortalPreference() {
        super(PREFERENCE_NAME);
    }

    private static final String KEY_PAGE_SIZE = "page_size";
    private static final String KEY_PAGE_NO = "page_no";
    private static final String KEY_TOKEN="token";
    private static final String KEY_SEL_IDENTITY = "key_sel_identity"; // 登录时选的身份
    private static final String KEY_IS_SEL_JUST_LOOK = "key_is_sel_look"; //这个版本选的是不是 随便看看


    /**
     * Returns null until setToken has stored a value.
     */
    public String getToken() {
        return spUtils.getString(KEY_TOKEN, null);
    }
    public void setToken(String token) {
        // Sets the token on the shared HTTP data source as well as storing it, so both copies hold
        // the same value.
        HttpDataSource.getInstance().setToken(token);
        spUtils.put(KEY_TOKEN,token);
    }
    /**
     * Paging defaults are 10 items per page, and pages are numbered from 1.
     */
    public int getPageSize(){
        return spUtils.getInt(KEY_PAGE_SIZE,10);
    }

    public int getPageNo(){
        return spUtils.getInt(KEY_PAGE_NO,1);
    }



    /**
     * Counts SMS code requests per code type, day and phone number. The key embeds today's local
     * date, so each calendar day starts again at 0. Example: type 2 and phone p give the key "2_"
     * + today's yyyyMMdd + "_" + p, and a second call that day stores 2.
     */
    public void setSmsCodeTimes(int getCodeType, String phoneNum) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//小写的mm表示的是分钟
        String dateStr = sdf.format(new Date());
        String smsKey = getCodeType + "_" +dateStr + "_" + phoneNum;
        int times = spUtils.getInt(smsKey, 0);
        times = times + 1;
        spUtils.put(smsKey, times);
    }

    /**
     * Builds the key exactly as setSmsCodeTimes does and returns 0 when nothing has been counted
     * today.
     */
    public int getSmsCodeTimes(int getCodeType, String phoneNum) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//小写的mm表示的是分钟
        String dateStr = sdf.format(new Date());
        String smsKey = getCodeType + "_" +dateStr + "_" + phoneNum;
        return spUtils.getInt(smsKey, 0);
    }

    private static final String KEY_CLASS_ID = "class_id";
    private static final String KEY_CLASS_NAME = "class_name";

    /**
     * Returns null when no class id is stored, even if a name remains; the returned name may
     * itself be null.
     */
    public ClassEntity getHistorySelect() {
        String classId = spUtils.getString(KEY_CLASS_ID, null);
        String className = spUtils.getString(KEY_CLASS_NAME, null);

        if (TextUtils.isEmpty(classId)) {
            return null;
        }
        ClassEntity entity = new ClassEntity();
        entity.id = classId;
        entity.name = className;
        return entity;
    }

    /**
     * A null argument is ignored and the previous selection stays; null fields inside it are
     * passed to put as they are.
     */
    public void saveHistorySelect(ClassEntity classInfo) {
        if (classInfo == null) {
            return;
        }
        spUtils.put(KEY_CLASS_ID, classInfo.id);
        spUtils.put(KEY_CLASS_NAME,classInfo.name);
    }

    public void clearHistorySelect() {
        spUtils.remove(KEY_CLASS_ID);
        spUtils.remove(KEY_CLASS_NAME);
    }

    /**
     * -1 means no identity has been chosen yet.
     */
    public int getLoginIdentity() {
        return spUtils.getInt(KEY_SEL_IDENTITY,-1);
    }

    public void setLoginIdentity(int identity) {
        spUtils.put(KEY_SEL_IDENTITY,identity);
    }

    public void setKeyJustLook(boolean isSelJustLook) {
        spUtils.put(KEY_IS_SEL_JUST_LOOK,isSelJustLook);
    }

    public boolean isJustLook() {
        return spUtils.getBoolean(KEY_IS_SEL_JUST_LOOK,false);
    }
}
