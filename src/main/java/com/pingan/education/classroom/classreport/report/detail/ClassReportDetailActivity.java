/*
 * Shows one class report as an H5 page inside an embedded web view, picking the teacher or student
 * page from an intent flag. startActivity packs the report bean, title and flag into extras, and
 * onCreate reads them back, styles the title bar, builds the web view and only then creates the
 * presenter. The page can send GotoWrongTask, which this activity answers by jumping to another
 * screen through ARouter, while the presenter answers the report data task.
 */
package com.pingan.education.classroom.classreport.report.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.classreport.report.ClassReportBean;
import com.pingan.education.classroom.classreport.report.task.GotoWrongTask;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.util.OnTaskCallBack;

import io.reactivex.subjects.PublishSubject;

public class ClassReportDetailActivity extends BaseActivity implements ClassReportDetailContract.View {

    private static final String TAG = ClassReportDetailActivity.class.getSimpleName();


    /**
     * The extra keys here must match those read in initIntent; classReportBean travels as a
     * Serializable extra, so the bean type must stay serialisable.
     */
    public static void startActivity(Context context, ClassReportBean classReportBean, String title, Boolean isTeacher) {

        Intent intent = new Intent(context, ClassReportDetailActivity.class);
        intent.putExtra("classReportBean", classReportBean);
        intent.putExtra("title", title);
        intent.putExtra("isTeacher", isTeacher);
        context.startActivity(intent);
    }

    @BindView(R.id.wv_layout)
    FrameLayout mWebViewLayout;
    @BindView(R.id.title_bar)
    CommonTitleBar classReportTitleBar;

    public String title, url;
    public ClassReportBean classReportBean;
    private EWebView mWebView;
    private ClassReportDetailContract.Presenter mPresenter;
    private Boolean isTeacher;

    private void initIntent() {
        // classReportBean is dereferenced just below for its report id, so a launch without it
        // fails here; a missing isTeacher extra falls back to false and gives the student page.
        classReportBean = (ClassReportBean) getIntent().getSerializableExtra("classReportBean");
        title = getIntent().getStringExtra("title");
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        if (isTeacher) {
            url = Constant.H5_CLASS_REPORT + "/teacher/index";
            SE_classroom.reportP030103(classReportBean.getReportId());
        } else {
            url = Constant.H5_CLASS_REPORT + "/student";
            SE_classroom.reportP04020104(classReportBean.getReportId());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title is applied after initialize, and a null title leaves the bar's text as it was.
        super.onCreate(savedInstanceState);
        initialize();
        if(title!=null){
            classReportTitleBar.getCenterTextView().setText(title);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.class_report_detail_act;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    private void initialize() {
        // Order matters: initIntent sets isTeacher and url for the next two steps, and initWebView
        // must create mWebView before initPresenter, whose init registers a task through
        // getWebView().
        initIntent();
        initTitleBar();
        initWebView();
        initPresenter();
    }

    private void initTitleBar(){
        // Only the student view paints the bar white; the teacher view keeps the bar's colour from
        // the layout.
        if(!isTeacher) {
            classReportTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        }
    }

    private void initPresenter() {
        mPresenter = new ClassReportDetailPresenter(this, classReportBean, isTeacher);
        mPresenter.init();
    }

    private void initWebView() {
        // The engine is initialised with the application context before a web view is created from
        // it, and the view is added to wv_layout before the url loads.
        EWebViewEngine.init(getApplicationContext());
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        mWebView.getWebView().setBackgroundColor(getResources().getColor(R.color.bg_white));
        mWebViewLayout.addView(mWebView.getWebView());

        mWebView.loadUrl(url);

        mWebView.registerTask(GotoWrongTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> tTaskReq, PublishSubject<ParamsOut> publishSubject) {
                // Ignores the request parameters, navigates to this fixed route with position=1,
                // and completes the subject without emitting any ParamsOut.
                String gotoStr = "/student_homework/homework/HomeworkMainActivity?position=1";
                ARouter.getInstance().build(Uri.parse(gotoStr)).navigation();
                publishSubject.onComplete();
            }
        });
    }

    @Override
    public EWebView getWebView() {
        return mWebView;
    }

    @Override
    public void closeView() {
        finish();
    }
}
