/*
 * Handles message type "901". A click opens the preview detail route with previewId under the
 * "preview_id" key, and nothing is reported first.
 */
package com.pingan.education.student.preclass.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;

public class Homework901MsgHandler extends BaseMessageHandler<Homework901MsgHandler.Entity> {
    public static class Entity {
        public String previewId;
    }

    @Override
    public String getMessageType() {
        return "901";
    }

    @Override
    public void onNotificationClicked(Entity model) {
        // 跳转预习详情页
        ARouter.getInstance().build("/student_preclass/detail/PreviewDetailActivity").withString("preview_id", model.previewId).navigation();
    }

}
