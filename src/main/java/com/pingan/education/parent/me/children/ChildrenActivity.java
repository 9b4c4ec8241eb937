/*
 * Lists the signed-in parent's children. Opening the page starts a pull-to-refresh, which asks
 * ChildrenPresenter to query by the user's personId. The presenter then calls hideLoading and
 * either getChildrenSucc or getChildrenFailed, and these update the list, the title-bar bind
 * entry, a footer and the empty or error view. Tapping a row opens the certified or uncertified
 * edit screen. The title-bar entry and the empty view's button open the bind screen. Any RESULT_OK
 * from a screen started here triggers a fresh refresh.
 */
package com.pingan.education.parent.me.children;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.pingan.education.parent.R;
import com.pingan.education.parent.SE_Parent;
import com.pingan.education.parent.data.ChildCard;
import com.pingan.education.parent.widget.ModuleEmptyView;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.user.UserCenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：孩子列表页
 */

@Route(name = "孩子列表页面", path = "/parent/me/children/ChildrenActivity")
public class ChildrenActivity extends BaseActivity implements ChildrenContract.View {

    private static final String TAG = ChildrenActivity.class.getSimpleName();
    private static final int MAX_NUMBER_CHILDREN = 20;
    /**
     * Request codes for the bind and edit screens. onActivityResult does not tell them apart.
     */
    public static final int REQUEST_CODE_BIND = 200;
    public static final int REQUEST_CODE_MIDIFY = 201;
    private ModuleEmptyView moduleEmptyView;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.rcv_children)
    RecyclerView rcvChildren;
    @BindView(R.id.rfl_children)
    SmartRefreshLayout rflChildren;

    private ChildrenContract.Presenter mPresenter;
    private ChildAdapter mAdapter;
    private View mFooter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setSystemBarColor(R.color.gray_backgroud_F8F8F8);
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.me_child_list_activity;
    }

    /**
     * The presenter must exist before initData, because the automatic refresh calls
     * mPresenter.queryChildren from the refresh listener.
     */
    private void initialize() {
        initPresenter();

        //初始化View
        initView();

        //初始化数据
        initData();
    }

    private void initPresenter() {
        mPresenter = new ChildrenPresenter(this);
        mPresenter.init();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.offsetChildrenVertical(ConvertUtils.dp2px(20));
        rcvChildren.setLayoutManager(layoutManager);
        // Starts with an empty list, which getChildrenSucc replaces with the server's list.
        mAdapter = new ChildAdapter(new ArrayList<ChildCard>(), R.layout.me_child_item_layout);
        mAdapter.setListener(new ChildAdapter.OnEditClickListener() {
            @Override
            public void onEdit(ChildCard child) {
                // The tap is reported before navigating.
                SE_Parent.reportJ0500202();
                // The edit screen is picked the same way the row picks its status: "1" opens the
                // certified-child screen and anything else opens the uncertified one. Both screens
                // receive the card id, the student id, the current user's personId as parentId,
                // and the resource type parsed to an int when present.
                if("1".equals(child.getResouceType())) {
                    ARouter.getInstance().build("/module/me/edit/certchild/").withString("id", child.getId()).withString("studentId", child.getStudentId()).withString("parentId", UserCenter.getUserInfo().getPersonId()).withInt("resouceType", Integer.valueOf(child.getResouceType())).navigation(ChildrenActivity.this, REQUEST_CODE_MIDIFY);
                }else{
                    Postcard postcard = ARouter.getInstance().build("/module/me/uncertchild/").withString("id", child.getId()).withString("studentId", child.getStudentId()).withString("parentId", UserCenter.getUserInfo().getPersonId());
                    if (child.getResouceType() != null) {
                        postcard.withInt("resouceType", Integer.valueOf(child.getResouceType()));
                    }
                    postcard.navigation(ChildrenActivity.this, REQUEST_CODE_MIDIFY);
                }
            }
        });
        rcvChildren.setAdapter(mAdapter);
        // Stays hidden until a non-empty list arrives, because with no children the empty view's
        // own button offers binding.
        tvTitleBarRight.setVisibility(View.GONE);

        // 设置smartrefreshlayout
        rflChildren.setEnableRefresh(true);
        // The whole list arrives in one query, so there is nothing more to load.
        rflChildren.setEnableLoadMore(false);
        rflChildren.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline, the refresh is ended at once with a toast. When online, the
                // spinner stays until the presenter's callbacks end it.
                if (NetworkUtils.isConnected()) {
                    mPresenter.queryChildren(UserCenter.getUserInfo().getPersonId());
                } else {
                    toastMessage(getString(R.string.network_error_toast));
                    rflChildren.finishRefresh();
                }
            }
        });

        // Inflated once with no parent and reused. getChildrenSucc attaches it only while at least
        // one child is uncertified.
        mFooter = LayoutInflater.from(this).inflate(R.layout.me_child_list_footer, null);
    }

    private void initData() {
        // activity 进入的时候自动刷新列表
        rflChildren.autoRefresh();
    }
    @Override
    public void hideLoading() {
        super.hideLoading();
        super.hideLoading();
        // Ends both indicators. The presenter calls this before either result callback.
        rflChildren.finishRefresh();
        rflChildren.finishLoadMore();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposes of any query still in flight, so its callbacks do not reach an activity that
        // has been destroyed.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @OnClick(R.id.iv_custom_tb_left)
    public void onIvTitleBarLeftClicked() {
        finish();
    }

    /**
     * 跳转到绑定孩子页面
     */
    @OnClick(R.id.tv_title_bar_right)
    public void onTvTitleBarRightClicked() {
        SE_Parent.reportJ0500201();
        // The "from" extra tells the bind screen where it was opened from. Its RESULT_OK comes
        // back through onActivityResult as a refresh.
        ARouter.getInstance().build("/parent/bind/").withString("from", "/module/me/children/").navigation(this, REQUEST_CODE_BIND);
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This retry queries straight away, with no network check and no refresh spinner,
                // unlike onRefresh.
                mPresenter.queryChildren(UserCenter.getUserInfo().getPersonId());
            }
        };
    }

    @Override
    public void getChildrenSucc(List<ChildCard> childCards) {
        rflChildren.finishRefresh();
        // The bind entry in the title bar shows only when at least one child is listed.
        if(childCards.size() > 0) {
            tvTitleBarRight.setVisibility(View.VISIBLE);
        } else {
            tvTitleBarRight.setVisibility(View.GONE);
        }
        mAdapter.setNewData(childCards);
        // An empty list switches to the custom view built in getMyDefaultView. A non-empty list
        // hides the empty and error views.
        if (childCards.size() == 0) {
            showCustomView();
        } else {
            hideEmptyAndFailed();
            boolean isHasUncert = false;
            for(ChildCard child : childCards){
                // A null resource type also counts as uncertified. For example, types "1" and "0"
                // set the flag and the footer is shown.
                if(!"1".equals(child.getResouceType())){
                    isHasUncert = true;
                }
            }
            // Removing footers first keeps repeated refreshes from stacking the footer more than
            // once.
            mAdapter.removeAllFooterView();
            if(isHasUncert){
                mAdapter.addFooterView(mFooter);
            }
        }
    }

    @Override
    public void getChildrenFailed() {
        rflChildren.finishRefresh();
        tvTitleBarRight.setVisibility(View.GONE);
        // Clears the old rows and footer so stale data does not stay under the network error view.
        mAdapter.setNewData(null);
        mAdapter.removeAllFooterView();
        showNetworkErrorView();
    }

    @Override
    public EmptyView getMyDefaultView() {
        // Built on first use and reused after that. Its button runs the same path as the title-bar
        // bind entry.
        if (moduleEmptyView == null) {
            moduleEmptyView = new ModuleEmptyView(this);
            moduleEmptyView.setEmptyImg(R.drawable.empty_no_child_img);
            moduleEmptyView.setEmptyInfoOneText(getString(R.string.me_child_no_child_tip));
            moduleEmptyView.setEmptyInfoTwoText(getString(R.string.me_child_add_child_tip));
            moduleEmptyView.setEmptyRefreshText(getString(R.string.me_child_add_child));
            moduleEmptyView.setEmptyClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTvTitleBarRightClicked();
                }
            });
            moduleEmptyView.show();
        }
        return moduleEmptyView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a successful bind or edit both reload the list
        // through the refresh listener.
        if (resultCode == RESULT_OK) {
            rflChildren.autoRefresh();
        }
    }
}
