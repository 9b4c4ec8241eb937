/*
 * Copies the route's extras into ReviewStudentActivity's fields. mQuestion and answerResult become
 * null when their extras are missing, while No and isUnified fall back to their current field
 * values, which are 0 and false unless set before inject.
 */
package com.pingan.education.classroom.teacher.practice.review.reviewstudent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.base.data.entity.QuestionsEntity;

public class ReviewStudentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up again on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReviewStudentActivity substitute = (ReviewStudentActivity)target;
    substitute.mQuestion = substitute.getIntent().getParcelableExtra("mQuestion");
    substitute.answerResult = substitute.getIntent().getStringExtra("answerResult");
    substitute.No = substitute.getIntent().getIntExtra("No", substitute.No);
    substitute.isUnified = substitute.getIntent().getBooleanExtra("isUnified", substitute.isUnified);
  }
}
