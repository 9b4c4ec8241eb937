/*
 * Copies the mSubjectId, mSubjectName, mClassName and mClassId string extras from the target
 * activity's intent into its fields of the same names. A missing extra leaves the field null.
 */
package com.pingan.education.classroom.teacher.classbegin;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ClassBeginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ClassBeginActivity, or this cast throws ClassCastException.
    ClassBeginActivity substitute = (ClassBeginActivity)target;
    substitute.mSubjectId = substitute.getIntent().getStringExtra("mSubjectId");
    substitute.mSubjectName = substitute.getIntent().getStringExtra("mSubjectName");
    substitute.mClassName = substitute.getIntent().getStringExtra("mClassName");
    substitute.mClassId = substitute.getIntent().getStringExtra("mClassId");
  }
}
