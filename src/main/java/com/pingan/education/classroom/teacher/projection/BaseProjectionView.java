/*
 * Life of one projected item on the class screen: it is set up with the activity and task,
 * supplies its view, shows or cancels a waiting state, reacts to focus and to being hidden, and is
 * destroyed.
 */
package com.pingan.education.classroom.teacher.projection;

import android.view.View;

import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.teacher.classbegin.ClassBeginActivity;

public interface BaseProjectionView {
    public void init(ClassBeginActivity activity, ProjectionTask task);

    public void destory();

    public View getContentView();

    public void addWaiting();

    public void cancelWaiting();

    public void onFocusVisiable(ProjectionTask task);

    public void onFocusInVisiable(ProjectionTask task);

    public void onHide();
}
