/*
 * A process-wide singleton that launches PictureSelector gallery, camera and preview screens with
 * one fixed set of defaults: the default theme, 9 at most and 1 at least, 8 per row, ".png"
 * format, compression capped at 2048, and the compress save path. Every selection and capture
 * launch calls forResult(188), so results arrive in the calling Activity's onActivityResult. The
 * gallery methods share getPictureSelectionBaseModel and the camera methods share
 * getTakePhoneModel. Both return builders that are not yet launched, and each caller adds crop
 * options before forResult. The base model reads the mutable field mCurrentMimeType, which the
 * caller must set immediately before building. The manager also clears the picture cache after a
 * storage permission request and shows a two-option dialog.
 */
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorManager {
    /**
     * onActivityResult must check this code to receive results from every launch made here.
     */
    private final static int CHOOSE_REQUEST = 188;
    private final static int IMAGE_SPAN_COUNT = 8;
    private final static int MAX_SELECT_NUM = 9;
    private final static int MIN_SELECT_NUM = 1;
    private final static int MIME_TYPE_IMAGE = PictureMimeType.ofImage();
    private final static int MIME_TYPE_ALL = PictureMimeType.ofAll();
    private final static int THEME_STYLE = R.style.picture_default_style;
    private final static int THEME_WHITE_STYLE = R.style.picture_white_style;
    private final static String IMAGE_FORMAT = ".png";
    /**
     * Shared by every caller of the singleton. Only getPictureSelectionBaseModel reads it. The
     * gotoPictureSelector overloads that take widthX/heightY or maxSelectNum ignore it and always
     * open images.
     */
    private int mCurrentMimeType = MIME_TYPE_IMAGE;

    private PictureSelectorManager() {
    }

    /**
     * Fields in an interface are implicitly static and final. JVM class initialization runs when
     * getInstance first touches the holder and creates the instance exactly once.
     */
    interface PictureSelectorHolder {
        PictureSelectorManager sInstance = new PictureSelectorManager();
    }

    public static PictureSelectorManager getInstance() {
        return PictureSelectorHolder.sInstance;
    }

    /**
     * position is an index into mSelectList, and the preview opens at that item with the default
     * theme.
     */
    public void openExternalPreview(Activity activity, int position, List<LocalMedia> mSelectList) {
        PictureSelector.create(activity)
                .themeStyle(THEME_STYLE)
                .openExternalPreview(position, mSelectList);
    }

    public void openExternalPreviewForVideo(Activity activity, String path) {
        PictureSelector.create(activity)
                .themeStyle(THEME_STYLE)
                .openExternalPreviewForVideo(path);
    }

    public void openHttpPhotoPreview(Activity activity, int position, List<String> httpPaths) {
        // Wraps each string in a LocalMedia that has only its path set, keeping list order, so
        // position indexes httpPaths directly.
        List<LocalMedia> medias = new ArrayList<>();
        for (String path : httpPaths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            medias.add(media);
        }

        PictureSelector.create(activity)
                .themeStyle(THEME_STYLE)
                .openExternalPreview(position, medias);
    }

    /**
     * Same as openHttpPhotoPreview, but with the white theme and a titles list passed through as
     * it is. Nothing here checks that titles matches httpPaths in size.
     */
    public void openHttpPhotoWithTitlePreview(Activity activity, int position, List<String> httpPaths, ArrayList<String> titles) {
        List<LocalMedia> medias = new ArrayList<>();
        for (String path : httpPaths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            medias.add(media);
        }
        PictureSelector.create(activity)
                .themeStyle(THEME_WHITE_STYLE)
                .openExternalPreviewWithTitle(position, medias, titles);
    }

    public void gotoPictureSelector(Activity activity, boolean isCrop, int selectionMode, List<LocalMedia> selectionMedia) {
        // Resetting to images is required because an earlier gotoPictureSelectorForAllType call
        // leaves the shared field set to all types.
        mCurrentMimeType = MIME_TYPE_IMAGE;
        getPictureSelectionBaseModel(activity, selectionMode, selectionMedia)
                .enableCrop(isCrop)// 是否裁剪
                .forResult(CHOOSE_REQUEST);//结果回调onActivityResult code
    }



    public void gotoPictureSelectorForAllType(Activity activity, boolean isCrop, int selectionMode, List<LocalMedia> selectionMedia) {
        // Opens all media types. This setting stays in the field until another method resets it.
        mCurrentMimeType = MIME_TYPE_ALL;
        getPictureSelectionBaseModel(activity, selectionMode, selectionMedia)
                .enableCrop(isCrop)// 是否裁剪
                .forResult(CHOOSE_REQUEST);//结果回调onActivityResult code
    }
    /**
     * Always crops, turns off zoom and rotation in the cropper, and uses the custom camera.
     */
    public void gotoPictureSelectorForHomework(Activity activity, int selectionMode, List<LocalMedia> selectionMedia) {
        mCurrentMimeType = MIME_TYPE_IMAGE;
        getPictureSelectionBaseModel(activity, selectionMode, selectionMedia)
                .enableCrop(true)// 是否裁剪
                .scaleEnabled(false)
                .rotateEnabled(false)
                .cameraByCustom(true)
                .forResult(CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Builds its own chain instead of using the base model. Unlike the base model, the crop frame
     * is not draggable, no grid is shown, and the crop uses the ratio widthX:heightY, for example
     * 16 and 9 give 16:9.
     */
    public void gotoPictureSelector(Activity activity, boolean isCrop, int selectionMode, int widthX, int heightY, List<LocalMedia> selectionMedia) {
        PictureSelector.create(activity)
                .openGallery(MIME_TYPE_IMAGE)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(THEME_STYLE)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(MAX_SELECT_NUM)// 最大图片选择数量
                .minSelectNum(MIN_SELECT_NUM)// 最小选择数量
                .imageSpanCount(IMAGE_SPAN_COUNT)// 每行显示个数
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageFormat(IMAGE_FORMAT)// 拍照保存图片格式后缀,默认jpeg
                .enableCrop(isCrop)// 是否裁剪
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .compress(true)// 是否压缩
                .fileMaxSize(2048)// 压缩最大值e
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .compressSavePath(getCompressSavePath())//压缩图片保存地址
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .withAspectRatio(widthX, heightY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .selectionMedia(selectionMedia)// 是否传入已选图片
                .forResult(CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Like the aspect-ratio overload, but the caller sets the maximum count and no ratio is
     * forced. The minimum stays 1.
     */
    public void gotoPictureSelector(Activity activity, boolean isCrop, int selectionMode, List<LocalMedia> selectionMedia, int maxSelectNum) {
        PictureSelector.create(activity)
                .openGallery(MIME_TYPE_IMAGE)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(THEME_STYLE)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(MIN_SELECT_NUM)// 最小选择数量
                .imageSpanCount(IMAGE_SPAN_COUNT)// 每行显示个数
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageFormat(IMAGE_FORMAT)// 拍照保存图片格式后缀,默认jpeg
                .enableCrop(isCrop)// 是否裁剪
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .compress(true)// 是否压缩
                .fileMaxSize(2048)// 压缩最大值e
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .compressSavePath(getCompressSavePath())//压缩图片保存地址
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .selectionMedia(selectionMedia)// 是否传入已选图片
                .forResult(CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Reads mCurrentMimeType, so callers set it first. It omits enableCrop, and each caller chains
     * enableCrop and forResult onto the returned builder. Here the crop frame is draggable and the
     * grid is shown.
     */
    private PictureSelectionModel getPictureSelectionBaseModel(Activity activity, int selectionMode, List<LocalMedia> selectionMedia) {
        return PictureSelector.create(activity)
                .openGallery(mCurrentMimeType)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(THEME_STYLE)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(MAX_SELECT_NUM)// 最大图片选择数量
                .minSelectNum(MIN_SELECT_NUM)// 最小选择数量
                .imageSpanCount(IMAGE_SPAN_COUNT)// 每行显示个数
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageFormat(IMAGE_FORMAT)// 拍照保存图片格式后缀,默认jpeg
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .compress(true)// 是否压缩
                .fileMaxSize(2048)// 压缩最大值e
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .compressSavePath(getCompressSavePath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .selectionMedia(selectionMedia);// 是否传入已选图片
    }

    /**
     * Opens the camera with the caller's crop choice and pre-selected media.
     */
    public void takePhoto(Activity activity, boolean isCrop, List<LocalMedia> selectionMedia) {
        getTakePhoneModel(activity)
                .enableCrop(isCrop)// 是否裁剪
                .selectionMedia(selectionMedia)// 是否传入已选图片
                .forResult(CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Forces cropping with zoom and rotation off and uses the custom camera.
     */
    public void takePhoto(Activity activity, List<LocalMedia> selectionMedia) {
        getTakePhoneModel(activity)
                .enableCrop(true)// 是否裁剪,true or false
                .scaleEnabled(false)
                .rotateEnabled(false)
                .selectionMedia(selectionMedia)// 是否传入已选图片
                .cameraByCustom(true)
                .forResult(CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Same as the list overload, but with no pre-selected media and with canCrop and isShowTip set
     * to false.
     */
    public void takePhoto(Activity activity) {
        getTakePhoneModel(activity)
                .enableCrop(true)// 是否裁剪,true or false
                .scaleEnabled(false)
                .rotateEnabled(false)
                .selectionMedia(null)// 是否传入已选图片
                .cameraByCustom(true)
                .canCrop(false)
                .isShowTip(false)
                .forResult(CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Builds its own camera chain so it can set a fixed crop ratio. Here the crop frame is not
     * draggable, unlike in getTakePhoneModel.
     */
    public void takePhoto(Activity activity, boolean isCrop, int widthX, int heightY, List<LocalMedia> selectionMedia) {
        PictureSelector.create(activity)
                .openCamera(MIME_TYPE_IMAGE)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(THEME_STYLE)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(MAX_SELECT_NUM)// 最大图片选择数量
                .minSelectNum(MIN_SELECT_NUM)// 最小选择数量
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(isCrop)// 是否裁剪,true or false
                .compress(true)// 是否压缩
                .fileMaxSize(2048)// 压缩最大值
                .compressSavePath(getCompressSavePath())//压缩图片保存地址
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .previewEggs(false)//预览时底部缩略图是否附带已选效果
                .withAspectRatio(widthX, heightY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .selectionMedia(selectionMedia)// 是否传入已选图片
                .forResult(CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Always opens the camera for images. Crop enabling is left to each caller.
     */
    private PictureSelectionModel getTakePhoneModel(Activity activity) {
        return PictureSelector.create(activity)
                .openCamera(MIME_TYPE_IMAGE)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(THEME_STYLE)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(MAX_SELECT_NUM)// 最大图片选择数量
                .minSelectNum(MIN_SELECT_NUM)// 最小选择数量
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .compress(true)// 是否压缩
                .fileMaxSize(2048)// 压缩最大值
                .compressSavePath(getCompressSavePath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .previewEggs(false);//预览时底部缩略图是否附带已选效果
    }

    public void clearCathe(final FragmentActivity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // The cache is deleted only after the write-storage permission is granted. onError and
        // onComplete are empty, so failures of the request are dropped without notice.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The application context is used both for the deletion and for the toast,
                        // so neither call needs the Activity itself.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(activity.getApplicationContext());
                        } else {
                            Toast.makeText(activity.getApplicationContext(),
                                    activity.getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public SelectDialog showDialog(Activity context, SelectDialog.SelectDialogListener listener){
        // The two options are added in this order: take photo first, then photo list.
        List<String> names = new ArrayList<>();
        names.add(context.getString(R.string.picture_take_photo));
        names.add(context.getString(R.string.picture_photo_list));

        SelectDialog dialog = new SelectDialog(context,
                R.style.transparentFrameWindowStyle, listener, names);
        // The dialog is shown only while the Activity is not finishing, but it is returned in
        // either case so the caller still holds a reference.
        if (!context.isFinishing()) {
           dialog.show();
        }
        return dialog;
    }


    private String getCompressSavePath(){
        // Creates the folder if it is missing each time a builder is made. The result of mkdirs is
        // ignored.
        if (!PictureFileUtils.PATH_COMPRESS_SAVE.exists()) PictureFileUtils.PATH_COMPRESS_SAVE.mkdirs();
        return PictureFileUtils.PATH_COMPRESS_SAVE.getPath();
    }

}
