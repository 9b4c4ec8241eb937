/*
 * Handles message type "6". On a notification click it sends homeworkId to
 * SE_homework_v2.reportA020304, then opens the homework report route with the same id under the
 * "homeworkId" extra.
 */
package com.pingan.education.student.preclass.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;
import com.pingan.education.teacher.skyeye.SE_homework_v2;

public class Homework6MsgHandler extends BaseMessageHandler<Homework6MsgHandler.Entity> {
    public static class Entity {
        public String homeworkId;
    }

    @Override
    public String getMessageType() {
        return "6";
    }

    @Override
    public void onNotificationClicked(Entity model) {
        SE_homework_v2.reportA020304(model.homeworkId);
        // 跳转作业报告页
        ARouter.getInstance().build("/student_homework/homework/HomeworkReportActivity")
                .withString("homeworkId", model.homeworkId).navigation();
    }

}
