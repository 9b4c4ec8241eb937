/*
 * Shows a popup anchored to the bottom of the screen that offers album, camera and cancel for
 * picking a picture. Album requests storage read permission; camera requests read, write and
 * camera permission, both through RxPermissions. When permission is granted, the picture selector
 * opens the album or takes a photo; otherwise a toast is shown. The activity is held through a
 * WeakReference. show dims the activity window to alpha 0.7, and a dismiss listener restores it to
 * 1.
 */
package com.pingan.education.parent.me.view.popwin;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.PictureSelectorManager;
import com.pingan.education.parent.R;
import com.pingan.education.ui.toast.Toast;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class SelectPicturePopupWindow extends PopupWindow implements
		View.OnTouchListener, View.OnClickListener {

	private View mView;
	private WeakReference<FragmentActivity> mActivity;
	private WindowManager.LayoutParams mPopupWinParams;
	private RxPermissions mPermissions;

	public SelectPicturePopupWindow(FragmentActivity context ) {
		mView = LayoutInflater.from(context).inflate(R.layout.me_select_pic_popwin, null);
		setContentView(mView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//控制弹框占屏幕的大小
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		mView.findViewById(R.id.tv_album).setOnClickListener(this);
		mView.findViewById(R.id.tv_photo).setOnClickListener(this);
		mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable());
		this.setAnimationStyle(R.style.DialogBottomAnimation);//设置动画效果
		mPermissions = new RxPermissions(context);
		// Only a weak reference to the activity is kept, so the popup does not hold it alive. Each
		// later use calls get(), which returns null once the activity has been collected.
		mActivity = new WeakReference<>(context);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		/**点击弹窗之外的区域可以关闭窗口**/
		int height = view.findViewById(R.id.rl_pop).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				dismiss();
			}
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(id == R.id.tv_album){
			mPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
					.subscribe(new Observer<Boolean>() {

						@Override
						public void onSubscribe(Disposable d) {
						}

						@Override
						public void onNext(Boolean hasPermission) {
							// The callback fires after the popup has already been dismissed, so it
							// works only through the activity reference and not through the
							// popup's views.
							if (hasPermission) {
								PictureSelectorManager.getInstance().gotoPictureSelector(mActivity.get(),
										true, 1, null);
							} else {
								Toast.makeText(mActivity.get(),
										com.luck.picture.lib.R.string.picture_jurisdiction, 0);
							}
						}

						@Override
						public void onError(Throwable e) {
						}

						@Override
						public void onComplete() {
						}
					});
		}else if(id == R.id.tv_photo){
			// 查看是否是打开摄像头和读取图片权限
			mPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.CAMERA)
					.subscribe(new Observer<Boolean>() {

						@Override
						public void onSubscribe(Disposable d) {
						}

						@Override
						public void onNext(Boolean hasPermission) {
							// Granted means all three permissions were granted, because
							// RxPermissions emits a single combined result for request with
							// several permissions.
							if (hasPermission) {
								PictureSelectorManager.getInstance().takePhoto(mActivity.get(), true,
										1, 1,null);
							} else {
								Toast.makeText(mActivity.get(),
										com.luck.picture.lib.R.string.picture_camera, 0);
							}
						}

						@Override
						public void onError(Throwable e) {
						}

						@Override
						public void onComplete() {
						}
					});
		}else if(id == R.id.tv_cancel){

		}

		// Runs for every button right after the permission request subscribes, so the popup closes
		// before the permission result arrives.
		dismiss();
	}

	public void show(){
		this.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// The window attributes are read after showing and written back with alpha 0.7 to dim the
		// activity behind the popup.
		mPopupWinParams = mActivity.get().getWindow().getAttributes();
		mPopupWinParams.alpha = 0.7f;
		mActivity.get().getWindow().setAttributes(mPopupWinParams);

		// The listener is set on each show and puts the activity window's alpha back to 1 when the
		// popup closes.
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				mPopupWinParams = mActivity.get().getWindow().getAttributes();
				mPopupWinParams.alpha = 1f;
				mActivity.get().getWindow().setAttributes(mPopupWinParams);
				dismiss();
			}
		});
	}
}
