package com.pingan.education.parent.child.activity;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.parent.R;
import com.pingan.education.parent.child.data.ChildConstants;
import com.pingan.education.ui.activity.BaseActivity;

/**
 * 绑定孩子引导页：shown to a parent who has no child bound yet. "Bind now" opens the bind page
 * (passing on where the guide was opened from); "not now" just closes the guide.
 */
@Route(path = ChildConstants.PAGE_BIND_GUIDE, name = "绑定孩子引导页")
public class BindChildGuideActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.child_bind_guide_activity;
    }

    @OnClick(R.id.stv_bind_now)
    public void gotoBind() {
        ARouter.getInstance().build(ChildConstants.PAGE_BIND)
                .withString("from", getIntent().getStringExtra("from"))
                .navigation(this);
        finish();
    }

    @OnClick(R.id.stv_ignore)
    public void ignore() {
        finish();
    }
}
