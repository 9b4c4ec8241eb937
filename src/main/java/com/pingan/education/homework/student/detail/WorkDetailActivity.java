/*
 * Hosts a homework or wrong-book web page inside an EWebView and answers the native requests the
 * page sends. About 200 ms after onCreate, initialize builds the presenter, creates the web view,
 * registers one handler per task class, then asks the presenter to fetch data; the presenter
 * drives the page back through loadUrl, reload and close. Handlers store the page's reply subjects
 * (picture selection, async upload, audio player, event notification) in fields, so later
 * callbacks such as onActivityResult, uploadDone or the player listeners can answer the page.
 * Cross-page events pass through EventManager, and all of its subscriptions are kept in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.pingan.education.homework.student.detail;

import android.app.Activity;
import android.content.Intent;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.core.log.ELog;
import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
import com.pingan.education.homework.student.data.entity.AnnotatedPics;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.data.event.CrossPageCommunicationEvent;
import com.pingan.education.homework.student.data.event.EventManager;
import com.pingan.education.homework.student.data.event.HomeWorkItemReadEvent;
import com.pingan.education.homework.student.data.task.GetWrongParamTask;
import com.pingan.education.homework.student.data.task.ImageAsynUploadTask;
import com.pingan.education.homework.student.data.task.WrongExportTask;
import com.pingan.education.homework.student.main.wrongbook.WrongBookSelectDataManager;
import com.pingan.education.homework.student.widget.AllHomeworkScorePickDialog;
import com.pingan.education.homework.student.widget.CorrectDialog;
import com.pingan.education.homework.student.widget.ImageUpLoadTipDialog;
import com.pingan.education.homework.student.widget.PicSelectDialog;
import com.pingan.education.homework.student.widget.QsnDeleteConfirmDialog;
import com.pingan.education.homework.student.widget.WorkCommitDialog;
import com.pingan.education.teacher.player.EAudioPlayer;
import com.pingan.education.teacher.skyeye.SE_homework;
import com.pingan.education.teacher.skyeye.SE_homework_v2;
import com.pingan.education.teacher.task.EPlayerTask;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.SimpleOnPageListener;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.local.WebviewPreference;
import com.pingan.education.webview.core.exception.TaskException;
import com.pingan.education.webview.task.media.CallNativeTask;
import com.pingan.education.webview.task.media.SelectPicTask;
import com.pingan.education.webview.task.media.ShowPicTask;
import com.pingan.education.webview.task.notification.ShowConfirmTask;
import com.pingan.education.webview.task.webview.CloseAllWebViewTask;
import com.pingan.education.webview.task.webview.CloseWebViewTask;
import com.pingan.education.webview.task.webview.LoadURLTask;
import com.pingan.education.webview.task.webview.NotifyEventTask;
import com.pingan.education.webview.task.webview.PostEventTask;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The same route path is used by the LoadURLTask handler to open another instance of this activity
 * for a new-window URL.
 */
@Route(path = "/student_homework/homework/HomeworkDetailActivity")
public class WorkDetailActivity extends BaseActivity implements WorkDetailContract.View {
    private static final String TAG = WorkDetailActivity.class.getSimpleName();
    public static final String WORK_EXERCISE_INDEX = "WORK_EXERCISE_INDEX";
    public static final String WORK_EXERCISE_UID = "WORK_EXERCISE_UID";
    public static final String WORK_CHAPTER_ID = "WORK_CHAPTER_ID";
    public static final String WORK_KNOWLEDGEPOINTID_ID = "WORK_KNOWLEDGEPOINTID_ID";
    public static final String WORK_FROM_REPORT_LIST_KEY = "WORK_FROM_REPORT_LIST_KEY";
    public static final String WRONT_BOOK_URL = "WRONT_BOOK_URL";

    public static final String WORK_ITEM_ID = "WORK_ITEM_ID";
    public static final String WORK_SUBJECT_ID = "SUBJECT_ID";
    public static final String WORK_REPORT_GROUP_KEY = "WORK_REPORT_GROUP_KEY";
    public static final String WORK_REPORT_GROUP_TYPE = "WORK_REPORT_GROUP_TYPE";

    public static final String WORK_REPORT_GROUP_TYPE_OBJECTIVE = "objective";
    public static final String WORK_REPORT_GROUP_TYPE_SUBJECTIVE = "subjective";
    public static final String WORK_REPORT_GROUP_TYPE_FREQUENT = "frequent";
    /**
     * Values of the "type" field in a ShowConfirmTask request, each choosing a dialog;
     * ALERT_HOMEWORK_COUNT_UNDONE is instead a key read from that request's nested "params"
     * object.
     */
    private final String ALERT_HOMEWORK_TYPE_UNDONE = "homework_1";
    private final String ALERT_HOMEWORK_TYPE_DONE = "homework_2";
    private final String ALERT_HOMEWORK_TYPE_DELETE = "homework_del";
    private final String ALERT_HOMEWORK_TYPE_SCORE = "homework_score";
    private final String ALERT_HOMEWORK_COUNT_UNDONE = "homework_count";
    private final String ALERT_HOMEWORK_TYPE_CORRECT = "homework_correct";
    @Autowired(name = WORK_EXERCISE_UID)
    String mExerciseUid;
    @Autowired(name = WORK_EXERCISE_INDEX)
    int mExerciseIndex;
    @Autowired(name = WORK_FROM_REPORT_LIST_KEY)
    String mListKeyFromReport;
    @Autowired(name = WORK_CHAPTER_ID)
    String chapterId;
    @Autowired(name = WORK_KNOWLEDGEPOINTID_ID)
    String knowledgePointId;
    @Autowired(name = "EXCERCISE_TYPE")
    String mExcerciseType;
    /**
     * Holds a WorkType ordinal, as written by the LoadURLTask handler with WorkType.X.ordinal();
     * getWorkType converts it back.
     */
    @Autowired(name = "WORK_TYPE")
    int mFromType;
    @Autowired(name = "WORK_ID")
    String mWorkId;
    @Autowired(name = WORK_ITEM_ID)
    String mWorkItemId;
    @Autowired(name = "subjectId")
    String mSubjectId;
    @Autowired(name = WRONT_BOOK_URL)
    String mWrongBookUrl;
    @Autowired(name = WORK_REPORT_GROUP_KEY)
    String mWorkReportGroupKey;
    @Autowired(name = WORK_REPORT_GROUP_TYPE)
    String mWorkReportGroupType;

