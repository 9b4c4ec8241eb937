package com.pingan.education.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;

/**
 * 消息分发
 * 家长端点评回复通知消息
 */
public class Patriarch907MsgHandler extends BaseMessageHandler<Patriarch907MsgHandler.Entity> {
    /**
     * Type 907, a reply notice on a comment; it routes exactly as 905 does.
     */
    @Override
    public String getMessageType() {
        return "907";
    }

    @Override
    public void onNotificationClicked(Entity entity) {
        // businessId becomes express_id, and "forum" selects the comment view on the target page.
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
