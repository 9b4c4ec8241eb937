/*
 * Loads the practice rows from local downloads on an IO thread and delivers them on the main
 * thread, and fetches the group student lists from the server. init starts only the student
 * request; the list load runs when the view calls getLocalCourseWareData. The built list holds one
 * header, then each known-time title followed by its courses, then an unknown-time title with its
 * courses. The list callbacks skip delivery once destroy has cleared mView, and destroy also
 * clears the download manager's disposables.
 */
package com.pingan.education.classroom.teacher.classbegin.practice;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.api.GroupStudentInfo;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.teacher.classbegin.common.ClassBeginTimeUtils;
import com.pingan.education.classroom.teacher.download.DownloadManager;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PracticePresenter implements PracticeContract.Presenter {

    private static final String TAG = PracticePresenter.class.getSimpleName();

    private PracticeContract.View mView;

    public PracticePresenter(PracticeContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        // Group lists are requested once here, and layered clicks in the fragment rely on this
        // result.
        getGroupStudentInfo(false);
    }

    @Override
    public void destroy() {
        if (mView != null) {
            mView = null;
        }
        DownloadManager.getInstance().clearDisposable();
    }

    @Override
    public void getLocalCourseWareData(String mSubjectId) {
        Observable.create(new ObservableOnSubscribe<List<PracticeBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PracticeBean>> emitter) throws Exception {
                ArrayList<DownloadPracticeEntity> downloadPracticeEntities = DownloadManager.getInstance().getDownloadedPracticeList();
                ArrayList<DownloadPracticeEntity> downloadCourseEntities = new ArrayList<>();
                for (int i = 0; i < downloadPracticeEntities.size(); i++) {
                    // Keeps only practices whose subject and grade both equal those in
                    // ClassroomPreference; entries missing either ID are dropped.
                    if (downloadPracticeEntities.get(i).getGradeId() != null && downloadPracticeEntities.get(i).getSubjectId() != null &&
                            downloadPracticeEntities.get(i).getSubjectId().equals(ClassroomPreference.getInstance().getSubjectId()) &&
                            downloadPracticeEntities.get(i).getGradeId().equals(ClassroomPreference.getInstance().getGradeId()))
                        downloadCourseEntities.add(downloadPracticeEntities.get(i));
                }
                // Taken once, so every entry without a compressed file URL sorts with the same
                // timestamp: such entries compare equal to each other and come before files
                // modified earlier than now.
                final long sortTime = System.currentTimeMillis();
                Collections.sort(downloadCourseEntities, new Comparator<DownloadPracticeEntity>() {
                    @Override
                    public int compare(DownloadPracticeEntity o1, DownloadPracticeEntity o2) {
                        long mEntity1Time;
                        if(StringUtils.isEmpty(o1.getFileCompressUrl())){
                            mEntity1Time=sortTime;
                        }else{
                            mEntity1Time=ClassBeginTimeUtils.getFileModifiedTime(o1.downloadCourseEntity.getLocalPath());
                        }

                        long mEntity2Time;
                        if(StringUtils.isEmpty(o2.getFileCompressUrl())){
                            mEntity2Time=sortTime;
                        }else{
                            mEntity2Time=ClassBeginTimeUtils.getFileModifiedTime(o2.downloadCourseEntity.getLocalPath());
                        }
                        // Descending order, newest first: times 200 and 100 give -1, placing the
                        // 200 entry first.
                        if(mEntity1Time>mEntity2Time){
                            return -1;
                        }else if(mEntity1Time==mEntity2Time){
                            return 0;
                        }else{
                            return 1;
                        }
                    }
                });
                ArrayList<PracticeBean> practiceBeanArrayList = new ArrayList<>();
                ArrayList<PracticeBean> nullWareBeanArrayList = new ArrayList<>();
                ArrayList<String> timeList = new ArrayList<>();

                if (downloadCourseEntities.size() > 0) {

                    // The header count covers every filtered practice, including those that end up
                    // in the unknown-time group.
                    practiceBeanArrayList.add(new PracticeBean(PracticeBean.TYPE_HEAD, downloadCourseEntities.size()));
                    // The unknown-time group starts with its own title row, which stays first in
                    // that list.
                    nullWareBeanArrayList.add(new PracticeBean(PracticeBean.TYPE_TIME_TITLE, null, CoreConfig.getContext().getResources().getString(R.string.time_util_unknown), 0));
                    int mLastGroupIndex = 0;
                    String time;
                    for (int i = 0; i < downloadCourseEntities.size(); i++) {
                        // Entries without a compressed file URL group by getPracticeTime and get
                        // the current time stored as their download time; the rest group by their
                        // local file's time and have the stored time cleared, which the adapter
                        // checks to choose how to show the date.
                        if(StringUtils.isEmpty(downloadCourseEntities.get(i).getFileCompressUrl())){
                            time = ClassBeginTimeUtils.getPracticeTime();
                            downloadCourseEntities.get(i).setDownLoadTime(ClassBeginTimeUtils.getCurrentTime());
                        }else {
                            time = ClassBeginTimeUtils.getCourseTime(downloadCourseEntities.get(i).downloadCourseEntity.getLocalPath());
                            downloadCourseEntities.get(i).setDownLoadTime(null);
                        }
                        // Courses whose time text equals the unknown-time string go to the
                        // separate group appended at the end.
                        if(time.equals(CoreConfig.getContext().getResources().getString(R.string.time_util_unknown))){
                            // The position number is counted from this group's own title row.
                            nullWareBeanArrayList.add(new PracticeBean(PracticeBean.TYPE_COURSE, downloadCourseEntities.get(i), CoreConfig.getContext().getResources().getString(R.string.time_util_unknown),nullWareBeanArrayList.size()));
                        }else {
                            // A new time adds a title and sets the group start to i, so positions
                            // run 1, 2, 3 within a group; times A, A, B at i 0, 1, 2 give
                            // positions 1, 2, then 1 under B.
                            if (!timeList.contains(time)) {
                                timeList.add(time);
                                practiceBeanArrayList.add(new PracticeBean(PracticeBean.TYPE_TIME_TITLE, null, time,0));
                                mLastGroupIndex=i;
                            }
                            practiceBeanArrayList.add(new PracticeBean(PracticeBean.TYPE_COURSE, downloadCourseEntities.get(i), time,i-mLastGroupIndex+1));
                        }
                    }
                    // A size of 1 means only the title, so the unknown group is appended only when
                    // it holds at least one course.
                    if(nullWareBeanArrayList.size()>1){
                        practiceBeanArrayList.addAll(nullWareBeanArrayList);
                    }
                    emitter.onNext(practiceBeanArrayList);
                    emitter.onComplete();
                } else {
                    // With no matching practices an empty list is emitted, not null, so the view
                    // clears its rows and can show its empty state.
                    emitter.onNext(practiceBeanArrayList);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<List<PracticeBean>>() {

            @Override
            public void onNext(List<PracticeBean> list) {
                if (mView != null) {
                    mView.setNewListData(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Null tells the view to keep its current rows and just finish loading.
                if (mView != null) {
                    mView.setNewListData(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getGroupStudentInfo(boolean isToPractice) {
        // Loading is shown before the request and hidden in both callbacks.
        mView.showLoading();
        // The request is bound to the view's lifecycle through bindUntilDestroy.
        ApiExecutor.executeWithLifecycle(new GroupStudentInfo().build(), new ApiSubscriber<GenericResp<List<GroupStudentInfo.Entity>>>() {
            @Override
            public void onNext(GenericResp<List<GroupStudentInfo.Entity>> listGenericResp) {
                mView.hideLoading();
                // A failed response or an empty body reports an error and leaves the view's
                // earlier group lists unchanged.
                if (listGenericResp.isSuccess() && listGenericResp.getBody().size()>0) {
                    mView.setGroupStudentInfo(listGenericResp.getBody());
                } else {
                    mView.updateStudentsError();
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                mView.updateStudentsError();
            }
        }, mView.bindUntilDestroy());
    }
}
