/*
 * Loads the downloaded courseware off the main thread and turns it into the row list the resource
 * view shows. An entity is kept only when its subject and grade match the preferred ones and it is
 * not a PRACTICE, PREPARE or PPT-original item; each kept entity is also handed to the upload
 * manager. The kept list is sorted by descending file modified time and stored in the class-room
 * repository. It is then split into a head row, one time-title group per distinct time label and a
 * last group for entities with no local path. Results and errors reach the view on the main
 * thread.
 */
package com.pingan.education.classroom.teacher.classbegin.courseware;

import android.text.TextUtils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.teacher.classbegin.common.ClassBeginTimeUtils;
import com.pingan.education.classroom.teacher.download.DownloadManager;
import com.pingan.education.classroom.teacher.upload.UploadManager;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.log.ELog;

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

/**
 * 上课-资源Presenter
 */

public class CourseWarePresenter implements CourseWareContract.Presenter {
    private static final String TAG = CourseWarePresenter.class.getSimpleName();

    private CourseWareContract.View mView;
    private ClassRoomRepository mClassRoomRepository;

    public CourseWarePresenter(CourseWareContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        // init must run before getLocalCourseWareData, because its background work calls
        // setCurrentClassRes on this field.
        mClassRoomRepository = ClassRoomRepository.getInstance();
    }

    @Override
    public void destroy() {
        if (mView != null) {
            mView = null;
        }
        if (mClassRoomRepository != null) {
            mClassRoomRepository = null;
        }
    }

    @Override
    public void getLocalCourseWareData(String mSubjectId) {
        // Emits exactly one list and then completes. The list is built on an IO thread and
        // delivered on the main thread.
        Observable.create(new ObservableOnSubscribe<List<CourseWareBean>>() {
                              @Override
                              public void subscribe(ObservableEmitter<List<CourseWareBean>> e) throws Exception {
                                  ArrayList<DownloadCourseEntity> downloadResourceList = new ArrayList<>();
                                  ArrayList<DownloadCourseEntity> tempList = DownloadManager.getInstance().getDownloadedFileList();
                                  for (DownloadCourseEntity downloadCourseEntity : tempList) {
                                      // Null grade and subject ids are filtered out before equals
                                      // is called on them.
                                      if (downloadCourseEntity.getGradeId() != null && downloadCourseEntity.getSubjectId() != null
                                              && downloadCourseEntity.getTypeProjectionType() != ProjectionType.PRACTICE
                                              && downloadCourseEntity.getTypeProjectionType() != ProjectionType.PREPARE
                                              && !downloadCourseEntity.isPPTOriginal()
                                              && downloadCourseEntity.getSubjectId().equals(ClassroomPreference.getInstance().getSubjectId())
                                              && downloadCourseEntity.getGradeId().equals(ClassroomPreference.getInstance().getGradeId())) {
                                          downloadResourceList.add(downloadCourseEntity);
                                          //将其添加到上传表，进行上传
                                          UploadManager.getInstance().addUploadTaskEntity(downloadCourseEntity);
                                      }
                                  }

                                  // Sorts by descending getFileModifiedTime of each local path, so
                                  // the most recently modified file comes first. Equal values
                                  // compare as 0 and keep their order, since Collections.sort is
                                  // stable.
                                  Collections.sort(downloadResourceList, new Comparator<DownloadCourseEntity>() {
                                      @Override
                                      public int compare(DownloadCourseEntity o1, DownloadCourseEntity o2) {
                                          if (ClassBeginTimeUtils.getFileModifiedTime(o1.getLocalPath())
                                                  > ClassBeginTimeUtils.getFileModifiedTime(o2.getLocalPath())) {
                                              return -1;
                                          } else if (ClassBeginTimeUtils.getFileModifiedTime(o1.getLocalPath())
                                                  == ClassBeginTimeUtils.getFileModifiedTime(o2.getLocalPath())) {
                                              return 0;
                                          } else {
                                              return 1;
                                          }
                                      }
                                  });
                                  // The repository receives the filtered and sorted entities, not
                                  // the rows built below.
                                  mClassRoomRepository.setCurrentClassRes(downloadResourceList);
                                  List<CourseWareBean> courseWareBeanList = new ArrayList<>();
                                  List<CourseWareBean> courseWareBeanNoTimeList = new ArrayList<>();
                                  // Time labels seen so far; the first time a label appears, it
                                  // opens a new group.
                                  List<String> courseWareBeanWithTimeString = new ArrayList<>();
                                  if (downloadResourceList.size() > 0) {
                                      // Rows are built only when some entity passed the filter, so
                                      // an empty result gives an empty row list with no head row.
                                      courseWareBeanList.add(new CourseWareBean(CourseWareBean.TYPE_HEAD, downloadResourceList.size()));
                                      // The no-time group starts with its own title row, so its
                                      // size is already 1 before any entity without a path is
                                      // added.
                                      courseWareBeanNoTimeList.add(new CourseWareBean(CourseWareBean.TYPE_TIME_TITLE, null, CoreConfig.getContext().getResources().getString(R.string.time_util_unknown), 0));
                                      int mLastGroupIndex = 0; //上一组第一个index

                                      for (int i = 0; i < downloadResourceList.size(); i++) { //顺序循环
                                          if (TextUtils.isEmpty(downloadResourceList.get(i).getLocalPath())) {
                                              // Rows with no path are numbered within their own
                                              // group, starting at 1.
                                              courseWareBeanNoTimeList.add(new CourseWareBean(CourseWareBean.TYPE_COURSE, downloadResourceList.get(i),
                                                      CoreConfig.getContext().getResources().getString(R.string.time_util_unknown), courseWareBeanNoTimeList.size()));
                                          } else {
                                              // Groups appear in the order their labels first show
                                              // up in the sorted list.
                                              String time = ClassBeginTimeUtils.getCourseTime(downloadResourceList.get(i).getLocalPath());
                                              if (!courseWareBeanWithTimeString.contains(time)) { //这组不包括，则其为组的第一个，加它
                                                  courseWareBeanWithTimeString.add(time);
                                                  courseWareBeanList.add(new CourseWareBean(CourseWareBean.TYPE_TIME_TITLE, null, time, 0));
                                                  mLastGroupIndex = i; //重置组index
                                              }
                                              // Example: entities A and B with label X at i = 0
                                              // and 1, then C with label Y at i = 2, give an X
                                              // title, A with index 1 and B with index 2. They are
                                              // followed by a Y title, with mLastGroupIndex set to
                                              // 2, and C with index 2 - 2 + 1 = 1.
                                              courseWareBeanList.add(new CourseWareBean(CourseWareBean.TYPE_COURSE, downloadResourceList.get(i), time, i - mLastGroupIndex + 1)); //本地课件
                                          }
                                      }

                                      // A size above 1 means at least one entity without a path
                                      // follows the title row. In that case the group goes after
                                      // every timed group; otherwise its lone title row is
                                      // dropped.
                                      if (courseWareBeanNoTimeList.size() > 1) { //本地课件下载时间无
                                          courseWareBeanList.addAll(courseWareBeanNoTimeList);
                                      }
                                  }
                                  e.onNext(courseWareBeanList);
                                  e.onComplete();
                              }
                          }

        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<CourseWareBean>>() {

                    @Override
                    public void onNext(List<CourseWareBean> courseWareBeanList) {
                        // the view may already be destroyed when loading finishes
                        if (mView != null) {
                            mView.setNewListData(courseWareBeanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Sending null makes the view finish its load without replacing the rows.
                        ELog.e(TAG, e.getLocalizedMessage());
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
