/*
 * Shows the user's messages from the last two weeks in a pull-to-refresh list backed by
 * MessagePresenter, which onViewCreated builds. Reloads are requested through refresh() on view
 * creation, lazy init, resume and each new-message push event. The load hook onLoad asks the
 * presenter for messages since two weeks before now. The presenter answers through the
 * MessageContract.View callbacks, and after most of them the host activity's clear-all action is
 * hidden when the adapter list is empty and shown otherwise. Tapping an item marks it viewed and
 * routes by business type to the homework list, a homework report, a preview or a web page.
 */
package com.pingan.education.portal.message.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.core.log.ELog;
import com.pingan.education.h5.H5Presenter;
import com.pingan.education.portal.R;
import com.pingan.education.portal.message.adapter.MessageAdapter;
import com.pingan.education.push.MessageApi;
import com.pingan.education.push.event.EventManager;
import com.pingan.education.push.event.NewMessageEvent;
import com.pingan.education.push.model.MessageInfo;
import com.pingan.education.teacher.skyeye.SE_homework;
import com.pingan.education.teacher.skyeye.SE_homework_v2;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.ui.fragment.BaseRefreshFragment;
import com.pingan.education.ui.widget.SwipeItemLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseRefreshFragment<MessageInfo> implements MessageContract.View{
    private static final String TAG = "MessageFragment";

    private MessageContract.Presenter mPresenter;
    private EDialog customDialog;

    /**
     * Holds the new-message push subscription until onDestroyView clears it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private TextView actionRight;
    /**
     * Set in onAttach only when the host activity implements FragmentListener and null otherwise,
     * so every use checks it first.
     */
    public FragmentListener mListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initPresenter();
        subscribePushEvent();
        ELog.i(TAG, "onViewCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //判断Activity是否实现了Fragment定义的内部接口
        if(activity instanceof FragmentListener) {

            mListener = (FragmentListener) activity;
        }
    }
    /**
     * The back arrow and the clear-all text belong to the host activity's layout, so they are
     * found through getActivity(). actionRight is kept because every list callback toggles its
     * visibility.
     */
    private void initView(){
        ImageView actionLeft = getActivity().findViewById(R.id.iv_bake);
        actionRight = getActivity().findViewById(R.id.tv_clear_all);
        actionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        actionRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        // Routes list touches to SwipeItemLayout rows so they can be swiped; the delete tap itself
        // is handled by the adapter listener set in initAdapter.
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
    }

    private void initPresenter(){
        // The presenter must exist before refresh(), because onLoad calls mPresenter directly.
        mPresenter = new MessagePresenter(this);
        refresh();
    }

    private void subscribePushEvent() {
        // Each new-message push reloads the whole list instead of inserting the new item.
        EventManager.getInstance().subscribeNewMessageEvent(new Consumer<NewMessageEvent>() {
            @Override
            public void accept(NewMessageEvent newMessageEvent) throws Exception {
                refresh();
            }
        }).addToCompositeDisposable(mCompositeDisposable);
    }

    @Override
    protected ViewProvider getViewProvider() {
        return new ViewProvider() {
            @Override
            public int getContentViewId() {
                return R.layout.push_message_activity;
            }

            @Override
            public RefreshLayout getRefreshLayout(View container) {
                // The refresh layout and recycler view ids come from the shared UI module's R, not
                // this portal module's R.
                return (RefreshLayout) container.findViewById(com.pingan.education.ui.R.id.smart_refresh_layout);
            }

            @Override
            public RecyclerView getRecyclerView(View container) {
                return container.findViewById(com.pingan.education.ui.R.id.recycler_view);
            }

            @Override
            public EmptyView getEmptyView() {
                return getMyDefaultView();
            }
        };
    }

    @Override
    protected void initAdapter() {
        // A delete tap only sends the request; the row is removed later in onDeleteSuccess, once
        // the server confirms.
        mAdapter = new MessageAdapter(getActivity());
        ((MessageAdapter)mAdapter).setOnClickDeleteListener(new MessageAdapter.OnClickDeleteListener() {
            @Override
            public void onClickDelete(long msgId) {
                mPresenter.deleteItemMsg(msgId);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void refreshData(List<MessageInfo> data) {
        super.refreshData(data);
        // Checks the adapter after the base class has applied the new list: an empty list hides
        // clear-all, and any items show it. The same check follows pullListFailed, both delete
        // callbacks, showEmpty and showCommonView.
        if(mAdapter != null && ((MessageAdapter)mAdapter).getData().isEmpty()){
            actionRight.setVisibility(View.GONE);
        }else{
            actionRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void pullListFailed(String code, String msg){
        super.pullListFailed(code, msg);
        if(mAdapter != null && ((MessageAdapter)mAdapter).getData().isEmpty()){
            actionRight.setVisibility(View.GONE);
        }else{
            actionRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isLoadMoreEnable() {
        // The whole two-week window comes back in one request, so there is no next page to load.
        return false;
    }

    @Override
    protected void onLoad(int page, int pageSize) {
        // page and pageSize are ignored; every load covers messages since two weeks before the
        // current time.
        Date date = new Date(System.currentTimeMillis());
        mPresenter.getMessageList(getWeekAgo(date));
        // finishLoad runs as soon as the request has been started, not in a response callback.
        finishLoad();
    }


    /**
     * Calendar subtracts 14 days and handles month and year boundaries. For example, the 5th of a
     * month becomes the 22nd of the previous month when that month has 31 days, at the same clock
     * time. A new SimpleDateFormat per call avoids sharing that non-thread-safe class.
     */
    public static String getWeekAgo(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);//设置起时间
        cal.add(Calendar.WEEK_OF_MONTH, -2);
        return format.format(cal.getTime());
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    protected int getItemResId() {
        return 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Lazy init, onResume, view creation and the push subscription all call refresh(), so
        // several loads can be requested while the fragment first appears.
        refresh();
    }

    private void showDialog(){
        // Built once and reused. Confirming asks the presenter to clear everything, and the list
        // is emptied only in onDeleteAllSuccess.
        if(customDialog == null){
            customDialog = new EDialog.Builder(getActivity())
                    .style(EDialog.Style.STANDARD)
                    .title(getString(R.string.push_msg_clear_title))
                    .content(getString(R.string.push_msg_clear_content))
                    .positiveText(getString(R.string.confirm))
                    .onPositive(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            mPresenter.clearAllMsg();
                        }
                    })
                    .negativeText(getString(R.string.cancel))
                    .onNegative(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            customDialog.cancel();
                        }
                    }).build();
        }
        customDialog.show();
    }

    @Override
    protected void onItemClick(MessageInfo item, View view, int position) {
        // Extra properties are a JSON string. When that string is empty or malformed, jsonObject
        // stays null and the parse error is only printed.
        String params = item.getExtProperties();
        JSONObject jsonObject = null;
        if(!TextUtils.isEmpty(params)){
            try {
                jsonObject = new JSONObject(item.getExtProperties());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        handleMsg(item, jsonObject);
    }


    private void handleMsg(MessageInfo item, JSONObject jsonObject){
        // Marks the message viewed before routing. This also happens when a branch below returns
        // early for missing JSON, or when the type matches no branch.
        mPresenter.seMessageViewStatus(item.getMsgId());
        // Homework and homework-reminder messages both open the full homework list. Only the
        // reported event differs, and the homework id is read just for that report.
        if (MessageApi.MSG_TYPE_HOMEWORK == item.getBizType() || MessageApi.MSG_TYPE_HOMEWORK_EXPEDITING == item.getBizType()) {
            if (jsonObject == null) {
                ELog.e(TAG, "new homework, jsonObject cannot be null");
                return;
            }
            // optString does not throw when the key is absent, so the report still runs without a
            // homeworkId field.
            String homeworkId = jsonObject.optString("homeworkId");
            if (MessageApi.MSG_TYPE_HOMEWORK_EXPEDITING == item.getBizType()){
                SE_homework_v2.reportA020303(homeworkId);
            }else{
                SE_homework.reportA020201(homeworkId);
            }

            //跳转到全部作业列表
            ARouter.getInstance().build("/student_homework/homework/AllHomeworkActivity").navigation();
        } else if (MessageApi.MSG_TYPE_HOMEWORK_REVIEW == item.getBizType() || MessageApi.MSG_TYPE_HOMEWORK_REVISING == item.getBizType()) {
            // Review and revising messages open the score report for the same homework id that is
            // reported.
            if (jsonObject == null) {
                ELog.e(TAG, "msg 4, jsonObject cannot be null");
                return;
            }
            String homeworkId = jsonObject.optString("homeworkId");
            if (MessageApi.MSG_TYPE_HOMEWORK_REVISING == item.getBizType()){
                SE_homework_v2.reportA020304(homeworkId);
            }else{
                SE_homework.reportA020202("" + homeworkId);
            }
            //跳转到作业成绩报告
            ARouter.getInstance().
                    build("/student_homework/homework/HomeworkReportActivity")
                    .withString("homeworkId", (homeworkId)).navigation();
        } else if (MessageApi.MSG_TYPE_PREVIEW == item.getBizType()){
            if (jsonObject == null) {
                ELog.e(TAG, "msg 300, jsonObject cannot be null");
                return;
            }
            // The previewId from the JSON is passed to the route under the key preview_id.
            String previewId = jsonObject.optString("previewId");
            ARouter.getInstance().
                    build("/student_preclass/detail/PreviewDetailActivity").
                    withString("preview_id", previewId).navigation();
        } else if (MessageApi.MSG_TYPE_CLASS_REVIEW == item.getBizType()){
            if (jsonObject == null) {
                ELog.e(TAG, "msg 600, jsonObject cannot be null");
                return;
            }
            // The link value is appended after "#/" to the local H5 page path. It is opened in the
            // preclass web view with from_PK set to true.
            String link = jsonObject.optString("link");
            ARouter.getInstance().
                    build("/student_preclass/webview/PreclassWebViewActivity").
                    withString("resource_url", "file://" + H5Presenter.getH5FolderBommMath() + "/boomMath/index.html?source=13#/" + link).withBoolean("from_PK", true).navigation();
        }
    }

    @Override
    public void onSetViewStatusSuccess() {
        ELog.i(TAG, "msg: isViewed");
    }

    /**
     * A failed mark-viewed has no visible effect, and the tapped item has already been routed.
     */
    @Override
    public void onSetViewStatusFailed(String msg) {

    }

    /**
     * 清除全部消息
     */
    @Override
    public void onDeleteAllSuccess() {
        ((MessageAdapter)mAdapter).clearData();
        if(mAdapter != null && ((MessageAdapter)mAdapter).getData().isEmpty()){
            actionRight.setVisibility(View.GONE);
        }else{
            actionRight.setVisibility(View.VISIBLE);
        }
        // The host is notified after every successful clear-all, whatever the list held before.
        if(mListener != null){
            mListener.clearAllMsgSuccess();
        }
        toastMessage(getString(R.string.push_clear_all_success));
    }

    /**
     * 清除单个消息
     */
    @Override
    public void onDeleteSuccess(long msgId) {
        ((MessageAdapter)mAdapter).removeMsgItemById(msgId);
        // Removing the last remaining message counts as clearing all, so the host listener is told
        // just as after clear-all.
        if(mAdapter != null && ((MessageAdapter)mAdapter).getData().isEmpty()){
            actionRight.setVisibility(View.GONE);
            if(mListener != null){
                mListener.clearAllMsgSuccess();
            }
        }else{
            actionRight.setVisibility(View.VISIBLE);
        }
        toastMessage(getString(R.string.push_clear_success));
    }

    /**
     * Server-side delete and clear-all failures end here. Transport errors are toasted by the
     * presenter instead.
     */
    @Override
    public void onDeleteFailed(String msg) {

    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if(mAdapter != null && ((MessageAdapter)mAdapter).getData().isEmpty()){
            actionRight.setVisibility(View.GONE);
        }else{
            actionRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCommonView() {
        super.showCommonView();
        if(mAdapter != null && ((MessageAdapter)mAdapter).getData().isEmpty()){
            actionRight.setVisibility(View.GONE);
        }else{
            actionRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing stops push-triggered refreshes once the view is gone; the field is then nulled.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        ELog.i(TAG, "onDestroyView");
    }

    /**
     * Implemented by the host activity to learn that no messages remain, after clear-all or after
     * deleting the last item.
     */
    public interface FragmentListener{
        void clearAllMsgSuccess();
    }
}
