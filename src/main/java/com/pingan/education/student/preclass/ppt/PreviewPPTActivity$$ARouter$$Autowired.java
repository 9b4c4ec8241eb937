/*
 * Copies the launching intent's extras into PreviewPPTActivity's four injected fields when ARouter
 * injection runs on it. Missing strings become null, and curPage keeps its current value as the
 * default.
 */
package com.pingan.education.student.preclass.ppt;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PreviewPPTActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreviewPPTActivity substitute = (PreviewPPTActivity)target;
    substitute.mStudentResourceId = substitute.getIntent().getStringExtra("student_resource_id");
    substitute.mPPTTitle = substitute.getIntent().getStringExtra("ppt_title");
    substitute.curPage = substitute.getIntent().getIntExtra("ppt_current_page", substitute.curPage);
    substitute.mPreviewId = substitute.getIntent().getStringExtra("ppt_student_previewid");
  }
}
