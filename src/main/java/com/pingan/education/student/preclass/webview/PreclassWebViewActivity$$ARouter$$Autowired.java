/*
 * Copies intent extras into PreclassWebViewActivity's injected fields, using the same key strings
 * as its PARAM_KEY constants.
 */
package com.pingan.education.student.preclass.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PreclassWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PreclassWebViewActivity, otherwise the cast throws.
    PreclassWebViewActivity substitute = (PreclassWebViewActivity)target;
    substitute.mResourceUrl = substitute.getIntent().getStringExtra("resource_url");
    // Boolean extras fall back to the field's current value, so mHideTitle stays true and the
    // other flags stay false unless the intent says otherwise.
    substitute.mWithTitle = substitute.getIntent().getBooleanExtra("with_title", substitute.mWithTitle);

    // String extras become null when absent.
    substitute.mWebViewTitle = substitute.getIntent().getStringExtra("webview_title");
    substitute.mAutoHide = substitute.getIntent().getBooleanExtra("auto_hide", substitute.mAutoHide);
    substitute.mHideTitle = substitute.getIntent().getBooleanExtra("hide_title", substitute.mHideTitle);
    substitute.mFlag_PK = substitute.getIntent().getBooleanExtra("from_PK", substitute.mFlag_PK);
    substitute.mPreviewId = substitute.getIntent().getStringExtra("previewId");
    substitute.mExerciseId = substitute.getIntent().getStringExtra("exerciseId");
  }
}
