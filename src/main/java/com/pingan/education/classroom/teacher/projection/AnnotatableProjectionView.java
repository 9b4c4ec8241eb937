/*
 * Skips the base class's focus handling while a subclass reports that annotation is active. This
 * covers both the delayed restart of recording and the sending of the last frame.
 */
package com.pingan.education.classroom.teacher.projection;

import com.pingan.education.classroom.base.data.entity.ProjectionTask;

public abstract class AnnotatableProjectionView extends ScreenProjectionView {

    @Override
    public void onFocusInVisiable(ProjectionTask task) {
        if (!isAnnotated()) {
            super.onFocusInVisiable(task);
        }
    }

    @Override
    public void onFocusVisiable(ProjectionTask task) {
        if (!isAnnotated()) {
            super.onFocusVisiable(task);
        }
    }

    protected abstract boolean isAnnotated();
}