    @BindView(R2.id.titleBar)
    CommonTitleBar mTitleBar;

    /**
     * Stays null until initialize runs about 200 ms after onCreate, so onDestroy and onBackPressed
     * check it before use.
     */
    private EWebView mWebView;

    WorkDetailContract.Presenter mPresenter;
    /**
     * Set once the first page finishes loading; after that, SSL and load errors no longer swap the
     * page for the retry view.
     */
    private boolean mWebIsLoadSuccess;
    /**
     * True while the album was opened by switching away from the camera (result 98), so cancelling
     * the album reopens the camera instead of reporting a cancellation to the page.
     */
    private boolean mIsFormCameraToPicSelect;
    /**
     * Each of these subjects is the reply channel from the most recent call of its task; a new
     * call of the same task replaces it, so only the latest request is answered.
     */
    private PublishSubject<SelectPicTask.Resp> mSelectPicSub;
    private PublishSubject<EPlayerTask.Resp> mPlayerCb;
    private PublishSubject<ParamsOut> mNotifyEventTask;
    private PublishSubject<ImageAsynUploadTask.Resp> mImageAsynUploadTaskSubject;

    private AllHomeworkScorePickDialog mAllHomeworkScorePickDialog;
    @BindView(R2.id.gesture_layout)
    View mGestureLayout;
    @BindView(R2.id.simpleWebView)
    FrameLayout mWebViewLayout;
    /**
     * Collects the EventManager subscriptions made in initEvent; onDestroy disposes them all at
     * once.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    private WrongBookSelectDataManager mManager;
    /**
     * Describes the question that the next picked image belongs to. A plain ImageAsynUploadTask
     * request sets it, and onActivityResult creates an empty one when it is absent and then stores
     * the file path in it.
     */
    private ImageAsynUploadTask.QuesMsgObj mParamsIn;
    /**
     * Uploads that came back without both remote paths; a reload request from the page uploads
     * each of them again.
     */
    private List<ImageAsynUploadTask.QuesMsgObj> mErrorTaskList = new ArrayList<>();
    /**
     * Uploads still running in async mode; while it is not empty, back presses and
     * CloseWebViewTask first show the upload tip dialog.
     */
    private List<ImageAsynUploadTask.QuesMsgObj> mUploadingTaskList = new ArrayList<>();
    /**
     * Created on first use and reused afterwards, so notifyH5AsynPicUrl can refresh or dismiss the
     * dialog that is on screen.
     */
    private ImageUpLoadTipDialog mImageUpLoadTipDialog = null;
    /**
     * Created only by player command 1; handlePlayCmd drops every other command while it is null.
     */
    private EAudioPlayer mPlayer;

    @Override
    protected int getContentViewId() {
        return R.layout.homework_workdetail_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The heavy setup runs about 200 ms later on the main thread, and the guard skips it if
        // the activity is already finishing or destroyed by then.
        Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                ELog.v(TAG, "onSubscribe in");
            }

