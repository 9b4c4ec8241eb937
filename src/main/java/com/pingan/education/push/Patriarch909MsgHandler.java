package com.pingan.education.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;

/**
 * 消息分发  课前预习消息
 */
public class Patriarch909MsgHandler extends BaseMessageHandler<Patriarch909MsgHandler.Entity> {
    /**
     * Type 909, pre-class preview; it uses the same route and extras as type 300.
     */
    @Override
    public String getMessageType() {
        return "909";
    }

    @Override
    public void onNotificationClicked(Entity entity) {
        // previewId in place of homeworkId tells the shared homework_preview page this is a
        // preview.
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
