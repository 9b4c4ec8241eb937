/*
 * Serves the practice review web page and handles leaving it. init registers five handlers on the
 * view's EWebView: page init data, opening a question's student list, closing, the annotation
 * toggle and screen-mapping start or stop. isUnified selects between the unified and local
 * practice data sources, and the close handler also rewrites it from the page's type value.
 * removeRetained and notifyStudentExit publish MQTT messages without tying them to the view's
 * lifecycle. startMark is bound to the view through bindUntilDestroy.
 */
package com.pingan.education.classroom.teacher.practice.review;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.base.data.entity.QuestionsEntity;
import com.pingan.education.classroom.base.data.entity.ReviewStudentInfo;
import com.pingan.education.classroom.base.data.task.HandleMappingScreenTask;
import com.pingan.education.classroom.base.data.task.PostilStatusTask;
import com.pingan.education.classroom.base.data.task.PracticeReviewInitTask;
import com.pingan.education.classroom.base.data.task.ShowStatisticsStuCount;
import com.pingan.education.classroom.base.data.topic.MQTTConfig;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCancelPractice;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedPrepareStart;
import com.pingan.education.classroom.teacher.classbegin.ClassBeginActivity;
import com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager;
import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.classroom.teacher.practice.unified.waitstudent.WaitStudentActivity;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.util.OnTaskCallBack;
import com.pingan.education.webview.task.webview.CloseWebViewTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * des: 统一作业预览
 */
public class PracticeReviewPresenter implements PracticeReviewContract.Presenter {

  private static final String TAG = PracticeReviewPresenter.class.getSimpleName();

  private PracticeReviewContract.View mView;
  private PracticeEntity mPracticeEntity;
  /**
   * Set at construction, then overwritten by the close handler from the page's type value; the
   * init and student-list handlers read it when they run.
   */
  private boolean isUnified;


  public PracticeReviewPresenter(PracticeReviewContract.View view, boolean isUnified, PracticeEntity practiceEntity) {
    this.mView = view;
    this.isUnified = isUnified;
    this.mPracticeEntity = practiceEntity;
  }

  @Override
  public void init() {
    initWebView();
  }

