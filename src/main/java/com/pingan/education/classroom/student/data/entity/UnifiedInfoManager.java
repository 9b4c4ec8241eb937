/*
 * Keeps one shared UnifiedRequestInfo for the current unified exercise, along with static start
 * and end times and a submit mode. Its static shortcuts read the session ids from that info and
 * the student details from UserCenter. onDestroy clears the started flag and sets the statics back
 * to zero times and SUBMIT_TYPE_HANDLE.
 */
package com.pingan.education.classroom.student.data.entity;

import com.pingan.education.user.UserCenter;

public class UnifiedInfoManager {
    private UnifiedRequestInfo mUnifiedRequestInfo;
    private static UnifiedInfoManager sInstance;
    /**
     * The values sSubmitAnswerType takes; it starts as, and onDestroy restores,
     * SUBMIT_TYPE_HANDLE.
     */
    public static final int SUBMIT_TYPE_HANDLE = 1;
    public static final int SUBMIT_TYPE_FORCE = 2;
    /**
     * Static, so shared by every instance; onDestroy sets both back to zero.
     */
    public static long sStartExerciseTime = 0;
    public static long sEndExerciseTime = 0;

    public static int sSubmitAnswerType = SUBMIT_TYPE_HANDLE;

    public static UnifiedInfoManager getInstance() {
        // Locking on the class stops two threads from both creating an instance; the return reads
        // the field after the lock is released.
        synchronized (UnifiedInfoManager.class) {
            if (sInstance == null) {
                sInstance = new UnifiedInfoManager();
            }
        }
        return sInstance;
    }

    public UnifiedInfoManager() {
        mUnifiedRequestInfo = new UnifiedRequestInfo();
    }

    public UnifiedRequestInfo getLocalRequestInfo() {
        return mUnifiedRequestInfo;
    }

    /**
     * Keeps the same request info object and only clears its started flag, so ids set earlier,
     * such as roundId, stay until they are overwritten.
     */
    public void onDestroy() {
        if (mUnifiedRequestInfo == null) {
            return;
        }
        mUnifiedRequestInfo.setStartUnified(false);
        sStartExerciseTime = 0;
        sEndExerciseTime = 0;
        sSubmitAnswerType = SUBMIT_TYPE_HANDLE;
    }

    public static String getSchoolId() {
        return getInstance().getLocalRequestInfo().getSchoolId();
    }

    public static String getClassRecordId() {
        return getInstance().getLocalRequestInfo().getClassRecordId();
    }

    public static String getClassId() {
        return getInstance().getLocalRequestInfo().getClassId();
    }

    public static String getChapterId() {
        return getInstance().getLocalRequestInfo().getChapterId();
    }

    public static String getRoundId() {
        return getInstance().getLocalRequestInfo().getRoundId();
    }

    public static String getExerciseId() {
        return getInstance().getLocalRequestInfo().getExerciseId();
    }

    /**
     * String.valueOf turns personId into text whatever its type.
     */
    public static String getStudentId() {
        return String.valueOf(UserCenter.getUserInfo().getPersonId());
    }

    public static String getStudentName() {
        return UserCenter.getUserInfo().getPersonName();
    }

    public static String getPhoto() {
        return UserCenter.getUserInfo().getPhoto();
    }

}
