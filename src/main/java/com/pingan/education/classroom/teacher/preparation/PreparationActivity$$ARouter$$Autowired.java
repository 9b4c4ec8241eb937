/*
 * Copies the launching intent's extras into PreparationActivity's autowired fields, each under a
 * key equal to the field name. If an extra is missing, isInClass keeps the field's current value
 * while the entity and path become null.
 */
package com.pingan.education.classroom.teacher.preparation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.base.data.entity.PrepareEntity;

public class PreparationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreparationActivity substitute = (PreparationActivity)target;
    // The entity is read only as a Parcelable extra under the key "prepareEntity".
    substitute.prepareEntity = (PrepareEntity)substitute.getIntent().getParcelableExtra("prepareEntity");
    substitute.localPath = substitute.getIntent().getStringExtra("localPath");
    substitute.isInClass = substitute.getIntent().getBooleanExtra("isInClass", substitute.isInClass);
  }
}
