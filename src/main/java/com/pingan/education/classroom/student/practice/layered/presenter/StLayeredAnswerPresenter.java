/*
 * Drives the student's answer screen for a layered practice, connecting an H5 page in the view's
 * web view with the teacher over MQTT. registerWebViewTask installs handlers for tasks the page
 * invokes: fetching the exercise and course path, handing in answers, waiting for a forced submit,
 * taking a photo and closing. A forced submit happens in stages: the page's request is parked in
 * mForceSubmitSubject, the collect-answer topic is subscribed, and a teacher message answers that
 * subject through forceWebViewSubmitAnswer. Photos follow a similar hand-off: the request's
 * subject and question id are kept, the view opens the camera, and the camera result comes back
 * through onActivityOpenCameraResult.
 */
package com.pingan.education.classroom.student.practice.layered.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.classroom.base.data.entity.AnswerSubmitFromH5Entity;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredCollectAnswerTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredMiddleJoinTopic;
import com.pingan.education.classroom.student.data.tasks.LayeredForceSubmitAnswerTask;
import com.pingan.education.classroom.student.data.tasks.StudentLayeredCommitAnswerTask;
import com.pingan.education.classroom.student.data.tasks.SubmitAnswerTask;
import com.pingan.education.classroom.student.practice.layered.contract.StLayeredAnswerContract;
import com.pingan.education.classroom.student.utils.LocalStudentInfoManager;
import com.pingan.education.core.log.ELog;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.exception.TaskException;
import com.pingan.education.webview.core.util.OnTaskCallBack;
import com.pingan.education.webview.task.media.SelectPicTask;
import com.pingan.education.webview.task.webview.CloseWebViewTask;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StLayeredAnswerPresenter implements StLayeredAnswerContract.Presenter  {
    private static final String TAG = StLayeredAnswerPresenter.class.getSimpleName();
    /**
     * Subject of the page's pending force-submit request. It stays null until the page sends that
     * task, and it is answered only when the teacher's collect message arrives.
     */
    private PublishSubject<LayeredForceSubmitAnswerTask.Resp> mForceSubmitSubject;
    private StLayeredAnswerContract.View mView;
    /**
     * Subject of the latest picture request. Each new request replaces it, and it is answered once
     * the camera returns.
     */
    private PublishSubject<SelectPicTask.Resp> mSelectPicSub;
    /**
     * Maps a question id in string form to the local path of its photo. A newer photo for the same
     * question overwrites the older one. destroy sets this map to null, so the writer checks it
     * first.
     */
    private HashMap<String, String> mQuesitonPicturesMap = new HashMap<>();
    /**
     * Id of the question whose photo request is pending. notifyWebviewPicUrl uses it as the map
     * key.
     */
    private long mQuestionId;

    public StLayeredAnswerPresenter(StLayeredAnswerContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        // A student who joins mid-way announces its student and group ids to the teacher.
        if (LocalStudentInfoManager.sIsMidWay) {
            publishStudentMiddleJoin(LocalStudentInfoManager.sStudentId, LocalStudentInfoManager.sGroupId);
        }
    }

    @Override
    public void destroy() {
        // This must run before mView is cleared, because the unsubscribe composes
        // mView.bindUntilDestroy().
        unsubcribCollectAnswerTopic();
        if (mSelectPicSub != null) {
            mSelectPicSub = null;
        }

        if (mQuesitonPicturesMap != null) {
            mQuesitonPicturesMap = null;
        }

        if (mForceSubmitSubject != null) {
            mForceSubmitSubject = null;
        }

        if (mView != null) {
            mView = null;
        }

    }

    @Override
    public void registerWebViewTask(final ExerciseEntity entity) {
        mView.getWebView()
           .registerTask(StudentLayeredCommitAnswerTask.class, new OnTaskCallBack<TaskReq<StudentLayeredCommitAnswerTask.Req>,
                      StudentLayeredCommitAnswerTask.Resp>() {
               @Override
               public void onReceive(TaskReq<StudentLayeredCommitAnswerTask.Req> reqTaskReq, PublishSubject<StudentLayeredCommitAnswerTask.Resp> subject) {
                   String courseDownPath;
                   if (!TextUtils.isEmpty(LocalStudentInfoManager.sCourseLocalPath)) {
                       // Drops everything from the last dot onward, so "/x/course.zip" becomes
                       // "/x/course". The stored path must contain a dot for this substring to
                       // succeed.
                       courseDownPath = LocalStudentInfoManager.sCourseLocalPath.substring(0, LocalStudentInfoManager.sCourseLocalPath.lastIndexOf("."));
                       subject.onNext(new StudentLayeredCommitAnswerTask.Resp(entity, courseDownPath, 2, LocalStudentInfoManager.sSubjectId));
                   } else {
                       subject.onNext(new StudentLayeredCommitAnswerTask.Resp(entity, null, 2, LocalStudentInfoManager.sSubjectId));
                   }

                   // The task is answered once and then completed. Without a course path the reply
                   // carries null in place of the path.
                   subject.onComplete();
               }
           });

        mView.getWebView().registerTask(SubmitAnswerTask.class, new OnTaskCallBack<TaskReq<SubmitAnswerTask.Req>, SubmitAnswerTask.Resp>() {
            @Override
            public void onReceive(TaskReq<SubmitAnswerTask.Req> req, PublishSubject<SubmitAnswerTask.Resp> subject) {
                // paramsIn is serialized back to JSON text and parsed by Gson into the answer
                // entity. The entity is passed to the view together with the question-to-photo
                // map.
                AnswerSubmitFromH5Entity res = new Gson().fromJson(req.getData().paramsIn.toString(), AnswerSubmitFromH5Entity.class);
                mView.forceWebViewSubmitAnswerSuccess(res, mQuesitonPicturesMap);
            }
        });

        mView.getWebView()
             .registerTask(LayeredForceSubmitAnswerTask.class, new OnTaskCallBack<TaskReq<LayeredForceSubmitAnswerTask.Req>,
                        LayeredForceSubmitAnswerTask.Resp>() {

                 @Override
                 public void onReceive(TaskReq<LayeredForceSubmitAnswerTask.Req> req, PublishSubject<LayeredForceSubmitAnswerTask.Resp> subject) {
                     // The page's request is not answered yet. Its subject is held until
                     // forceWebViewSubmitAnswer emits on it.
                     mForceSubmitSubject = subject;
                     // Listening for the teacher's collect message starts only after the page has
                     // asked to be told about a forced submit.
                     subscribCollectAnswerTopic();
                 }
             });

        mView.getWebView().registerTask(SelectPicTask.class, new OnTaskCallBack<TaskReq<SelectPicTask.Req>, SelectPicTask.Resp>() {
            @Override
            public void onReceive(TaskReq<SelectPicTask.Req> reqTaskReq, PublishSubject<SelectPicTask.Resp> subject) {
                // Records which question the coming photo belongs to, read from the page's
                // "questionId" parameter.
                mQuestionId = reqTaskReq.getData().paramsIn.get("questionId").getAsLong();
                mSelectPicSub = subject;
                mView.openCamera();
            }
        });

        mView.getWebView().registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> req, PublishSubject<ParamsOut> subject) {
                mView.finishAll();
            }
        });

    }

    @Override
    public void onActivityOpenCameraResult(List<LocalMedia> resultList) {
        // Exactly one picture is accepted. A null list, an empty list or several pictures make the
        // pending picture request fail with a TaskException instead.
        if (resultList != null && resultList.size() == 1) {
            notifyWebviewPicUrl(resultList.get(0).getCompressPath());
        } else {
            ELog.e(TAG, "uploadImg did nothing");

            if (mSelectPicSub != null) {
                mSelectPicSub.onError(new TaskException(100, ""));
            }
        }
    }

    @Override
    public void notifyWebviewPicUrl(String filePath) {
        if (mSelectPicSub != null) {
            List<SelectPicTask.entity> entityList = new ArrayList<>();
            SelectPicTask.entity entity = new SelectPicTask.entity();
            entity.saveImg = "file://" + filePath;
            entity.showImg = "file://" + filePath;
            entityList.add(entity);
            if (mQuesitonPicturesMap != null) {
                mQuesitonPicturesMap.put(String.valueOf(mQuestionId), filePath);
            }
            // The subject emits a single response and is then completed.
            mSelectPicSub.onNext(new SelectPicTask.Resp(entityList));
            mSelectPicSub.onComplete();
        }
    }

    @Override
    public void forceWebViewSubmitAnswer() {
        ELog.i(TAG, "notify h5 submmit answer start");
        if (mForceSubmitSubject != null) {
            ELog.i(TAG, "notify h5 submmit answer");
            // The shared submit type is set to force before the page is signalled, so code that
            // reads it afterwards sees a forced submit.
            LocalStudentInfoManager.sSubmitAnswerType = LocalStudentInfoManager.SUBMIT_TYPE_FORCE;
            mForceSubmitSubject.onNext(new LayeredForceSubmitAnswerTask.Resp());
            mForceSubmitSubject.onComplete();
        }
    }

    @Override
    public void subscribCollectAnswerTopic() {
        // Registers a one-time subscription to the collect-answer topic. A message on it triggers
        // forceWebViewSubmitAnswer. The result stream is tied to the view's lifecycle, its Boolean
        // value is ignored and errors are only logged.
        MQTT.get()
                      .subscribeTopicOnce("te",
                         "*",
                         LayeredCollectAnswerTopic.class,
                         new PayloadCallBack<Payload<PubJSON<LayeredCollectAnswerTopic.Pub>>>() {
                            @Override
                            public void onReceived(final Payload<PubJSON<LayeredCollectAnswerTopic.Pub>> payload) {
                                ELog.i(TAG, "Teacher collect answers!");
                                forceWebViewSubmitAnswer();
                            }
                        })
              .compose(mView.bindUntilDestroy())
                    .subscribe(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ELog.e(TAG, "subscribCollectAnswerTopic error! " + e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
    }

    @Override
    public void unsubcribCollectAnswerTopic() {
        // Uses the same "te", "*" and topic class as the subscription so that subscription is the
        // one removed.
        MQTT.get().unsubscribeTopic("te", "*", LayeredCollectAnswerTopic.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "unsubcribCollectAnswerTopic sucess!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "unsubcribCollectAnswerTopic error!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void publishStudentMiddleJoin(String studentId, String groupId) {
        // The join topic is addressed to the teacher's client id, which is read from the MQTT
        // singleton.
        MQTT.get().publishTopic(MQTT.get().getTeacherClientId(), new LayeredMiddleJoinTopic(studentId, groupId))
                .compose(mView.bindUntilDestroy()).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                ELog.i(TAG, "publishStudentMiddleJoin:" + aBoolean);
            }

            @Override
            public void onError(Throwable e) {
                ELog.i(TAG, "publishStudentMiddleJoin error!");
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
