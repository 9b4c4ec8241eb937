/*
 * Shows a student's wrong-question book as an H5 page inside an EWebView, with a native title bar,
 * filter buttons, a count line and empty or error views placed over the page. onActivityCreated
 * builds the presenter and shared filter manager first; after a 200 ms timer it creates the web
 * view, subscribes to events and loads the page. The page talks to native code through registered
 * JSBridge tasks: it asks for the current filter parameters, keeps one response channel open for
 * later filter pushes, and reports question counts. Filter data is requested through the presenter
 * and comes back in getResponseSelectionsByType or showFailed. Both post a
 * RefreshWrongbookTypeSelectEvent that this fragment's own subscription picks up before it pushes
 * filters to H5. mAllSelectRequestType records the state of the request for all filters and is
 * handed to each dialog before it is shown.
 */
package com.pingan.education.homework.student.main.wrongbook;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.pingan.education.core.log.ELog;
import com.pingan.education.h5.H5Const;
import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
import com.pingan.education.homework.student.data.api.GetFilterSelect;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.data.event.EventManager;
import com.pingan.education.homework.student.data.event.RefreshWrongbookTypeSelectEvent;
import com.pingan.education.homework.student.data.task.GetWrongParamTask;
import com.pingan.education.homework.student.data.task.WrongBSTask;
import com.pingan.education.homework.student.data.task.WrongSearchTask;
import com.pingan.education.homework.student.widget.WrongBookChapterSelectDialog;
import com.pingan.education.homework.student.widget.WrongBookCleanUpTopicDialog;
import com.pingan.education.homework.student.widget.WrongBookErrorCauseSelectDialog;
import com.pingan.education.homework.student.widget.WrongBookMoreSelectDialog;
import com.pingan.education.homework.student.widget.WrongBookSelectBaseDialog;
import com.pingan.education.teacher.skyeye.SE_homework;
import com.pingan.education.teacher.skyeye.SE_homework_v2;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.utils.StatusBarUtils;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.SimpleOnPageListener;
import com.pingan.education.webview.task.media.CallNativeTask;
import com.pingan.education.webview.task.notification.ShowConfirmTask;
import com.pingan.education.webview.task.webview.CloseWebViewTask;
import com.pingan.education.webview.task.webview.LoadURLTask;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WrongBookFragment extends BaseFragment implements WrongBookFragmentContract.IView {
    /**
     * Arguments key under which newInstance stores the subject id and onCreate reads it back.
     */
    private static final String SUBJECT_KEY = "subject_key";
    /**
     * Set by resetCommonResources just before the default view is shown and returned by
     * getCommonDesc.
     */
    private String commonDrawableDesc; // 默认提示的描述
    private int commonDrawableId; // 默认提示的图片id
    @BindView(R2.id.tv_allCount)
    TextView mTvAllCount;
    @BindView(R2.id.tv_all_select)
    TextView mTvAllSelect;
    @BindView(R2.id.tv_chapter_select)
    TextView mTvChapterSelect;
    @BindView(R2.id.tv_error_cause_select)
    TextView mTvErrorCauseSelect;
    @BindView(R2.id.iv_redo)
    ImageView mReDo;
    @BindView(R2.id.wrongbook_webview_layout)
    FrameLayout mWebViewLayout;
    @BindView(R2.id.fl_empty_layout)
    FrameLayout mEmptyLayout;
    @BindView(R2.id.ll_back)
    LinearLayout mIvBack;
    @BindView(R2.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R2.id.rl_new_tip)
    RelativeLayout mRlNewTip;
    @BindView(R2.id.tv_newtip)
    TextView mTvNewTip;
    @BindView(R2.id.tv_export)
    TextView mTvExport;
    public static final int SCENE_H5 = 1;//点击DS筛选
    public static final int SCENE_CLICK_GRADE = 2;//点击+号年级、科目重置
    public static final int SCENE_SHOW_CHAPTER_DIALOG_1 = 3;//第一次点击章节选择
    public static final int SCENE_SHOW_CHAPTER_DIALOG_2 = 4;//第n次点击章节选择
    private final String TAG = "WrongBookFragment";
    /**
     * State of the request for all filter options (empty selectType): one of REQUEST_ING,
     * REQUEST_SUCCESS or REQUEST_ERROR, passed to every dialog before it shows.
     */
    private int mAllSelectRequestType;
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Kept as "2" when there are no arguments; "3" hides the back, title and export controls and
     * makes onResume fetch filters instead of pushing them to H5.
     */
    private String mSubjectId = "2";
    private EWebView mWebView;
    /**
     * Last dialog created by onClick; it is dismissed and dropped in onDestroy.
     */
    private WrongBookSelectBaseDialog mDialog = null;
    /**
     * Filtered and total counts reported by H5 through WrongBSTask; mTotalNum also decides which
     * empty view "showEmpty" picks.
     */
    private int mFilterNum;
    private int mTotalNum;
    WrongBookFragmentContract.Presenter mPresenter;
    /**
     * Response channel kept from H5's latest WrongSearchTask call; it stays null until H5 makes
     * that call, and until then uploadSelectResultToH5 sends nothing.
     */
    PublishSubject<WrongSearchTask.Resp> mErrorSubjectSelectTaskSubject;
    private WrongBookSelectDataManager mManager;
    /**
     * These values also act as showCustomView types: REQUEST_ING gives the happy-star empty view,
     * REQUEST_SUCCESS the second empty view, REQUEST_ERROR the network-error view that reloads on
     * tap.
     */
    public static final int REQUEST_ING = 0;//请求中
    public static final int REQUEST_SUCCESS = 1;//请求成功
    public static final int REQUEST_ERROR = 2;//请求失败

    /**
     * Puts the subject id in the arguments Bundle, so onCreate reads it back from there, also when
     * the fragment is recreated.
     */
    public static WrongBookFragment newInstance(String subjectId) {
        WrongBookFragment wrongBookFragment = new WrongBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SUBJECT_KEY, subjectId);
        wrongBookFragment.setArguments(bundle);
        return wrongBookFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            mSubjectId = getArguments().getString(SUBJECT_KEY);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SE_homework.reportE020701(); // 错题首页面展示
        initPresenter();
        initView();
        // Web view setup, event registration and the first page load wait 200 ms and run on the
        // main thread.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        ELog.v(TAG, "onSubscribe in");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The timer can fire after the user has left, so nothing is built when the
                        // activity is gone, destroyed or finishing.
                        if (getActivity() == null ||
                                (getActivity() != null && getActivity().isDestroyed()) ||
                                (getActivity() != null && getActivity().isFinishing())) {
                            return;
                        }
                        ELog.v(TAG, "onNext in");
                        // initWebView must come first, because the event handlers and loadUrl both
                        // use mWebView.
                        initWebView();
                        mPresenter.setTitleTv(getString(R.string.homework_wrong_sub_title_default), mTvAllCount);
                        mPresenter.setSelectedTv(mTvChapterSelect, mTvErrorCauseSelect);
                        ELog.v(TAG, "initWebView over");
                        registerEvent();
                        loadUrl();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.v(TAG, "onError in");
                    }

                    @Override
                    public void onComplete() {
                        ELog.v(TAG, "onComplete in");
                    }
                });
    }

    private void initView() {
        if (mSubjectId.equals("3")) {
            mIvBack.setVisibility(View.GONE);
            mLlTitle.setVisibility(View.GONE);
            mTvExport.setVisibility(View.GONE);
        }
    }

    void initPresenter() {
        mPresenter = new WrongBookFragmentPresenter(this);
        mPresenter.init();
        mManager = WrongBookSelectDataManager.getInstance();
    }

    /**
     * 按类型请求筛选数据，类型为空时请求全部筛选项
     */
    private void requestNet(String selectType, int requestScene, String subjectId) {
        if ("".equals(selectType)) {
            mAllSelectRequestType = REQUEST_ING;
        }
        mPresenter.requestSelectDataByType(selectType, requestScene, subjectId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume pushes the current filter choice to H5, so changes made on other screens
        // reach the page. Subject "3" instead only fetches filter data when the cache is empty.
        if (!"3".equals(mSubjectId)) {
            uploadSelectResultToH5();
        } else {
            getFilterData();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.homework_wrongbook_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the web view, clears the event subscriptions held in mDisposable and drops the
        // open dialog.
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (mDisposable != null) {
            mDisposable.clear();
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @OnClick({R2.id.tv_export, R2.id.iv_redo, R2.id.tv_all_select, R2.id.tv_chapter_select, R2.id.tv_error_cause_select, R2.id.rl_new_tip, R2.id.ll_back})
    void onClick(View view) {
        int id = view.getId();
        // Branches that navigate return at once; the branches that create dialogs fall through to
        // the shared show step at the end.
        if (id == R.id.iv_redo) {
            SE_homework.reportE020704("");
            //跳转到错题重做详情页
            ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity")
                    .withInt("WORK_TYPE", WorkType.WORK_FAULTS_REDO.ordinal())
                    .withString("subjectId", mSubjectId)
                    .navigation();
            return;
        } else if (id == R.id.tv_chapter_select) {
            mDialog = new WrongBookChapterSelectDialog(mActivity, mSubjectId);
            // The chapter dialog is created before its chapter list is requested, with scene
            // SCENE_SHOW_CHAPTER_DIALOG_1.
            requestNet("chapters", SCENE_SHOW_CHAPTER_DIALOG_1, mSubjectId);
            SE_homework_v2.reportE020716(); // 错题筛选-章节
        } else if (id == R.id.tv_error_cause_select) {
            mDialog = new WrongBookErrorCauseSelectDialog(mActivity, mSubjectId);
            SE_homework_v2.reportE020717(); // 错题筛选-错因
        } else if (id == R.id.tv_more_select) {
            mDialog = new WrongBookMoreSelectDialog(mActivity, mSubjectId);
            SE_homework_v2.reportE020718(); // 错题筛选-更多筛选
        } else if (id == R.id.rl_new_tip) {
            ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity")
                    .withInt("WORK_TYPE", WorkType.WORK_UNSORT_LIST.ordinal())
                    .withString("subjectId", mSubjectId)
                    .navigation();
            SE_homework_v2.reportE020710(); // 错题首页面-点击未整理按钮
            return;
        } else if (id == R.id.tv_export) {
            SE_homework_v2.reportE020708(); // 错题首页面-点击导出试卷按钮
            ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity")
                    .withInt("WORK_TYPE", WorkType.WORK_WRONG_EXPORT.ordinal())
                    .withString("subjectId", mSubjectId)
                    .navigation();
            return;
        } else if (id == R.id.ll_back) {
            mActivity.finish();

        }
        // The dialog gets the current all-filters request state before it shows, and the status
        // bar is switched to light mode.
        if (mDialog != null && !mActivity.isFinishing()) {
            StatusBarUtils.setLightMode(mActivity);
            mDialog.setRequestType(mAllSelectRequestType);
            mDialog.show();
        }
    }


    /**
     * 通知错题删除/整理刷新
     */

    private void registerEvent() {
        // Every handler ignores events for other subjects, and each subscription is added to
        // mDisposable so onDestroy ends it.
        EventManager.getInstance()
                .subscribeRefreshWrongBookEvent(refreshWrongBookEvent -> {
                    if (refreshWrongBookEvent.subjectId.equals(mSubjectId)) {
                        showLoading();
                        // A refresh for this subject shows the loading view and reloads the whole
                        // H5 page.
                        mWebView.reload();
                    }
                })
                .addToCompositeDisposable(mDisposable);

        EventManager.getInstance()
                .subscribeRefreshWrongbookTypeSelectEvent(refreshWrongBookEvent -> {
                    if (refreshWrongBookEvent.mSubjectId.equals(mSubjectId)) {
                        // Only TYPE_REQUEST_NET re-reads the chosen filters and sends them to H5.
                        if (refreshWrongBookEvent.mType == RefreshWrongbookTypeSelectEvent.TYPE_REQUEST_NET) {
                            mPresenter.setSelectedTv(mTvChapterSelect, mTvErrorCauseSelect);
                            uploadSelectResultToH5();
                        }
                    }
                })
                .addToCompositeDisposable(mDisposable);

        EventManager.getInstance()
                .subscribeWrongbookRequstBySelectEvent(wrongbookRequstBySelectEvent -> {
                    if (wrongbookRequstBySelectEvent.mSubjectId.equals(mSubjectId)) {
                        // A grade or subject reset (SCENE_CLICK_GRADE) requests all filters again;
                        // any other scene requests only chapters.
                        if (wrongbookRequstBySelectEvent.getSence() == SCENE_CLICK_GRADE) {
                            requestNet("", wrongbookRequstBySelectEvent.getSence(), mSubjectId);
                        } else {
                            requestNet("chapters", wrongbookRequstBySelectEvent.getSence(), mSubjectId);
                        }
                    }
                })
                .addToCompositeDisposable(mDisposable);
    }

    private void initWebView() {
        mWebView = EWebViewEngine.getInstance().createWebView(getActivity());

        // 将fragment依附在当前的webview上
        mWebView.attachBaseView(this);

        // 添加webview到页面
        mWebViewLayout.addView(mWebView.getWebView());

        // 注册一个LoadURL的JSBridge方法
        mWebView.registerTask(LoadURLTask.class, (reqTaskReq, taskRespSubject) -> {
            // Only new-window requests are handled: they open the detail activity with the URL
            // given by H5; other loads do nothing here.
            if (reqTaskReq.getData().isNewWindow) {
                //跳转到新的webview
                ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity")
                        .withInt("WORK_TYPE", WorkType.WORK_FAULTS.ordinal())
                        .withString("WRONT_BOOK_URL", reqTaskReq.getData().url)
                        .withString("subjectId", mSubjectId)
                        .navigation();
            }
        });
        // 退出webview处理事件
        mWebView.registerTask(CloseWebViewTask.class, (paramsInTaskReq, paramsOutTaskRespSubject) -> {
            if (paramsInTaskReq.getData().paramsIn == null) {
                return;
            }
            // With hidden == 1 the page is not closed; the happy-star empty view is shown over it
            // instead.
            int hidden = paramsInTaskReq.getData().paramsIn.get("hidden").getAsInt();
            ELog.i(TAG, "onReceive: hidden：" + hidden);
            if (hidden == 1) {
                showCustomView(REQUEST_ING);
            }
        });

        //构建一个Listener
        SimpleOnPageListener listener = new SimpleOnPageListener() {
            @Override
            public void onPageLoadStart() {

            }

            @Override
            public void onLocalJSInject() {

            }

            @Override
            public void onPageLoadComplete() {
                // A finished page load removes any empty or error view and shows the web view
                // again.
                hideEmptyAndFailed();
            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                // SSL and load errors both end loading and show the network-error view, whose tap
                // handler reloads the page.
                hideLoading();
                showCustomView(REQUEST_ERROR);
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                hideLoading();
                showCustomView(REQUEST_ERROR);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
            }

            // 不打开文件选择器
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }
        };

        // 提供对于网页生命周期的监听
        mWebView.setOnPageListener(listener);

        //错题筛选操作
        mWebView.registerTask(WrongSearchTask.class, (paramsInTaskReq, taskRespSubject) -> mErrorSubjectSelectTaskSubject = taskRespSubject);

        //更新错题数量
        mWebView.registerTask(WrongBSTask.class, (paramsInTaskReq, taskRespSubject) -> {
            WrongBSTask.Req data = paramsInTaskReq.getData();
            String subjectId = data.subjectId;
            // Counts with no subjectId, or with this fragment's subjectId, are applied; counts for
            // other subjects are ignored.
            if (TextUtils.isEmpty(subjectId)) {
                updateNewTips(data);
            } else if (!TextUtils.isEmpty(subjectId) && subjectId.equals(mSubjectId)) {
                updateNewTips(data);
            }

        });

        //向H5返回当前筛选参数
        mWebView.registerTask(GetWrongParamTask.class, (paramsInTaskReq, taskRespSubject) -> {
            GetWrongParamTask.Req data = paramsInTaskReq.getData();
            // load == 1 starts a full filter request with scene REQUEST_SUCCESS, the same value as
            // SCENE_H5, so isFirstGetAll can treat it as the first H5 load while the cache is
            // empty.
            if (data.load == 1) {
                requestNet("", REQUEST_SUCCESS, mSubjectId);
                if (isFirstGetAll(REQUEST_SUCCESS)) {
                    mAllSelectRequestType = REQUEST_ING;
                }
            }

            // Unlike WrongSearchTask, this reply is sent once and the channel is completed: it
            // carries the chosen filter codes plus "subjectId".
            Map<String, String> mChoosedCodeMap = mManager.getChoosedCodeMap();
            mChoosedCodeMap.put("subjectId", mSubjectId);
            taskRespSubject.onNext(new GetWrongParamTask.Resp(mChoosedCodeMap));
            taskRespSubject.onComplete();
        });

        //调用原生方法
        mWebView.registerTask(CallNativeTask.class, (reqTaskReq, taskRespSubject) -> {
            // "showError" opens the clean-up dialog and answers H5 with true for "clean up" or
            // false for cancel; "showEmpty" chooses the empty view from mTotalNum.
            String type = reqTaskReq.getData().getType();
            if ("showError".equals(type)) {
                WrongBookCleanUpTopicDialog wrongBookCleanUpTopicDialog = new WrongBookCleanUpTopicDialog(mActivity, new WrongBookCleanUpTopicDialog.OnCleanUpTopicListener() {
                    @Override
                    public void onCleanUp() {
                        SE_homework_v2.reportE020712(); // 错题删除/整理/导出试卷弹窗 - 马上去整理
                        taskRespSubject.onNext(new ShowConfirmTask.Resp(true));
                    }

                    @Override
                    public void onCancel() {
                        SE_homework_v2.reportE020713(); // 错题删除/整理/导出试卷弹窗 - 取消
                        taskRespSubject.onNext(new ShowConfirmTask.Resp(false));
                    }
                });
                wrongBookCleanUpTopicDialog.show();
            } else if ("showEmpty".equals(type)) {
                if (mTotalNum == 0) {
                    showCustomView(REQUEST_ING); //默认页为快乐之星
                } else {
                    showCustomView(REQUEST_SUCCESS);//默认页为我会了
                }
            }
        });
    }

    /**
     * Example: filterNum 0 and totalNum 0 show the happy star; filterNum 0 and totalNum 5 show the
     * second empty view; filterNum 3 shows the web view. In both zero cases the redo button is
     * hidden, otherwise it is shown.
     */
    private void updateNewTips(WrongBSTask.Req data) {
        mFilterNum = data.filterNum;
        mTotalNum = data.totalNum;
        mPresenter.setTitleTv(getString(R.string.homework_wrong_sub_title, mFilterNum, mTotalNum), mTvAllCount);
        // 控制显示与隐藏
        if (mFilterNum == 0) {
            if (mTotalNum == 0) {
                // 显示默认提示快乐之星
                showCustomView(REQUEST_ING);
            } else {
                // 显示默认提示我会了
                showCustomView(REQUEST_SUCCESS);
            }
            mReDo.setVisibility(View.GONE);
        } else {
            hideEmptyAndFailed();
            mReDo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScreenChanged(boolean isLandscape) {
        mPresenter.setOrientation(isLandscape);
    }

    @Override
    public void getResponseSelectionsByType(List<GetFilterSelect.Entity.ChildOrder> childOrders, String selectType, int requestScene) {
        if (TextUtils.isEmpty(selectType)) {
            mAllSelectRequestType = REQUEST_SUCCESS;
            mPresenter.processAllResult(childOrders, requestScene);
            mPresenter.setSelectedTv(mTvChapterSelect, mTvErrorCauseSelect);
        } else if (selectType.equals("chapters")) {
            // 章节筛选无需显示时隐藏
            if (mPresenter.processChapterResult(childOrders)) {
                mTvChapterSelect.setVisibility(View.GONE);
                return;
            } else {
                mTvChapterSelect.setVisibility(View.VISIBLE);
            }

        }
        // The subscription in registerEvent picks this up, but it pushes filters to H5 only when
        // the event type is TYPE_REQUEST_NET.
        EventManager.getInstance().postRefreshWrongbookTypeSelectEvent(new RefreshWrongbookTypeSelectEvent(REQUEST_SUCCESS, requestScene, mSubjectId));
    }

    @Override
    public void showFailed(int requestScene) {
        if (isFirstGetAll(requestScene)) {
            mAllSelectRequestType = REQUEST_ERROR;
        }
        EventManager.getInstance().postRefreshWrongbookTypeSelectEvent(new RefreshWrongbookTypeSelectEvent(REQUEST_ERROR, mSubjectId));
    }

    /**
     * 判断是否是第一次加载筛选项目
     *
     * @param requestScene 请求场景，为H5加载且所有筛选持久化数据为空时返回true
     */
    private boolean isFirstGetAll(int requestScene) {
        // Example: no cached filters and scene 1 give true; any cached filter or any other scene
        // gives false.
        return mManager.getAllWrongbookSelect().size() == 0 && requestScene == SCENE_H5;
    }

    @Override
    public FrameLayout getWebViewLayout() {
        return mWebViewLayout;
    }

    @Override
    public void loadUrl() {
        if (!NetworkUtils.isConnected()) {
            showCustomView(REQUEST_ERROR);
            return;
        }
        showLoading();
        mWebView.loadUrl(String.format("%s/task/wrongbook", H5Const.H5_PATRIARCH_STUDENT));
    }

    @Override
    public void uploadSelectResultToH5() {
        if (mErrorSubjectSelectTaskSubject != null) {
            Map<String, String> mChoosedCodeMap = mManager.getChoosedCodeMap();
            mChoosedCodeMap.put("subjectId", mSubjectId);
            mErrorSubjectSelectTaskSubject.onNext(new WrongSearchTask.Resp(mChoosedCodeMap));
        }
    }

    /**
     * The drawable and text are stored first, because the base class builds the default view from
     * getCommonDrawableId and getCommonDesc. Empty views carry a button from getDefaultBtnClick;
     * the error view instead reloads when tapped.
     */
    private void showCustomView(int type) {
        if (type == REQUEST_ERROR) { //需要提示点击刷新的情况
            resetCommonResources(R.drawable.homework_no_content, mActivity.getString(R.string.homework_network_error));
            showCommonView();
            getMyDefaultView().getView().setOnClickListener(v -> {
                hideEmptyAndFailed(); //重新加载需要隐藏提示
                loadUrl();
            });
        } else {
            if (type == REQUEST_ING) {
                resetCommonResources(R.drawable.homework_happy, mActivity.getString(R.string.homework_wrong_empty));
            } else {
                resetCommonResources(R.drawable.homework_empty2, mActivity.getString(R.string.homework_wrong_empty2));
            }
            showCommonViewWithBtn();
        }
        addView(type);
    }

    @Override
    public void hideEmptyAndFailed() {
        // Also undoes addView's empty state: the web view layout becomes visible again and the
        // empty container is hidden.
        super.hideEmptyAndFailed();
        getWebViewLayout().setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
    }

    private void addView(int type) {
        //add到framlayou中
        View view = getMyDefaultView().getView();
        // The default view is attached only when it has no parent; if it is already attached, the
        // visibility changes here are skipped too.
        if (view.getParent() == null) {
            if (type == REQUEST_ERROR) {
                // The error view goes on the fragment's root view, which this cast requires to be
                // a FrameLayout.
                FrameLayout frameLayout = (FrameLayout) getView();
                frameLayout.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            } else {
                mEmptyLayout.setVisibility(View.VISIBLE);
                // The web view is made INVISIBLE rather than GONE while an empty view is shown.
                getWebViewLayout().setVisibility(View.INVISIBLE);
                mEmptyLayout.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
        }
    }

    private void resetCommonResources(int drawableId, String content) {
        commonDrawableId = drawableId;
        commonDrawableDesc = content;
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return view -> {
            // The empty view's button opens HomeworkMainActivity with position 2.
            ARouter.getInstance().build("/student_homework/homework/HomeworkMainActivity").withInt("position", 2).navigation();
        };
    }

    @Override
    protected String getDefaultBtnText() {
        return getResources().getString(R.string.homework_no_content_btn);
    }

    @Override
    public int getCommonDrawableId() {
        return commonDrawableId;
    }

    @Override
    protected String getCommonDesc() {
        return commonDrawableDesc;
    }

    @Override
    public String getSubjectId() {
        return mSubjectId;
    }

    @Override
    public void getFilterData() {
        List<GetFilterSelect.Entity.ChildOrder> allList = WrongBookSelectDataManager.getInstance().getAllWrongbookSelect();
        // Filters are fetched only when the shared cache is empty, using scene REQUEST_SUCCESS.
        if (ObjectUtils.isEmpty(allList)) {
            requestNet("", REQUEST_SUCCESS, mSubjectId);
        }
    }
}
