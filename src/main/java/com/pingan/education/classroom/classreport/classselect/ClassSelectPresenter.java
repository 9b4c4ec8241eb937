/*
 * Loads the subject, class and chapter choices for the class-selection screen and hands the final
 * choice to ClassroomPreference, branching on whether the page type is "teacher" or "student".
 * requestSubjectList fetches the user's info and, for teachers, caches the returned entity.
 * requestClassList and requestChapterList later filter that cached entity by subject and grade,
 * and both do nothing for a teacher until that fetch has succeeded. requestChapterList also
 * records the textbook list it picked, and saveToDisk passes that list along with the selection,
 * so it belongs after a chapter request. Network calls are bound to the view's lifecycle and
 * report back through the view's loading, no-data and failure methods.
 */
package com.pingan.education.classroom.classreport.classselect;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.base.data.api.ChapterTree;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.classreport.report.data.api.StudentInfo;
import com.pingan.education.classroom.classreport.report.data.api.TeacherInfo;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.user.UserCenter;

import java.util.ArrayList;

public class ClassSelectPresenter implements ClassSelectContract.Presenter {
    private static final String TAG = ClassSelectPresenter.class.getSimpleName();

    /**
     * Step codes passed to showFailToSwitch so the view can tell which request failed.
     */
    private static final int SUBJECT_TYPE = 0;
    private static final int CLASS_TYPE = 1;
    private static final int CHAPTER_TYPE = 2;

    private final ClassSelectContract.View mView;
    /**
     * Compared exactly against "teacher" and "student"; every request method branches on it.
     */
    private final String mPageType;// teacher or student
    /**
     * Set only by a successful teacher subject request; requestClassList and the teacher branch of
     * requestChapterList return early while it is null.
     */
    private TeacherClassInfo.TeacherInfoEntity mTeacherInfoEntity;
    /**
     * Textbooks picked by the latest requestChapterList call; it is reset to an empty list at the
     * start of each call and then handed to saveToDisk.
     */
    private ArrayList<TeacherClassInfo.TextbookDetail> mTextbookDetails;

