/*
 * Copies the exam id, exam name and subject-to-paper map extras into ScoreQueryActivity's fields
 * when ARouter injects it (the form arouter-compiler's AutowiredProcessor writes).
 */
package com.pingan.education.examination.score.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

public class ScoreQueryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScoreQueryActivity substitute = (ScoreQueryActivity)target;
    substitute.mExamId = substitute.getIntent().getStringExtra("exam_id");
    substitute.mExamName = substitute.getIntent().getStringExtra("exam_name");
    substitute.mSubjectPapers = (HashMap<java.lang.String, java.lang.String>) substitute.getIntent().getSerializableExtra("subject_papers");
  }
}
