/*
 * Fills InputInfoActivity's routed fields from its launching intent, using the same keys that
 * their @Autowired annotations name. A missing string extra becomes an empty string. A missing int
 * or boolean keeps the field's current value, so mTextType stays 0 (single-line layout) and both
 * flags stay false.
 */
package com.pingan.education.parent.me.inputinfo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `InputInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as InputInfoActivity
        substitute.mTitle = substitute.getIntent().getStringExtra("param_title")?:""
        substitute.mTitleHint = substitute.getIntent().getStringExtra("param_title_hint")?:""
        substitute.mContentHint = substitute.getIntent().getStringExtra("param_content_hint")?:""
        substitute.mTextType = substitute.getIntent().getIntExtra("param_text_type", substitute.mTextType)
        substitute.mImageShow = substitute.getIntent().getBooleanExtra("param_image_show", substitute.mImageShow)
        substitute.mClearShow = substitute.getIntent().getBooleanExtra("param_clear_show", substitute.mClearShow)
    }
}
