/*
 * Fills HomePage2Activity's fields from its launch intent, matching each field to the extra name
 * in its @Autowired annotation.
 */
package com.pingan.education.parent.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomePage2Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * The target must be a HomePage2Activity with an intent. A string extra that is absent becomes
   * null, replacing any earlier value.
   */
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomePage2Activity substitute = (HomePage2Activity)target;
    substitute.mFrom = substitute.getIntent().getStringExtra("from");
    // The position default is the field's current value, so a missing extra leaves mPosition
    // unchanged, normally 0.
    substitute.mPosition = substitute.getIntent().getIntExtra("position", substitute.mPosition);
    substitute.mPushHomeworkId = substitute.getIntent().getStringExtra("homeworkId");
    substitute.mPushHomeworkName = substitute.getIntent().getStringExtra("homeworkName");
    substitute.mPushPreviewId = substitute.getIntent().getStringExtra("previewId");
    substitute.mPushDeadline = substitute.getIntent().getStringExtra("deadline");
    substitute.mChildId = substitute.getIntent().getStringExtra("studentId");
    substitute.mExpressId = substitute.getIntent().getStringExtra("express_id");
    substitute.mClassId = substitute.getIntent().getStringExtra("class_id");
    substitute.mTeacherId = substitute.getIntent().getStringExtra("teacher_id");
  }
}
