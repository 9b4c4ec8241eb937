/*
 * Drives the preview detail screen for one studentPreviewId. init calls getData, which starts two
 * independent requests, detail and ranking, and hands the results to the view; only a failed
 * detail request shows the error state. A resource tap fetches that resource's detail and,
 * depending on which parts are present, opens the video player, the PPT viewer, a photo preview or
 * a web view, then posts start and finish reports. An exercise tap opens a bundled H5 page without
 * any request. Every request is tied to the view's lifecycle through bindUntilDestroy.
 */
package com.pingan.education.student.preclass.detail;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelectorManager;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.h5.H5Presenter;
import com.pingan.education.student.preclass.data.remote.api.GetPreviewDetail;
import com.pingan.education.student.preclass.data.remote.api.GetPreviewDetailRank;
import com.pingan.education.student.preclass.data.remote.api.GetResourceDetail;
import com.pingan.education.student.preclass.data.remote.api.PreviewCoursewareStart;
import com.pingan.education.student.preclass.data.remote.api.PreviewResourceFinish;
import com.pingan.education.student.preclass.data.remote.api.PreviewResourceStart;
import com.pingan.education.student.preclass.data.remote.entity.CoursewareDetail;
import com.pingan.education.student.preclass.data.remote.entity.PreviewDetailRankResp;
import com.pingan.education.student.preclass.data.remote.entity.PreviewDetailResp;
import com.pingan.education.student.preclass.data.remote.entity.PreviewItem;
import com.pingan.education.student.preclass.data.remote.entity.StudentMicrCourseResp;
import com.pingan.education.student.preclass.data.remote.entity.StudentResourceResp;
import com.pingan.education.student.preclass.webview.UrlHelper;
import com.pingan.education.teacher.skyeye.SE_preclass;
import com.pingan.education.ui.mvp.api.CustomApiSubscriber;
import com.pingan.education.user.UserCenter;

import java.util.ArrayList;
import java.util.List;

public class PreviewDetailPresenter implements PreviewDetailContract.Presenter, PreviewDetailContract.ItemClickCallback {
    private static final String TAG = PreviewDetailPresenter.class.getSimpleName();
    private PreviewDetailContract.View mView;
    public String studentPreviewId;
    /**
     * A local HTML page inside the preclass directory with a hash route. onLXCallback appends
     * query parameters to it.
     */
    private static final String HOST = "file://" + H5Presenter.getPreclassDir() + "/preclass_student.html#/";

    public PreviewDetailPresenter(PreviewDetailContract.View view, String studentPreviewId) {
        mView = view;
        this.studentPreviewId = studentPreviewId;
    }

    @Override
    public void init() {
        getData();
    }

    @Override
    public void destroy() {
        mView = null;
    }

