/*
 * Declares the module's entry interface, which also receives app lifecycle events through
 * AppEventListener. It holds the route path strings for the preclass screens and the extra key
 * used to pass a preview id between them.
 */
package com.pingan.education.student.preclass;

import com.pingan.education.event.AppEventListener;
import com.pingan.education.module.processor.annotation.ModuleApi;

@ModuleApi
public interface PreclassApi extends AppEventListener {

    String PAGE_PRECLASS_PREVIEW = "/student_preclass/preview/PreviewActivity/";
    String PAGE_PRECLASS_PREVIEW_VIDEO = "/student_preclass/video/PreclassVideoActivity";
    String PAGE_PRECLASS_PREVIEW_WEBVIEW = "/student_preclass/webview/PreclassWebViewActivity";
    String PAGE_PRECLASS_PREVIEW_HISTORY = "/student_preclass/history/PreviewHistoryActivity";
    String PAGE_PRECLASS_PREVIEW_PPT = "/student_preclass/ppt/PreviewPPTActivity";
    String PAGE_PRECLASS_PREVIEW_DETAIL = "/student_preclass/detail/PreviewDetailActivity";
    String PAGE_PRECLASS_PREVIEW_REPORT = "/student_preclass/battle/BattleReportActivity";

    String PARAM_KEY_PREVIEW_ID = "preview_id";//课程id

}
