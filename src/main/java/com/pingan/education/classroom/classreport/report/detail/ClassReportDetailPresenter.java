/*
 * Supplies the H5 report page with the data it needs to load a report. init registers a
 * ClassReportDetailTask handler on the view's web view. Whenever the page sends that task, the
 * handler builds one response from the report bean, the app host, the current token, user data and
 * the teacher flag. init must run only after the view has created its web view, since getWebView()
 * is dereferenced at once.
 */
package com.pingan.education.classroom.classreport.report.detail;

import com.pingan.education.classroom.classreport.report.ClassReportBean;
import com.pingan.education.classroom.classreport.report.task.ClassReportDetailTask;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.user.UserCenter;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.util.OnTaskCallBack;

import io.reactivex.subjects.PublishSubject;

public class ClassReportDetailPresenter implements ClassReportDetailContract.Presenter {
    private final ClassReportDetailContract.View mView;
    private final static String TAG= ClassReportDetailPresenter.class.getSimpleName();
    private ClassReportBean classReportBean;
    private Boolean isTeacher;
    private String corpName;
    private String myName;

    public ClassReportDetailPresenter(ClassReportDetailContract.View view, ClassReportBean classReportBean, Boolean isTeacher) {
        mView = view;
        this.classReportBean = classReportBean;
        this.isTeacher = isTeacher;
        // corpName and myName are read once here, while the token and personId are read again on
        // every task request, so only those two follow a change in user data during the screen's
        // life.
        corpName = UserCenter.getUserInfo().getCorpName();
        myName = UserCenter.getUserInfo().getPersonName();
    }

    @Override
    public void init() {
        initWebView();
    }

    private void initWebView() {
        mView.getWebView().registerTask(ClassReportDetailTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ClassReportDetailTask.Resp>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> tTaskReq, PublishSubject<ClassReportDetailTask.Resp> publishSubject) {
                // The argument order must match the Resp constructor; the end date is taken from
                // getEndDate2.
                publishSubject.onNext(new ClassReportDetailTask.Resp(
                        AppConfig.HOST,
                        classReportBean.getId(),
                        HttpDataSource.getInstance().getToken(),
                        String.valueOf(UserCenter.getUserInfo().getPersonId()),
                        classReportBean.getCourseId(),
                        corpName,
                        classReportBean.getGradeName(),
                        classReportBean.getSubjectName(),
                        classReportBean.getClassName(),
                        classReportBean.getStartDate(),
                        classReportBean.getEndDate2(),
                        classReportBean.getClassCode(),
                        classReportBean.getTeacherName(),
                        myName,
                        isTeacher,
                        classReportBean.getReportId()
                ));
                // Each request gets exactly one response and then completion.
                publishSubject.onComplete();
            }
        });
    }

    /**
     * Left empty, although the activity still calls it from onDestroy.
     */
    @Override
    public void destroy() {
    }
}