    public ClassSelectPresenter(ClassSelectContract.View view, String pageType) {
        mView = view;
        mPageType = pageType;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void requestSubjectList() {
        // Checked before showLoading, so an offline device never enters the loading state.
        if (!NetworkUtils.isConnected()) {
            mView.showNoNet();
            return;
        }
        mView.showLoading();
        if ("teacher".equals(mPageType)) {
            ApiSubscriber<GenericResp<TeacherClassInfo.TeacherInfoEntity>> observer =
                    new ApiSubscriber<GenericResp<TeacherClassInfo.TeacherInfoEntity>>() {
                @Override
                public void onNext(GenericResp<TeacherClassInfo.TeacherInfoEntity> resp) {
                    // A null body hides the loading state and shows only the no-data view.
                    if (resp.getBody() == null) {
                        mView.hideLoading();
                        mView.showNoData();
                        return;
                    }
                    // A non-null body that is not marked successful only hides loading, leaving
                    // the view as it was.
                    if (resp.isSuccess()) {
                        // Cached so the later class and chapter requests can filter it without
                        // another network call.
                        mTeacherInfoEntity = resp.getBody();
                        mView.updateTitleSubject(resp.getBody().subjectList);
                    }
                    mView.hideLoading();
                }

                @Override
                public void onError(Throwable t) {
                    mView.hideLoading();
                    mView.showFailToSwitch(SUBJECT_TYPE);
                }
            };

            // The request is tied to the view's bindUntilDestroy lifecycle binding.
            ApiExecutor.executeWithLifecycle(new TeacherInfo().build(), observer, mView.bindUntilDestroy());
        } else if ("student".equals(mPageType)) {
            ApiSubscriber<GenericResp<StudentInfo.Entity>> observer =
                    new ApiSubscriber<GenericResp<StudentInfo.Entity>>() {
                        @Override
                        public void onNext(GenericResp<StudentInfo.Entity> resp) {
                            // Same handling as the teacher branch: a null body shows no data, and
                            // failure shows the subject-step error.
                            if (resp.getBody() == null) {
                                mView.hideLoading();
                                mView.showNoData();
                                return;
                            }
                            if (resp.isSuccess()) {
                                StudentInfo.Entity studentInfoEntity = resp.getBody();
                                // Student subjects come from the materials field and are not
                                // cached, so mTeacherInfoEntity stays null and requestClassList
                                // does nothing for students.
                                mView.updateTitleSubject(studentInfoEntity.materials);
                            }
                            mView.hideLoading();
                        }

                        @Override
                        public void onError(Throwable t) {
                            mView.hideLoading();
                            mView.showFailToSwitch(SUBJECT_TYPE);
                        }
                    };

            ApiExecutor.executeWithLifecycle(new StudentInfo().build(), observer, mView.bindUntilDestroy());
        }
    }

    @Override
    public void requestClassList(TeacherClassInfo.SubjectEntity mCurrentSubjectEntity) {
        //从mTeacherInfoEntity中根据subjectId过滤classId；如果teacherInfo信息为空，暂不处理
        if (mTeacherInfoEntity == null) {
            return;
        }

        // Every subject whose id matches pushes its classes to the view, so duplicate ids would
        // update the list more than once; an empty current subjectId matches nothing.
        for (int i = 0; i < mTeacherInfoEntity.subjectList.size(); i++) {
            if (!StringUtils.isEmpty(mCurrentSubjectEntity.subjectId) &&
                    mCurrentSubjectEntity.subjectId.equals(mTeacherInfoEntity.subjectList.get(i).subjectId)) {
                mView.updateClassList(mTeacherInfoEntity.subjectList.get(i).classes, mCurrentSubjectEntity);
            }
        }

    }

    @Override
    public void requestChapterList(String gradeId, TeacherClassInfo.SubjectEntity mCurrentSubjectEntity) {
        //教师按年级和学科查找教材，学生直接使用学科自带的教材
        String materialId1 = "";
        String materialId2 = "";
        String teacherId = "";
        String currentClassId = "";
        String currentStudentId = "";

        // Reset before any early return, so saveToDisk never receives textbooks from an earlier
        // selection when this call finds none.
        mTextbookDetails = new ArrayList<>();
        if ("teacher".equals(mPageType)) {
            if (mTeacherInfoEntity == null ||
                    mTeacherInfoEntity.graMaterialList == null) {
                return;
            }
            // If several entries match both grade and subject, the last one wins; with no match
            // the empty list stays.
            for (int i = 0; i < mTeacherInfoEntity.graMaterialList.size(); i++) {
                if (!StringUtils.isEmpty(gradeId) &&
                        !StringUtils.isEmpty(mCurrentSubjectEntity.subjectId) &&
                        gradeId.equals(mTeacherInfoEntity.graMaterialList.get(i).gradeId) &&
                        mCurrentSubjectEntity.subjectId.equals(mTeacherInfoEntity.graMaterialList.get(i).subjectId)) {
                    mTextbookDetails = mTeacherInfoEntity.graMaterialList.get(i).materialList;
                }
            }
            teacherId = mTeacherInfoEntity.id;
        } else if ("student".equals(mPageType)) {
            // Students skip the grade lookup: the textbooks come with the subject, and the class
            // and person ids come from UserCenter.
            mTextbookDetails = mCurrentSubjectEntity.materialList;
            currentClassId = UserCenter.getClassInfo().getClassId();
            currentStudentId = UserCenter.getUserInfo().getPersonId();
        }

        // With no textbooks, no chapter request is made and no loading state is shown.
        if (mTextbookDetails == null || mTextbookDetails.size() == 0) {
            return;
        }
        // Material ids are read only for lists of one or two entries. For example, a list of
        // three, or a null first entry, leaves materialId1 empty, and the request is still sent
        // with that empty id.
        if (mTextbookDetails.size() == 1 && mTextbookDetails.get(0) != null) {
            materialId1 = mTextbookDetails.get(0).id;
        }
        if (mTextbookDetails.size() == 2) {
            if (mTextbookDetails.get(0) != null) {
                materialId1 = mTextbookDetails.get(0).id;
            }
            if (mTextbookDetails.get(1) != null) {
                materialId2 = mTextbookDetails.get(1).id;
            }
        }

        // The network check comes after the textbook selection, so mTextbookDetails is updated
        // even when offline.
        if (!NetworkUtils.isConnected()) {
            mView.showNoNet();
            return;
        }
        mView.showLoading();

        ApiSubscriber<GenericResp<ChapterTree.Entity>> observer = new ApiSubscriber<GenericResp<ChapterTree.Entity>>() {
            @Override
            public void onNext(GenericResp<ChapterTree.Entity> chapterTreeEntityGenericResp) {
                if (chapterTreeEntityGenericResp.getBody() == null) {
                    mView.hideLoading();
                    mView.showNoData();
                    return;
                }
                if (chapterTreeEntityGenericResp.isSuccess()) {
                    // Both the upper and lower chapter trees of the body go to the view together.
                    mView.updateChapterList(chapterTreeEntityGenericResp.getBody().upTree, chapterTreeEntityGenericResp.getBody().downTree);
                }
                mView.hideLoading();
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                mView.showFailToSwitch(CHAPTER_TYPE);
            }
        };
        // Teachers are identified by teacher id and students by class and student id; the
        // identifiers that do not apply are passed as null.
        if ("teacher".equals(mPageType)) {
            ApiExecutor.executeWithLifecycle(new ChapterTree(materialId1, teacherId, null, null).build(), observer, mView.bindUntilDestroy());
        } else if ("student".equals(mPageType)) {
            ApiExecutor.executeWithLifecycle(new ChapterTree(materialId1, null, currentClassId, currentStudentId).build(), observer, mView.bindUntilDestroy());
        }
    }

    @Override
    public void saveToDisk(TeacherClassInfo.SubjectEntity mCurrentSubjectEntity, TeacherClassInfo.ClassDetail mCurrentClassItem, ChapterTree.Chapter mSelectedChapter,
                           ChapterTree.InnerSection mSelectedSection, boolean chapterTreeAvailable) {
        // Uses the textbook list from the last requestChapterList call, which is null if that
        // method was never called.
        ClassroomPreference.getInstance().saveClassSelectionInfo(mCurrentSubjectEntity, mCurrentClassItem,
                mSelectedChapter, mSelectedSection, chapterTreeAvailable, mTextbookDetails);
    }
}
