/*
 * Drives the ViewManager singleton through getProjectionView, which hands back a cached view or
 * makes one, and checks the cache through getProjectionTasks and isProjectionExist. Tasks are
 * compared by content, so fresh ppt(n) objects stand for the cached ones.
 */
package com.pingan.education.classroom.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.teacher.projection.BaseProjectionView;
import com.pingan.education.classroom.teacher.projection.ViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ViewManager's cache of projection task views: one view per task (a task is its courseware),
 * at most 20 kept, the least recently used one dropped first, the task list newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProjectionTaskCacheTest {

    /**
     * ViewManager is a singleton whose cache outlives each test, so it is cleared first for the
     * counts below to hold.
     */
    @Before
    public void empty() {
        ViewManager.getInstance().clear();
    }

    /**
     * Id, name and URL all follow n, so two calls with the same n build equal tasks and different
     * n build different courseware.
     */
    private static ProjectionTask ppt(int n) {
        DownloadCourseEntity e = new DownloadCourseEntity();
        e.setId("r" + n);
        e.setName("Lesson " + n);
        e.setFileExtension("pptx");
        e.setProjectionType("PPTX");
        e.setOriginalUrl("http://127.0.0.1:8088/files/lesson" + n + ".pptx");
        return new ProjectionTask(ProjectionType.PPTX, e.getName(), e);
    }

    @Test
    public void theSameCoursewareKeepsItsViewAndTheLeastRecentlyUsedTaskGoesPastTwenty() {
        ViewManager vm = ViewManager.getInstance();
        BaseProjectionView first = vm.getProjectionView(ppt(0));
        // another task object for the same courseware is the same task
        assertSame(first, vm.getProjectionView(ppt(0)));
        // With r0 this makes r0 to r19, twenty tasks, r19 the newest.
        for (int i = 1; i < 20; i++) {
            vm.getProjectionView(ppt(i));
        }
        assertEquals(20, vm.getProjectionTasks().size());
        assertEquals(ppt(19), vm.getProjectionTasks().get(0));

        vm.getProjectionView(ppt(0)); // used again: now the newest
        assertEquals(ppt(0), vm.getProjectionTasks().get(0));
        // The 21st task drops the least recently used one: r0 was just moved to the front, so r1,
        // now the oldest, goes.
        vm.getProjectionView(ppt(20));
        assertEquals(20, vm.getProjectionTasks().size());
        assertTrue(vm.isProjectionExist(ppt(0)));
        assertFalse(vm.isProjectionExist(ppt(1)));
        assertEquals(ppt(20), vm.getProjectionTasks().get(0));
    }

    @Test
    public void tasksOfOtherCoursewareAreOtherTasks() {
        ViewManager vm = ViewManager.getInstance();
        BaseProjectionView a = vm.getProjectionView(ppt(1));
        ProjectionTask other = ppt(1);
        // Only the download id differs from the cached r1 task, yet that makes it a separate task
        // with its own view.
        other.entity.setDownloadId(7);
        assertFalse(vm.isProjectionExist(other));
        assertFalse(a == vm.getProjectionView(other));
        assertEquals(2, vm.getProjectionTasks().size());
    }
}
