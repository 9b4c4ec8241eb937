/*
 * Handles message type "5". A click passes homeworkId unchanged to SE_homework.reportA020201 and
 * then opens the all-homework route without extras.
 */
package com.pingan.education.student.preclass.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;
import com.pingan.education.teacher.skyeye.SE_homework;

public class HomeworkNewMsgHandler extends BaseMessageHandler<HomeworkNewMsgHandler.Entity> {
    public static class Entity {
        public String homeworkId;
    }

    @Override
    public String getMessageType() {
        return "5";
    }

    @Override
    public void onNotificationClicked(Entity model) {
        SE_homework.reportA020201(model.homeworkId);
        ARouter.getInstance().build("/student_homework/homework/AllHomeworkActivity").navigation();
    }

}