  private void initWebView() {
    mView.getWebView().registerTask(PracticeReviewInitTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, PracticeReviewInitTask.Resp>() {
      @Override
      public void onReceive(TaskReq<ParamsIn> paramsInTaskReq, PublishSubject<PracticeReviewInitTask.Resp> publishSubject) {

        // dataJson, and questionStudentId in the unified branch, are serialized to JSON strings
        // and stored as string properties inside the outer object.
        Gson mGson = new Gson();
        JsonObject jsonObject = new JsonObject();
        // The unified branch reads ids and the zip path from UnifiedInfoManager and sends type 1;
        // the other branch reads LocalPracticeInfoManager's static fields, sends type 2 and
        // includes no questionStudentId.
        if (isUnified) {
          jsonObject.addProperty("dataJson", mGson.toJson(mPracticeEntity));
          jsonObject.addProperty("classId", UnifiedInfoManager.getClassId());
          jsonObject.addProperty("classRecordId", UnifiedInfoManager.getClassRecordId());
          jsonObject.addProperty("exerciseId", UnifiedInfoManager.getExerciseId());
          jsonObject.addProperty("roundId", UnifiedInfoManager.getRoundId());
          jsonObject.addProperty("type", 1);
          jsonObject.addProperty("questionStudentId", mGson.toJson(
                  UnifiedInfoManager.getInstance().getLocalRequestInfo().getTeachingPlanQuestionstudentId()));
          jsonObject.addProperty("appUrlRoot", UnifiedInfoManager.getInstance().getLocalRequestInfo().getLocalZipPath());
          jsonObject.addProperty("serverCenterIp", MQTTConfig.SCHOOL_CENTER_HOST);
          publishSubject.onNext(new PracticeReviewInitTask.Resp(jsonObject));

        } else {
          jsonObject.addProperty("dataJson", mGson.toJson(mPracticeEntity));
          jsonObject.addProperty("classId", LocalPracticeInfoManager.sClassId);
          jsonObject.addProperty("classRecordId", LocalPracticeInfoManager.sClassRecordId);
          jsonObject.addProperty("exerciseId", LocalPracticeInfoManager.sPracticeId);
          jsonObject.addProperty("roundId", LocalPracticeInfoManager.sRoundId);
          jsonObject.addProperty("type", 2);
          jsonObject.addProperty("appUrlRoot", LocalPracticeInfoManager.sResourceLocalUnzipPath);
          jsonObject.addProperty("serverCenterIp", MQTTConfig.SCHOOL_CENTER_HOST);
          publishSubject.onNext(new PracticeReviewInitTask.Resp(jsonObject));

        }
        // Either branch emits exactly one Resp before this completion.
        publishSubject.onComplete();
      }
    });

    mView.getWebView().registerTask(ShowStatisticsStuCount.class, new OnTaskCallBack<TaskReq<ShowStatisticsStuCount.Req>,
            ShowStatisticsStuCount.Resp>() {
      @Override
      public void onReceive(TaskReq<ShowStatisticsStuCount.Req> reqTaskReq, PublishSubject<ShowStatisticsStuCount.Resp> publishSubject) {

        // The handler only opens ReviewStudentActivity and never emits a reply to the page.
        String answerResult = reqTaskReq.getData().getAnswerResult();
        QuestionsEntity mQuestion = reqTaskReq.getData().getQuestion();
        ArrayList<ReviewStudentInfo> studentInfoList = reqTaskReq.getData().getStudentsInfo();
        Bundle bundle = new Bundle();
        // The student list is put into a Bundle under "studentInfoList", and that Bundle is itself
        // added to the route under the same key, so the receiver must unwrap it twice.
        bundle.putParcelableArrayList("studentInfoList", studentInfoList);
        ARouter.getInstance().build("/teacher_classroom/practice/review/student/ReviewStudentActivity").withBundle("studentInfoList", bundle)
                .withParcelable("mQuestion", mQuestion).withInt("No", reqTaskReq.getData().getNo()).withBoolean("isUnified", isUnified)
                .withString("answerResult", answerResult).navigation();
      }
    });

    mView.getWebView().registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
      @Override
      public void onReceive(TaskReq<ParamsIn> paramsInTaskReq, PublishSubject<ParamsOut> publishSubject) {
        // The page must send a numeric type; a missing value makes this line throw. For example,
        // type 2 sets isUnified to false, so the stack unwinds to ClassBeginActivity and keeps it
        // open. Type 1 unwinds to WaitStudentActivity and finishes that one too.
        int mQuestionType = paramsInTaskReq.getData().paramsIn.get("type").getAsInt();
        isUnified = mQuestionType == 1;   //1-表示统一练习 2-表示课中自由练习
        // The retained prepare-start is removed and the cancel is broadcast before the activities
        // are finished; neither subscription is bound to the view, so both keep running after the
        // screen closes.
        removeRetained();
        notifyStudentExit();
        ScreenRecorderManager.getInstance().destroy();
        if (isUnified) {
          ActivityUtils.finishToActivity(WaitStudentActivity.class, true);
        } else {
          ActivityUtils.finishToActivity(ClassBeginActivity.class, false);
        }
      }
    });

    mView.getWebView().registerTask(PostilStatusTask.class, new OnTaskCallBack<TaskReq<PostilStatusTask.Req>, PostilStatusTask.Resp>() {
      @Override
      public void onReceive(TaskReq<PostilStatusTask.Req> reqTaskReq, PublishSubject<PostilStatusTask.Resp> publishSubject) {
        // Only forwards the page's show flag to the view; no reply is emitted.
        mView.changePostilStatus(reqTaskReq.getData().isShow());
      }
    });

    mView.getWebView().registerTask(HandleMappingScreenTask.class, (reqTaskReq, publishSubject) -> {
      // Starting begins screen recording, while stopping only stops the push. An empty Resp is
      // sent either way so the page's call completes.
      if (reqTaskReq.getData().isStart()){
        ScreenRecorderManager.getInstance().start();
      }else{
        ScreenRecorderManager.getInstance().stopPush();
      }
      publishSubject.onNext(new HandleMappingScreenTask.Resp());
      publishSubject.onComplete();
    });

  }

  /**
   * 删除 MQTT Retained 消息
   */
  @Override
  public void removeRetained() {
    // retry(1) resubscribes once after an error, so a second failure reaches
    // SimplenessDisposableObserver.
    MQTT.get().removeRetainedTopic("*", UnifiedPrepareStart.class).retry(1)
            .subscribe(new SimplenessDisposableObserver<Boolean>());
  }

  /**
   * 通知学生退出练习
   */
  @Override
  public void notifyStudentExit() {
    // Sent to every student with the same single retry as removeRetained.
    MQTT.get().publishTopic("*", new UnifiedCancelPractice())
            .retry(1)
            .subscribe(new SimplenessDisposableObserver<Boolean>());
  }

  @Override
  public void startMark() {
    // Waits 300 ms, drops the timer if the view is destroyed first, and delivers on the main
    // thread because onNext touches the view.
    Observable.timer(300, TimeUnit.MILLISECONDS)
            .compose(mView.bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimplenessDisposableObserver<Long>() {
              @Override
              public void onNext(Long aLong) {
                super.onNext(aLong);
                // The timer emits only once, so disposing here just releases the subscription
                // early.
                dispose();
                //先停止推流
                ScreenRecorderManager.getInstance().stopPush();
                mView.GraffitiDialog();
              }
            });

  }

  @Override
  public void destroy() {
    // Only the view reference is cleared; MQTT subscriptions already started by removeRetained or
    // notifyStudentExit are not affected.
    if (mView != null) {
      mView = null;
    }
  }
}
