/*
 * MVP contract for the tool home screen. The view accepts a refreshed projection task list, and
 * the presenter cancels or switches a single task.
 */
package com.pingan.education.classroom.teacher.tool.home;

import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface HomeContract {
    interface View extends BaseView {
        void setProcessTasks(List<ProjectionTask> tasks);
    }

    interface Presenter extends BasePresenter {
        void cancelTask(ProjectionTask task);

        void switchTask(ProjectionTask task);
    }
}
