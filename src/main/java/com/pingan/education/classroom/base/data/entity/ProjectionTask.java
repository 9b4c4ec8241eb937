/*
 * Describes one item to project, with equality built for removing duplicates. Any two IMAGE tasks
 * are equal, and an IMAGE task never equals a task of another type. Other tasks are equal when
 * their entities are equal, so a DOC task and a PDF task that share one entity count as the same.
 * hashCode follows the same split: IMAGE tasks hash by type and the rest by entity.
 */
package com.pingan.education.classroom.base.data.entity;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.Objects;

public class ProjectionTask {
    public String fileName;
    public ProjectionType type;
    public DownloadCourseEntity entity;

    public ProjectionTask(ProjectionType type, String fileName, DownloadCourseEntity entity) {
        this.type = type;
        this.fileName = fileName;
        this.entity = entity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProjectionTask that = (ProjectionTask) o;
        if (type == ProjectionType.IMAGE && that.type == ProjectionType.IMAGE){
            return true;
        }
        if (type == ProjectionType.IMAGE || that.type == ProjectionType.IMAGE){
            return false;
        }
        return Objects.equals(entity, that.entity);
    }

    @Override
    public int hashCode() {
        if (type == ProjectionType.IMAGE){
            return ObjectUtils.hashCode(type);
        }
        return Objects.hash(entity);
    }
}
