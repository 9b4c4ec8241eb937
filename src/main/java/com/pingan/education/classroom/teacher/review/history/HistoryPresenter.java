/*
 * Loads the upload history of a class record and sends it to the history view, and builds the data
 * for the answer browser. getRoudIdList runs the request tied to the view's lifecycle. It then
 * calls updateHistoryRv on success, or showError on a failed response or an error. goAnswerBrowse
 * turns a round's comments into student status entries and moves to the browser screen by route
 * path. The only state it holds is the view, which is set once in the constructor.
 */
package com.pingan.education.classroom.teacher.review.history;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.api.GetHistoryRoundIdList;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.data.entity.UploadRoundId;
import com.pingan.education.classroom.base.data.entity.UploadStudentStatusInfo;
import com.pingan.education.classroom.base.util.ImageUrlHelper;
import com.pingan.education.classroom.teacher.review.recycleviewhelper.ProjectionBean;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryPresenter implements HistoryContract.Presenter {
    private static final String TAG = HistoryPresenter.class.getSimpleName();
    private final HistoryContract.View mView;

    public HistoryPresenter(HistoryContract.View view) {
        this.mView = view;
    }


    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getRoudIdList(String classRecordId) {
        // The request object is built from the class record id, and build() supplies the call to
        // run.
        GetHistoryRoundIdList roundList = new GetHistoryRoundIdList(classRecordId);

        ApiSubscriber<GenericResp<UploadRoundId>> subscriber =
                new ApiSubscriber<GenericResp<UploadRoundId>>() {
                    @Override
                    public void onNext(GenericResp<UploadRoundId> resp) {
                        // Loading is hidden for every response, whether or not it succeeded.
                        mView.hideLoading();
                        if (resp.isSuccess()) {
                            UploadRoundId uploadRoundIdBean = resp.getBody();
                            // A successful response with no body is only logged, and the view
                            // stays unchanged.
                            if (uploadRoundIdBean == null) {
                                ELog.w(TAG, "no use date");
                                return;
                            }
                            if (mView != null) {
                                mView.updateHistoryRv(uploadRoundIdBean);
                            }
                        } else {
                            String message = resp.getMessage();
                            ELog.w(TAG, "resp.code = " + message);
                            if (mView != null) {
                                mView.showError(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The throwable's message can be null, and it is passed to showError as it
                        // is.
                        String message = t.getMessage();
                        ELog.e(TAG, "onError(), e: " + message);
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                };

        // The request is tied to the view's destroy event, so a response that arrives after the
        // screen closes is not delivered to it.
        ApiExecutor.executeWithLifecycle(roundList.build(), subscriber, mView.bindUntilDestroy());
    }


    @Override
    public void goAnswerBrowse(ArrayList<UploadRoundId.RecodeListBean.CommentListBean> commentList, int
            studentPosition) {
        // Builds one entry per comment in the same order, so studentPosition still points at the
        // student who was tapped.
        ArrayList<UploadStudentStatusInfo> list = new ArrayList<>();
        for (int i = 0; i < commentList.size(); i++) {
            UploadStudentStatusInfo info = new UploadStudentStatusInfo();
            info.setImageUrl(ImageUrlHelper.getImageUrlByCloudId(commentList.get(i).getId()));
            String personId = commentList.get(i).getPersonId();
            info.setPersonId(personId);
            // The name defaults to an empty string when the student map is missing or has no entry
            // for this person.
            String personName = "";
            HashMap<String, BaseStudentEntity> hashMap =
                    ClassRoomRepository.getInstance().getStudentHashMap();
            if (hashMap != null) {
                BaseStudentEntity entity = hashMap.get(personId);
                if (entity != null) {
                    personName = entity.getPersonName();
                }
            }
            info.setPersonName(personName);
            list.add(info);
        }
        ProjectionBean bean = new ProjectionBean();
        bean.setStudentAnswerList(list);
        bean.setImagePosition(studentPosition);
        bean.setFromActivity(2);
        // The browser screen reads the bean from its extras under the key "ProjectionBean".
        ARouter.getInstance().build
                ("/teacher_classroom/review/answerbrowse/AnswerBrowseActivity").withParcelable
                ("ProjectionBean", bean).navigation();
    }

}