            @Override
            public void onNext(Long aLong) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                ELog.v(TAG, "onNext in");
                initialize();
                ELog.v(TAG, "initialize over");
            }

            @Override
            public void onError(Throwable e) {
                ELog.e(TAG, "onError in");
            }

            @Override
            public void onComplete() {
                ELog.v(TAG, "onComplete in");
            }
        });
    }

    /**
     * Hides the gesture overlay and calls saveGestureState; showGuide decides whether to show the
     * overlay again from getGestureState.
     */
    @OnClick(R2.id.gesture_layout)
    public void onClickGesture() {
        if (this.mGestureLayout != null) {
            this.mGestureLayout.setVisibility(View.GONE);
            WebviewPreference.getInstance().saveGestureState();
        }
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    /**
     * Every release step is null-checked because initialize may never have run, for example when
     * the activity closes within the first 200 ms.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stopPlayback();
        }
        if (mAllHomeworkScorePickDialog != null) {
            mAllHomeworkScorePickDialog.dismiss();
        }
        if (mImageUpLoadTipDialog != null) {
            mImageUpLoadTipDialog.dismiss();
        }
    }

    /**
     * The web view gets the first chance to consume back. Otherwise, while uploads are pending,
     * only the tip dialog's confirm performs the real back and cancel stays on the page. Before
     * initialize has run, mWebView is null and back does nothing.
     */
    @Override
    public void onBackPressed() {
        ELog.v(TAG, "onBackPressed in");
        if (mWebView != null && !mWebView.interceptBackPressed()) {
            if (mUploadingTaskList.size() > 0) {
                showImageUploadTipDialog(new ImageUpLoadTipDialog.ICommit() {
                    @Override
                    public void onConfirm() {
                        WorkDetailActivity.super.onBackPressed();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, false);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Only a score dialog that is currently attached is re-laid out after rotation.
     */
    @Override
    protected void onScreenChanged(boolean isLandscape) {
        if (mAllHomeworkScorePickDialog != null && mAllHomeworkScorePickDialog.isAdded()) {
            mAllHomeworkScorePickDialog.requestViewLayout();
        }
    }

    @Override
    public void close() {
        ELog.v(TAG, "close in");
        finish();
    }

    /**
     * Tapping the title bar opens the commit dialog with a fixed undone count of 4 and no
     * callback, so neither choice is reported to the page.
     */
    @OnClick(R2.id.titleBar)
    void onClick() {
        showCommitConfirm(4, null);
    }


    /**
     * The order matters. The presenter comes first because initWebView calls
     * mPresenter.isAsynImageLoad and the handlers use it. loadData comes after initWebView so that
     * any loadUrl or reload the presenter triggers finds mWebView set. loadData also sets
     * mManager, which the GetWrongParamTask handler reads.
     */
    private void initialize() {
        ELog.v(TAG, "initialize in");
        initPresenter();
        ELog.v(TAG, "initWebView over");
        initWebView();
        AndroidBug5497Workaround.assistActivity(this);
        loadData();
        initEvent();
        SE_homework.reportE020401();
    }

    /**
     * The presenter receives the raw WORK_TYPE integer, not the WorkType that getWorkType returns.
     */
    private void initPresenter() {
        mPresenter = new WorkDetailPresenter(this);
        mPresenter.init();
        mPresenter.setUrl(mWrongBookUrl);
        mPresenter.setWorkType(mFromType);
    }

    /**
     * A refresh event reloads the page. A cross-page event with a payload reaches the page only
     * after it has registered NotifyEventTask; before that, the event is dropped.
     */
    private void initEvent() {
        EventManager.getInstance().subscribeRefreshUnSortListEvent(refreshUnSortListEvent -> reload()).addToCompositeDisposable(mDisposable);
        EventManager.getInstance().subscribeCrossPageCommunicationEvent(crossPageCommunicationEvent -> {
            if (crossPageCommunicationEvent.mObject != null && mNotifyEventTask != null) {
                mNotifyEventTask.onNext(new ParamsOut(crossPageCommunicationEvent.mObject));
            }
        }).addToCompositeDisposable(mDisposable);

    }

    /**
     * Shows the loading view before fetching; the page listener's error callbacks hide it again
     * and show the retry view when the first load fails.
     */
    private void loadData() {
        showLoading();
        mManager = WrongBookSelectDataManager.getInstance();
        mPresenter.fetchData();
    }

    /**
     * Attaches the EWebView to the layout and maps each task class the page can call to a handler.
     * Handlers answer through the subject they are given, and some keep it for a later answer.
     */
    private void initWebView() {
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        mWebViewLayout.addView(mWebView.getWebView());
        mWebView.setOnPageListener(new SimpleOnPageListener() {
            @Override
            public void onPageLoadStart() {

            }

            @Override
            public void onLocalJSInject() {

            }

            @Override
            public void onPageLoadComplete() {
                mWebIsLoadSuccess = true;
            }

            // Both error callbacks act only while no page has completed loading; the retry button
            // from getDefaultBtnClick then hides the error view and reloads.
            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                if (!mWebIsLoadSuccess) {
                    hideLoading();
                    showCommonViewWithBtn();
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                if (!mWebIsLoadSuccess) {
                    hideLoading();
                    showCommonViewWithBtn();
                }
            }

            // Returning false declines file-chooser requests from the page.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return false;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

            }
        });

        // Parses paramsIn into WrongExportTask.Req and opens the download screen with its question
        // ids, type, and the subject from getSubjectId.
        mWebView.registerTask(WrongExportTask.class, (reqTaskReq, subject) -> {
            JsonObject jsonObject = reqTaskReq.getData().paramsIn;
            WrongExportTask.Req req = new Gson().fromJson(jsonObject, WrongExportTask.Req.class);
            ARouter.getInstance().build("/student_homework/homework/StudentHomeworkDownloadActivity").withStringArrayList("DOWNLOAD_IDS", req.questionIds).withString("DOWNLOAD_SUBJECT", getSubjectId()).withInt("DOWNLOAD_TYPE", req.types).navigation();
        });

        // Replies once with the manager's chosen-code map plus "subjectId" (defaulted by
        // getSubjectId), then completes.
        mWebView.registerTask(GetWrongParamTask.class, (paramsInTaskReq, subject) -> {
            Map<String, String> choosedCodeMap = mManager.getChoosedCodeMap();
            choosedCodeMap.put("subjectId", getSubjectId());
            subject.onNext(new GetWrongParamTask.Resp(choosedCodeMap));
            subject.onComplete();
        });

        // Handles three modes: a chooser dialog, the album or the camera. The dialog's paramsIn is
        // parsed as string pairs and used only for the analytics reports. The subject is kept so
        // that notifyH5PicUrl or a cancel in onActivityResult answers this request.
        mWebView.registerTask(SelectPicTask.class, (req, subject) -> {
            if (req.getData().isOpenDialog()) {
                JsonObject object = req.getData().paramsIn;
                Map<String, Object> map = new HashMap<String, Object>();
                if (object != null) {
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    map = new Gson().fromJson(object, type);
                }
                showChooseDialog(map);
            } else if (req.getData().isOpenAlbum()) {
                PictureSelectorManager.getInstance().gotoPictureSelectorForHomework(WorkDetailActivity.this, 1, null);
            } else if (req.getData().isOpenCamera()) {
                PictureSelectorManager.getInstance().takePhoto(WorkDetailActivity.this, null);
            }
            mSelectPicSub = subject;
        });

        // Acts only on new-window requests and opens another instance of this activity for the
        // URL. From the unsorted list the new instance is an unsorted detail; from any other type
        // it becomes a faults page. Requests for the same window get no action and no reply.
        mWebView.registerTask(LoadURLTask.class, (reqTaskReq, subject) -> {
            if (reqTaskReq.getData().isNewWindow) {
                if (getWorkType() == WorkType.WORK_UNSORT_LIST) {
                    ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity").withInt("WORK_TYPE", WorkType.WORK_UNSORT_DETAIL.ordinal()).withString(WRONT_BOOK_URL, reqTaskReq.getData().url).withString("subjectId", getSubjectId()).navigation();
                } else {
                    ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity").withInt("WORK_TYPE", WorkType.WORK_FAULTS.ordinal()).withString(WRONT_BOOK_URL, reqTaskReq.getData().url).withString("subjectId", getSubjectId()).navigation();
                }
            }
        });

        // Stores the subject first so the player listeners created by command 1 report back to
        // this request.
        mWebView.registerTask(EPlayerTask.class, (reqTaskReq, subject) -> {
            mPlayerCb = subject;
            handlePlayCmd(reqTaskReq.getData());
        });

        // Uses only the first image, wrapped in AnnotatedPics with a null second argument, and
        // replies with an empty ParamsOut. An empty or missing list gets no reply.
        mWebView.registerTask(ShowPicTask.class, (req, subject) -> {
            if (req.getData().imgs != null && req.getData().imgs.size() > 0) {
                AnnotatedPics data = new AnnotatedPics();
                List<AnnotatedPics.entity> list = new ArrayList<>();
                AnnotatedPics.entity pic = data.new entity(req.getData().imgs.get(0), null);
                list.add(pic);
                data.setList(list);
                ARouter.getInstance().build("/student_homework/homework/WrongNoteActivity")
                        .withInt("WORK_TYPE", mFromType)
                        .withObject("WORK_PICTURE_OBJ", data)
                        .navigation();

                subject.onNext(new ParamsOut());
                subject.onComplete();
            }
        });

        // Dispatches on type. "showAnnotatedPics" is matched ignoring case, while the other types
        // must match exactly. Every call, including an unknown type, ends with an empty ParamsOut
        // and completion.
        mWebView.registerTask(CallNativeTask.class, (reqTaskReq, subject) -> {
            final String type = reqTaskReq.getData().getType();
            if ("showAnnotatedPics".equalsIgnoreCase(type)) {
                JsonObject paramsIn = reqTaskReq.getData().paramsIn;
                if (paramsIn != null) {
                    AnnotatedPics data = new Gson().fromJson(reqTaskReq.getData().paramsIn, AnnotatedPics.class);
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        ARouter.getInstance().build("/student_homework/homework/WrongNoteActivity")
                                .withInt("WORK_TYPE", mFromType)
                                .withObject("WORK_PICTURE_OBJ", data)
                                .navigation();
                    }
                }
            } else if ("reportRead".equals(type)) {
                JsonObject paramsIn = reqTaskReq.getData().paramsIn;
                if (paramsIn != null) {
                    // The payload must carry "qid"; the read-item event it becomes goes out
                    // through EventManager.
                    String qid = paramsIn.get("qid").getAsString();
                    EventManager.getInstance().postHomeWorkItemReadEvent(new HomeWorkItemReadEvent(qid));
                }
            } else if ("showEmpty".equals(type)) {
                showEmpty();
            } else if ("showGuide".equals(type)) {
                showGuide();
            }
            subject.onNext(new ParamsOut());
            subject.onComplete();
        });
        // With uploads pending, closing waits for the tip dialog's confirm; otherwise the
        // presenter is told at once.
        mWebView.registerTask(CloseWebViewTask.class, (req, subject) -> {
            if (mUploadingTaskList.size() > 0) {
                showImageUploadTipDialog(new ImageUpLoadTipDialog.ICommit() {
                    @Override
                    public void onConfirm() {
                        mPresenter.onWebViewClosed(req.getData().paramsIn);
                    }

                    @Override
                    public void onCancel() {
                    }
                }, false);
            } else {
                mPresenter.onWebViewClosed(req.getData().paramsIn);
            }

        });
        // Unlike CloseWebViewTask, closes without checking pending uploads.
        mWebView.registerTask(CloseAllWebViewTask.class, (req, subject) -> {
            mPresenter.onWebViewClosed(req.getData().paramsIn);
        });

        // Registered only when the presenter reports async image loading; otherwise pictures go
        // through the SelectPicTask path and uploadDone's synchronous branch.
        if (mPresenter.isAsynImageLoad()) {
            mWebView.registerTask(ImageAsynUploadTask.class, (paramsInTaskReq, subject) -> {
                // Opens the chooser, album or camera just as SelectPicTask does, then also checks
                // the reload, submit and plain flags.
                final ImageAsynUploadTask.Req paramsIn = paramsInTaskReq.getData();
                if (paramsIn.isOpenDialog()) {
                    JsonObject object = paramsIn.paramsIn;
                    Map<String, Object> map = new HashMap<String, Object>();
                    if (object != null) {
                        Type type = new TypeToken<Map<String, String>>() {
                        }.getType();
                        map = new Gson().fromJson(object, type);
                    }
                    showChooseDialog(map);
                } else if (paramsIn.isOpenAlbum()) {
                    PictureSelectorManager.getInstance().gotoPictureSelectorForHomework(WorkDetailActivity.this, 1, null);
                } else if (paramsIn.isOpenCamera()) {
                    PictureSelectorManager.getInstance().takePhoto(WorkDetailActivity.this, null);
                }
                mImageAsynUploadTaskSubject = subject;
                if (paramsIn.isReload()) {
                    // Reload sends every failed upload again. Each is added to the uploading list
                    // once and reported to the page with code 100, the same code sent when a fresh
                    // upload starts.
                    List<ImageAsynUploadTask.QuesMsgObj> retryList = new ArrayList<>(mErrorTaskList);
                    mErrorTaskList.clear();
                    for (ImageAsynUploadTask.QuesMsgObj quesMsgObj : retryList) {
                        mPresenter.saveAndUpload(null, quesMsgObj);
                        if (!mUploadingTaskList.contains(quesMsgObj)) {
                            mUploadingTaskList.add(quesMsgObj);
                        }
                        if (mImageAsynUploadTaskSubject != null) {
                            mImageAsynUploadTaskSubject.onNext(new ImageAsynUploadTask.Resp(null, quesMsgObj.questionId, 100));
                        }
                    }
                } else if (paramsIn.isSubmit()) {
                    // Submit shows the tip dialog in submit mode with no callback; the dialog
                    // closes once notifyH5AsynPicUrl empties the uploading list.
                    showImageUploadTipDialog(null, true);
                } else {
                    // A plain request only records which question the next picked image belongs
                    // to.
                    mParamsIn = paramsIn.QuesMsg;
                }
            });
        }

        // The "type" field chooses the dialog. Confirm sends Resp(true) and cancel sends
        // Resp(false); the score dialog has only a confirm path. An unknown type, or a request
        // without paramsIn, gets no reply.
        mWebView.registerTask(ShowConfirmTask.class, (req, subject) -> {
            if (req.getData().paramsIn != null) {
                String type = req.getData().paramsIn.get("type").getAsString();
                if (ALERT_HOMEWORK_TYPE_UNDONE.equals(type)) {
                    // For homework_1 the undone count is read as an integer from
                    // params.homework_count; homework_2 always passes 0.
                    int homeworkCount = req.getData().paramsIn.getAsJsonObject("params").get(ALERT_HOMEWORK_COUNT_UNDONE).getAsInt();
                    showCommitConfirm(homeworkCount, new WorkCommitDialog.IWorkCommit() {
                        @Override
                        public void onConfirm() {
                            subject.onNext(new ShowConfirmTask.Resp(true));
                        }

                        @Override
                        public void onCancel() {
                            subject.onNext(new ShowConfirmTask.Resp(false));
                        }
                    });
                } else if (ALERT_HOMEWORK_TYPE_DONE.equals(type)) {
                    showCommitConfirm(0, new WorkCommitDialog.IWorkCommit() {
                        @Override
                        public void onConfirm() {
                            subject.onNext(new ShowConfirmTask.Resp(true));
                        }

                        @Override
                        public void onCancel() {
                            subject.onNext(new ShowConfirmTask.Resp(false));
                        }
                    });
                } else if (ALERT_HOMEWORK_TYPE_DELETE.equals(type)) {
                    showDelDialog(new QsnDeleteConfirmDialog.IWorkCommit() {
                        @Override
                        public void onConfirm() {
                            subject.onNext(new ShowConfirmTask.Resp(true));
                        }

                        @Override
                        public void onCancel() {
                            subject.onNext(new ShowConfirmTask.Resp(false));
                        }
                    });
                } else if (ALERT_HOMEWORK_TYPE_SCORE.equals(type)) {
                    showScoreDialog(() -> subject.onNext(new ShowConfirmTask.Resp(true)));
                } else if (ALERT_HOMEWORK_TYPE_CORRECT.equals(type)) {
                    // The correction dialog receives the done and total counts as strings and
                    // always uses type 1.
                    String work_done = req.getData().paramsIn.getAsJsonObject("params").get("homework_done").getAsString();
                    String homeworkCount = req.getData().paramsIn.getAsJsonObject("params").get("homework_total").getAsString();
                    showCorrectConfirm(work_done, homeworkCount, 1, new CorrectDialog.ICorrectCommit() {
                        @Override
                        public void onConfirm() {
                            subject.onNext(new ShowConfirmTask.Resp(true));
                        }

                        @Override
                        public void onCancel() {
                            subject.onNext(new ShowConfirmTask.Resp(false));
                        }
                    });
                }

            }
        });
        // Only stores the subject; initEvent's cross-page subscription pushes later events through
        // it.
        mWebView.registerTask(NotifyEventTask.class, (paramsInTaskReq, subject) -> {
            mNotifyEventTask = subject;
        });

        // Broadcasts the payload through EventManager; initEvent's subscription forwards such
        // events to pages that have registered NotifyEventTask.
        mWebView.registerTask(PostEventTask.class, (paramsInTaskReq, subject) -> {
            JsonObject object = paramsInTaskReq.getData().paramsIn;
            if (object != null) {
                EventManager.getInstance().postCrossPageCommunicationEvent(new CrossPageCommunicationEvent(object));
            }
        });

    }

    // cmd: 1 init, 2 start, 3 pause, 4 stop, 5 seek, 6 current position
    private void handlePlayCmd(final EPlayerTask.Req param) {
        // A null request is ignored. Any command other than 1 sent before a player exists is
        // dropped, so the page must send 1 first. Command 6 replies with code 6 and the current
        // position, and unknown commands do nothing.
        if (param != null) {
            if (param.cmd != EPlayerTask.CMD_SETDATA && mPlayer == null) {
                return;
            }
            switch (param.cmd) {
                case EPlayerTask.CMD_SETDATA:
                    initPlayer(param.url);
                    break;
                case EPlayerTask.CMD_START:
                    ELog.i(TAG, "CMD_START>>>");
                    mPlayer.start();
                    break;
                case EPlayerTask.CMD_PAUSE:
                    ELog.i(TAG, "CMD_PAUSE>>>");
                    mPlayer.pause();
                    break;
                case EPlayerTask.CMD_STOP:
                    ELog.i(TAG, "CMD_STOP>>>");
                    mPlayer.stopPlayback();
                    break;
                case EPlayerTask.CMD_SEEK:
                    ELog.i(TAG, "CMD_SEEK>>>");
                    mPlayer.seekTo(param.seekPercent);
                    break;
                case EPlayerTask.CMD_GETCUR_POS:
                    if (mPlayerCb != null) {
                        mPlayerCb.onNext(new EPlayerTask.Resp(EPlayerTask.CMD_GETCUR_POS, mPlayer.getCurrentPosition()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Player callbacks to the page: 7 prepared, 8 error, 9 completed
    private void initPlayer(String url) {
        // An empty URL returns early, leaving mPlayer as it was; if no player existed yet, later
        // commands keep being dropped. Each listener reports to mPlayerCb only when a player
        // request has stored it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
        mPlayer = new EAudioPlayer();
        mPlayer.init(this);
        mPlayer.setVideoPath(url);
        mPlayer.setOnPreparedListener(duration -> {
            if (mPlayerCb != null) {
                mPlayerCb.onNext(new EPlayerTask.Resp(EPlayerTask.CMD_GET_DURATION, duration));
            }
        });
        mPlayer.setOnCompletionListener(() -> {
            if (mPlayerCb != null) {
                ELog.i(TAG, "onCompletion>>>");
                mPlayerCb.onNext(new EPlayerTask.Resp(EPlayerTask.CMD_ON_COMPLETE, 0L));
            }
        });
        mPlayer.setOnErrorListener((what, extra) -> {
            if (mPlayerCb != null) {
                mPlayerCb.onNext(new EPlayerTask.Resp(EPlayerTask.CMD_ON_ERROR, what));
            }
            return false;
        });
    }

    /**
     * A new dialog is built on every call, and the callback passes the user's choice back to the
     * caller.
     */
    private void showCorrectConfirm(String done, String total, int type, CorrectDialog.ICorrectCommit callback) {
        CorrectDialog dialog = new CorrectDialog(this, R.style.homework_commit_dialog);
        dialog.setType(type);
        dialog.setCallBack(callback);
        dialog.setDone(done);
        dialog.setTotal(total);
        dialog.show();
    }

    /**
     * Logs the analytics event on every call, including the title-bar path where callback is null.
     */
    private void showCommitConfirm(int countUndo, WorkCommitDialog.IWorkCommit callback) {
        SE_homework.reportE02041004(mWorkId);
        WorkCommitDialog dialog = new WorkCommitDialog(this, R.style.homework_commit_dialog);
        dialog.setCallBack(callback);
        dialog.setCountUndo(countUndo);
        dialog.setWorkId(mWorkId);
        dialog.show();
    }

    /**
     * The single dialog is reused, and its callback is replaced on every call. It is handed the
     * live uploading list, which notifyH5AsynPicUrl shrinks before calling notifyData or dismiss.
     */
    private void showImageUploadTipDialog(ImageUpLoadTipDialog.ICommit callback, boolean isSubmit) {
        if (mImageUpLoadTipDialog == null) {
            mImageUpLoadTipDialog = new ImageUpLoadTipDialog(this, R.style.homework_commit_dialog);
            mImageUpLoadTipDialog.setWorkId(mWorkId);
        }
        mImageUpLoadTipDialog.setCallBack(callback);
        mImageUpLoadTipDialog.show();
        mImageUpLoadTipDialog.setUploadingTaskList(mUploadingTaskList);
        mImageUpLoadTipDialog.setIsSubmit(isSubmit);
    }

    private void showDelDialog(QsnDeleteConfirmDialog.IWorkCommit callback) {
        QsnDeleteConfirmDialog dialog = new QsnDeleteConfirmDialog(this, R.style.homework_commit_dialog);
        dialog.setCallBack(callback);
        dialog.show();
    }

    /**
     * Positions follow the order of names: 0 camera, 1 gallery, and anything else cancel. Each
     * choice logs analytics with map before launching. The dialog is not shown if the activity is
     * finishing.
     */
    private void showChooseDialog(Map<String, Object> map) {
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.homework_pic_item_camera));
        names.add(getString(R.string.homework_pic_item_gallery));
        names.add(getString(R.string.homework_pic_item_cancel));
        PicSelectDialog dialog = new PicSelectDialog(this, R.style.homework_commit_dialog, (parent, view, position, id) -> {
            switch (position) {
                case 0:
                    reportCamera(map);
                    PictureSelectorManager.getInstance().takePhoto(WorkDetailActivity.this, null);
                    break;
                case 1:
                    reportGallery(map);
                    PictureSelectorManager.getInstance().gotoPictureSelectorForHomework(WorkDetailActivity.this, 1, null);
                    break;
                default:
                    reportPicCancel(map);
                    break;
            }
        }, names);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * A new dialog is created each time with an initial score of "5"; the field keeps the latest
     * one for onScreenChanged and onDestroy.
     */
    private void showScoreDialog(AllHomeworkScorePickDialog.IScore cb) {
        mAllHomeworkScorePickDialog = new AllHomeworkScorePickDialog();
        mAllHomeworkScorePickDialog.setScore("5");
        mAllHomeworkScorePickDialog.setmCallback(cb);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mAllHomeworkScorePickDialog.show(fragmentTransaction);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 is handled on success, and any result clears the camera-to-album
        // flag.
        if (resultCode == Activity.RESULT_OK) {
            mIsFormCameraToPicSelect = false;
            if (requestCode == 188) {
                if (mPresenter == null) {
                    ELog.e(TAG, "onActivityResult mPresenter null ???");
                    return;
                }
                // Only the first selected item's compressed path is used. A file the presenter
                // judges too large ends with a toast, and the page's request gets no answer.
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                String filePath = mSelectList.get(0).getCompressPath();
                if (mPresenter.isFileTooLarge(filePath)) {
                    toastMessage(getString(R.string.homework_img_too_large));
                    return;
                }
                if (mParamsIn == null) {
                    mParamsIn = new ImageAsynUploadTask.QuesMsgObj();
                }
                mParamsIn.filePath = filePath;
                // In async mode the upload is tracked in mUploadingTaskList and the page gets code
                // 100 at once; in sync mode the loading view stays up until uploadDone.
                if (mPresenter.isAsynImageLoad()) {
                    ELog.i(TAG, "start sync upload");
                    mUploadingTaskList.add(mParamsIn);
                    if (mImageAsynUploadTaskSubject != null) {
                        mImageAsynUploadTaskSubject.onNext(new ImageAsynUploadTask.Resp(null, mParamsIn.questionId, 100));
                    }
                } else {
                    showLoading();
                }

                mPresenter.saveAndUpload(null, mParamsIn);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode != 188) {
                ELog.w(TAG, "onActivityResult unknown code " + requestCode);
            } else if (mIsFormCameraToPicSelect) {
                PictureSelectorManager.getInstance().takePhoto(this, null);
            } else {
                toastMessage(getString(R.string.homework_img_select_cancel));
                if (mSelectPicSub != null) {
                    mSelectPicSub.onError(new TaskException(100, getString(R.string.homework_img_select_cancel)));
                }
            }
            mIsFormCameraToPicSelect = false;
        } else if (resultCode == 98) {
            // switched from the camera to the album
            mIsFormCameraToPicSelect = true;
            PictureSelectorManager.getInstance().gotoPictureSelectorForHomework(this, 1, null);
        } else if (resultCode == 97) {
            // switched from the album to the camera
            mIsFormCameraToPicSelect = false;
            PictureSelectorManager.getInstance().takePhoto(this, null);
        }
    }

    /**
     * The sync-path answer to SelectPicTask needs both remote paths; if either is missing it fails
     * with TaskException 101. On success it sends one entity with saveImg as the short path and
     * showImg as the long path, then completes. Nothing happens if no SelectPicTask request has
     * stored a subject.
     */
    public void notifyH5PicUrl(String localPath, String remoteShortPath, String remoteLongPath) {
        if (mSelectPicSub != null) {
            if (TextUtils.isEmpty(remoteLongPath) || TextUtils.isEmpty(remoteShortPath)) {
                ELog.e(TAG, "uploadImg did nothing");
                mSelectPicSub.onError(new TaskException(101, getString(R.string.homework_upload_fail)));
                return;
            }

            List<SelectPicTask.entity> list = new ArrayList<>();
            SelectPicTask.entity entity = new SelectPicTask.entity();
            entity.saveImg = remoteShortPath;
            entity.showImg = remoteLongPath;
            list.add(entity);
            mSelectPicSub.onNext(new SelectPicTask.Resp(list));
            mSelectPicSub.onComplete();
        }
    }

    /**
     * Picks the analytics event by work type: the two correction types log one event with the item
     * id, WORK_FAULTS_REDO logs another with the item id, and every other type logs the map-based
     * event.
     */
    private void reportCamera(Map<String, Object> map) {
        if (getWorkType() == WorkType.WORK_CORRECT || getWorkType() == WorkType.WORK_CORRECT_FROM_REPORT) {
            SE_homework_v2.reportE021009(getWorkItemId());
        } else {
            if (getWorkType() == WorkType.WORK_FAULTS_REDO) {
                SE_homework_v2.reportE02070408(getWorkItemId());
            } else {
                SE_homework.reportE020408(map);
            }
        }
    }

    /**
     * Same branching by work type as reportCamera, with the gallery events.
     */
    private void reportGallery(Map<String, Object> map) {
        if (getWorkType() == WorkType.WORK_CORRECT || getWorkType() == WorkType.WORK_CORRECT_FROM_REPORT) {
            SE_homework_v2.reportE021008(getWorkItemId());
        } else if (getWorkType() == WorkType.WORK_FAULTS_REDO) {
            SE_homework_v2.reportE02070407(getWorkItemId());
        } else {
            SE_homework.reportE020407(map);
        }
    }

    /**
     * Same branching by work type as reportCamera, with the cancel events.
     */
    private void reportPicCancel(Map<String, Object> map) {
        if (getWorkType() == WorkType.WORK_CORRECT || getWorkType() == WorkType.WORK_CORRECT_FROM_REPORT) {
            SE_homework_v2.reportE021010(getWorkItemId());
        } else {
            if (getWorkType() == WorkType.WORK_FAULTS_REDO) {
                SE_homework_v2.reportE02070409(getWorkItemId());
            } else {
                SE_homework.reportE020409(map);
            }
        }
    }

    @Override
    protected String getEmptyDesc() {
        return getString(R.string.homework_network_error_page);
    }

    @Override
    protected int getCommonDrawableId() {
        return R.drawable.homework_no_content;
    }

    @Override
    protected String getCommonDesc() {
        return getString(R.string.homework_network_error);
    }

    /**
     * The retry button on the error view hides it and reloads the current page.
     */
    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return v -> {
            hideEmptyAndFailed();
            mWebView.reload();
        };
    }

    @Override
    protected Boolean getDefaultShowBack() {
        return true;
    }

    @Override
    public String getExerciseUid() {
        return mExerciseUid;
    }

    @Override
    public String getChapterId() {
        return chapterId;
    }

    @Override
    public String getKnowleagePointId() {
        return knowledgePointId;
    }

    @Override
    public String getListKeyFromReport() {
        return mListKeyFromReport;
    }

    @Override
    public int getExerciseIndex() {
        return mExerciseIndex;
    }

    /**
     * Converts the stored ordinal through WorkType.valueOf(int); for example, the value written as
     * WorkType.WORK_FAULTS.ordinal() comes back as WORK_FAULTS.
     */
    @Override
    public WorkType getWorkType() {
        return WorkType.valueOf(mFromType);
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    @Override
    public String getWorkItemId() {
        return mWorkItemId;
    }

    /**
     * A null or empty subject id is replaced by "2" and stored, so every later call and the field
     * itself return "2".
     */
    @Override
    public String getSubjectId() {
        if (TextUtils.isEmpty(mSubjectId)) {
            mSubjectId = "2";
        }
        return mSubjectId;
    }

    @Override
    public String getWrongBookUrl() {
        return mWrongBookUrl;
    }

    @Override
    public String getWorkReportGroupKey() {
        return mWorkReportGroupKey;
    }

    @Override
    public String getWorkReportGroupType() {
        return mWorkReportGroupType;
    }

    /**
     * Upload callback from the presenter. In async mode the result always goes to
     * notifyH5AsynPicUrl. In sync mode the loading view is hidden, an empty long path ends with a
     * toast and no answer to the page, and otherwise notifyH5PicUrl also checks the short path.
     */
    @Override
    public void uploadDone(String shortPath, String longPath, ImageAsynUploadTask.QuesMsgObj quesMsgObj) {
        if (mPresenter.isAsynImageLoad()) {
            notifyH5AsynPicUrl(shortPath, longPath, quesMsgObj);
        } else {
            hideLoading();
            ELog.e(TAG, "uploadDone: " + shortPath + "\n " + longPath);
            if (TextUtils.isEmpty(longPath)) {
                toastMessage(getString(R.string.homework_upload_fail));
                return;
            }
            notifyH5PicUrl(quesMsgObj.filePath, shortPath, longPath);
        }
    }

    public void notifyH5AsynPicUrl(String remoteShortPath, String remoteLongPath, ImageAsynUploadTask.QuesMsgObj quesMsgObj) {
        ELog.i(TAG, "sync upload complete filePath=" + quesMsgObj.filePath);
        ELog.i(TAG, "sync upload complete questionId=" + quesMsgObj.questionId);
        // The finished upload leaves the pending list first, so the tip dialog's count is right.
        // With two uploads pending, the first to finish leaves size 1 and refreshes the dialog,
        // and the second leaves 0 and dismisses it.
        if (mUploadingTaskList.contains(quesMsgObj)) {
            mUploadingTaskList.remove(quesMsgObj);
        }
        ELog.i(TAG, "sync upload complete mUploadingTaskList.size=" + mUploadingTaskList.size());

        if (mImageUpLoadTipDialog != null && mImageUpLoadTipDialog.isShowing()) {
            if (mUploadingTaskList.size() > 0) {
                mImageUpLoadTipDialog.notifyData();
            } else {
                mImageUpLoadTipDialog.dismiss();
            }
        }

        if (mImageAsynUploadTaskSubject != null) {
            // A result missing either path is kept in mErrorTaskList for a later reload and
            // reported with code 404. A complete result is sent as one entity with code 200.
            if (TextUtils.isEmpty(remoteLongPath) || TextUtils.isEmpty(remoteShortPath)) {
                mErrorTaskList.add(quesMsgObj);
                ELog.i(TAG, "sync upload error");
                mImageAsynUploadTaskSubject.onNext(new ImageAsynUploadTask.Resp(null, quesMsgObj.questionId, 404));
                return;
            }
            List<ImageAsynUploadTask.entity> list = new ArrayList<>();
            ImageAsynUploadTask.entity entity = new ImageAsynUploadTask.entity();
            entity.saveImg = remoteShortPath;
            entity.showImg = remoteLongPath;
            list.add(entity);
            ELog.i(TAG, "sync upload success");
            mImageAsynUploadTaskSubject.onNext(new ImageAsynUploadTask.Resp(list, quesMsgObj.questionId, 200));
        }
    }

    @Override
    public void showGuide() {
        // The guide is shown only for WORK_NEW or WORK_EXERCISE pages whose exercise type is not
        // "1"; null or empty types also pass. Its visibility then follows getGestureState, so a
        // type of "1" leaves the overlay untouched.
        if ((this.getWorkType() == WorkType.WORK_NEW || this.getWorkType() == WorkType.WORK_EXERCISE) && (this.mExcerciseType == null || this.mExcerciseType.isEmpty() || !"1".equals(this.mExcerciseType))) {
            this.mGestureLayout.setVisibility(WebviewPreference.getInstance().getGestureState() ? View.VISIBLE : View.GONE);
        }
    }
}
