/*
 * Defines the two sides of the class-selection screen. The presenter loads subjects, classes and
 * chapters and persists the choice. The view receives each list, the final selection and error
 * toasts. ClassSelectActivity implements View; it calls requestSubjectList at start, and
 * requestChapterList whenever the subject or class changes.
 */
package com.pingan.education.classroom.classreport.classselect;

import com.pingan.education.classroom.base.data.api.ChapterTree;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.ArrayList;

public interface ClassSelectContract {

    interface View extends BaseView {

        void updateTitleSubject(ArrayList<TeacherClassInfo.SubjectEntity> subjects);

        void updateClassList(ArrayList<TeacherClassInfo.ClassDetail> classes,
                                  TeacherClassInfo.SubjectEntity subjectEntity);

        /**
         * The activity shows list1 by default and list2 when its textbook switch is on; a null
         * list2 hides the switch.
         */
        void updateChapterList(ArrayList<ChapterTree.Chapter> list1, ArrayList<ChapterTree.Chapter> list2);

        void returnSelectionResult(ChapterTree.InnerSection innerSection, ChapterTree.Chapter chapter);

        /**
         * Codes 0, 1 and 2 stand for subject, class and chapter in the activity's toast.
         */
        void showFailToSwitch(int errorCode);

        void showNoData();

        void showNoNet();

    }

    interface Presenter extends BasePresenter {

        void requestSubjectList();

        // 根据科目切换班级列表
        void requestClassList(TeacherClassInfo.SubjectEntity subjectInfo);

        // 根据年级和科目请求章节列表
        void requestChapterList(String gradeId, TeacherClassInfo.SubjectEntity subjectInfo);

        /**
         * Stores the chosen subject, class, chapter, section and switch state; the activity calls
         * it on a first selection and after every final pick.
         */
        void saveToDisk(TeacherClassInfo.SubjectEntity subjectEntity,
                        TeacherClassInfo.ClassDetail classDetail,
                        ChapterTree.Chapter chapter,
                        ChapterTree.InnerSection sectionInfo,
                        boolean checked);

    }
}
