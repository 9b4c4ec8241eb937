/*
 * Copies the launch-intent extra "subject_id" (ResourcePreparationActivity.SUBJECT_ID) into the
 * activity's router-annotated field mSubjectId.
 */
package com.pingan.education.classroom.teacher.resourcepreparation;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ResourcePreparationActivity$$ARouter$$Autowired implements ISyringe{

  @Override
  public void inject(Object target) {
    ResourcePreparationActivity substitute = (ResourcePreparationActivity)target;
	substitute.mSubjectId = substitute.getIntent().getStringExtra("subject_id");
  }
}
