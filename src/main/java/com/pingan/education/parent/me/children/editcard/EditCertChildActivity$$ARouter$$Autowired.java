/*
 * Copies launch-intent extras into the activity's router-annotated fields. childId comes from the
 * "id" extra, and the others come from extras of their own names. resouceType keeps its current
 * value, 0 unless already set, when the extra is absent.
 */
package com.pingan.education.parent.me.children.editcard;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditCertChildActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditCertChildActivity substitute = (EditCertChildActivity)target;
	substitute.childId = substitute.getIntent().getStringExtra("id");
	substitute.studentId = substitute.getIntent().getStringExtra("studentId");
	substitute.parentId = substitute.getIntent().getStringExtra("parentId");
	substitute.resouceType = substitute.getIntent().getIntExtra("resouceType", substitute.resouceType);
  }
}
