/*
 * Supplies pages of the current student's class reports by overriding ListPresenter's getData. It
 * builds a request from the user's person id, the page and the page size, then unwraps each
 * response into its list. Paging, callbacks and the view's reactions stay with the base presenter.
 */
package com.pingan.education.classroom.classreport.report.student.main;

import com.pingan.education.classroom.classreport.report.ClassReportBean;
import com.pingan.education.classroom.classreport.report.data.api.GetStudentClassReportList;
import com.pingan.education.classroom.classreport.report.main.ClassReportMainContract;
import com.pingan.education.core.http.api.GenericListResp;
import com.pingan.education.ui.mvp.ListPresenter;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

public class ClassReportMainPresenter extends ListPresenter<ClassReportBean, ClassReportMainContract.View> implements ClassReportMainContract.Presenter {

    private static final String TAG = ClassReportMainPresenter.class.getSimpleName();

    public ClassReportMainPresenter(ClassReportMainContract.View view) { super(view); }


    @Override
    protected Flowable<List<ClassReportBean>> getData(int page, int pageSize) {
        // flatMap turns each response into a one-item Flowable of its list, so one request yields
        // exactly one page.
        return new GetStudentClassReportList(UserCenter.getUserInfo().getPersonId(), page, pageSize).build()
                .flatMap(new Function<GenericListResp<ClassReportBean>, Publisher<List<ClassReportBean>>>() {

                    @Override
                    public Publisher<List<ClassReportBean>> apply(GenericListResp<ClassReportBean> classReportBeanGenericListResp) throws Exception {
                        return Flowable.just(classReportBeanGenericListResp.getList());
                    }
                });
    }
}