    @Override
    public void getData() {
        ApiSubscriber apiSubscriber = new CustomApiSubscriber<GenericResp<PreviewDetailResp>>(mView) {
            @Override
            public void onNext(GenericResp<PreviewDetailResp> resp) {
                // A reply with isSuccess false only toasts the server message and leaves the view
                // as it was.
                if (resp.isSuccess()) {
                    PreviewDetailResp previewDetailResp = resp.getBody();
                    // The notice view gets the whole body; the detail view gets only the resource
                    // and exercise lists.
                    mView.setNoticeView(previewDetailResp);
                    mView.setDetailView(previewDetailResp.getPreviewDetailResourceResps(), previewDetailResp.getPreviewDetailExerciseResps());
                } else {
                    mView.toastMessage(resp.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed detail request both toasts and switches to the error state. A failed
                // rank request below only toasts.
                mView.toastMessage(e.getMessage(), Toast.LENGTH_SHORT);
                mView.showErr();
            }
        };

        ApiExecutor.executeWithLifecycle(new GetPreviewDetail(studentPreviewId).build(), apiSubscriber, mView.bindUntilDestroy());

        // This request is sent right after the detail request without waiting for it, so the two
        // replies can arrive in either order.
        ApiSubscriber apiSubscriberRank = new CustomApiSubscriber<GenericResp<PreviewDetailRankResp>>(mView) {
            @Override
            public void onNext(GenericResp<PreviewDetailRankResp> resp) {
                if (resp.isSuccess()) {
                    mView.setRankView(resp.getBody().getShafaRanks(), resp.getBody().getDarenRanks());
                } else {
                    mView.toastMessage(resp.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.toastMessage(e.getMessage(), Toast.LENGTH_SHORT);
            }
        };

        ApiExecutor.executeWithLifecycle(new GetPreviewDetailRank(studentPreviewId).build(), apiSubscriberRank, mView.bindUntilDestroy());
    }


    @Override
    public void onResourceCallback(PreviewDetailResp.PreviewDetailResourceRespsBean resourceRespsBean) {
        // The detail reply decides which screen opens. The tapped row supplies the ids, the title
        // and the type id used for reporting.
        ApiSubscriber subscriber = new CustomApiSubscriber<GenericResp<StudentResourceResp>>(mView) {
            @Override
            public void onNext(GenericResp<StudentResourceResp> resp) {
                if (resp.isSuccess()) {
                    CoursewareDetail detailResp = resp.getBody().studentCoursewareResp;
                    StudentMicrCourseResp studentMicrCourseResp = resp.getBody().studentMicrCourseResp;
                    //微课点击上报
                    if("15".equals(resourceRespsBean.getResourceTypeId())){
                        SE_preclass.reportC050203(""+ UserCenter.getUserInfo().getPersonId(),studentPreviewId,resourceRespsBean.getStudentResourceId());
                    }
                    //课件点击上报
                    if("2".equals(resourceRespsBean.getResourceTypeId())){
                        SE_preclass.reportC050204(""+ UserCenter.getUserInfo().getPersonId(),studentPreviewId,resourceRespsBean.getStudentResourceId());
                    }

                    // Non-null micro-course data opens the video player and posts
                    // PreviewResourceStart with a subscriber that ignores both result and error.
                    // This check does not depend on the courseware check below, so a reply with
                    // both parts runs both branches.
                    if (studentMicrCourseResp != null) {

                        ARouter.getInstance()
                                .build("/student_preclass/video/PreclassVideoActivity")
                                .withString("preview_id", studentPreviewId)
                                .withString("resource_Id", resourceRespsBean.getStudentResourceId()+"")
                                .withString("video_title", resourceRespsBean.getResourceTypeName())
                                .navigation();
                        ApiSubscriber subscriber = new ApiSubscriber<Resp>() {
                            @Override
                            public void onNext(Resp resp) {

                            }

                            @Override
                            public void onError(Throwable t) {

                            }
                        };
                        ApiExecutor.executeWithLifecycle(new PreviewResourceStart(resourceRespsBean.getStudentResourceId()).build(), subscriber, mView.bindUntilDestroy());
                    }

                    if (detailResp != null) {
                        // Courseware is routed by kind. PPT opens the page viewer with full and
                        // preview image URLs and the saved page; JPG opens a single-image preview;
                        // anything else opens the web view at fileUrl.
                        if (detailResp.isPPT()) {
                            ARouter.getInstance()
                                    .build("/student_preclass/ppt/PreviewPPTActivity")
                                    .withString("student_resource_id", resourceRespsBean.getStudentResourceId())
                                    .withString("ppt_title", resourceRespsBean.getResourceTypeName())
                                    .withStringArrayList("full_image_urls", detailResp.getFullUrls())
                                    .withStringArrayList("preview_image_urls", detailResp.getSmallUrls())
                                    .withInt("ppt_current_page", detailResp.getCurPageValue())
                                    .withString("ppt_student_previewid", studentPreviewId)
                                    .navigation();
                        } else if (detailResp.isJPG()) {

                            List<String> picUrls = new ArrayList<>();
                            picUrls.add(detailResp.fileUrl);

                            // This casts mView to Activity, so this path needs the view to be an
                            // Activity. The list holds one URL, and index 0 selects it.
                            PictureSelectorManager.getInstance().openHttpPhotoPreview((Activity) mView, 0, picUrls);
                        } else {
                            ARouter.getInstance()
                                    .build("/student_preclass/webview/PreclassWebViewActivity")
                                    .withBoolean("with_title", true)
                                    .withString("webview_title", resourceRespsBean.getResourceTypeName())
                                    .withBoolean("auto_hide", true)
                                    .withString("resource_url", detailResp.fileUrl)
                                    .withString("previewId", studentPreviewId)
                                    .navigation();
                        }
                        // Start and finish are posted back to back without waiting on each other.
                        // Between them the row is marked finished in memory, whatever the server
                        // later replies.
                        previewStart(resourceRespsBean.getStudentResourceId());
                        resourceRespsBean.setStatus(PreviewItem.STATUS_FINISHED);
                        previewFinish(resourceRespsBean.getStudentResourceId());
                    }
                } else {
                    mView.toastMessage(resp.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the base handling runs. Unlike getData, there is no extra toast
                // or error state here.
                super.onError(e);
            }
        };

        ApiExecutor.executeWithLifecycle(new GetResourceDetail(resourceRespsBean.getStudentResourceId()).build(), subscriber, mView.bindUntilDestroy());
    }


    @Override
    public void onLXCallback(PreviewDetailResp.PreviewDetailExerciseRespsBean exerciseRespsBean) {
        // The URL is built in two passes: exerciseId is added to HOST, then previewId is added to
        // that result.
        String url = UrlHelper.newUrlHelper(HOST)
                .param("exerciseId", exerciseRespsBean.getStudentExerciseId());
        url = UrlHelper.newUrlHelper(url)
                .param("previewId",studentPreviewId);
        ARouter.getInstance()
                .build("/student_preclass/webview/PreclassWebViewActivity")
                .withBoolean("with_title", false)
                .withString("resource_url", url)
                .withString("previewId", studentPreviewId)
                .withString("exerciseId", exerciseRespsBean.getStudentExerciseId())
                .navigation();
        // The exercise is marked finished in memory as soon as its page is opened.
        exerciseRespsBean.setStatus(PreviewItem.STATUS_FINISHED);

        // This report fires on every exercise tap. The resource reports above wait for a
        // successful detail reply and also depend on the type id.
        SE_preclass.reportC050205(""+UserCenter.getUserInfo().getPersonId(),studentPreviewId,exerciseRespsBean.getStudentExerciseId());
    }

    /**
     * Posts PreviewCoursewareStart for the resource. The result and any error are both ignored, so
     * a failure shows nothing to the user.
     */
    public void previewStart(String studentResourceId) {
        ApiSubscriber subscriber = new ApiSubscriber<Resp>() {
            @Override
            public void onNext(Resp resp) {

            }

            @Override
            public void onError(Throwable t) {

            }
        };
        ApiExecutor.executeWithLifecycle(new PreviewCoursewareStart(studentResourceId).build(), subscriber, mView.bindUntilDestroy());
    }

    /**
     * Same pattern as previewStart, but posts PreviewResourceFinish.
     */
    public void previewFinish(String studentResourceId) {
        ApiSubscriber subscriber = new ApiSubscriber<Resp>() {
            @Override
            public void onNext(Resp resp) {

            }

            @Override
            public void onError(Throwable t) {

            }
        };
        ApiExecutor.executeWithLifecycle(new PreviewResourceFinish(studentResourceId).build(), subscriber, mView.bindUntilDestroy());
    }
}
