/*
 * Persists the classroom selection and several one-time UI flags in a preference store named
 * "classroom", through the spUtils helper from BasePreference. Three writers
 * (saveClassSelectionInfo, saveSubjectAndVersionSelectionInfo, saveSubjectClassInfo) store each
 * value under a plain string key; the same texts appear as constants in ClassSelectApi. The
 * getters read those keys back, and ClassRoomClassInfoRepository.updateClassInfo builds its fields
 * from them. A writer skips a group of keys when the object that group comes from is null, so
 * earlier values stay in place. The stored teacher id records who made the selection, so an
 * account switch can be detected.
 */
package com.pingan.education.classroom.classreport.report.data;

import com.pingan.education.classroom.base.data.api.ChapterTree;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.core.utils.BasePreference;
import com.pingan.education.user.UserCenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public class ClassroomPreference extends BasePreference {
    private static final String PREFERENCE_NAME = "classroom";
    private static ClassroomPreference sInstance = null;
    private static final String KEY_CLASS_RECORD_ID = "classroom_record_id";
    private static final String MEDIA_PROJECTION_VOLUME_KEY = "__edu_media_projection_volume__";
    private static final String IS_ENFORCEMENT_RECOVER_PROJECT = "_is_enforcement_recover_projection";
    public static final String TEACHER_FORCED_EXIT = "_teacher_forced_exit";

    private ClassroomPreference(String name) {
        super(name);
    }

    /**
     * Single shared instance, created on first use. The null check is repeated under the class
     * lock so that only one instance is created.
     */
    public static ClassroomPreference getInstance() {
        if (sInstance == null) {
            synchronized (ClassroomPreference.class) {
                if (sInstance == null) {
                    sInstance = new ClassroomPreference(PREFERENCE_NAME);
                }
            }
        }
        return sInstance;
    }

    public String getClassRecordId() {
        // Returns "" when no record id has been saved.
        return spUtils.getString(KEY_CLASS_RECORD_ID, "");
    }

    public void setClassRecordId(String id) {
        spUtils.put(KEY_CLASS_RECORD_ID, id);
    }

    public void setMediaProjectionVolume(int volume) {
        spUtils.put(MEDIA_PROJECTION_VOLUME_KEY, volume);
    }

    public int getMediaProjectionVolume() {
        // Reads without an explicit default, so a volume that was never saved comes back as
        // whatever spUtils returns for a missing int.
        return spUtils.getInt(MEDIA_PROJECTION_VOLUME_KEY);
    }

    /**
     * Saves the full selection. Each of subject, chapter, section and class is written only when
     * its argument is non-null. The textbook is chosen from textbookList by its size. The checked
     * flag and the current user's teacher id are always written.
     */
    public void saveClassSelectionInfo(TeacherClassInfo.SubjectEntity classSubject, TeacherClassInfo.ClassDetail currentClassItem, ChapterTree.Chapter mSelectedChapter,
                                       ChapterTree.InnerSection mSelectedSection, boolean mSelectedVersionItem,
                                       ArrayList<TeacherClassInfo.TextbookDetail> textbookList) {
        if (classSubject != null) {
            spUtils.put("subjectId", classSubject.subjectId);
            spUtils.put("subjectName", classSubject.subjectName);
        }
        if (mSelectedChapter != null) {
            spUtils.put("chapterId", mSelectedChapter.id);
            spUtils.put("chapterName", mSelectedChapter.name);
        }

        if (mSelectedSection != null) {
            spUtils.put("sectionId", mSelectedSection.id);
            spUtils.put("sectionName", mSelectedSection.name);
        }

        if (currentClassItem != null) {
            spUtils.put("classId", currentClassItem.classId);
            spUtils.put("className", currentClassItem.className);
            spUtils.put("gradeId", currentClassItem.gradeId);
            spUtils.put("gradeName", currentClassItem.gradeName);
        }

        if (textbookList != null) {
            // Only sizes 1 and 2 are handled. A null list, an empty list or one with more than two
            // entries leaves the stored material id and name unchanged.
            if (textbookList.size() == 1) {
                spUtils.put("materialId", textbookList.get(0).id);
                spUtils.put("materialName", textbookList.get(0).materialVolumeName);
            } else if (textbookList.size() == 2) {
                // With two textbooks the boolean flag picks the entry. For example, true stores
                // textbookList.get(1) and false stores textbookList.get(0).
                int order = mSelectedVersionItem == true ? 1 : 0;
                spUtils.put("materialId", textbookList.get(order).id);
                spUtils.put("materialName", textbookList.get(order).materialVolumeName);
            }
        }
        // Written even when textbookList is null, so the flag can change while the stored material
        // stays the same.
        spUtils.put("checked", mSelectedVersionItem);

        // Stamps the selection with the current user, so isFirstSelectOrSwitchAccount can later
        // compare it with whoever is logged in.
        spUtils.put("teacherId", UserCenter.getUserInfo().getPersonId());
    }


    /**
     * Updates chapter and section only when they are given, and always stores the level, the
     * version position and a temporary subject and teacher pair.
     */
    public void saveSubjectAndVersionSelectionInfo(int mSelectedLevel, ChapterTree.Chapter mSelectedChapter,
                                                   ChapterTree.InnerSection mSelectedSection, String subjectId, int positionId) {
        if (mSelectedChapter != null) {
            spUtils.put("chapterId", mSelectedChapter.id);
            spUtils.put("chapterName", mSelectedChapter.name);
        }

        if (mSelectedSection != null) {
            spUtils.put("sectionId", mSelectedSection.id);
            spUtils.put("sectionName", mSelectedSection.name);
        }

        spUtils.put("level", mSelectedLevel);
        spUtils.put("positionId", positionId);
        // Copies the teacher id stored by an earlier selection, not the current user's id. It can
        // be null if no selection was ever saved.
        spUtils.put("tmpTeacherId", getTeacherId());
        spUtils.put("tmpSubjectId", subjectId);
    }


    public Observable<Boolean> saveSubjectClassInfo(TeacherClassInfo.SubjectEntity mAdapterItem,
                                                    TeacherClassInfo.ClassDetail currentClassItem) {
        // Nothing is written until the Observable is subscribed to. The writes then run on the
        // subscribing thread, which emits true and completes.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (currentClassItem != null) {
                    // The subject is taken from the class item's classSubjectId and
                    // classSubjectName, not from the separate subject entity argument.
                    spUtils.put("subjectId", currentClassItem.classSubjectId);
                    spUtils.put("subjectName", currentClassItem.classSubjectName);
                    spUtils.put("classId", currentClassItem.classId);
                    spUtils.put("className", currentClassItem.className);
                    spUtils.put("gradeId", currentClassItem.gradeId);
                    spUtils.put("gradeName", currentClassItem.gradeName);
                }

                // Written even when currentClassItem is null, so only the owner of the selection
                // changes.
                spUtils.put("teacherId", UserCenter.getUserInfo().getPersonId());

                e.onNext(true);
                e.onComplete();
            }
        });
    }

    public void setDeviceUsedFlag(boolean flag) {
        // The flag is stored under the same "first_use" text as ClassSelectApi.PAGE_FIRST_USE. It
        // reads back as false when it was never set.
        spUtils.put("first_use", flag);
    }

    public boolean getDeviceUsedFlag() {
        return spUtils.getBoolean("first_use", false);
    }

    public void setPPTGuideFlag(boolean flag) {
        spUtils.put("first_ppt", flag);
    }

    public boolean getPPTGuideFlag() {
        return spUtils.getBoolean("first_ppt", false);
    }

    public int getSelectedLevel() {
        // Reads the level that saveSubjectAndVersionSelectionInfo stores, with no explicit
        // default.
        return spUtils.getInt("level");
    }

    public int getResourceNum() {
        return spUtils.getInt("resourceNum");
    }

    public int getPracticeNum() {
        return spUtils.getInt("practiceNum");
    }

    public void setImagePreviewUsedFlag(boolean flag) {
        spUtils.put("image_preview_first_use", flag);
    }

    public boolean getImagePreviewUsedFlag() {
        return spUtils.getBoolean("image_preview_first_use", false);
    }

    public int getVersionPositionId() {
        // Reads the positionId that saveSubjectAndVersionSelectionInfo stores, with no explicit
        // default.
        return spUtils.getInt("positionId");
    }

    public String getSubjectId() {
        return spUtils.getString("subjectId");
    }

    public String getSubjectName() {
        return spUtils.getString("subjectName");
    }

    public String getClassId() {
        return spUtils.getString("classId");
    }

    public String getClassName() {
        return spUtils.getString("className");
    }

    public String getChapterId() {
        return spUtils.getString("chapterId");
    }

    public String getChapterName() {
        return spUtils.getString("chapterName");
    }

    public String getSectionId() {
        return spUtils.getString("sectionId");
    }

    public String getSectionName() {
        return spUtils.getString("sectionName");
    }

    public boolean getChecked() {
        return spUtils.getBoolean("checked", false);
    }

    public String getTeacherId() {
        // Unlike the other string getters, this one returns null when nothing was saved. Callers
        // such as isFirstSelectOrSwitchAccount check for emptiness before calling equals.
        return spUtils.getString("teacherId", null);
    }

    public String getGradeId() {
        return spUtils.getString("gradeId");
    }

    public String getGradeName() {
        return spUtils.getString("gradeName");
    }

    public String getMaterialId() {
        return spUtils.getString("materialId");
    }

    public String getMaterialName() {
        return spUtils.getString("materialName");
    }

    public boolean getIsEnforcementRecoverProject() {
        return spUtils.getBoolean(IS_ENFORCEMENT_RECOVER_PROJECT, false);
    }

    public void setIsEnforcementRecoverProject(Boolean isEnforcementResume) {
        spUtils.put(IS_ENFORCEMENT_RECOVER_PROJECT, isEnforcementResume);
    }


    public void setTeacherForcedExit(Boolean isForceExit) {
        spUtils.put(TEACHER_FORCED_EXIT, isForceExit);
    }

    public Boolean getTeacherForceExit() {
        // Returns the stored boolean boxed, read without an explicit default.
        return spUtils.getBoolean(TEACHER_FORCED_EXIT);
    }

    public String getTmpSubjectId() {
        // The temporary pair written by saveSubjectAndVersionSelectionInfo reads back as "" when
        // it was never saved.
        return spUtils.getString("tmpSubjectId", "");
    }

    public String getTmpTeacherId() {
        return spUtils.getString("tmpTeacherId", "");
    }
}
