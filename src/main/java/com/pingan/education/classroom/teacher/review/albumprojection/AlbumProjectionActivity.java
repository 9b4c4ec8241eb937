/*
 * Lets a teacher pick up to nine local images from a grid and project them to the class. onCreate
 * builds the picker config, registers for RxBus events, asks for storage permission and loads the
 * media into the grid; the base picker's compress and result steps run after the confirm button. A
 * selected list that comes back as a RESULT_DATA_FLAG event goes one of two ways. A single image
 * opens the photo projection screen; several go to the presenter, which calls dipalyProjection to
 * show them in a grid and start screen recording. The flags projectionStarted and
 * goProjectionActivity decide whether onPause and onResume pause or resume that recording.
 */
package com.pingan.education.classroom.teacher.review.albumprojection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.camera.activity.CommonCameraActivity;
import com.camera.view.CameraParaUtil;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.adapter.PictureAlbumDirectoryAdapter;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.luck.picture.lib.tools.ToastManage;
import com.luck.picture.lib.widget.PhotoPopupWindow;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.ProjectionImagePath;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.classroom.teacher.review.adapter.ProjectionImageAdapter;
import com.pingan.education.classroom.teacher.review.recycleviewhelper.ProjectionBean;
import com.pingan.education.classroom.teacher.review.recycleviewhelper.ProjectionSpacesItemDecoration;
import com.pingan.education.classroom.teacher.tool.graffiti.GraffitiDialog;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.utils.RxQuickAdapter;
import com.pingan.education.ui.widget.ShapeTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Registered under this router path; besides the grid, album directory and popup listeners, it
 * serves as the presenter's view and the graffiti dialog's listener.
 */
