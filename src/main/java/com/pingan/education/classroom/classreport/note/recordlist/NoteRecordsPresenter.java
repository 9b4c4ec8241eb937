/*
 * Fetches class records and subjects for the contract's view and routes each response to the
 * matching view callback. loadRecordList sends one paged request and hands page 1 to refreshData
 * or showEmpty and later pages to appendData. getSubjectList passes the subject list to
 * updateSubjectList. Both requests run through ApiExecutor with the view's bindUntilDestroy, and
 * the presenter keeps no state besides its view.
 */
package com.pingan.education.classroom.classreport.note.recordlist;

import com.pingan.education.classroom.classreport.report.data.api.ClassRecordListApi;
import com.pingan.education.classroom.classreport.report.data.api.StudentInfo;
import com.pingan.education.classroom.classreport.report.data.entity.ClassRecordListBean;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;

import java.util.List;

public class NoteRecordsPresenter implements NoteRecordsContract.Presenter {
    private NoteRecordsContract.View mView;

    public NoteRecordsPresenter(NoteRecordsContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadRecordList(String userId, String classId, final int page, int size, String subjectId) {
        ClassRecordListApi noteRecordApi = new ClassRecordListApi(userId, classId, page, size, subjectId);
        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<ClassRecordListApi.Entity>>() {
            @Override
            public void onNext(GenericResp<ClassRecordListApi.Entity> notebooksEntityGenericResp) {
                // Loading and empty views are hidden on every reply before success is checked, so
                // an unsuccessful reply shows the empty view again.
                mView.hideLoading();
                mView.hideEmptyAndFailed();
                if (notebooksEntityGenericResp.isSuccess()) {
                    List<ClassRecordListBean> classRecordList = notebooksEntityGenericResp.getBody() != null
                            ? notebooksEntityGenericResp.getBody().classRecordList : null;
                    // Page 1 chooses between the empty view and a full replace. A later page goes
                    // to appendData even when null or empty, and appendData uses that to end
                    // paging.
                    if (page == 1) {
                        if ((notebooksEntityGenericResp.getBody() == null)
                                || (classRecordList == null)
                                || (classRecordList.isEmpty())) {
                            mView.showEmpty();
                        } else {
                            mView.refreshData(classRecordList);
                        }
                    } else {
                        mView.appendData(classRecordList);
                    }
                } else {
                    // An unsuccessful reply shows the empty view for any page, a later one
                    // included.
                    mView.showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                String msg = e.getMessage();
                ELog.e("NoteRecordsPresenter", "onError(), e: " + msg);
                // Any error shows the network error view; no page callback runs, so the view's
                // page counter is unchanged.
                mView.showNetworkErrorView();
            }
        };
        ApiExecutor.executeWithLifecycle(noteRecordApi.build(), subscriber, mView.bindUntilDestroy());
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    //获取年级下的学科信息，获取后把数据刷新
    @Override
    public void getSubjectList() {
        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<StudentInfo.Entity>>() {
            @Override
            public void onNext(GenericResp<StudentInfo.Entity> studentInfoEntityGenericResp) {
                // A missing body counts as no data before success is checked.
                if ((studentInfoEntityGenericResp.getBody() == null)) {
                    mView.showNoData();
                    return;
                }
                if (studentInfoEntityGenericResp.isSuccess()) {
                    StudentInfo.Entity studentInfoEntity = studentInfoEntityGenericResp.getBody();
                    // On failure with a body, no tabs are added and the no-data view is shown.
                    mView.updateSubjectList(studentInfoEntity.materials);
                    // Loading is hidden only after the subject tabs are added.
                    mView.hideLoading();
                } else {
                    mView.showNoData();
                }
            }

            @Override
            public void onError(Throwable e) {
                // In the fragment shown, showNoData just hides loading, so only the "all" tab
                // remains.
                mView.showNoData();
            }
        };
        ApiExecutor.executeWithLifecycle(new StudentInfo().build(), subscriber, mView.bindUntilDestroy());
    }
}
