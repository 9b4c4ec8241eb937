/*
 * Handles message type "4". A click first reports homeworkId through SE_homework.reportA020202,
 * then opens the homework report route, passing the same id under the "homeworkId" extra.
 */
package com.pingan.education.student.preclass.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;
import com.pingan.education.teacher.skyeye.SE_homework;

public class HomeworkReportMsgHandler extends BaseMessageHandler<HomeworkReportMsgHandler.Entity> {
    public static class Entity {
        public String homeworkId;
    }

    @Override
    public String getMessageType() {
        return "4";
    }

    @Override
    public void onNotificationClicked(Entity model) {
        SE_homework.reportA020202(model.homeworkId);// 跳转作业报告页
        ARouter.getInstance().build("/student_homework/homework/HomeworkReportActivity")
                .withString("homeworkId", model.homeworkId).navigation();
    }

}
