/*
 * Task named "selectAsycPic" whose Req says which picker to open (camera, album or dialog),
 * whether to submit or reload, how many pictures are allowed, and which question they belong to.
 * Resp sends back the saved and shown image paths, the question id and a status code. Req's helper
 * methods turn the raw type and method fields into booleans for callers.
 */
package com.pingan.education.homework.student.data.task;

import androidx.annotation.NonNull;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskCallBack;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

import java.util.List;

@TaskConfig(name = "selectAsycPic")
public class ImageAsynUploadTask extends BaseTask<TaskReq<ImageAsynUploadTask.Req>, ImageAsynUploadTask.Resp> {

    /**
     * Status codes for Resp.code: 404 error, 100 loading, 200 success.
     */
    public static final int CODE_ERROR = 404;
    public static final int CODE_LOADING = 100;
    public static final int CODE_SUCCESS = 200;

    public ImageAsynUploadTask(String json, EWebView webView) {
        super(json, webView);
    }

    public static class Resp extends ParamsOut {

        /**
         * Each entry pairs the path to save with the path to show for one image.
         */
        public List<entity> list;
        public String questionId;
        public int code;

        public void setList(List<entity> list) {
            this.list = list;
        }

        public List<entity> getList() {
            return list;
        }

        public void setData(List<entity> datas){}

        public Resp(List<entity> list, String questionId, int code) {
            this.list = list;
            this.questionId = questionId;
            this.code = code;
        }
    }

    public static class Req extends ParamsIn {

        /**
         * The type values checked by the isOpen helpers. A value outside 0 to 2 makes all three
         * helpers return false.
         */
        private static final int TYPE_CAMERA = 1;
        private static final int TYPE_ALBUM = 2;
        private static final int TYPE_DIALOG = 0;
        public int type;//1表示相机，2表示相册,0表示对话框
        /**
         * Only a list of integers from the request; its meaning is not set by this class.
         */
        public List<Integer> item;
        public QuesMsgObj QuesMsg;
        public String method;//submit 提交,reload 重新加载
        public int limited;//最大可以上传数
        @TaskCallBack
        public String callback;

        public boolean isOpenCamera() {
            return TYPE_CAMERA == type;
        }

        public boolean isOpenAlbum() {
            return TYPE_ALBUM == type;
        }

        public boolean isOpenDialog() {
            return type == TYPE_DIALOG;
        }

        /**
         * Both method helpers return false for null or any other string, because each calls equals
         * on its literal.
         */
        public boolean isReload(){
            return "reload".equals(method);
        }

        public boolean isSubmit() {
            return "submit".equals(method);
        }
    }

    public static class QuesMsgObj implements Comparable<QuesMsgObj> {
        public String questionId;
        public String filePath;
        public int index;

        @Override
        public int compareTo(@NonNull QuesMsgObj o) {
            // Orders by index ascending, so index 2 against 5 gives -3 and the first one sorts
            // earlier.
            return index - o.index;
        }

    }


    /**
     * Holds one image's saved and shown path strings, with no behaviour.
     */
    public static class entity{
        public String saveImg;
        public String showImg;
    }
}
