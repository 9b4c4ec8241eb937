/*
 * Handles type 3 homework push messages: on notification click it routes to the home page with the
 * homework id, deadline and student id from the entity, tagged as from homework_preview.
 */
package com.pingan.education.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;

/**
 * 消息分发
 */
public class Homework3MsgHandler extends BaseMessageHandler<Homework3MsgHandler.Entity> {
    @Override
    public String getMessageType() {
        return MessageApi.MSG_TYPE_AFTERCLASS_HOMEWORK + "";
    }

    @Override
    public void onNotificationClicked(Entity entity) {
        //课后作业消息
        // The home route hands the extras on to the parent home (HomePage2Activity), which opens the page.
        ARouter.getInstance().build("/portal/homepage/activity/HomePageStudentActivity")
                .withString("homeworkId", entity.homeworkId)
                .withString("deadline", entity.deadline)
                .withString("studentId", entity.studentId)
                .withString("from", "homework_preview").navigation();

    }

    /**
     * Each field is passed unchanged as the route extra of the same name; a field left null is
     * sent as a null string extra.
     */
    public static class Entity {
        public String homeworkId;
        public String deadline;
        public String studentId;
    }
}
