/*
 * Links the modify-practice web page to native code through two tasks registered on the view's
 * EWebView. The modify-practice task is answered with the exercise passed to registerWebViewTask
 * plus the local unzip path. The close task's parameters are parsed back into an ExerciseEntity
 * and passed to the view's practiceModifyCallback. init does nothing, and destroy only drops the
 * view.
 */
package com.pingan.education.classroom.teacher.practice.layered.presenter;

import com.google.gson.Gson;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.task.TeacherLayeredModifyPracticeTask;
import com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredModifyWebContract;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.util.OnTaskCallBack;
import com.pingan.education.webview.task.webview.CloseWebViewTask;

import io.reactivex.subjects.PublishSubject;

public class TeLayeredModifyWebPresenter implements TeLayeredModifyWebContract.Presenter {

    private static final String TAG = TeLayeredModifyWebPresenter.class.getSimpleName();

    private TeLayeredModifyWebContract.View mView;

    public TeLayeredModifyWebPresenter(TeLayeredModifyWebContract.View view) {
        mView = view;
    }
    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        if (mView != null) {
            mView = null;
        }
    }


    @Override
    public void registerWebViewTask(ExerciseEntity entity) {
        mView.getWebView().registerTask(TeacherLayeredModifyPracticeTask.class, new OnTaskCallBack<TaskReq<TeacherLayeredModifyPracticeTask.Req>, TeacherLayeredModifyPracticeTask.Resp>() {
            @Override
            public void onReceive(TaskReq<TeacherLayeredModifyPracticeTask.Req> req, PublishSubject<TeacherLayeredModifyPracticeTask.Resp> subject) {
                // Each request is answered with the entity object captured at registration, so the
                // page sees whatever state that object holds at request time. One value followed
                // by completion ends the reply.
                subject.onNext(new TeacherLayeredModifyPracticeTask.Resp(entity, LocalPracticeInfoManager.sResourceLocalUnzipPath));
                subject.onComplete();
            }
        });
        mView.getWebView().registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> req, PublishSubject<ParamsOut> subject) {
                Gson gson = new Gson();
                // The page's parameters are read as JSON through their string form, and Gson
                // throws on text that does not parse as an ExerciseEntity.
                ExerciseEntity res = gson.fromJson(req.getData().paramsIn.toString(), ExerciseEntity.class);
                mView.practiceModifyCallback(res);
            }
        });
    }
}
