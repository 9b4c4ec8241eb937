/*
 * getTypeByPath maps a path to a MIME type using the JDK's file-name table, looked up by
 * extension; empty paths and unknown extensions get application/octet-stream.
 */
package com.pingan.education.core.http.api;

import android.text.TextUtils;

import java.net.FileNameMap;
import java.net.URLConnection;

public class ApiUtils {

    private static final String DEFAULT_TYPE = "application/octet-stream";

    private ApiUtils() {
    }

    /**
     * 根据文件路径（扩展名）获取 MIME 类型，无法识别时返回 application/octet-stream
     */
    public static String getTypeByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return DEFAULT_TYPE;
        }
        // The JDK table matches on the name's extension only; the file itself is never read.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(path);
        return TextUtils.isEmpty(type) ? DEFAULT_TYPE : type;
    }
}
