/*
 * Drives the preview card screen. Each method builds one request from the preview package or
 * GetSubjectList, runs it through ApiExecutor with the view's bindUntilDestroy binding, and
 * reports the outcome on the matching View callback. getPreviewCards and surpervise show the
 * loading indicator before sending. Their reply and error paths hide it and pass back success, the
 * data and, for lists, whether the failure was a network one. The view given to the constructor is
 * the only shared state.
 */
package com.pingan.education.parent.preview.activity;

import android.text.TextUtils;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.exception.ConnectionException;
import com.pingan.education.parent.data.api.GetSubjectList;
import com.pingan.education.parent.preview.PreviewCard;
import com.pingan.education.parent.preview.PreviewCards;
import com.pingan.education.parent.preview.Supervise;
import com.pingan.education.user.UserCenter;
import com.pingan.education.widget.wheelpicker.bean.ParentRelationEnum;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class PreviewCardsPresenter implements PreviewCardsContract.Presenter {
    private static final String TAG = PreviewCardsPresenter.class.getSimpleName();

    /**
     * Holds the same text that surpervise compares the supervise result with.
     */
    private static final String CODE_SUC = "success";
    private static final String CODE_SUBMITED = "submitted";


    /**
     * Used for the loading indicator, for every callback, and for the lifecycle binding of every
     * request.
     */
    private final PreviewCardsContract.View mView;

    public PreviewCardsPresenter(PreviewCardsContract.View view) {
        this.mView = view;
    }

    /**
     * init and destroy do nothing; each request is bound to the view through bindUntilDestroy
     * instead of being released here.
     */
    @Override
    public void init() {

    }

    @Override
    public void getPreSubject(String childId) {
        ApiExecutor.executeWithLifecycle(new GetSubjectList(childId, 0).build(),
                new ApiSubscriber<GenericResp<GetSubjectList.Entity>>() {
                    @Override
                    public void onNext(GenericResp<GetSubjectList.Entity> entityGenericResp) {
                        List<GetSubjectList.SubjectRespList> subjectList = entityGenericResp.getBody().getSubjectRespList();
                        if (mView != null) {
                            mView.onGetSubjectsComp(true, subjectList, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mView != null) {
                            // Only connection failures, socket timeouts and unknown hosts count as
                            // network errors; any other failure, such as a server error, reports
                            // false.
                            boolean isNetworkError = t instanceof ConnectionException || t instanceof SocketTimeoutException || t instanceof UnknownHostException;
                            mView.hideLoading();
                            mView.onGetSubjectsComp(false, null, isNetworkError);
                        }
                    }
                }, mView.bindUntilDestroy());
    }

    @Override
    public void getPreviewCards(String childId, String classId, String time, int status, String subjectId, int pageNo, int pageSize) {
        mView.showLoading();
        // pageNo is captured by both callbacks and echoed back unchanged, so the view learns which
        // page a list, or a failure, belongs to.
        ApiExecutor.executeWithLifecycle(new PreviewCards(childId, classId, time, status, subjectId, pageNo, pageSize)
                        .build(),
                new ApiSubscriber<GenericResp<PreviewCards.Entity>>() {
                    @Override
                    public void onNext(GenericResp<PreviewCards.Entity> entityGenericResp) {
                        List<PreviewCards.PreviewTaskDetail> cardList = entityGenericResp.getBody().getCardList();
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onGetCardsComp(true, cardList, pageNo, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mView != null) {
                            boolean isNetworkError = t instanceof ConnectionException || t instanceof SocketTimeoutException || t instanceof UnknownHostException;
                            mView.hideLoading();
                            mView.onGetCardsComp(false, null, pageNo, isNetworkError);
                        }
                    }
                }, mView.bindUntilDestroy());
    }

    @Override
    public void surpervise(final int position, String childId, String classId, String bizId, String name, final int type) {
        mView.showLoading();
        // The child's name, corp id and relation come from UserCenter's stored info for childId;
        // the parent id comes from the logged-in user.
        String childName = UserCenter.getChildInfo(childId).getPersonName();
        String corpId = UserCenter.getChildInfo(childId).getCorpId();
        String parentId = UserCenter.getUserInfo().getPersonId();
        String relationType = String.valueOf(UserCenter.getChildInfo(childId).getRelationType());
        // The relation type is turned into a string and parsed back into an Integer to look up the
        // role name sent as role.
        String role = ParentRelationEnum.getRelationNameByIndex(Integer.valueOf(relationType));
        ApiExecutor.executeWithLifecycle(new Supervise(bizId, String.valueOf(childId), childName, classId, corpId, name, parentId, role, type)
                        .build(),
                new ApiSubscriber<GenericResp<Supervise.Entity>>() {
                    @Override
                    public void onNext(GenericResp<Supervise.Entity> resp) {
                        mView.hideLoading();
                        // Only a body result of exactly "success" counts as success. Any other
                        // result reports failure for the same position and toasts the server
                        // message when that message is not empty.
                        if ("success".equals(resp.getBody().getResult())) {
                            mView.onSuperviseComp(true, position, null);
                        } else if (mView != null) {
                            mView.onSuperviseComp(false, position, null);
                            String message = resp.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                mView.toastMessage(message, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mView != null) {
                            mView.hideLoading();
                            // A transport failure reports failure for the position without any
                            // toast.
                            mView.onSuperviseComp(false, position, null);
                        }
                    }
                }, mView.bindUntilDestroy());
    }

    @Override
    public void getSingleCard(final int position, String childId, String classId, String time, String rootId) {
        // No loading indicator is shown here, yet both callbacks call hideLoading.
        ApiExecutor.executeWithLifecycle(new PreviewCard(childId, classId, time, rootId)
                        .build(),
                new ApiSubscriber<GenericResp<PreviewCard.Entity>>() {
                    @Override
                    public void onNext(GenericResp<PreviewCard.Entity> resp) {
                        mView.hideLoading();
                        // PreviewCard.Entity extends PreviewTaskDetail, so the body can go
                        // straight to onGetSingleCardComp together with the position it was
                        // requested for.
                        mView.onGetSingleCardComp(true, position, resp.getBody());
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        mView.onGetSingleCardComp(false, position, null);
                    }
                }, mView.bindUntilDestroy());

    }

    @Override
    public void destroy() {
    }

}
