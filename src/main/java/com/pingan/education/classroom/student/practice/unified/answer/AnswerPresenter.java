/*
 * Bridges the H5 answer page in the web view and native features. It registers handlers for the
 * page's tasks and answers them from the practice data loaded at construction. Replies that must
 * wait keep their subject in a field. A picture request stores its subject and question id, opens
 * the camera, and is answered later through onActivityOpenCameraResult. A force-submit request
 * stores its subject and subscribes to the teacher's collect-answer topic; when that message
 * arrives, forceWebViewSubmitAnswer replies so the page submits.
 */
package com.pingan.education.classroom.student.practice.unified.answer;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.classroom.base.data.entity.AnswerSubmitFromH5Entity;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCollectAnswer;
import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.classroom.student.data.entity.UnifiedInfoManager;
import com.pingan.education.classroom.student.data.tasks.LayeredForceSubmitAnswerTask;
import com.pingan.education.classroom.student.data.tasks.StudentLayeredCommitAnswerTask;
import com.pingan.education.classroom.student.data.tasks.SubmitAnswerTask;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.exception.TaskException;
import com.pingan.education.webview.core.util.OnTaskCallBack;
import com.pingan.education.webview.task.media.SelectPicTask;
import com.pingan.education.webview.task.webview.CloseWebViewTask;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerPresenter implements AnswerContract.Presenter {

    private static final String TAG = AnswerPresenter.class.getSimpleName();
    private AnswerContract.View mView;
    private ExerciseEntity exerciseEntity;
    /**
     * Question id of the pending picture request, set together with mSelectPicSub and used as the
     * map key when the picture comes back.
     */
    private long mQuestionId;
    /**
     * Reply channel of the latest SelectPicTask; a second request before the camera returns
     * replaces it, so only the newest request gets an answer.
     */
    private PublishSubject<SelectPicTask.Resp> mSelectPicSub;
    /**
     * Reply channel held from LayeredForceSubmitAnswerTask until the teacher's collect message
     * arrives; while it is null, a force submit does nothing.
     */
    private PublishSubject<LayeredForceSubmitAnswerTask.Resp> mForceSubmitSubject;
    private String mSubjectId;
    /**
     * Maps question id, as a string, to the local compressed picture path. It is filled on each
     * returned picture and handed to the view with every submitted answer; a new picture for the
     * same question overwrites the old path.
     */
    private HashMap<String, String> mQuesitonPicturesMap = new HashMap<>();//questionid-本地返回图片地址
    private PracticeEntity mPracticeEntity;

    public AnswerPresenter(AnswerContract.View view) {
        this.mView = view;
        // Only the first exercise and the subject id are taken; with no practice entity or an
        // empty exercise list, both stay null and are passed as null in later replies.
        mPracticeEntity = UnifiedInfoManager.getInstance().getLocalRequestInfo().getPracticeEntity();
        if (mPracticeEntity != null && mPracticeEntity.getExercises() != null && mPracticeEntity.getExercises().size() > 0) {
            exerciseEntity = mPracticeEntity.getExercises().get(0);
            mSubjectId = mPracticeEntity.getSubjectId();
        }
        // Reports the exercise id and the construction time in milliseconds through SE_classroom.
        SE_classroom.reportD01020412(UnifiedInfoManager.getExerciseId(), String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void init() {
        // Resets the submit type to 1 for this answering session; only forceWebViewSubmitAnswer
        // switches it to 2.
        UnifiedInfoManager.sSubmitAnswerType = UnifiedInfoManager.SUBMIT_TYPE_HANDLE;
        // Registration goes through the view's web view, so init needs the view to have its web
        // view ready.
        registerTask();
    }

    @Override
    public void destroy() {
        if (mPracticeEntity != null) {
            mPracticeEntity=null;
        }
        if (exerciseEntity != null) {
            exerciseEntity=null;
        }
        if (mView != null) {
            mView = null;
        }
    }

    private void registerTask() {
        mView.getWebView().registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> taskReq, PublishSubject<ParamsOut> publishSubject) {
                // The false argument keeps ClassOnboardActivity itself open and closes every
                // activity above it.
                ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
            }
        });

        mView.getWebView().registerTask(StudentLayeredCommitAnswerTask.class, new OnTaskCallBack<TaskReq<StudentLayeredCommitAnswerTask.Req>, StudentLayeredCommitAnswerTask.Resp>() {
            @Override
            public void onReceive(TaskReq<StudentLayeredCommitAnswerTask.Req> reqTaskReq, PublishSubject<StudentLayeredCommitAnswerTask.Resp> subject) {
                // The reply carries the local zip path cut at its last dot, so a/b.zip becomes
                // a/b; with no path, an empty string is sent instead.
                if (!TextUtils.isEmpty(UnifiedInfoManager.getInstance().getLocalRequestInfo().getLocalZipPath())) {
                    subject.onNext(new StudentLayeredCommitAnswerTask.Resp(exerciseEntity, UnifiedInfoManager.getInstance().getLocalRequestInfo().getLocalZipPath().substring(0, UnifiedInfoManager.getInstance().getLocalRequestInfo().getLocalZipPath().lastIndexOf(".")), 1, mSubjectId));
                } else {
                    subject.onNext(new StudentLayeredCommitAnswerTask.Resp(exerciseEntity, "", 1, mSubjectId));
                }
                subject.onComplete();
            }
        });

        mView.getWebView().registerTask(SubmitAnswerTask.class, new OnTaskCallBack<TaskReq<SubmitAnswerTask.Req>, SubmitAnswerTask.Resp>() {
            @Override
            public void onReceive(TaskReq<SubmitAnswerTask.Req> req, PublishSubject<SubmitAnswerTask.Resp> subject) {
                // The page's parameters are re-read as JSON into the answer entity and handed to
                // the view together with the picture map; this handler puts nothing on its reply
                // subject.
                AnswerSubmitFromH5Entity res = new Gson().fromJson(req.getData().paramsIn.toString(), AnswerSubmitFromH5Entity.class);
                mView.forceWebViewSubmitAnswerSuccess(res, mQuesitonPicturesMap);
            }
        });

        mView.getWebView().registerTask(LayeredForceSubmitAnswerTask.class, new OnTaskCallBack<TaskReq<LayeredForceSubmitAnswerTask.Req>, LayeredForceSubmitAnswerTask.Resp>() {
            @Override
            public void onReceive(TaskReq<LayeredForceSubmitAnswerTask.Req> req, PublishSubject<LayeredForceSubmitAnswerTask.Resp> subject) {
                // The reply is held back here and emitted only when the teacher asks to collect
                // answers.
                mForceSubmitSubject = subject;
                subscribCollectAnswerTopic();
            }
        });
        //注册上传图片
        mView.getWebView().registerTask(SelectPicTask.class, new OnTaskCallBack<TaskReq<SelectPicTask.Req>, SelectPicTask.Resp>() {
            @Override
            public void onReceive(TaskReq<SelectPicTask.Req> reqTaskReq, PublishSubject<SelectPicTask.Resp> subject) {
                // Reads questionId as a long before opening the camera, so the returned picture
                // can be tied to that question.
                mQuestionId = reqTaskReq.getData().paramsIn.get("questionId").getAsLong();
                mSelectPicSub = subject;
                mView.openCamera();
            }
        });
    }

    @Override
    public void onActivityOpenCameraResult(List<LocalMedia> selectList) {
        // Exactly one picture is accepted; a null, empty or multi-item result fails the pending
        // request with error code 100.
        if (selectList != null && selectList.size() == 1) {
            String path = selectList.get(0).getCompressPath();
            notifyWebviewPicUrl(path);
        } else {
            ELog.e(TAG, "uploadImg did nothing");
            if (mSelectPicSub != null) {
                mSelectPicSub.onError(new TaskException(100, ""));
            }
        }
    }

    @Override
    public void notifyWebviewPicUrl(String path) {
        if (mSelectPicSub != null) {
            List<SelectPicTask.entity> mResPicturelist = new ArrayList<>();
            SelectPicTask.entity entity = new SelectPicTask.entity();
            entity.saveImg = "file://" + path;
            entity.showImg = "file://" + path;
            mResPicturelist.add(entity);
            if (mQuesitonPicturesMap != null) {
                mQuesitonPicturesMap.put(String.valueOf(mQuestionId), path);
            }
            // One response followed by completion ends the page's picture request.
            mSelectPicSub.onNext(new SelectPicTask.Resp(mResPicturelist));
            mSelectPicSub.onComplete();
        }


    }

    @Override
    public void forceWebViewSubmitAnswer() {
        ELog.i(TAG, "notify h5 submmit answer start");
        if (mForceSubmitSubject != null) {
            ELog.i(TAG, "notify h5 submmit answer");
            // Marks the submit as forced before telling the page to submit.
            UnifiedInfoManager.sSubmitAnswerType = UnifiedInfoManager.SUBMIT_TYPE_FORCE;
            mForceSubmitSubject.onNext(new LayeredForceSubmitAnswerTask.Resp());
            mForceSubmitSubject.onComplete();
        }
    }

    @Override
    public void subscribCollectAnswerTopic() {
        // The subscription is bound to the view's destroy, so the screen stops listening once it
        // is destroyed; a received message only triggers forceWebViewSubmitAnswer.
        MQTT.get().subscribeTopicOnce("te", "*", UnifiedCollectAnswer.class, new PayloadCallBack<Payload<PubJSON<UnifiedCollectAnswer.Pub>>>() {
            @Override
            public void onReceived(Payload<PubJSON<UnifiedCollectAnswer.Pub>> payload) {
                ELog.i(TAG, "Teacher collect answers!");
                forceWebViewSubmitAnswer();
            }
        }).compose(mView.<Boolean>bindUntilDestroy()).subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void unsubcribCollectAnswerTopic() {
        // Drops the collect-answer subscription using the same topic arguments used when
        // subscribing.
        MQTT.get().unsubscribeTopic("te", "*", UnifiedCollectAnswer.class).
                compose(mView.<Boolean>bindUntilDestroy()).subscribe(new SimplenessDisposableObserver());
    }
}
