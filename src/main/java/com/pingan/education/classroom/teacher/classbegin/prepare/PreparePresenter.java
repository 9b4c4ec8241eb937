/*
 * Builds the preparation grid's rows on an IO thread and delivers them to the view on the main
 * thread. Downloaded packages are filtered by the subject and grade stored in ClassroomPreference,
 * sorted newest first, and grouped under time-label titles behind a header that holds the count.
 * Packages whose time label is the unknown string go into a separate group appended at the end.
 * While grouping, the method also updates each package's push or download time, and the adapter
 * later relies on those values.
 */
package com.pingan.education.classroom.teacher.classbegin.prepare;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.DownloadPrepareEntity;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.teacher.classbegin.common.ClassBeginTimeUtils;
import com.pingan.education.classroom.teacher.download.DownloadManager;
import com.pingan.education.core.CoreConfig;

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

public class PreparePresenter implements PrepareContract.Presenter {

    private PrepareContract.View mView;

    public PreparePresenter(PrepareContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        // After destroy, the observer callbacks see a null view and drop their results.
        if (mView != null) {
            mView = null;
        }
        DownloadManager.getInstance().clearDisposable();
    }

    @Override
    public void getLocalPrepareData(String mSubjectId) {
        // All filtering, sorting and grouping happen inside the emission, so they run on the IO
        // scheduler chosen below.
        Observable<List<PrepareBean>> oblist = Observable.create(
                new ObservableOnSubscribe<List<PrepareBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<PrepareBean>> emitter) throws Exception {
                        List<DownloadPrepareEntity> downloadPrepareEntities = DownloadManager.getInstance().getDownloadedPrepareList();//所有备课包
                        List<DownloadPrepareEntity> downloadCourseEntities = new ArrayList<>();  //选择好科目 年级之后的备课包
                        for (int i = 0; i < downloadPrepareEntities.size(); i++) {
                            // A package missing its grade or subject id is left out. The
                            // comparison uses the values in ClassroomPreference, not the
                            // mSubjectId argument.
                            if (downloadPrepareEntities.get(i).getGradeId() != null
                                    && downloadPrepareEntities.get(i).getSubjectId() != null
                                    && downloadPrepareEntities.get(i).getSubjectId().equals(ClassroomPreference.getInstance().getSubjectId())
                                    && downloadPrepareEntities.get(i).getGradeId().equals(ClassroomPreference.getInstance().getGradeId())) {
                                downloadCourseEntities.add(downloadPrepareEntities.get(i));
                            }
                        }
                        //按照时间排序(最新的排在前边)
                        final long mSortNow = System.currentTimeMillis();
                        // The sort is descending by time. A package without a compress URL counts
                        // as mSortNow, the moment sorting began, so it sorts ahead of any package
                        // whose file was modified before then. Reading the time once keeps those
                        // packages equal to each other.
                        Collections.sort(downloadCourseEntities, new Comparator<DownloadPrepareEntity>() {
                            @Override
                            public int compare(DownloadPrepareEntity mDownloadPrepareEntity1, DownloadPrepareEntity mDownloadPrepareEntity2) {
                                long mEntity1Time;
                                if (StringUtils.isEmpty(mDownloadPrepareEntity1.getFileCompressUrl())) {
                                    mEntity1Time = mSortNow; //表示该备课包可以直接上课
                                } else {
                                    mEntity1Time = ClassBeginTimeUtils.getFileModifiedTime(mDownloadPrepareEntity1.downloadCourseEntity.getLocalPath());
                                }

                                long mEntity2Time;
                                if (StringUtils.isEmpty(mDownloadPrepareEntity2.getFileCompressUrl())) {
                                    mEntity2Time = mSortNow; //表示该备课包可以直接上课
                                } else {
                                    mEntity2Time = ClassBeginTimeUtils.getFileModifiedTime(mDownloadPrepareEntity2.downloadCourseEntity.getLocalPath());
                                }
                                if (mEntity1Time > mEntity2Time) {
                                    return -1;
                                } else if (mEntity1Time == mEntity2Time) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                        });

                        List<PrepareBean> prepareBeanArrayList = new ArrayList<>();
                        List<PrepareBean> nullWareBeanArrayList = new ArrayList<>();
                        List<String> timeList = new ArrayList<>();
                        // An empty filtered list emits an empty list, with no header.
                        if (downloadCourseEntities.size() > 0) {
                            prepareBeanArrayList.add(new PrepareBean(PrepareBean.TYPE_HEAD, downloadCourseEntities.size()));
                            // The unknown group is collected separately with its title at index 0,
                            // so it can be appended after all known groups.
                            nullWareBeanArrayList.add(new PrepareBean(PrepareBean.TYPE_TIME_TITLE, null,
                                    CoreConfig.getContext().getResources().getString(R.string.time_util_unknown), 0));
                            int mLastGroupIndex = 0; //当前时间分组的起始下标
                            for (int i = 0; i < downloadCourseEntities.size(); i++) {
                                String time;
                                // A package without a compress URL gets the practice time label
                                // and a push time of now. A packaged course instead has its
                                // download time cleared, which makes the adapter show the local
                                // file's time.
                                if (StringUtils.isEmpty(downloadCourseEntities.get(i).getFileCompressUrl())) {
                                    time = ClassBeginTimeUtils.getPracticeTime();
                                    downloadCourseEntities.get(i).setPushTime(ClassBeginTimeUtils.getCurrentTime());//保存现在的时间
                                } else {
                                    time = ClassBeginTimeUtils.getCourseTime(downloadCourseEntities.get(i).downloadCourseEntity.getLocalPath());
                                    downloadCourseEntities.get(i).setDownloadTime(null);
                                }

                                // The label is compared with the unknown-time string from
                                // resources, so a resource change that alters one side also
                                // changes this grouping.
                                if (time.equals(CoreConfig.getContext().getResources().getString(R.string.time_util_unknown))) {
                                    // Numbered within the unknown group itself, starting at 1.
                                    nullWareBeanArrayList.add(new PrepareBean(PrepareBean.TYPE_PREPARE, downloadCourseEntities.get(i), CoreConfig.getContext().getResources().getString(R.string.time_util_unknown), nullWareBeanArrayList.size()));
                                } else {
                                    // Only the first package with a given label adds a title and
                                    // moves the group start. A package whose label has already
                                    // been seen just adds another card.
                                    if (!timeList.contains(time)) {
                                        timeList.add(time);
                                        prepareBeanArrayList.add(new PrepareBean(PrepareBean.TYPE_TIME_TITLE, null, time, 0));
                                        mLastGroupIndex = i;
                                    }
                                    // The index is counted from the group's first package. With
                                    // labels A, A, B at i = 0, 1, 2, the cards get 1, 2 and then
                                    // 1, because B resets mLastGroupIndex to 2.
                                    prepareBeanArrayList.add(new PrepareBean(PrepareBean.TYPE_PREPARE, downloadCourseEntities.get(i), time, i - mLastGroupIndex + 1));
                                }
                            }
                            // A size of 1 means the unknown group holds only its title, so nothing
                            // is appended.
                            if (nullWareBeanArrayList.size() > 1) {
                                prepareBeanArrayList.addAll(nullWareBeanArrayList);
                            }
                        }
                        // Exactly one list is emitted per load, and then the stream completes.
                        emitter.onNext(prepareBeanArrayList);
                        emitter.onComplete();
                    }
                });
        // The subscription is not stored, so destroy does not cancel it. The null checks on mView
        // are what keep late results away from a destroyed view.
        oblist.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<PrepareBean>>() {
                    @Override
                    public void onNext(List<PrepareBean> list) {
                        if (mView != null) {
                            mView.setNewListData(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the build becomes a null list. The fragment then keeps its
                        // old rows and only ends the loading state.
                        if (mView != null) {
                            mView.setNewListData(null);
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
