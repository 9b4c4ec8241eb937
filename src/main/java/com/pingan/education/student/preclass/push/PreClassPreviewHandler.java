/*
 * Handles message type "300". A click opens the preview detail route with previewId under
 * "preview_id", the same destination and key the "901" handler uses.
 */
package com.pingan.education.student.preclass.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;

public class PreClassPreviewHandler extends BaseMessageHandler<PreClassPreviewHandler.Entity> {
    public static class Entity {
        public String previewId;
    }

    @Override
    public String getMessageType() {
        return "300";
    }

    @Override
    public void onNotificationClicked(Entity model) {
        // 跳转预习详情页
        ARouter.getInstance().build("/student_preclass/detail/PreviewDetailActivity").withString("preview_id", model.previewId).navigation();
    }

}
