package com.pingan.education.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;

/**
 * 消息分发   家长端点评困惑回复消息
 */
public class Patriarch906MsgHandler extends BaseMessageHandler<Patriarch906MsgHandler.Entity> {
    /**
     * Type 906, a reply to a parent's question on a comment; it adds confuse_id so the page can
     * find that question.
     */
    @Override
    public String getMessageType() {
        return "906";
    }

    @Override
    public void onNotificationClicked(Entity entity) {
        // Same extras as 905 plus confuse_id; keep the keys in step with the forum page.
        // The home route hands the extras on to the parent home (HomePage2Activity), which opens the page.
        ARouter.getInstance().build("/portal/homepage/activity/HomePageStudentActivity")
                .withString("express_id", entity.businessId)
                .withString("class_id", entity.classId)
                .withString("studentId", entity.studentId)
                .withString("teacher_id", entity.teacherId)
                .withString("confuse_id", entity.confuseId)
                .withString("from", "forum").navigation();
    }

    public static class Entity {
        public String businessId;
        public String classId;
        public String studentId;
        public String teacherId;
        public String confuseId;
    }
}
