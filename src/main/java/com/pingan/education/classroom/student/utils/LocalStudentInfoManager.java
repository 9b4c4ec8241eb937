/*
 * Keeps the student's classroom session in public static fields that any code can read or
 * overwrite. The identity fields (student id, photo, name and class id) are read from UserCenter
 * when the class is initialized. resetAll sets every session field back to null, 0 or false,
 * restores the default submit type and reads the identity fields from UserCenter again.
 */
package com.pingan.education.classroom.student.utils;

import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.core.log.ELog;
import com.pingan.education.user.UserCenter;

public class LocalStudentInfoManager {

    private static final String TAG = LocalStudentInfoManager.class.getSimpleName();

    /**
     * 主动提交答案
     */
    public static final int SUBMIT_TYPE_HANDLE = 1;

    /**
     * 被迫提交答案
     */
    public static final int SUBMIT_TYPE_FORCE = 2;

    /**
     * pc端下发的课件下载地址
     */
    public static String sCoursePCDownloadPath;

    /**
     * 课件本地目录地址
     */
    public static String sCourseLocalPath;

    /**
     * 考试id
     */
    public static String sExerciseId;

    public static String sStudentId;

    public static String sClassId;

    public static String sStudentName;

    public static String sStudentHeader;


    public static String sClassRecordId;

    public static String sRoundId;

    public static String sChapterId;

    public static long sStartExerciseTime;

    public static long sEndExerciseTime;

    public static String sGroupId;

    public static boolean sIsMidWay;

    public static String sSubjectId;

    public static PracticeEntity sPracticeEntity;

    public static String sPracticeId;

    /**
     * Defaults to a student-initiated submit; resetAll restores this value.
     */
    public static int sSubmitAnswerType = SUBMIT_TYPE_HANDLE;

    static {
        // Runs once when the class is initialized, so these fields keep whatever UserCenter held
        // at that moment until resetAll refreshes them.
        sStudentId = UserCenter.getUserInfo().getPersonId();
        sStudentHeader = UserCenter.getUserInfo().getPhoto();
        sStudentName = UserCenter.getUserInfo().getPersonName();
        sClassId = UserCenter.getClassInfo().getClassId();
    }

    public static void resetAll() {
        ELog.i(TAG, "resetAll");
        sPracticeEntity = null;
        sCoursePCDownloadPath = null;
        sClassRecordId = null;
        sRoundId = null;
        sChapterId = null;
        sStartExerciseTime = 0;
        sEndExerciseTime = 0;
        sGroupId = null;
        sExerciseId = null;
        sIsMidWay = false;
        sSubjectId = null;
        sPracticeId = null;
        sSubmitAnswerType = SUBMIT_TYPE_HANDLE;
        // Identity is reloaded rather than nulled, so after a reset these fields again match the
        // current UserCenter user and class.
        sStudentId = UserCenter.getUserInfo().getPersonId();
        sStudentHeader = UserCenter.getUserInfo().getPhoto();
        sStudentName = UserCenter.getUserInfo().getPersonName();
        sClassId = UserCenter.getClassInfo().getClassId();
    }


}