@Route(path = "/teacher_classroom/review/albumprojection/AlbumProjectionActivity")
public class AlbumProjectionActivity extends PictureBaseActivity implements View.OnClickListener, PictureAlbumDirectoryAdapter.OnItemClickListener,
		PictureImageGridAdapter.OnPhotoSelectChangedListener, PhotoPopupWindow.OnItemClickListener,
		ProjectionContract.View,GraffitiDialog.DialogEventListener{
	/**
	 * Message codes for mHandler, which shows the loading dialog before media loads and dismisses
	 * it when loading completes.
	 */
	private static final int SHOW_DIALOG = 0;
	private static final int DISMISS_DIALOG = 1;
	/**
	 * Request code used when navigating to the photo projection screen; an OK result clears
	 * needUpload and refreshes both grids.
	 */
	private static final int UPLODREQUEST=16;
	private RelativeLayout rl_picture_title, rl_album;
	private TextView picture_title, tv_empty, tv_review_back;
	private ShapeTextView picture_right;
	private RecyclerView picture_recycler;
	private static final String TAG = PictureSelectorActivity.class.getSimpleName();
	private PictureImageGridAdapter adapter;
	private ProjectionImageAdapter adapter_projection;
	/**
	 * Items shown in the grid: replaced by the first folder's items after loading, and new camera
	 * shots are inserted at index 0.
	 */
	private List<LocalMedia> images = new ArrayList<>();
	private List<LocalMediaFolder> foldersList = new ArrayList<>();
	private LocalMediaLoader mediaLoader;
	private ProjectionContract.Presenter mPresenter;
	private Animation animation = null;
	/**
	 * Set true when an UPDATE_FLAG event carries a non-empty selection.
	 */
	private boolean anim_2 = false;
	/**
	 * Set true when confirm is tapped and false when the photo projection screen returns OK.
	 */
	private boolean needUpload = true;
	private EDialog customDialog;
	/**
	 * Extras saved by onActivityReenter; the exit shared element callback uses them once and then
	 * sets this back to null.
	 */
	private Bundle bundle;
	/**
	 * True while the grid scrolls to the returning preview item with the enter transition
	 * postponed.
	 */
	private boolean stopToTransition;
	/**
	 * True from opening the photo projection screen until the next onResume, so the pause and
	 * resume around that navigation leave screen capture alone.
	 */
	private boolean goProjectionActivity;
	private RecyclerView rv_projection;
	/**
	 * Last list received with RESULT_DATA_FLAG; its size chooses single-image projection or the
	 * grid with screen recording.
	 */
	private List<LocalMedia> projectionImages;
	private FrameLayout fl_close;
	private ImageView iv_projection_mark;
	private GraffitiDialog mGraffitiDialog;
	/**
	 * Kept so dipalyProjection can remove the previous decoration before adding a new one; without
	 * that, the spacings would add up on every call.
	 */
	private ProjectionSpacesItemDecoration projectionSpacesItemDecoration;

	/**
	 * Runs on the main thread for events posted to RxBus, with which this activity registers in
	 * onCreate.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventBus(EventEntity obj) {
		switch (obj.what) {
			// The preview's confirmed selection, delivered over RxBus; only images are compressed,
			// anything else is returned as is. The type is read from the first entry only.
			case PictureConfig.PREVIEW_DATA_FLAG:
				final List<LocalMedia> cameras = obj.medias;
				if (cameras.size() > 0) {
					String pictureType = cameras.get(0).getPictureType();
					if (config.isCompress && pictureType.startsWith("image")) {
						compressImage(cameras);
					} else {
						onResult(cameras);
					}
				}
				break;
			// The preview changed the selection: the adapter takes the event's list as its
			// selection and redraws only the affected cell.
			case PictureConfig.UPDATE_FLAG:
				List<LocalMedia> medias = obj.medias;
				anim_2 = medias.size() > 0;
				int position = obj.position;
				ELog.i("刷新下标:", String.valueOf(position));
				adapter.bindSelectImages(medias);
				adapter.notifyItemChanged(position);
				break;
			// Marks projection as started before anything else so onPause and onResume treat
			// capture as active. For example, one image opens the projection screen at index 0,
			// while three images go to the presenter.
			case PictureConfig.RESULT_DATA_FLAG:
				projectionImages = obj.medias;
				projectionStarted = true;
				if (projectionImages.size() == 1) {
					sendOnePictureProjection(projectionImages, 0);
				} else {
					mPresenter.choiced2Projection(projectionImages);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, which reads config.imageSpanCount, mimeType and the other
		// settings.
		setConfigs();
		// The isRegistered check keeps the subscriber from being registered twice.
		if (!RxBus.getDefault().isRegistered(this)) {
			RxBus.getDefault().register(this);
		}
		// Created before initView because initView requests the storage permission through it.
		rxPermissions = new RxPermissions(this);
		setContentView(R.layout.review_picture_selector_activity);
		initView(savedInstanceState);
		initPresenter();
		// Runs after initView because the callback reads picture_recycler.
		setSharedElement();
	}

	/**
	 * From Lollipop on, when returning from the preview, remaps the shared element to the grid
	 * cell of the image the preview ended on, using the extras saved in onActivityReenter.
	 */
	private void setSharedElement() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setExitSharedElementCallback(new SharedElementCallback() {
				@Override
				public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
					if (bundle != null) {
						int position = bundle.getInt("position", 0);
						sharedElements.clear();
						names.clear();
						// The transition name is the image path, the same name startPreview passes
						// to makeSceneTransitionAnimation.
						names.add(images.get(position).getPath());

						// getChildAt counts attached children, not adapter positions, so the first
						// visible position is subtracted after the +1 offset; for example,
						// position 10 with first visible 6 gives child 5.
						int index = ((GridLayoutManager) picture_recycler.getLayoutManager()).findFirstVisibleItemPosition();
						View view = picture_recycler.getChildAt(position + 1 - index);
						// If that cell is not laid out, the map stays empty and bundle is kept for
						// a later call.
						if (view == null) return;
						sharedElements.put(images.get(position).getPath(), view);
						// Clearing bundle makes the remap happen once per return; later exits use
						// the default mapping.
						bundle = null;
					}
				}
			});
		}
	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		// The preview reports the index it ended on; a missing extra means 0.
		int position = data.getIntExtra("position", 0);
		// Adds one to turn the image index into the adapter position, the same offset used in
		// startPreview and the shared element callback.
		position = position + 1;
		bundle = new Bundle(data.getExtras());
		int firstCompletelyVisibleItemPosition = ((GridLayoutManager) picture_recycler.getLayoutManager())
				.findFirstCompletelyVisibleItemPosition();
		int lastCompletelyVisibleItemPosition =
				((GridLayoutManager) picture_recycler.getLayoutManager()).findLastCompletelyVisibleItemPosition();
		// If the target cell is not fully visible, the grid scrolls to it and the enter transition
		// waits; otherwise the transition runs at once.
		if (position < firstCompletelyVisibleItemPosition || position > lastCompletelyVisibleItemPosition) {
			picture_recycler.smoothScrollToPosition(position);
			postponeEnterTransition();
			stopToTransition = true;
		}
		// A listener is added on every re-entry; the stopToTransition flag makes sure only the
		// scroll that postponed the transition restarts it.
		picture_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE && stopToTransition) {
					startPostponedEnterTransition();
					stopToTransition = false;
				}
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		super.onActivityReenter(resultCode, data);
	}

	private void initPresenter() {
		// The presenter calls back into this view through dipalyProjection, showGraffitiDialog and
		// close.
		mPresenter = new ProjectionPresenter(this);
		mPresenter.init();
	}

	private void setConfigs() {
		config = new PictureSelectionConfig();
		// Multiple selection with limits 1..9; compressSelectedImages and onActivityResult rely on
		// selectionMode and minSelectNum set here.
		config.mimeType = 1;
		// With camera false the screen is a picker: a cancelled result does not close it, and a
		// new photo is added to the grid and can be auto-selected.
		config.camera = false;
		config.themeStyleId = R.style.picture_default_style;
		config.selectionMode = PictureConfig.MULTIPLE;
		config.maxSelectNum = 9;
		config.minSelectNum = 1;
		config.cropCompressQuality = 90;
		config.minimumCompressSize = 100;
		// Six columns; initView also uses this for the grid spacing decoration.
		config.imageSpanCount = 6;
		// 以下是图片配置
		config.isCompress = true;
		config.isCamera = true;
		config.isGif = false;
		config.enablePreview = true;
		config.checkNumMode = true;
		config.openClickSound = false;
		config.enableCrop = false;
		config.freeStyleCropEnabled = false;
		config.circleDimmedLayer = false;
		config.showCropFrame = true;
		config.showCropGrid = true;
		config.hideBottomControls = true;
		config.rotateEnabled = true;
		config.scaleEnabled = true;
		config.previewEggs = true;
		config.synOrAsy = false;
		config.zoomAnim = true;
		config.isDragFrame = true;
		config.isShowTip = false;
		config.outputCameraPath = "";
		config.compressSavePath = "";
		config.suffixType = ".JPEG";
		config.sizeMultiplier = 0.5f;
		config.isFinishAfterCompress = false;

	}

	/**
	 * Binds the views, sets up the six-column grid and asks for storage permission; only when it
	 * is granted does the loading dialog appear and media get read.
	 */
	private void initView(Bundle savedInstanceState) {
		// 相册列表
		rl_album = (RelativeLayout) findViewById(R.id.rl_album);
		rl_picture_title = (RelativeLayout) findViewById(R.id.rl_picture_title);
		tv_review_back = (TextView) findViewById(R.id.tv_review_back);
		picture_title = (TextView) findViewById(R.id.picture_title);
		picture_right = (ShapeTextView) findViewById(R.id.picture_right);
		picture_recycler = (RecyclerView) findViewById(R.id.picture_recycler);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		rv_projection = (RecyclerView) findViewById(R.id.rv_projection);
		fl_close = (FrameLayout) findViewById(R.id.fl_album_projection_close);
		iv_projection_mark = (ImageView) findViewById(R.id.iv_projection_mark);

		// numComplete comes from the base class and decides whether the modal_in animation is
		// loaded.
		isNumComplete(numComplete);
		tv_review_back.setOnClickListener(this);
		picture_right.setOnClickListener(this);
		fl_close.setOnClickListener(this);
		iv_projection_mark.setOnClickListener(this);

		picture_recycler.setHasFixedSize(true);
		picture_recycler.addItemDecoration(new GridSpacingItemDecoration(config.imageSpanCount,
				ScreenUtils.dip2px(this, 6), false));
		picture_recycler.setLayoutManager(new GridLayoutManager(this, config.imageSpanCount));
		((SimpleItemAnimator) picture_recycler.getItemAnimator()).setSupportsChangeAnimations(false);
		mediaLoader = new LocalMediaLoader(this, config.mimeType, config.isGif, config.videoMaxSecond, config.videoMinSecond);
		rxPermissions
				.request(Manifest.permission.READ_EXTERNAL_STORAGE)
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Boolean aBoolean) {
						// If permission is denied, only a toast is shown and the grid stays empty.
						if (aBoolean) {
							mHandler.sendEmptyMessage(SHOW_DIALOG);
							readLocalMedia();
						} else {
							ToastManage.s(mContext, getString(com.luck.picture.lib.R.string.picture_jurisdiction));
						}
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});

		tv_empty.setText(getString(R.string.review_picture_empty));
		StringUtils.tempTextFont(tv_empty, config.mimeType);

		// Restores the selection saved by onSaveInstanceState before the adapter binds it, so the
		// selection survives recreation.
		if (savedInstanceState != null) {
			selectionMedias = PictureSelector.obtainSelectorList(savedInstanceState);
		}
		adapter = new PictureImageGridAdapter(mContext, config);
		adapter.setOnPhotoSelectChangedListener(this);
		adapter.bindSelectImages(selectionMedias);
		picture_recycler.setAdapter(adapter);

	}


	/**
	 * 保存已选中的列表
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (adapter != null) {
			List<LocalMedia> selectedImages = adapter.getSelectedImages();
			PictureSelector.saveSelectorList(outState, selectedImages);
		}
	}

	@Override
	public boolean isImmersive() {

		return true;
	}

	/**
	 * Both statements give the same result: the modal_in animation when numComplete is false, null
	 * when it is true.
	 */
	private void isNumComplete(boolean numComplete) {
		if(!numComplete){
			animation = AnimationUtils.loadAnimation(this, com.luck.picture.lib.R.anim.modal_in);
		}
		animation = numComplete ? null : AnimationUtils.loadAnimation(this, com.luck.picture.lib.R.anim.modal_in);
	}


	/**
	 * 读取本地资源
	 */
	protected void readLocalMedia() {
		// The loader reports folders, and the first one is taken as the default and marked
		// checked.
		mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {

			@Override
			public void loadComplete(List<LocalMediaFolder> folders) {
				if (folders.size() > 0) {
					foldersList = folders;
					LocalMediaFolder folder = folders.get(0);
					folder.setChecked(true);
					List<LocalMedia> localImg = folder.getImages();
					// Replaces images only when the first folder holds at least as many items; for
					// example, 40 loaded against 41 current keeps the current list.
					if (localImg.size() >= images.size()) {
						images = localImg;
					}
				}
				if (adapter != null) {
					if (images == null) {
						images = new ArrayList<>();
					}
					adapter.bindImagesData(images);
					tv_empty.setVisibility(images.size() > 0 ? View.INVISIBLE : View.VISIBLE);
				}
				// Dismissed even when no folders were found.
				mHandler.sendEmptyMessage(DISMISS_DIALOG);
			}
		});
	}

	/**
	 * 启动相机拍照
	 */
	public void startCamera() {
		// Proceeds unless DoubleUtils reports a fast double tap, a check that is skipped when
		// config.camera is set; mimeType 0 or 1 both open the camera, and other values do nothing.
		if (!DoubleUtils.isFastDoubleClick() || config.camera) {
			switch (config.mimeType) {
				case 0:
					startOpenCamera();
					break;
				case 1:
					startOpenCamera();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 打开相机
	 */
	public void startOpenCamera() {
		// The camera result returns to onActivityResult under request code 909, with the file path
		// in the CameraParaUtil.picturePath extra.
		Intent intent = new Intent(this, CommonCameraActivity.class);
		if (!config.isShowTip) {
			intent.putExtra(CameraParaUtil.isShowTip, false);
		}
		intent.putExtra(CameraParaUtil.picQuality, 90);
		startActivityForResult(intent, 909);
	}

	/**
	 * 获取图片的uri
	 */
	private Uri parUri(File cameraFile) {
		String packageName = this.getPackageName();
		String authority = packageName + ".provider";
		Uri imageUri;
		// Above API 23 a content Uri is built through FileProvider, whose authority (package name
		// plus ".provider") must match a provider declared in the manifest; older versions use a
		// plain file Uri.
		if (Build.VERSION.SDK_INT > 23) {
			imageUri = FileProvider.getUriForFile(mContext, authority, cameraFile);
		} else {
			imageUri = Uri.fromFile(cameraFile);
		}
		return imageUri;
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_review_back) {
			SE_classroom.reportD01030201();
			closeActivity();
		} else if (id == R.id.fl_album_projection_close) {
			stopProjection();
		} else if (id == R.id.picture_right) {
			// Confirm: the selection goes through the minimum check and then to compression or the
			// result.
			needUpload = true;
			compressSelectedImages();
			SE_classroom.reportD01030204();
		} else if (id == R.id.iv_projection_mark) {
			// Hides close and mark while marking; close, called when the graffiti dialog ends,
			// shows them again.
			fl_close.setVisibility(View.GONE);
			iv_projection_mark.setVisibility(View.GONE);
			mPresenter.startMark();
		}
	}

	/**
	 * Undoes post2ProjectionSuccess: shows the album again, clears projectionStarted so onPause
	 * and onResume leave capture alone, stops the recorder and restores ViewManager projection.
	 */
	private void stopProjection() {
		rv_projection.setVisibility(View.GONE);
		rl_album.setVisibility(View.VISIBLE);
		fl_close.setVisibility(View.GONE);
		iv_projection_mark.setVisibility(View.GONE);
		projectionStarted = false;
		ScreenRecorderManager.getInstance().stop();
		ViewManager.getInstance().recoverProjection();
	}

	private void compressSelectedImages() {
		List<LocalMedia> images = adapter.getSelectedImages();

		LocalMedia image = null;
		if (images.size() > 0) {
			image = images.get(0);
		}
		// The type is read from the first selected item; with nothing selected it is "", so eqImg
		// is false.
		String pictureType = image != null ? image.getPictureType() : "";
		int size = images.size();
		boolean eqImg;
		eqImg = pictureType.startsWith("image");
		// With minSelectNum 1, an empty selection shows a toast and returns; the toast number is a
		// fixed 1.
		if (config.minSelectNum > 0 && config.selectionMode == PictureConfig.MULTIPLE) {
			if (size < config.minSelectNum) {
				String str = getString(com.luck.picture.lib.R.string.picture_min_img_num, "" + 1);
				ToastManage.s(mContext, str);
				return;
			}
		}
		// Crop is off in setConfigs, so selected images go to compressImage and other types go
		// straight to onResult.
		if (config.enableCrop && eqImg) {
			if (config.selectionMode == PictureConfig.SINGLE) {
				originalPath = image.getPath();
				startCrop(originalPath);
			} else {
				ArrayList<String> selectImages = new ArrayList<>();
				for (LocalMedia media : images) {
					selectImages.add(media.getPath());
				}
				startCrop(selectImages);
			}
		} else if (config.isCompress && eqImg) {
			compressImage(images);
		} else {
			onResult(images);
		}
	}

	@Override
	public void onItemClick(String folderName, List<LocalMedia> images) {
		// The camera tile shows only for the camera folder and only when config.isCamera is set.
		boolean camera = StringUtils.isCamera(folderName);
		boolean isCamera = config.isCamera ? camera : false;
		adapter.setShowCamera(isCamera);
		picture_title.setText(folderName);
		adapter.bindImagesData(images);
	}

	@Override
	public void onTakePhoto() {
		SE_classroom.reportD01030202();
		// On denial the screen closes only in camera-only mode.
		rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
			private Disposable mDisposable;

			@Override
			public void onSubscribe(Disposable d) {
				mDisposable = d;
			}

			@Override
			public void onNext(Boolean aBoolean) {
				if (aBoolean) {
					startCamera();
				} else {
					ToastManage.s(mContext, getString(com.luck.picture.lib.R.string.picture_camera));
					if (config.camera) {
						closeActivity();
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				ELog.e(TAG, "onError : value : " + e.getMessage() + "\n");
			}

			@Override
			public void onComplete() {
				ELog.i(TAG, "onComplete()");
			}
		});
	}

	@Override
	public void onChange(List<LocalMedia> selectImages) {
		ELog.i(TAG, "选择数量" + selectImages.size());
		changeImageNumber(selectImages.size());
		SE_classroom.reportD01030203();
	}

	@Override
	public void onPictureClick(LocalMedia media, int position) {

		// Preview opens over the adapter's current list, which is the folder picked last.
		List<LocalMedia> images = adapter.getImages();
		startPreview(images, position);
	}

	@Override
	public void onBeyondNum(String beyoundMsg) {
		// The dialog is built once and reused; its text shows the configured maximum rather than
		// beyoundMsg.
		if (customDialog == null) {
			customDialog = new EDialog.Builder(this)
					.style(EDialog.Style.CLASSROOM)
					.content(getString(R.string.teacher_beyound_max_num, config.maxSelectNum))
					.positiveText(getString(R.string.teacher_get_it))
					.onPositive(new EDialog.Callback() {
						@Override
						public void onClick() {
							customDialog.cancel();
						}
					}).build();
		}
		customDialog.show();
	}


	/**
	 * 查看大图预览
	 */
	public void startPreview(List<LocalMedia> previewImages, int position) {
		// Only type 1 from isPictureType opens a preview. The list goes through the
		// ImagesObservable singleton, which onDestroy clears, and the result returns under request
		// code 69.
		LocalMedia media = previewImages.get(position);
		String pictureType = media.getPictureType();
		Bundle bundle = new Bundle();
		switch (PictureMimeType.isPictureType(pictureType)) {
			case 1:
				// 图片
				List<LocalMedia> selectedImages = adapter.getSelectedImages();
				ImagesObservable.getInstance().saveLocalMedia(previewImages);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Intent intent = new Intent(this, ClassPicturePreviewActivity.class);
					intent.putExtra("selectList", (Serializable) selectedImages);
					intent.putExtra("position", position);

					int index =
							((GridLayoutManager) picture_recycler.getLayoutManager()).findFirstVisibleItemPosition();
					View view = picture_recycler.getChildAt(position + 1 - index);
					// If the tapped cell is not laid out, no preview is opened.
					if (view == null) return;
					ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
							this, view, images.get(position).getPath());
					startActivityForResult(intent, 69, compat.toBundle());
				} else {
					bundle.putSerializable("selectList",
							(Serializable) selectedImages);
					bundle.putInt("position", position);
					startActivity(ClassPicturePreviewActivity.class, bundle,
							69);
					overridePendingTransition(com.luck.picture.lib.R.anim.a5, 0);
				}
				break;
		}
	}

	@SuppressLint("SetTextI18n")
	public void changeImageNumber(int selectImagesNum) {
		int color = ContextCompat.getColor(this, R.color.teacher_color_2A273F);
		boolean enable = true;
		// Zero selected greys out and disables confirm; the title reads like "prefix3/9" for three
		// of nine.
		if (selectImagesNum == 0) {
			color = Color.GRAY;
			enable = false;
		}
		picture_right.setTextColor(color);
		picture_right.setEnabled(enable);
		String pictureRightStr = getString(R.string.teacher_review_choiced)+selectImagesNum + "/" + config.maxSelectNum;
		picture_title.setText(pictureRightStr);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled per request code; a cancel closes the screen only in
		// camera-only mode, and code 96 carries a Throwable whose message is shown.
		if (resultCode == RESULT_OK) {
			List<LocalMedia> medias = new ArrayList<>();
			switch (requestCode) {
				case 909:
					// on take photo success
					cameraPath = data.getStringExtra(CameraParaUtil.picturePath);
					File file = new File(cameraPath);
					// 通知系统更新
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

					String toType = PictureMimeType.fileToType(file);
					// Unless the mode is audio, the photo is rotated by the degree read from its
					// file.
					if (config.mimeType != PictureMimeType.ofAudio()) {
						int degree = PictureFileUtils.readPictureDegree(file.getAbsolutePath());
						rotateImage(degree, file);
					}
					// 生成新拍照片或视频对象
					LocalMedia imageMedia = new LocalMedia();
					imageMedia.setPath(cameraPath);
					boolean eqVideo = toType.startsWith("video");
					int duration = eqVideo ? PictureMimeType.getLocalVideoDuration(cameraPath) : 0;
					String pictureType;
					if (config.mimeType == PictureMimeType.ofAudio()) {
						pictureType = "audio/mpeg";
						duration = PictureMimeType.getLocalVideoDuration(cameraPath);
					} else {
						pictureType = eqVideo ? PictureMimeType.createVideoType(cameraPath)
								: PictureMimeType.createImageType(cameraPath);
					}
					imageMedia.setPictureType(pictureType);
					imageMedia.setDuration(duration);
					imageMedia.setMimeType(config.mimeType);

					// camera is false in setConfigs, so the else branch handles new photos here.
					if (config.camera) {
						// 拍照后调整一下类型
						boolean isImage = toType.startsWith("image");
						if (config.enableCrop && isImage) {
							originalPath = cameraPath;
							startCrop(cameraPath);
						} else if (config.isCompress && isImage) {
							medias.add(imageMedia);
							compressImage(medias);
							if (adapter != null) {
								// 重新赋值拍照的资源
								images.add(0, imageMedia);
								adapter.notifyDataSetChanged();
							}
						} else {// 如果是不支持裁剪、压缩的选择模式就直接将拍照的结果返回
							medias.add(imageMedia);
							onResult(medias);
						}
					} else {
						// 将拍照结果加入图片列表
						images.add(0, imageMedia);
						if (adapter != null) {
							List<LocalMedia> selectedImages = adapter.getSelectedImages();
							//未达到选择上限时，拍出来的自动为选中图片
							if (selectedImages.size() < config.maxSelectNum) {
								pictureType = selectedImages.size() > 0 ? selectedImages.get(0).getPictureType() : "";
								boolean toEqual = PictureMimeType.mimeToEqual(pictureType, imageMedia.getPictureType());
								// 类型相同或还没有选中才加进选中集合中
								if (toEqual || selectedImages.size() == 0) {
									if (selectedImages.size() < config.maxSelectNum) {
										//单选的情况 清理上次的选择图片
										if (config.selectionMode == PictureConfig.SINGLE) {
											singleRadioMediaImage();
										}
										selectedImages.add(imageMedia);
										adapter.bindSelectImages(selectedImages);
									}
								}
							}
							adapter.notifyDataSetChanged();
						}
					}
					// Updates the folder counts and the empty label after a new photo.
					if (adapter != null) {
						manualSaveFolder(imageMedia);
						tv_empty.setVisibility(images.size() > 0 ? View.INVISIBLE : View.VISIBLE);
					}

					if (config.mimeType != PictureMimeType.ofAudio()) {
						int lastImageId = getLastImageId(eqVideo);
						if (lastImageId != -1) {
							removeImage(lastImageId, eqVideo);
						}
					}
					break;
				// Back from the preview: rebinds the grid so selection changes made there show up.
				case 69:
					if (adapter != null) {
						adapter.bindImagesData(images);
					}
					break;
				case UPLODREQUEST:
					needUpload = false;
					if (adapter != null) {
						adapter.bindImagesData(images);
					}
					if (adapter_projection != null) {
						adapter_projection.notifyDataSetChanged();
					}
					break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			// 取消拍照
			if (config.camera) {
				closeActivity();
			}
		} else if (resultCode == 96) {
			Throwable throwable = (Throwable) data.getSerializableExtra("com.luck.picture.lib.Error");
			ToastManage.s(mContext, throwable.getMessage());
		}
	}

	/**
	 * 清理Image数据
	 */
	private void singleRadioMediaImage() {
		if (adapter != null) {
			List<LocalMedia> selectImages = adapter.getSelectedImages();
			if (selectImages != null && selectImages.size() > 0) {
				selectImages.clear();
			}
		}
	}

	/**
	 * 手动添加拍照后的相片到相册文件夹
	 */
	private void manualSaveFolder(LocalMedia media) {
		// The first folder gets the whole images list, the new path as its cover and its count
		// raised by one; the folder matched by path gets the photo at index 0. Any exception is
		// printed and ignored.
		try {
			createNewFolder(foldersList);
			LocalMediaFolder folder = getImageFolder(media.getPath(), foldersList);
			LocalMediaFolder cameraFolder = foldersList.size() > 0 ? foldersList.get(0) : null;
			if (cameraFolder != null && folder != null) {
				// 相机胶卷
				cameraFolder.setFirstImagePath(media.getPath());
				cameraFolder.setImages(images);
				cameraFolder.setImageNum(cameraFolder.getImageNum() + 1);
				// 拍照相册
				int num = folder.getImageNum() + 1;
				folder.setImageNum(num);
				folder.getImages().add(0, media);
				folder.setFirstImagePath(cameraPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// While the projection grid is showing, back stops projection instead of leaving.
		if (rv_projection.getVisibility() == View.VISIBLE) {
			stopProjection();
		} else {
			closeActivity();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering is skipped while the static flag is set; the flag is reset either way. The
		// preview list, animation, presenter and item click subscriptions are released here too.
		super.onDestroy();
		if (RxBus.getDefault().isRegistered(this)) {
			if (!mIsToPicSelectFromCamera) {
				RxBus.getDefault().unregister(this);
			}
			mIsToPicSelectFromCamera = false;
		}
		ImagesObservable.getInstance().clearLocalMedia();
		if (animation != null) {
			animation.cancel();
			animation = null;
		}
		if (mPresenter != null) {
			mPresenter.destroy();
		}
		if (mCompositeDisposable != null) {
			mCompositeDisposable.clear();
		}
	}

	/**
	 * Created with no arguments during construction on the main thread, so messages run on the
	 * main looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SHOW_DIALOG:
					showPleaseDialog();
					break;
				case DISMISS_DIALOG:
					dismissDialog();
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Static, so it is shared by all instances; in the code here it is only read and reset in
	 * onDestroy.
	 */
	private static boolean mIsToPicSelectFromCamera;
	private boolean projectionStarted;
	private RxPermissions rxPermissions;

	@Override
	public void onItemClick(int position) {
		// Popup position 0 opens the camera; other positions are ignored.
		if (position == 0) {
			//启动相机
			startOpenCamera();
		}
	}

	/**
	 * Holds the item click subscriptions of the projection adapters; cleared in onDestroy.
	 */
	private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

	@Override
	public void dipalyProjection(List<ProjectionImagePath> imagePaths, int spanCount) {

		adapter_projection = new ProjectionImageAdapter(imagePaths);
		mCompositeDisposable.add(RxQuickAdapter.onItemClicks(adapter_projection)
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer position) throws Exception {
						sendOnePictureProjection(projectionImages, position);
					}
				}));
		rv_projection.setAdapter(adapter_projection);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
		rv_projection.setLayoutManager(gridLayoutManager);
		if (projectionSpacesItemDecoration != null) {
			rv_projection.removeItemDecoration(projectionSpacesItemDecoration);
		}
		projectionSpacesItemDecoration = new ProjectionSpacesItemDecoration(spanCount);
		rv_projection.addItemDecoration(projectionSpacesItemDecoration);
		post2ProjectionSuccess();
	}

	@Override
	public void showGraffitiDialog() {
		mGraffitiDialog = new GraffitiDialog(this, this);
		mGraffitiDialog.show();
	}

	@Override
	public void close() {
		fl_close.setVisibility(View.VISIBLE);
		iv_projection_mark.setVisibility(View.VISIBLE);
		if (projectionImages.size() > 1) {
			ScreenRecorderManager.getInstance().start();
		}else {
			ScreenRecorderManager.getInstance().stop();
			ViewManager.getInstance().recoverProjection();
		}
	}

	@Override
	public void save(Bitmap bitmap) {

	}

	/**
	 * Swaps the album for the projection grid, disables ViewManager projection and starts the
	 * screen recorder.
	 */
	public void post2ProjectionSuccess() {
		rv_projection.setVisibility(View.VISIBLE);
		rl_album.setVisibility(View.GONE);
		fl_close.setVisibility(View.VISIBLE);
		iv_projection_mark.setVisibility(View.VISIBLE);
		ViewManager.getInstance().disableProjection();
		startScreenCapture();
	}

	/**
	 * Sets goProjectionActivity so the coming pause and resume skip capture; fromActivity is 1,
	 * and the result returns under UPLODREQUEST.
	 */
	public void sendOnePictureProjection(List<LocalMedia> projectionImages, int position) {
		goProjectionActivity=true;
		ProjectionBean projectionBean = new ProjectionBean();
		projectionBean.setFromActivity(1);
		projectionBean.setImagePosition(position);
		projectionBean.setLocalImages(projectionImages);
		ARouter.getInstance()
				.build("/teacher_classroom/review/photoprojection/PhotoProjectionActivity")
				.withParcelable("ProjectionBean", projectionBean)
				.navigation(this, UPLODREQUEST);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(!goProjectionActivity&&projectionStarted){
			if(projectionImages!=null&&projectionImages.size()>1){
				stopScreenCapture();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!goProjectionActivity&&projectionStarted){
			if(projectionImages!=null&&projectionImages.size()>1){
				mPresenter.delay2Projection();
				startScreenCapture();
			}
		}
		goProjectionActivity=false;
	}

	public void startScreenCapture() {
		ScreenRecorderManager.getInstance().start();
	}

	public void stopScreenCapture() {
		ScreenRecorderManager.getInstance().stopPush();
	}
}
