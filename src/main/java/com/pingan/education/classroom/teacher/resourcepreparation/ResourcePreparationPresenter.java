/*
 * Drives the resource-preparation screen. It fetches the teacher's subject info and the chapter
 * tree, and on request loads one section's resources, practices or prepares. For each section
 * list, DownloadService's download manager updates and sorts it on an io thread, and the result
 * goes to the view on the main thread. All section requests and their sort jobs share one
 * CompositeDisposable, so starting any section request cancels whatever section work is still
 * pending, and destroy clears it. init must run before a resource list arrives, because that path
 * stores the sorted list in the repository that init fetches.
 */
package com.pingan.education.classroom.teacher.resourcepreparation;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.api.ChapterTree;
import com.pingan.education.classroom.base.data.api.GetSectionPractice;
import com.pingan.education.classroom.base.data.api.GetSectionPrepare;
import com.pingan.education.classroom.base.data.api.GetSectionResource;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPrepareEntity;
import com.pingan.education.classroom.base.service.DownloadService;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.classreport.report.data.api.TeacherInfo;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.exception.ApiException;
import com.pingan.education.teacher.skyeye.SE_classroom;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ResourcePreparationPresenter implements ResourcePreparationContract.Presenter {

    private static final String TAG = ResourcePreparationPresenter.class.getSimpleName();

    private final ResourcePreparationContract.View mView;
    /**
     * Holds the in-flight section request and its follow-up sort job. It is cleared rather than
     * disposed, so it still accepts new work after each clear and even after destroy.
     */
    private CompositeDisposable mDownloadDisposable = new CompositeDisposable();
    /**
     * Stays null until init runs, and the resource path uses it in
     * updateAndSortDownloadEntityList.
     */
    private ClassRoomRepository mClassRoomRepository;

    public ResourcePreparationPresenter(ResourcePreparationContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void init() {
        mClassRoomRepository = ClassRoomRepository.getInstance();
    }

    @Override
    public void destroy() {
        // Cancels only section work here. Subject and chapter requests end through the view's
        // bindUntilDestroy instead.
        mDownloadDisposable.clear();
    }

    @Override
    public void requestSubjectList() {
        // Every onNext and onError path below calls hideLoading, so this indicator never stays on
        // once the request settles.
        mView.showLoading();
        // A response with a null body hides the loading indicator and returns early.
        ApiSubscriber<GenericResp<TeacherClassInfo.TeacherInfoEntity>> apiSubscriber = new ApiSubscriber<GenericResp<TeacherClassInfo.TeacherInfoEntity>>() {
            @Override
            public void onNext(GenericResp<TeacherClassInfo.TeacherInfoEntity> teacherClassInfoGenericResp) {
                if (teacherClassInfoGenericResp.getBody() == null) {
                    mView.hideLoading();
                    return;
                }
                // A body that is present but not successful still hides the loading, empty and
                // failed views, only without updating the title.
                if (teacherClassInfoGenericResp.isSuccess()) {
                    mView.updateTitleSubject(teacherClassInfoGenericResp.getBody());
                }
                mView.hideLoading();
                mView.hideEmptyAndFailed();


            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                // An ApiException only hides the loading indicator. Any other throwable also shows
                // the network error view.
                if (!(t instanceof ApiException)) {
                    mView.showNetworkErrorView();
                }
            }
        };

        // Tied to the view's lifecycle, so the callbacks stop once the view is destroyed.
        ApiExecutor.executeWithLifecycle(new TeacherInfo().build(), apiSubscriber, mView.bindUntilDestroy());
    }

    @Override
    public void requestChapterList(String teacherId, String materialId) {
        mView.showLoading();
        // Resets the no-data view first, so a result from an earlier request does not linger while
        // this one loads.
        mView.showNoData(false);
        ApiSubscriber<GenericResp<ChapterTree.Entity>> apiSubscriber = new ApiSubscriber<GenericResp<ChapterTree.Entity>>() {
            @Override
            public void onNext(GenericResp<ChapterTree.Entity> chapterTreeEntityGenericResp) {
                // A missing body clears the chapter list but does not show the no-data view,
                // unlike an empty tree below.
                if (chapterTreeEntityGenericResp.getBody() == null) {
                    mView.updateChapterList(null);
                    mView.hideLoading();
                    return;
                }
                if (chapterTreeEntityGenericResp.isSuccess()) {
                    // A successful but empty tree shows the no-data view and passes null, so the
                    // view gets null rather than an empty list.
                    if (chapterTreeEntityGenericResp.getBody().upTree.isEmpty()) {
                        mView.showNoData(true);
                        mView.updateChapterList(null);
                    } else {
                        mView.updateChapterList(chapterTreeEntityGenericResp.getBody().upTree);
                    }
                }
                mView.hideLoading();
            }

            @Override
            public void onError(Throwable t) {
                // After any error the chapter list is cleared. Then an ApiException shows no-data,
                // and any other throwable shows no-network.
                mView.updateChapterList(null);
                if (!(t instanceof ApiException)) {
                    mView.showNoNet(true);
                } else {
                    mView.showNoData(true);
                }
                mView.hideLoading();
            }
        };

        ApiExecutor.executeWithLifecycle(new ChapterTree(materialId, teacherId, null, null).build(), apiSubscriber, mView.bindUntilDestroy());
    }

    @Override
    public void saveToDisk(int level, ChapterTree.Chapter chapter, ChapterTree.InnerSection innerSection, String versionId, int selectVersionPosition) {
        // Only persists the selection: it makes no request and leaves the view alone.
        ClassroomPreference.getInstance().saveSubjectAndVersionSelectionInfo(level, chapter, innerSection, versionId, selectVersionPosition);
    }

    @Override
    public void requestSectionResource(String sectionId, boolean isShowLoading) {
        // Clearing here also cancels a pending practice or prepare request and any sort job. So a
        // late reply for an earlier section cannot overwrite this one.
        if (mDownloadDisposable != null) {
            mDownloadDisposable.clear();
        }
        if (isShowLoading) {
            mView.showLoading();
        }
        // Hidden up front and shown again only by the outcomes below, such as a failed or empty
        // reply.
        mView.showNoData(false);
        // With no section there is nothing to request, so any loading shown above is hidden
        // here.
        if (StringUtils.isEmpty(sectionId)) {
            if (isShowLoading) {
                mView.hideLoading();
            }
            return;
        }

        ApiSubscriber<GenericResp<GetSectionResource.Entity>> apiSubscriber = new ApiSubscriber<GenericResp<GetSectionResource.Entity>>() {
            @Override
            public void onNext(GenericResp<GetSectionResource.Entity> getSectionResourceEntityGenericResp) {
                // Any reply at all, even one with no body, proves the network works, so the
                // no-network view is hidden.
                mView.showNoNet(false);
                if (getSectionResourceEntityGenericResp.getBody() == null) {
                    if (isShowLoading) {
                        mView.hideLoading();
                    }
                    return;
                }
                // The list reaches the view later, from the sort job. The loading indicator below
                // is hidden before that sorted list arrives.
                if (getSectionResourceEntityGenericResp.isSuccess() && getSectionResourceEntityGenericResp.getBody().resources != null) {
                    updateAndSortDownloadEntityList(getSectionResourceEntityGenericResp.getBody().resources);
                } else {
                    // A non-success reply or a missing list gives code 0 with no data. Only
                    // onError below uses code 1. For example, a server-side ApiException gives
                    // updateResourcesData(null, 1) and then showNoData(true).
                    mView.updateResourcesData(null, 0);
                    mView.showNoData(true);
                }
                if (isShowLoading) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.updateResourcesData(null, 1);
                if (!(t instanceof ApiException)) {
                    mView.showNoNet(true);
                } else {
                    mView.showNoData(true);
                }
                if (isShowLoading) {
                    mView.hideLoading();
                }
            }
        };
        // Not bound to the view lifecycle here. It is added to the composite instead, so the next
        // section request or destroy cancels it.
        mDownloadDisposable.add(ApiExecutor.execute(new GetSectionResource(sectionId).build(), apiSubscriber));
    }

    /**
     * Runs the download manager's update-and-sort on an io thread, then on the main thread passes
     * the result to the view with code 0, stores it in the repository and hides no-data. The job
     * joins the same composite, so a new section request cancels it too. Its onError does nothing,
     * so a failed sort leaves the view as it was.
     */
    private void updateAndSortDownloadEntityList(final ArrayList<DownloadCourseEntity> downloadCourseEntities) {
        mDownloadDisposable.add(Observable.create(new ObservableOnSubscribe<ArrayList<DownloadCourseEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<DownloadCourseEntity>> e) throws Exception {
                // If the job was cancelled before it ran, it skips the sort and emits nothing.
                if (!e.isDisposed()) {
                    ArrayList<DownloadCourseEntity> downloadEntities = DownloadService.getDownloadManager().updateAndSortDownloadEntityList(downloadCourseEntities);
                    e.onNext(downloadEntities);
                }
            }
        }).compose(mView.<ArrayList<DownloadCourseEntity>>bindUntilDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArrayList<DownloadCourseEntity>>() {
                    @Override
                    public void onNext(ArrayList<DownloadCourseEntity> downloadCourseEntities) {
                        mView.updateResourcesData(downloadCourseEntities, 0);
                        // Only the resource path stores its sorted list in ClassRoomRepository;
                        // the practice and prepare paths only update the view.
                        mClassRoomRepository.setChapterRes(downloadCourseEntities);
                        mView.showNoData(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Same io-then-main-thread flow as the resource variant, but it sorts practice entities and
     * does not touch the repository.
     */
    private void updateAndSortPracticeEntityList(final ArrayList<DownloadPracticeEntity> downloadPracticeEntities) {
        mDownloadDisposable.add(Observable.create(new ObservableOnSubscribe<ArrayList<DownloadPracticeEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<DownloadPracticeEntity>> e) throws Exception {
                if (!e.isDisposed()) {
                    ArrayList<DownloadPracticeEntity> downloadEntities = DownloadService.getDownloadManager().updateAndSortPracticeEntityList(downloadPracticeEntities);
                    e.onNext(downloadEntities);
                }
            }
        }).compose(mView.<ArrayList<DownloadPracticeEntity>>bindUntilDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArrayList<DownloadPracticeEntity>>() {
                    @Override
                    public void onNext(ArrayList<DownloadPracticeEntity> downloadPracticeEntities) {
                        mView.updatePracticeData(downloadPracticeEntities, 0);
                        mView.showNoData(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void requestSectionPractice(String sectionId, boolean isShowLoading) {
        // Shares the composite with the resource and prepare requests, so switching tabs or
        // sections cancels whichever of the three was pending.
        if (mDownloadDisposable != null) {
            mDownloadDisposable.clear();
        }
        if (isShowLoading) {
            mView.showLoading();
        }
        mView.showNoData(false);
        if (StringUtils.isEmpty(sectionId)) {
            if (isShowLoading) {
                mView.hideLoading();
            }
            return;
        }

        ApiSubscriber<GenericResp<GetSectionPractice.Entity>> apiSubscriber = new ApiSubscriber<GenericResp<GetSectionPractice.Entity>>() {
            @Override
            public void onNext(GenericResp<GetSectionPractice.Entity> getSectionPracticeEntityGenericResp) {
                mView.showNoNet(false);
                if (getSectionPracticeEntityGenericResp.getBody() == null) {
                    if (isShowLoading) {
                        mView.hideLoading();
                    }
                    return;
                }
                if (getSectionPracticeEntityGenericResp.isSuccess() && getSectionPracticeEntityGenericResp.getBody().practices != null) {
                    // Runs only when a successful reply carries a practice list, and before the
                    // sort job starts.
                    SE_classroom.reportD01020101();
                    updateAndSortPracticeEntityList(getSectionPracticeEntityGenericResp.getBody().practices);
                } else {
                    mView.updatePracticeData(null, 0);
                    mView.showNoData(true);
                }
                if (isShowLoading) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.updatePracticeData(null, 1);
                if (!(t instanceof ApiException)) {
                    mView.showNoNet(true);
                } else {
                    mView.showNoData(true);
                }
                if (isShowLoading) {
                    mView.hideLoading();
                }
            }
        };
        // Besides the section, the request carries the subject and class ids. Both are read from
        // the ClassRoomClassInfoRepository singleton at call time, so they must already be set
        // when this runs.
        mDownloadDisposable.add(ApiExecutor.execute(new GetSectionPractice(sectionId,
                ClassRoomClassInfoRepository.getInstance().mSubjectId,
                ClassRoomClassInfoRepository.getInstance().mClassesId).build(), apiSubscriber));
    }

    /**
     * Same io-then-main-thread flow for prepare entities. Like the practice variant, it only
     * updates the view.
     */
    private void updateAndSortPrepareEntityList(final ArrayList<DownloadPrepareEntity> downloadPrepareEntities) {
        mDownloadDisposable.add(Observable.create(new ObservableOnSubscribe<ArrayList<DownloadPrepareEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<DownloadPrepareEntity>> e) throws Exception {
                if (!e.isDisposed()) {
                    ArrayList<DownloadPrepareEntity> downloadEntities = DownloadService.getDownloadManager().updateAndSortPrepareEntityList(downloadPrepareEntities);
                    e.onNext(downloadEntities);
                }
            }
        }).compose(mView.<ArrayList<DownloadPrepareEntity>>bindUntilDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArrayList<DownloadPrepareEntity>>() {
                    @Override
                    public void onNext(ArrayList<DownloadPrepareEntity> downloadPrepareEntities) {
                        mView.updatePrepareData(downloadPrepareEntities, 0);
                        mView.showNoData(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void requestSectionPrepare(String sectionId, boolean isShowLoading) {
        // Clears the composite for the same reason as in requestSectionResource: only the newest
        // section request may update the view.
        if (mDownloadDisposable != null) {
            mDownloadDisposable.clear();
        }
        if (isShowLoading) {
            mView.showLoading();
        }
        mView.showNoData(false);
        if (StringUtils.isEmpty(sectionId)) {
            if (isShowLoading) {
                mView.hideLoading();
            }
            return;
        }

        ApiSubscriber<GenericResp<GetSectionPrepare.Entity>> apiSubscriber = new ApiSubscriber<GenericResp<GetSectionPrepare.Entity>>() {
            @Override
            public void onNext(GenericResp<GetSectionPrepare.Entity> getSectionPrepareEntityGenericResp) {
                mView.showNoNet(false);
                if (getSectionPrepareEntityGenericResp.getBody() == null) {
                    if (isShowLoading) {
                        mView.hideLoading();
                    }
                    return;
                }
                // A missing prepares list is treated like a failed reply: the view gets a null
                // list with code 0 and the no-data view is shown.
                if (getSectionPrepareEntityGenericResp.isSuccess() && getSectionPrepareEntityGenericResp.getBody().prepares != null) {
                    updateAndSortPrepareEntityList(getSectionPrepareEntityGenericResp.getBody().prepares);
                } else {
                    mView.updatePrepareData(null, 0);
                    mView.showNoData(true);
                }
                if (isShowLoading) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Code 1 marks this request error, as opposed to the code 0 an empty or failed
                // reply gives above.
                mView.updatePrepareData(null, 1);
                if (!(t instanceof ApiException)) {
                    mView.showNoNet(true);
                } else {
                    mView.showNoData(true);
                }
                if (isShowLoading) {
                    mView.hideLoading();
                }
            }
        };
        // Added to the composite like the other section requests, so the next request or destroy
        // cancels it.
        mDownloadDisposable.add(ApiExecutor.execute(new GetSectionPrepare(sectionId).build(), apiSubscriber));
    }
}
