/*
 * Copies the launching intent's extras into the activity's route fields, matching each extra key
 * to a field name. The string fields become null when their extra is missing.
 */
package com.pingan.education.parent.me.children.editcard;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditUncertChildActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditUncertChildActivity substitute = (EditUncertChildActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.studentId = substitute.getIntent().getStringExtra("studentId");
    substitute.parentId = substitute.getIntent().getStringExtra("parentId");
    // The field's current value is the default, so a missing extra leaves resouceType at 0 or at
    // whatever it already held.
    substitute.resouceType = substitute.getIntent().getIntExtra("resouceType", substitute.resouceType);
  }
}
