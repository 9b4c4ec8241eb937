/*
 * Keeps an in-memory copy of the current classroom selection (subject, class, chapter, section,
 * grade, material) plus values for the running class: the class record id, a PC time offset and
 * the record time nodes. The selection fields are copied from ClassroomPreference by
 * updateClassInfo, which the constructor runs, so later changes to the stored preferences show up
 * only after updateClassInfo is called again. The class record id is written through to
 * ClassroomPreference on set and clear, so getLastClassRecordId reads the stored copy while
 * getClassRecordId returns only the in-memory one.
 */
package com.pingan.education.classroom.classreport.report.data;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.user.UserCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存上课需要的信息
 */

public class ClassRoomClassInfoRepository {

    public String mSubjectId;
    public String mSubjectName;
    public String mClassesId;
    public String mClassName;
    public String mChapterId;
    public String mChapterName;
    public String mSectionId;
    public String mSectionName;
    public boolean mMaterialChecked;
    public String mGradeId;
    public String mGradeName;
    public String mMerticalId;
    public String mMerticalName;

    private long mPCTimeOffset;  //pc端与盒子端的时间偏移
    private String mClassRecordId;
    private List<Long> mRecordTimeNodes = new ArrayList<>();
    public int mMicroFaceOpen = 0;
    public int mScreenOpen = 0;
    public int mVideoRecordId = 0;
    public boolean mIsClassOnboard = false;
    public int mVoiceOpen = 0;


    private long pcTimeOffset;
    private String mClassroomName;

    private static ClassRoomClassInfoRepository sInstance = null;

    /**
     * Creates the shared instance lazily and checks for null again inside the class lock, so a
     * thread that waited on the lock reuses the instance another thread has just created.
     */
    public static ClassRoomClassInfoRepository getInstance() {
        if (sInstance == null) {
            synchronized (ClassRoomClassInfoRepository.class) {
                if (sInstance == null) {
                    sInstance = new ClassRoomClassInfoRepository();
                }
            }
        }

        return sInstance;
    }

    public ClassRoomClassInfoRepository() {
        updateClassInfo();
    }

    /**
     * Overwrites every public selection field with the currently stored preference. A key that was
     * never saved gives whatever the preference getter returns for a missing value.
     */
    public void updateClassInfo() {
        mSubjectId = ClassroomPreference.getInstance().getSubjectId();
        mSubjectName = ClassroomPreference.getInstance().getSubjectName();
        mClassesId = ClassroomPreference.getInstance().getClassId();
        mClassName = ClassroomPreference.getInstance().getClassName();
        mChapterId = ClassroomPreference.getInstance().getChapterId();
        mChapterName = ClassroomPreference.getInstance().getChapterName();
        mSectionId = ClassroomPreference.getInstance().getSectionId();
        mSectionName = ClassroomPreference.getInstance().getSectionName();
        mMaterialChecked = ClassroomPreference.getInstance().getChecked();
        mGradeId = ClassroomPreference.getInstance().getGradeId();
        mGradeName = ClassroomPreference.getInstance().getGradeName();
        mMerticalId = ClassroomPreference.getInstance().getMaterialId();
        mMerticalName = ClassroomPreference.getInstance().getMaterialName();

    }

    /**
     * Returns true when no section name was loaded (null or empty), or when a teacher id is stored
     * and differs from the logged-in user's person id. For example, stored "T1" with current user
     * "T2" gives true. With a section set and no stored teacher id the result is false.
     */
    public boolean isFirstSelectOrSwitchAccount() {
        if (StringUtils.isEmpty(mSectionName)) {
            return true;
        } else {
            if (!StringUtils.isEmpty(ClassroomPreference.getInstance().getTeacherId())
                    && !ClassroomPreference.getInstance().getTeacherId().equals(UserCenter.getUserInfo().getPersonId()))
                return true;
        }

        return false;
    }


    public String getLastClassRecordId() {
        return ClassroomPreference.getInstance().getClassRecordId();
    }

    /**
     * Stores the empty string in memory and in the preference, so getLastClassRecordId afterwards
     * also returns "".
     */
    public void clearClassRecordId() {
        mClassRecordId = "";
        ClassroomPreference.getInstance().setClassRecordId(mClassRecordId);
    }

    public void setClassRecordId(String classRecordId) {
        mClassRecordId = classRecordId;
        ClassroomPreference.getInstance().setClassRecordId(mClassRecordId);
    }

    public String getClassRecordId() {
        return mClassRecordId;
    }

    public void setPcTimeOffset(long pcTimeOffset) {
        mPCTimeOffset = pcTimeOffset;
    }

    public long getPcTimeOffset() {
        return mPCTimeOffset;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list are
     * seen by getRecordTimeNodes.
     */
    public void setRecordTimeNodes(List<Long> RecordTimeNodes) {
        mRecordTimeNodes = RecordTimeNodes;
    }

    public List<Long> getRecordTimeNodes() {
        return mRecordTimeNodes;
    }

    /**
     * Leaves the field null rather than empty, so getRecordTimeNodes returns null until
     * setRecordTimeNodes is called again.
     */
    public void clearTimeNodes() {
        mRecordTimeNodes = null;
    }
}
