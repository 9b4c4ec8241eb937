/*
 * Copies the exam id and exam name extras into ExamDetailAllActivity's fields when ARouter injects
 * it (the form arouter-compiler's AutowiredProcessor writes).
 */
package com.pingan.education.examination.all.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExamDetailAllActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamDetailAllActivity substitute = (ExamDetailAllActivity)target;
    substitute.mExamId = substitute.getIntent().getStringExtra("exam_id");
    substitute.mExamName = substitute.getIntent().getStringExtra("exam_name");
  }
}
