/*
 * Reports analytics events to TCAgent and, in debug mode, also to the local EWriter file.
 * initSkyEye runs first: it sets the debug flag, starts EWriter when debugging and initialises
 * TCAgent. Common parameters set by addCommonParamOnce are attached to each event.
 */
package com.pingan.education.core.utils;

import android.content.Context;

import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.file.FileStorage;
import com.pingan.education.core.log.ELog;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class SEUtils {

    private static final String TAG = "SEUtils";
    /**
     * Read once when the class loads, so CoreConfig must hold a context before SEUtils is first
     * used.
     */
    private static Context mContext = CoreConfig.getContext();
    private static Map<String, Object> commonMap = new HashMap<>();
    private static boolean IS_DEBUG = false;

    public static void initSkyEye(boolean isDebug) {
        IS_DEBUG = isDebug;
        if (IS_DEBUG) {
            EWriter.getInstance().init(FileStorage.getExternalTempDir("PAData").getAbsolutePath());
        }
        TCAgent.LOG_ON = isDebug;
        TCAgent.init(mContext);
    }

    public static void destory() {
        if (IS_DEBUG) {
            EWriter.getInstance().quit();
        }
    }

    public static void addCommonParamOnce(Map<String, Object> paramsMap) {
        // Replaces rather than merges: earlier common parameters are dropped, and values are
        // stored as their String.valueOf text, so null becomes "null".
        commonMap.clear();
        if (paramsMap != null) {
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                commonMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    public static void onEvent(String eventId, String Label) {
        TCAgent.onEvent(mContext, eventId, Label, commonMap);
        ELog.d(TAG, eventId + " <> " + Label + ", " + toStr(commonMap));
        if (IS_DEBUG) {
            EWriter.getInstance().write(eventId, Label, commonMap);
        }
    }

    public static void onEvent(String eventId, String Label, Map<String, Object> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        // Values are rewritten as strings in the caller's own map, and the common parameters are
        // then added, overwriting any keys of the same name.
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            paramsMap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }

        paramsMap.putAll(commonMap);
        TCAgent.onEvent(mContext, eventId, Label, paramsMap);
        ELog.d(TAG, eventId + " <> " + Label + ", " + toStr(paramsMap));
        if (IS_DEBUG) {
            EWriter.getInstance().write(eventId, Label, paramsMap);
        }
    }


    public static String toStr(Map<String, Object> map) {
        String ret = "";
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                ret += (entry.getKey() + " = " + entry.getValue() + ", ");
            }
        }
        return ret;
    }
}
