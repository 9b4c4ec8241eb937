/*
 * Lazily created process-wide singleton that holds one UnifiedRequestInfo for the current unified
 * practice session, plus static shortcuts that read from it. Callers write values through
 * getLocalRequestInfo, and the static getters read them back. onDestroy clears the session's
 * paths, student lists, round id and practice entity but keeps the same object, so later sessions
 * reuse it. School, class and class record ids come through UnifiedRequestInfo getters backed by
 * other sources, so onDestroy does not affect them.
 */
package com.pingan.education.classroom.teacher.practice.common;

import com.pingan.education.classroom.teacher.practice.unified.waitstudent.WaitStudentEntity;

import java.util.List;

public class UnifiedInfoManager {

    private UnifiedRequestInfo mUnifiedRequestInfo = new UnifiedRequestInfo();
    private static UnifiedInfoManager sInstance;

    public static UnifiedInfoManager getInstance() {
        // The check and the creation share one lock, so concurrent first calls create only one
        // instance; every call takes the lock.
        synchronized (UnifiedInfoManager.class) {
            if (sInstance == null) {
                sInstance = new UnifiedInfoManager();
            }
        }

        return sInstance;
    }

    public UnifiedRequestInfo getLocalRequestInfo() {
        return mUnifiedRequestInfo;
    }

    public void onDestroy() {
        mUnifiedRequestInfo.setPcStudentDownLoadZIPPath(null);
        mUnifiedRequestInfo.setLocalZipPath(null);
        // After this, getJoinStudentsId returns null rather than an empty list.
        mUnifiedRequestInfo.setJoinStudentsId(null);
        mUnifiedRequestInfo.setRoundId(null);
        mUnifiedRequestInfo.setPracticeEntity(null);
        // Passing null also empties classAnswerStudentId, because setStudentEntities clears it
        // before its null check.
        mUnifiedRequestInfo.setStudentEntities(null);
    }

    public static String getSchoolId(){
        return getInstance().getLocalRequestInfo().getSchoolId();
    }
    public static String getClassRecordId(){
        return getInstance().getLocalRequestInfo().getClassRecordId();
    }
    public static String getClassId(){
        return getInstance().getLocalRequestInfo().getClassId();
    }
    public static String getSubjectId(){
        // Requires a practice entity to be set. Unlike getChapterId there is no fallback for null,
        // so calling this after onDestroy throws a NullPointerException.
        return getInstance().getLocalRequestInfo().getPracticeEntity().getSubjectId();
    }
    public static String getChapterId(){
        // Returns "" when no practice entity is set.
        return getInstance().getLocalRequestInfo().getChapterId();
    }
    public static String getRoundId(){
        return getInstance().getLocalRequestInfo().getRoundId();
    }
    public static String getExerciseId(){
        // The first exercise's id, or "" when there is no practice entity or it has no exercises.
        return getInstance().getLocalRequestInfo().getExerciseId();
    }
    public static List<WaitStudentEntity> getStudentList(){
        return getInstance().getLocalRequestInfo().getStudentEntities();
    }
    public static String getPcStudentDownLoadZIPPath(){
        return getInstance().getLocalRequestInfo().getPcStudentDownLoadZIPPath();
    }
    public static String getLocalZipPath(){
        return getInstance().getLocalRequestInfo().getLocalZipPath();
    }
    public static List<String> getJoinStudentsId(){
        return getInstance().getLocalRequestInfo().getJoinStudentsId();
    }
}
