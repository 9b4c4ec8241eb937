/*
 * Copies the activity's intent extras into its public fields by key. The boolean and int fields
 * pass their current value as the default, so they keep it when the extra is absent, while the
 * parcelable and string fields become null if missing. The key strings must match the names in the
 * activity's Autowired annotations.
 */
package com.pingan.education.classroom.teacher.practice.review.reviewquestiondetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.base.data.entity.QuestionsEntity;

public class ReviewQuestionDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReviewQuestionDetailActivity substitute = (ReviewQuestionDetailActivity)target;
    substitute.isReview = substitute.getIntent().getBooleanExtra("isReview", substitute.isReview);
    substitute.isUnified = substitute.getIntent().getBooleanExtra("isUnified", substitute.isUnified);
    // The question is read as a Parcelable, so the caller must have put a QuestionsEntity
    // Parcelable under "mQuestion".
    substitute.mQuestion = (QuestionsEntity) substitute.getIntent().getParcelableExtra("mQuestion");
    substitute.answerPic = substitute.getIntent().getStringExtra("answerPic");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.No = substitute.getIntent().getIntExtra("No", substitute.No);
    substitute.cloundId = substitute.getIntent().getStringExtra("cloundId");
  }
}
