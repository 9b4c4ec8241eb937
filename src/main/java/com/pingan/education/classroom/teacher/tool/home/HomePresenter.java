/*
 * Presenter that turns task taps on the home screen into ViewManager calls and analytics reports.
 * It holds the view only to push back the task list after a cancel. init and destroy do nothing.
 */
package com.pingan.education.classroom.teacher.tool.home;

import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.teacher.skyeye.SE_classroom;

import java.util.List;

public class HomePresenter implements HomeContract.Presenter {

    private static final String TAG = HomePresenter.class.getSimpleName();
    private final HomeContract.View mView;

    HomePresenter(HomeContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void cancelTask(ProjectionTask task) {
        ViewManager.getInstance().closeTask(task);
        // The task list is read after closeTask, so the view receives the list without the
        // cancelled task.
        List<ProjectionTask> tasks = ViewManager.getInstance().getProjectionTasks();
        mView.setProcessTasks(tasks);
        // Reports the cancelled task's id and name, plus the current time in epoch milliseconds as
        // a string.
        SE_classroom.reportD010106(task.entity.getId(), task.entity.getName(), String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void switchTask(ProjectionTask task) {
        // No list refresh happens here, because the activity finishes right after calling
        // switchTask.
        ViewManager.getInstance().showProjectionTask(task);
        SE_classroom.reportD010107(task.entity.getId(), task.entity.getName());
    }
}
