/*
 * Stand-in for the iFlytek AIP SDK's HashParam (com.iflytek.aipsdk, served by no registry): the
 * SDK's "key=value,key=value" parameters, kept in order.
 */
package com.iflytek.aipsdk.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class HashParam {

    private final LinkedHashMap<String, String> mParams = new LinkedHashMap<>();

    public void putMultiParam(String params) {
        if (params == null) {
            return;
        }
        for (String part : params.split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                mParams.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
    }

    public void putParam(String key, String value) {
        mParams.put(key, value);
    }

    public void removeParam(String key) {
        mParams.remove(key);
    }

    public String getString(String key) {
        return mParams.get(key);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(mParams.get(key));
        } catch (NumberFormatException absent) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = mParams.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
