package com.pingan.education.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;

/**
 * 消息分发  家长端点评通知消息
 */
public class Patriarch905MsgHandler extends BaseMessageHandler<Patriarch905MsgHandler.Entity> {
    /**
     * Type 905, a parent-side comment notice, opens the forum page on that comment.
     */
    @Override
    public String getMessageType() {
        return "905";
    }

    @Override
    public void onNotificationClicked(Entity entity) {
        // businessId is passed as express_id; the forum page reads these key names.
        // The home route hands the extras on to the parent home (HomePage2Activity), which opens the page.
        ARouter.getInstance().build("/portal/homepage/activity/HomePageStudentActivity")
                .withString("express_id", entity.businessId)
                .withString("class_id", entity.classId)
                .withString("studentId", entity.studentId)
                .withString("teacher_id", entity.teacherId)
                .withString("from", "forum").navigation();
    }


    public static class Entity {
        public String businessId;
        public String classId;
        public String studentId;
        public String teacherId;
    }
}
