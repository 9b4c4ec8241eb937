/*
 * Presenter for the class-review list screen: it reads the user's identity, person id and class id
 * from UserCenter once, then serves paged review-list requests and routes each response to the
 * view. init must run before loadData, because the request branch and its parameters come from the
 * fields that initData fills. Page 1 either replaces the view's rows or shows the empty state, and
 * later pages append. The hasData flag, shared by every load, decides whether a failed request
 * shows the network-error view. Each request is bound to the view's lifecycle through
 * bindUntilDestroy.
 */
package com.pingan.education.classroom.classreport.croomreview.croomreviewlist;

import com.pingan.education.classroom.classreport.croomreview.data.CroomReviewBean;
import com.pingan.education.classroom.classreport.croomreview.data.api.GetCroomReivewList;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.PageBody;
import com.pingan.education.core.log.ELog;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;

import java.util.ArrayList;
import java.util.List;

public class CroomReviewListPresenter implements CroomReviewListContract.Presenter {

    private final CroomReviewListContract.View mView;

    private String classid;
    private String userid;
    private int identity;
    /**
     * Created empty by initData and returned by getCroomReviewList; nothing in this presenter adds
     * rows to it, since responses go straight to the view.
     */
    private List<CroomReviewBean> mCroomReviewBeans;
    /**
     * Starts false and is set true after any page returns rows; nothing here resets it, so it
     * stays true for the presenter's lifetime.
     */
    private Boolean hasData = false;

    CroomReviewListPresenter(CroomReviewListContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        initData();
    }

    public void initData() {
        mCroomReviewBeans = new ArrayList<>();
        // If the user or class info is missing, the NullPointerException is logged and swallowed;
        // identity stays 0 and the ids stay null, so a later loadData takes the teacher branch.
        try {
            identity = UserCenter.getUserInfo().getIdentity();
            userid = UserCenter.getUserInfo().getPersonId();
            classid = UserCenter.getClassInfo().getClassId();
        } catch (NullPointerException e) {
            ELog.e("CroomReviewListActivity", e);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public List<CroomReviewBean> getCroomReviewList() {
        return mCroomReviewBeans;
    }

    @Override
    public void loadData(final int pageNum, int pageSize) {
        ApiSubscriber<GenericResp<PageBody<CroomReviewBean>>> subscriber =
                new ApiSubscriber<GenericResp<PageBody<CroomReviewBean>>>() {
                    @Override
                    public void onNext(GenericResp<PageBody<CroomReviewBean>> croomReivewListGenericResp) {
                        mView.hideEmptyAndFailed();
                        // An empty page is judged the same way whether the body is null, its list
                        // is null or its list is empty. For example, pageNum 3 with an empty list
                        // only hides the empty and failed views, so the rows already on screen
                        // stay.
                        if (croomReivewListGenericResp.getBody() == null || croomReivewListGenericResp.getBody().list == null
                                || croomReivewListGenericResp.getBody().list.isEmpty()) {
                            if (pageNum == 1) {
                                mView.showEmpty();
                            }
                        } else {
                            mView.hideEmptyAndFailed();
                            if (pageNum == 1) {
                                mView.refreshData(croomReivewListGenericResp.getBody().list);
                            } else {
                                mView.appendData(croomReivewListGenericResp.getBody().list);
                            }
                            if (croomReivewListGenericResp.getBody().list != null && croomReivewListGenericResp.getBody().list.size() > 0) {
                                hasData = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Once any page has shown rows, later failures are silent, so visible
                        // content is not covered by the error view.
                        if (!hasData) {
                            mView.showNetworkErrorView();
                        }
                    }
                };
        // A teacher requests with class id "0", a student with the user's class id; any other
        // identity sends no request and no callback fires.
        if (identity == Login.IDENTITY_TEACHER) {
            ApiExecutor.executeWithLifecycle(new GetCroomReivewList(identity, "0", userid, pageNum, pageSize).build(), subscriber, mView.bindUntilDestroy());
        } else if (identity == Login.IDENTITY_STUDENT) {
            ApiExecutor.executeWithLifecycle(new GetCroomReivewList(identity, classid, userid, pageNum, pageSize).build(), subscriber, mView.bindUntilDestroy());
        }
    }
}
