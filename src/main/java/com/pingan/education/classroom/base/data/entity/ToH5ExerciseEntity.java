/*
 * Wraps an existing exercise as a copy that also carries four ids: class record, class, exercise
 * and round. The ids are read from UnifiedInfoManager when the object is built. The constructor
 * hands the source's id, group id, group name, questions and students to the parent, and the
 * setters can overwrite any of the four ids afterwards.
 */
package com.pingan.education.classroom.base.data.entity;

import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;

public class ToH5ExerciseEntity extends ExerciseEntity {
    /**
     * Field initializers run right after the super call, so each id is a snapshot of
     * UnifiedInfoManager's value at construction; later changes there are not seen here.
     */
    private String classRecordId = UnifiedInfoManager.getClassRecordId();
    private String classId = UnifiedInfoManager.getClassId();
    private String exerciseId = UnifiedInfoManager.getExerciseId();
    private String roundId = UnifiedInfoManager.getRoundId();


    /**
     * entity's getters are called directly, so entity must not be null.
     */
    public ToH5ExerciseEntity(ExerciseEntity entity) {
        super(entity.getId(), entity.getGroupId(), entity.getGroupName(), entity.getTeachingPlanQuestions(), entity.getStudents());
    }

    public String getClassRecordId() {
        return classRecordId;
    }

    public void setClassRecordId(String classRecordId) {
        this.classRecordId = classRecordId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }
}
