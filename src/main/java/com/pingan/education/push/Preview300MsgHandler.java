package com.pingan.education.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;

/**
 * 消息分发
 */
public class Preview300MsgHandler extends BaseMessageHandler<Preview300MsgHandler.Entity> {
    /**
     * Type 300, pre-class preview; 369 is declared with the same meaning but not used here.
     */
    @Override
    public String getMessageType() {
        return MessageApi.MSG_TYPE_PREVIEW + "";
    }

    @Override
    public void onNotificationClicked(Entity entity) {
        // Sends the same previewId, deadline and studentId extras as the 909 handler.
        // The home route hands the extras on to the parent home (HomePage2Activity), which opens the page.
        ARouter.getInstance().build("/portal/homepage/activity/HomePageStudentActivity")
                .withString("previewId", entity.previewId)
                .withString("deadline", entity.deadline)
                .withString("studentId", entity.studentId)
                .withString("from", "homework_preview").navigation();
    }

    public static class Entity {
        public String previewId;
        public String deadline;
        public String studentId;
    }
}
