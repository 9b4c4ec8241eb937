package com.pingan.education.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;

/**
 * 消息分发
 */
public class Patriarch908MsgHandler extends BaseMessageHandler<Patriarch908MsgHandler.Entity> {
    /**
     * Type 908, homework notice; it opens homework preview with the homework name added.
     */
    @Override
    public String getMessageType() {
        return "908";
    }

    @Override
    public void onNotificationClicked(Entity entity) {
        // name is sent under the key homeworkName, unlike the other homework extras.
        // The home route hands the extras on to the parent home (HomePage2Activity), which opens the page.
        ARouter.getInstance().build("/portal/homepage/activity/HomePageStudentActivity")
                .withString("homeworkId", entity.homeworkId)
                .withString("deadline", entity.deadline)
                .withString("studentId", entity.studentId)
                .withString("homeworkName", entity.name)
                .withString("from", "homework_preview").navigation();
    }

    public static class Entity {
        public String homeworkId;
        public String deadline;
        public String studentId;
        public String name;
    }
}
