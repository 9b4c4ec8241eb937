/*
 * Static helpers for the task bridge. They cover reflection over a task class's generic superclass
 * and TaskConfig, Gson serialization of envelopes, reflective task construction, lookup of the
 * TaskCallBack field, and reading asset scripts into one string. One shared Gson instance does all
 * the JSON work.
 */
package com.pingan.education.webview.core.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ReflectUtils;
import com.google.gson.Gson;
import com.pingan.education.core.log.ELog;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskCallBack;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.FailureResp;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.data.TaskResp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class EWebViewUtil {

    private static final String TAG = EWebViewUtil.class.getSimpleName();
    private static final Gson GSON = new Gson();

    public static TaskReq parseTaskRequest(String json, Class<? extends BaseTask> clazz) {
        // Takes the first type argument of the direct superclass. For HttpProxyTask this is
        // TaskReq<HttpProxyTask.Req>, so Gson builds data as that Req. A superclass without type
        // arguments fails this cast with ClassCastException.
        Type type = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
        return GSON.fromJson(json, type);
    }

    public static String getRespJSON(TaskResp resp) {
        return GSON.toJson(resp);
    }

    public static String getFailRespJSON(TaskResp<FailureResp> resp) {
        return GSON.toJson(resp);
    }

    public static String getTaskName(Class<? extends BaseTask> clazz) {
        TaskConfig taskConfig = clazz.getAnnotation(TaskConfig.class);
        // Gives an empty name, not null, when the annotation is absent.
        return taskConfig != null ? taskConfig.name() : "";
    }

    public static boolean isLongConnection(Class<? extends BaseTask> clazz) {
        TaskConfig taskConfig = clazz.getAnnotation(TaskConfig.class);
        return taskConfig != null ? taskConfig.isLongConnection() : false;
    }

    public static BaseTask createTask(String rawRequest, EWebView view, Class<? extends BaseTask> clazz) {
        // Needs a constructor taking (String, EWebView), as the shown tasks declare.
        return ReflectUtils.reflect(clazz).newInstance(rawRequest, view).get();
    }

    public static  String parseCallbackName(@NonNull ParamsIn params) {
        // Scans only fields declared on the data object's own class, not inherited ones. The first
        // annotated field found wins, and its value may be null, which callers treat like an empty
        // name.
        Field[] declaredFields = params.getClass().getDeclaredFields();
        for (Field field : declaredFields) {

            TaskCallBack requestField = field.getAnnotation(TaskCallBack.class);

            if (requestField != null) {
                field.setAccessible(true);

                try {

                    return (String) field.get(params);

                } catch (IllegalAccessException e) {

                    // After an access failure the loop goes on to later fields, and it returns an
                    // empty string if none succeeds.
                    ELog.e(TAG, e.getMessage());
                }
            }
        }

        return "";
    }


    /**
     * 从assets资源路径读取返回字符串
     *
     * @param c      上下文context
     * @param urlStr 资源相对路径“×/×/×.js”
     * @return 返回文本中的字符串
     */
    public static String assetFile2Str(Context c, String urlStr) {
        InputStream in = null;
        try {
            in = c.getAssets().open(urlStr);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line = null;
            do {
                line = bufferedReader.readLine();
                // Drops lines whose first non-blank characters are //. Each kept line ends with
                // %0A, the URL-encoded newline, so the text is one line.
                if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                    sb.append(line).append("%0A");
                }
            } while (line != null);

            bufferedReader.close();
            in.close();
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as a missing asset, is logged, and the method returns null.
            ELog.e(TAG, String.format("read local js file failed :%s", e.getMessage()));
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

}
