/*
 * Copies the route extras from the activity's intent into its fields. The four strings are taken
 * as given, and question_position falls back to the field's current value.
 */
package com.pingan.education.parent.forum.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExpressDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExpressDetailActivity substitute = (ExpressDetailActivity)target;
    substitute.mExpressId = substitute.getIntent().getStringExtra("express_id");
    substitute.mClassId = substitute.getIntent().getStringExtra("class_id");
    substitute.mStudentId = substitute.getIntent().getStringExtra("student_id");
    substitute.mTeacherId = substitute.getIntent().getStringExtra("teacher_id");
    // With no such extra, the field keeps its current value, which is 0 unless set earlier.
    substitute.mQuestionPosition = substitute.getIntent().getIntExtra("question_position", substitute.mQuestionPosition);
  }
}
