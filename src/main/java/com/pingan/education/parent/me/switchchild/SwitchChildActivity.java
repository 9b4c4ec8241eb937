/*
 * Shows the parent's bound children in a list and, when the user leaves by the back arrow or the
 * back key, asks the server to make the selected child the supervised one. onCreate runs
 * initialize, which creates the presenter, wires the back arrow and fills the list from
 * UserCenter. The ChildListAdapter holds the pending selection, and switchChild compares it with
 * SwitchChildManager before sending a SwitchChild request. The add-child row opens the bind screen
 * for a result, and a RESULT_OK return rebuilds the list.
 */
package com.pingan.education.parent.me.switchchild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.parent.R;
import com.pingan.education.parent.R2;
import com.pingan.education.parent.SE_Parent;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.data.api.SwitchChild;
import com.pingan.education.parent.event.SwitchChildEvent;
import com.pingan.education.parent.me.switchchild.adapter.ChildListAdapter;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/parent/me/switchchild/SwitchChildActivity",
       name = "切换孩子页面")
public class SwitchChildActivity extends BaseActivity implements SwitchChildContract.View{
	private static final String TAG = SwitchChildActivity.class.getSimpleName();
	/**
	 * Request code used when opening the bind screen; onActivityResult does not check it and
	 * reacts to any RESULT_OK.
	 */
	public static final int REQUEST_CODE_BIND = 200;

    @BindView(R2.id.iv_back) public ImageView mBackImg;
	@BindView(R2.id.lv_child_list) public RecyclerView lv_child_list;

	private SwitchChildContract.Presenter mPresenter;
	private CompositeDisposable mDisposables = new CompositeDisposable();
	/**
	 * Stays null when the user has no children, so switchChild skips the server call and only
	 * finishes.
	 */
	ChildListAdapter adapters;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.child_swtich_activity;
    }

    private void initialize() {
        initPresenter();
        initView();
        initData();
    }

    private void initPresenter() {
        mPresenter = new SwitchChildPresenter(this);
        mPresenter.init();
    }

	private void initView() {
		// throttleFirst drops further taps for one second, so a double tap cannot start two switch
		// requests.
		RxView.clicks(mBackImg).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				switchChild();
			}
		});
	}

    private void initData() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		lv_child_list.setLayoutManager(linearLayoutManager);
		setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mDisposables.clear();
    }

    public void setData(){
		List<UserInfo> childinfolist = UserCenter.getChildrenInfo();
		// With no children no adapter is set, so the list stays empty and only the toast tells the
		// user.
		if (childinfolist == null || childinfolist.size() == 0){
			ToastUtils.showShort("您还没有绑定孩子，请先绑定您的孩子哦~");
		}else {
			// A new adapter is built on every call, so its selection restarts from the manager's
			// supervised child id.
			adapters = new ChildListAdapter(ChildListAdapter.conChildInfo(childinfolist));
			lv_child_list.setAdapter(adapters);
			adapters.setChildAddListener(new ChildListAdapter.ChildAddListener() {
				@Override
				public void addChildClickListener() {
					SE_Parent.reportJ0100801();
					// Opened for a result under REQUEST_CODE_BIND so that coming back lands in
					// onActivityResult.
					ARouter.getInstance()
							.build("/parent/bind/")
							.withString("from", "/module/me/children/")
							.navigation(SwitchChildActivity.this, REQUEST_CODE_BIND);
				}
			});

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK){
			// Rebuilds the list so that a newly bound child appears.
			setData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so leaving the screen always goes through
		// switchChild instead of the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switchChild();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public void switchChild(){
		if (adapters != null){
			String currentChildId = SwitchChildManager.getInstance().getSuperviseChildId();
			// No request is sent when no child is currently supervised or when the selection is
			// unchanged; for example, if the supervised id and the adapter's id are equal, the
			// screen just finishes.
			if(!TextUtils.isEmpty(currentChildId) && !currentChildId.equals(adapters.getChildId())){
				// Not bound to this page: it finishes right below, and the answer must still switch.
				ApiExecutor.execute(new SwitchChild(adapters.getChildId()).build(), new ApiSubscriber<GenericResp<Boolean>>() {
					@Override
					public void onNext(GenericResp<Boolean> booleanGenericResp) {
						if (booleanGenericResp.isSuccess()){
							// The manager is updated only when the response reports success.
							SwitchChildManager.getInstance().switchChild(adapters.getChildId(), SwitchChildEvent.FROM_UNKNOWN);
							ToastUtils.showShort(getString(R.string.switch_child_success));
						} else {
							ToastUtils.showShort(getString(R.string.switch_child_error));
						}
					}

					@Override
					public void onError(Throwable t) {
						ToastUtils.showShort(getString(R.string.switch_child_error));
					}
				});
			}
		}
		// Runs on every path, including right after the request is sent, without waiting for its
		// result.
		finish();
	}
}
