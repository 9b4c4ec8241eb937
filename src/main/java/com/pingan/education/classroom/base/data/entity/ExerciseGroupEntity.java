/*
 * Wraps one ExerciseEntity with a count of online students and a display type for a multi-type
 * list adapter. getItemType returns the type, which starts as ITEM_GRAY until setType changes it.
 */
package com.pingan.education.classroom.base.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExerciseGroupEntity implements MultiItemEntity {
    /**
     * 灰色班级
     */
    public static final int ITEM_GRAY = 1;
    /**
     * 高亮班级
     */
    public static final int ITEM_BRIGHT = 2;

    private ExerciseEntity exerciseEntity;


    private int studentOnlineCount;


    private int type = ITEM_GRAY;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStudentOnlineCount() {
        return studentOnlineCount;
    }

    public void setStudentOnlineCount(int studentOnlineCount) {
        this.studentOnlineCount = studentOnlineCount;
    }

    public void setExerciseEntity(ExerciseEntity exerciseEntity) {
        this.exerciseEntity = exerciseEntity;
    }

    public ExerciseEntity getExerciseEntity() {
        return exerciseEntity;
    }

    @Override
    public int getItemType() {
        // The adapter picks the row layout from this value, which is the same field that getType
        // and setType read and write.
        return type;
    }

}
