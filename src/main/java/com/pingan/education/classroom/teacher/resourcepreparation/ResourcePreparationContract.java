/*
 * Defines the two halves of the resource-preparation screen. The presenter fetches the teacher's
 * subject info, the chapter tree and, for a chosen section, its resources, practices and prepares,
 * then pushes each result back through the view's update and show/hide methods.
 */
package com.pingan.education.classroom.teacher.resourcepreparation;

import com.pingan.education.classroom.base.data.api.ChapterTree;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPrepareEntity;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.ui.treeview.TreeNode;

import java.util.ArrayList;

public interface ResourcePreparationContract {


    /**
     * In ResourcePreparationPresenter, the update*Data methods get a null list with code 1 after a
     * request error, and code 0 in every other case, whether the list is filled or missing.
     */
    interface View extends BaseView {

        void updateTitleSubject(TeacherClassInfo.TeacherInfoEntity teacherInfoEntity);

        void updateChapterList(ArrayList<ChapterTree.Chapter> chapterList);

        void updateResourcesData(ArrayList<DownloadCourseEntity> downloadCourseEntities, int code);

        void updatePracticeData(ArrayList<DownloadPracticeEntity> downloadPracticeEntities, int code);

        void updatePrepareData(ArrayList<DownloadPrepareEntity> downloadPrepareEntities, int code);

        void showNoData(boolean isShow);

        void showNoNet(boolean isShow);

        void returnSelectionResult(TreeNode treeNode, int selectionLevel, ChapterTree.InnerSection selectionSection, ChapterTree.Chapter selectionChapter, int selectedChapterPosition, int selectedSubjectPosition, int selectedVersionPosition);

        void showResourcePreparationLoading(int type);
    }

    /**
     * In ResourcePreparationPresenter, each requestSection* call first cancels any section request
     * still pending. Its boolean decides whether that call shows and hides the loading indicator.
     */
    interface Presenter extends BasePresenter {
        void requestSubjectList();

        void requestChapterList(String teacherId, String materialId);

        void saveToDisk(int level, ChapterTree.Chapter chapter, ChapterTree.InnerSection innerSection, String versionId, int selectVersionPosition);

        void requestSectionResource(String sectionId, boolean isShowLoading);

        void requestSectionPractice(String sectionId, boolean isShowLoading);

        void requestSectionPrepare(String sectionId, boolean isShowLoading);
    }
}
