/*
 * Stand-in for the iFlytek AIP SDK's personal-data client (com.iflytek.aipsdk, served by no
 * registry), which keeps each user's data on the engine's server. Here that store is this
 * process: login picks the user ("uid=" in the parameters); upload keeps the data for that user
 * (subcmd=upload) or drops it (subcmd=delete, or no data); download hands back what is kept (null when
 * nothing is). Each call reports on the caller's thread.
 */
package com.iflytek.aipsdk.personal;

import com.iflytek.aipsdk.param.HashParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PersRes {

    private static final Map<String, byte[]> sData = new ConcurrentHashMap<>();

    private String mUid = "";

    public void login(String params, Object data, IPersResListener listener) {
        String uid = paramValue(params, "uid");
        mUid = uid == null ? "" : uid;
        listener.onLoginResult("", 0);
    }

    public void upload(String params, byte[] data, Object extra, IPersResListener listener) {
        if ("delete".equals(paramValue(params, "subcmd")) || data == null) {
            sData.remove(mUid);
        } else {
            sData.put(mUid, data.clone());
        }
        listener.onUploadResult("", 0);
    }

    public void download(String params, Object extra, IPersResListener listener) {
        byte[] data = sData.get(mUid);
        listener.onDownloadResult(data == null ? null : data.clone(), 0);
    }

    private static String paramValue(String params, String key) {
        HashParam param = new HashParam();
        param.putMultiParam(params);
        return param.getString(key);
    }
}
