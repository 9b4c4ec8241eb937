/*
 * Turns a downloaded course into a projection task and gives it to ViewManager. A new task is
 * refused with a toast once ten are open.
 */
package com.pingan.education.classroom.teacher.projection;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.toast.Toast;

public class CourseProjectionHelper {
    public final static void projectionCourse(DownloadCourseEntity courseEntity) {
        ProjectionTask task = null;
        // Image tasks get an empty title; tasks of every other type take the course name.
        if (courseEntity.getTypeProjectionType() == ProjectionType.IMAGE) {
            task = new ProjectionTask(ProjectionType.IMAGE, "", courseEntity);
        } else {
            task = new ProjectionTask(courseEntity.getTypeProjectionType(), courseEntity.getName(), courseEntity);
        }
        // The limit counts only when the task is not already open, so an open course can be shown
        // again at ten. A new course at ten shows the toast and returns before the report is sent.
        if (!ViewManager.getInstance().isProjectionExist(task) &&
                ViewManager.getInstance().getProjectionTasks().size() >= 10) {
            Toast.makeText(CoreConfig.getContext(), R.string.projection_limit, Toast.LENGTH_LONG).show();
            return;
        }
        SE_classroom.reportD010104(courseEntity.getId(),courseEntity.getName(),String.valueOf(System.currentTimeMillis()));
        ViewManager.getInstance().showProjectionTask(task);
    }
}
