/*
 * Runs the message screen's server requests for MessageContract.View: fetching messages since a
 * start time and, through SetMessageStatus, marking one viewed, deleting one or deleting all. Each
 * request builds an ApiSubscriber that turns the response into View calls. It then runs through
 * ApiExecutor, tied to the view's lifecycle by bindUntilDestroy. The only state kept across calls
 * is hasData, which decides whether a transport error replaces the list with the network-error
 * view.
 */
package com.pingan.education.portal.message.fragment;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.core.exception.ApiException;
import com.pingan.education.portal.base.data.remote.api.GetMessageList;
import com.pingan.education.portal.base.data.remote.api.SetMessageStatus;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter implements MessageContract.Presenter {
    private static final String TAG = MessagePresenter.class.getSimpleName();
    protected MessageContract.View mView;
    /**
     * Becomes true after the first non-empty list load and is never reset, so later transport
     * errors leave the shown list in place.
     */
    private Boolean hasData = false;//默认没有数据

    public MessagePresenter(MessageContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getMessageList(String msgStartDate) {

        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<GetMessageList.Entity>>() {
            @Override
            public void onNext(GenericResp<GetMessageList.Entity> resp) {

                if (!resp.isSuccess()) {
                    mView.pullListFailed(resp.getCode(), resp.getMessage());
                } else {
                    // A missing body, a missing list and an empty list all count as having no
                    // messages.
                    if(resp.getBody() == null || resp.getBody().appMsgList == null || resp.getBody().appMsgList.isEmpty()){
                        mView.showEmpty();
                    }else{
                        mView.hideEmptyAndFailed();
                        mView.refreshData(resp.getBody().appMsgList);
                        if(resp.getBody().appMsgList.size() > 0){
                            hasData = true;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // API errors report their code as a list failure. Other errors show the
                // network-error view only when no list has ever loaded.
                if (t instanceof ApiException) {
                    mView.pullListFailed(((ApiException) t).getCode(), t.getMessage());
                } else {
                    if(!hasData){
                        mView.showNetworkErrorView();
                    }

                }
            }
        };
        // The terminal types are sent as one comma-separated string.
        String terminalTypeList = "1,2";
        ApiExecutor.executeWithLifecycle(new GetMessageList(msgStartDate, terminalTypeList).build(), subscriber, mView.bindUntilDestroy());
    }

    /**
     * 单个消息设置查看状态
     */
    @Override
    public void seMessageViewStatus(long msgId) {

        ApiSubscriber subscriber = new ApiSubscriber<Resp>() {
            @Override
            public void onNext(Resp resp) {

                if (!resp.isSuccess()) {
                    mView.onSetViewStatusFailed(resp.getMessage());
                } else {
                    mView.onSetViewStatusSuccess();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Transport errors are toasted with the error message, and showCommonView restores
                // the normal view state.
                mView.toastMessage(t.getMessage(), 1);
                mView.showCommonView();
            }
        };
        List<Long> ids = new ArrayList<>();
        ids.add(msgId);
        // The last argument is 0 here and 1 in deleteItemMsg; that is the only difference between
        // the mark-viewed and delete requests. The id list holds only this message.
        ApiExecutor.executeWithLifecycle(new SetMessageStatus("com.jdz.1", 0, ids, 0).build(), subscriber, mView.bindUntilDestroy());
    }

    /**
     * 删除单个消息
     */
    @Override
    public void deleteItemMsg(long msgId) {

        ApiSubscriber subscriber = new ApiSubscriber<Resp>() {
            @Override
            public void onNext(Resp resp) {

                if (!resp.isSuccess()) {
                    mView.onDeleteFailed(resp.getMessage());
                } else {
                    // msgId is captured from the call so the view can remove exactly that row.
                    mView.onDeleteSuccess(msgId);
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.toastMessage(t.getMessage(), 1);
                mView.showCommonView();
            }
        };
        List<Long> ids = new ArrayList<>();
        ids.add(msgId);
        ApiExecutor.executeWithLifecycle(new SetMessageStatus("com.jdz.1", 0, ids, 1).build(), subscriber, mView.bindUntilDestroy());
    }

    /**
     * 清除全部消息
     */
    @Override
    public void clearAllMsg() {

        ApiSubscriber subscriber = new ApiSubscriber<Resp>() {
            @Override
            public void onNext(Resp resp) {

                if (!resp.isSuccess()) {
                    // A server-side clear-all failure goes to the same onDeleteFailed callback as
                    // a single delete.
                    mView.onDeleteFailed(resp.getMessage());
                } else {
                    mView.onDeleteAllSuccess();
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.toastMessage(t.getMessage(), 1);
                mView.showCommonView();
            }
        };
        List<Long> ids = new ArrayList<>();
        // Here the second argument is 1 with an empty id list, which the server treats as delete
        // all; errors are shown as a toast.
        ApiExecutor.executeWithLifecycle(new SetMessageStatus("com.jdz.1", 1, ids, 1).build(), subscriber, mView.bindUntilDestroy());
    }

    @Override
    public void gotoLinkedPage(String link) {

    }
}
