/*
 * Handles message type "7". A click reports homeworkId through SE_homework_v2.reportA020303, then
 * opens the all-homework route; the id is used only for the report, not passed to the route.
 */
package com.pingan.education.student.preclass.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;
import com.pingan.education.teacher.skyeye.SE_homework_v2;

public class HomeworkMsgHandler extends BaseMessageHandler<HomeworkMsgHandler.Entity> {
    public static class Entity {
        public String homeworkId;
    }

    @Override
    public String getMessageType() {
        return "7";
    }

    @Override
    public void onNotificationClicked(Entity model) {
        SE_homework_v2.reportA020303(model.homeworkId);
        // 跳转全部作业页
        ARouter.getInstance().build("/student_homework/homework/AllHomeworkActivity").navigation();
    }

}
