/*
 * Handles message type "900". A click reports the homework id through SE_homework.reportA020201,
 * then opens the all-homework route with no extras.
 */
package com.pingan.education.student.preclass.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.push.handler.BaseMessageHandler;
import com.pingan.education.teacher.skyeye.SE_homework;

public class Homework900MsgHandler extends BaseMessageHandler<Homework900MsgHandler.Entity> {
    public static class Entity {
        public String homeworkId;
    }

    @Override
    public String getMessageType() {
        return "900";
    }

    @Override
    public void onNotificationClicked(Entity model) {
        // Appending "" turns a null homeworkId into the string "null" rather than passing null.
        SE_homework.reportA020201(model.homeworkId + "");
        // 跳转全部作业页
        ARouter.getInstance().build("/student_homework/homework/AllHomeworkActivity").navigation();
    }

}
