/*
 * Supplies pages of the current teacher's class reports to the list view through ListPresenter,
 * which calls getData with the page number and size it needs.
 */
package com.pingan.education.classroom.classreport.report.teacher.main;

import com.pingan.education.classroom.classreport.report.ClassReportBean;
import com.pingan.education.classroom.classreport.report.data.api.GetTeacherClassReportList;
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

    public ClassReportMainPresenter(final ClassReportMainContract.View listView) {
        super(listView);
    }

    @Override
    protected Flowable<List<ClassReportBean>> getData(int page, int pageSize) {
        // The person id is read from UserCenter on every call, so each page uses whoever is signed
        // in at that moment.
        return new GetTeacherClassReportList(
            UserCenter.getUserInfo().getPersonId(),
            page,
            pageSize).build()
            .flatMap(new Function<GenericListResp<ClassReportBean>, Publisher<List<ClassReportBean>>>() {
                @Override public Publisher<List<ClassReportBean>> apply(final GenericListResp<ClassReportBean> classReportBeanGenericListResp) throws Exception {
                    return Flowable.just(classReportBeanGenericListResp.getList());
                }
            });
    }
}
