/*
 * Copies the string intent extras exam_id, subject_id, paper_id and question_no into
 * PaperDetailActivity's matching fields when ARouter injects the target.
 */
package com.pingan.education.examination.paper.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaperDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaperDetailActivity substitute = (PaperDetailActivity)target;
    // An absent extra leaves the field null.
    substitute.examId = substitute.getIntent().getStringExtra("exam_id");
    substitute.selectSubjectId = substitute.getIntent().getStringExtra("subject_id");
    substitute.paperId = substitute.getIntent().getStringExtra("paper_id");
    substitute.questionId = substitute.getIntent().getStringExtra("question_no");
  }
}
