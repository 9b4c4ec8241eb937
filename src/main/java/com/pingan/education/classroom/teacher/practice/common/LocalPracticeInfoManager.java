/*
 * Keeps the current practice session's context in public static fields that other classes read and
 * write directly. resetAll clears them between sessions. sPersonId is filled from UserCenter when
 * the class is first initialized and again on every reset, so it follows the logged-in user and is
 * not reset to null.
 */
package com.pingan.education.classroom.teacher.practice.common;

import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.user.UserCenter;

import java.util.ArrayList;
import java.util.List;

public class LocalPracticeInfoManager {
    //pc自主练习后下载的zip包路径
    public static String sCoursePCDownloadPath;
    //poly平台 自主练习本地包路径
    public static String sResourceLocalUnzipPath;
    public static String sChapterName;
    public static String sSubjectId;
    public static PracticeEntity sPracticeEntity;
    public static String sTextbookId;
    //选中班级班级的班级列表
    public static List<String> sGroupdIds = new ArrayList<>();
    //classId
    public static String sClassId;
    //personId
    public static String sPersonId = UserCenter.getUserInfo().getPersonId();
    //poly平台 自主练习任务ID
    public static  String sPracticeId;
    public static String sRoundId;

    public static String sClassRecordId;

    public static String sChapterId;

    /**
     * Clears every field except sPersonId, which is read again from the current user.
     */
    public static void resetAll() {

        sChapterName=null;
        sGroupdIds=null;
        sCoursePCDownloadPath=null;
        sResourceLocalUnzipPath=null;
        sChapterName=null;
        sPracticeEntity=null;
        sClassRecordId=null;
        sClassId=null;
        sPracticeId=null;
        sRoundId=null;
        sChapterId=null;
        sSubjectId=null;
        sTextbookId=null;
        sPersonId = UserCenter.getUserInfo().getPersonId();
    }
}
