/*
 * Lets the user adjust a four-corner crop on a photo, rotate it, switch to a sharpened copy, and
 * return the cropped result to the caller. On create, the intent's image is decoded and shown at
 * once, then re-encoded on an RxJava IO thread into a JPEG of about 512 KB or less. The main
 * thread then loads that file into the crop view, clamps the corner points into the image, and
 * falls back to a full-image crop when the corners look implausible or mIsFromClassroom is set. It
 * then renders the compressed file through GPUImage; when the render is saved, onPictureSaved
 * writes a second JPEG whose URI drives the sharpness toggle and enables the rotate and sharpness
 * buttons. Pressing OK crops on an IO thread, writes crop.png and returns its URI, while "take
 * again" returns result code 97.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.luck.picture.lib.R;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.teacher.skyeye.SE_homework;
import com.pingan.education.ui.activity.BaseActivity;
import com.yalantis.ucrop.gpu.GPUImageUtil;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import me.jessyan.autosize.internal.CancelAdapt;
import me.pqpo.smartcropperlib.view.CropImageView;

public class UCropForHomeworkActivity extends BaseActivity implements View.OnClickListener, CancelAdapt, GPUImage.OnPictureSavedListener {
    private static final String TAG = "UCropForHomeworkActivity";
    CropImageView mCropView;
    private GPUImageView mGPUImage;
    /**
     * True until the compressed image is loaded into the crop view, and again while a crop runs;
     * onClick ignores OK while it is true.
     */
    private boolean mShowLoader = true;
    /**
     * Starts as the intent's input URI and is replaced by the compressed file's URI once
     * compression finishes; the sharpness toggle reloads the plain image from it.
     */
    private Uri mInputUri;
    /**
     * Null until processGpuImg writes the GPU-processed JPEG; the sharpness toggle needs it, and
     * preLoadGPUImageAndSave renders only while it is null.
     */
    private Uri mInputGpuUri;
    //Crop image file
    private File mCroppedFile;

    private TextView mTvSharpness;
    private GPUImageUtil mGpuImgUtil;
    /**
     * Intrinsic width of the drawable now shown; rotateByAngle maps crop points with it, so it
     * must be the pre-rotation width at that moment.
     */
    private int mWidth;
    /**
     * True while the unsharpened image is displayed.
     */
    private boolean isOldImage = true;
    private RelativeLayout mRlCorve;
    /**
     * Accumulated rotation in degrees, stepping 0, -90, -180, -270 and wrapping back to 0; a
     * freshly decoded image is turned by it so a sharpness toggle keeps the current orientation.
     */
    private int mCurrentRotate;
    private boolean mIsFromClassroom;

    /**
     * JPEG quality that compress settled on; processGpuImg encodes the GPU file with the same
     * value.
     */
    private int quality;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so these calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Views are looked up before setImageData, which uses mCropView at once.
        initViews();
        initRightView();
        setImageData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ucrop_for_homework_activity_photobox;
    }

    private void initRightView() {
        mTvSharpness = findViewById(R.id.tv_sharpness);
        mGpuImgUtil = new GPUImageUtil(this);
    }

    @Override protected void onStop() {
        super.onStop();
    }

    private void setImageData() {
        mInputUri = getIntent().getParcelableExtra("com.luck.picture.lib.InputUri");

        // The crop result always goes to the same crop.png, overwriting any earlier result;
        // saveCropImage writes JPEG data into it.
        mCroppedFile = new File(PictureFileUtils.CROP_PATH, "crop.png");

        // Decoded on the main thread so the original is visible while compression runs; null if
        // the stream cannot be opened or decoded, in which case nothing is emitted below and
        // mShowLoader stays true, so OK never responds.
        final Bitmap selectedBitmap = checkFile(mInputUri);
        mCropView.setImageBitmap(selectedBitmap);
        Observable.create(new ObservableOnSubscribe<Uri>() {
            @Override
            public void subscribe(ObservableEmitter<Uri> emitter) throws Exception {
                //执行耗时操作后，callback回来
                if (selectedBitmap != null) {
                    try {
                        // compress needs a file path, so the URI string is turned back into a
                        // File; on an IOException or URISyntaxException mInputUri keeps its old
                        // value and is still emitted.
                        mInputUri = compress(new File(new URI(mInputUri.toString())), selectedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    emitter.onNext(mInputUri);
                }

            }
        })
                //IO线程，压缩图片
                .subscribeOn(Schedulers.io())
                //主线程，显示裁剪图片
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Uri>() {
                    @Override
                    public void accept(Uri uri) throws Exception {
                        // Loads the compressed file rather than the first bitmap, so crop points
                        // are in the compressed image's pixel size, which adjustPoint and
                        // rotateByAngle assume.
                        mCropView.setImageToCrop(checkFile(mInputUri));
                        // mWidth must be set before adjustPoint and before any rotation.
                        mWidth = mCropView.getDrawable().getIntrinsicWidth();
                        adjustPoint();
                        if(isScanRubbish() || mIsFromClassroom){
                            mCropView.setFullImgCrop();
                        }
                        mShowLoader = false;
                        // The GPU render starts only now, because it reads the file that mInputUri
                        // points to after compression.
                        preLoadGPUImageAndSave();
                    }
                });
    }

    /**
     * Reports an implausible corner set: true when one diagonal is under half the other, or when
     * any two adjacent corners lie within a fifth of the shorter image side on both axes. Example:
     * for a 1000x800 image, len is 800 and the limit 160, so adjacent corners (0,0) and (100,150)
     * give true; diagonals of 300 and 700 also give true, since 300 < 350. Indices 0 to 3 are
     * read, so four points are assumed.
     */
    private boolean isScanRubbish() {
        int len;
        if(mCropView.getDrawable().getIntrinsicWidth() > mCropView.getDrawable().getIntrinsicHeight()){
            len = mCropView.getDrawable().getIntrinsicHeight();
        }else{
            len = mCropView.getDrawable().getIntrinsicWidth();
        }
        Point[] points = mCropView.getCropPoints();
        int width = getDiagonallyDistance(points, 0, 2);
        int height = getDiagonallyDistance(points, 1, 3);

        if(width < height / 2 || height < width / 2){
            return true;
        }
        // Walks every edge, with the last corner paired back to the first.
        for (int i = 0; i < points.length; i++) {
            int next = i + 1;
            if(i == points.length - 1){
                next = 0;
            }
            int disX = Math.abs(points[i].x - points[next].x);
            int disY = Math.abs(points[i].y - points[next].y);
            if(disX < len/5 && disY < len/5){
                return true;
            }
        }
        return false;
    }

    /**
     * Euclidean distance between two corners, truncated to int; for example (0,0) to (300,400)
     * gives 500.
     */
    private int getDiagonallyDistance(Point[] points, int src, int dest){
        int disX = points[src].x - points[dest].x;
        int disY = points[src].y - points[dest].y;
        return (int) Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * Clamps each corner into 0..width by 0..height of the drawable, editing the array from
     * getCropPoints in place and pushing it back only if something moved. Example: with a 1000x800
     * image, (-12,1050) becomes (0,800).
     */
    private void adjustPoint(){
        int width = mWidth;
        int height = mCropView.getDrawable().getIntrinsicHeight();
        Point[] points = mCropView.getCropPoints();
        boolean isAdjust = false;
        for (int i = 0; i < points.length; i++) {
            if(points[i].x < 0){
                isAdjust = true;
                points[i].x = 0;
            }else if(points[i].x > width){
                isAdjust = true;
                points[i].x = width;
            }

            if(points[i].y < 0){
                isAdjust = true;
                points[i].y = 0;
            }else if(points[i].y > height){
                isAdjust = true;
                points[i].y = height;
            }
        }
        if (isAdjust) {
            mCropView.setCropPoints(points);
            // Called after setCropPoints, as in rotateByAngle, so the view's edge midpoints follow
            // the new corners.
            mCropView.setEdgeMidPoints();
        }
    }


    private void initViews() {
        mCropView = (CropImageView) findViewById(R.id.iv_crop);
        mGPUImage = (GPUImageView) findViewById(R.id.gpuimage);
        mRlCorve = (RelativeLayout) findViewById(R.id.rl_corve);
    }


    /**
     * Renders the compressed file into the GPUImageView and asks GPUImageUtil to save it with this
     * activity as listener, so processing continues in onPictureSaved(String). Any exception is
     * printed and swallowed, leaving mInputGpuUri null and the sharpness toggle without effect.
     */
    private void preLoadGPUImageAndSave() {
        if (mInputGpuUri == null) {
            try {
                File file = new File(new URI(mInputUri.toString()));
                mGPUImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
                mGpuImgUtil.rendGPUImageView(mGPUImage, file);
                mGpuImgUtil.save(file, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //注意点:旋转中心一直都是bitmap的中心点
    //着重注意：裁剪框的坐标值始终根据imageview控件左上角为(0,0)
    //Bitmap通过旋转之后bitmap图像控件没有变化，其本质内容旋转了90度
    //裁剪框通过屏幕坐标来确定框的位置，因此返回90度时裁剪框是原来的（位置不变）翻转90度
    //裁剪框每次点击后坐标都是相对现在的imageview来变化获取新坐标，即可重新设置新坐标来显示
    private void rotateByAngle(int angle) {
        // With no crop points there is nothing to keep aligned, so neither the image nor the frame
        // turns.
        Point[] points = mCropView.getCropPoints();
        if (points == null) {
            return;
        }

        //旋转图片
        Bitmap bitmap = mCropView.getBitmap();
        if (bitmap != null) {
            Bitmap bitmapRotation = adjustPhotoRotation(bitmap, angle);
            mCropView.setImageBitmap(bitmapRotation);
        }

        Point[] point2s = new Point[points.length];
        //旋转裁剪框位置(为点击图片旋转相应调整裁剪框的位置,调整点位置逆时针旋转阶梯形状往右翻)
        for (int i = 0; i < points.length; i++) {
            int next = i + 1;
            if(i == points.length - 1){
                next = 0;
            }
            // Maps each corner for a quarter turn counter-clockwise as (x, y) -> (y, oldWidth -
            // x), taking it from the next index so the corner order stays in step. Example: with
            // mWidth 1000, (200,300) becomes (300,800).
            point2s[i] = new Point(points[next].y, mWidth - points[next].x);
        }
        // Refreshed only after the mapping, which needs the width from before the turn.
        mWidth = mCropView.getDrawable().getIntrinsicWidth();

        mCropView.setCropPoints(point2s);
        mCropView.setEdgeMidPoints();
        // The counter assumes a -90 step, the only angle onClick passes.
        mCurrentRotate -= 90;
        if (mCurrentRotate == -360) {
            mCurrentRotate = 0;
        }
    }

    /**
     * Rotates the whole bitmap about its centre with filtering; negative degrees turn it
     * counter-clockwise on screen, and a quarter turn swaps width and height in the new bitmap.
     */
    Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {

        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
    }


    protected void cropAndSaveImage() {
        // mShowLoader goes true at once so repeated OK taps are ignored while the crop runs.
        showLoading();
        mShowLoader = true;
        if (mCropView.canRightCrop()) {
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                    //执行耗时操作后，callback回来
                    Bitmap bitmap = mCropView.crop();
                    if (bitmap != null) {
                        saveCropImage(bitmap);
                        emitter.onNext(bitmap);
                    }
                }
            })
                    //IO线程，裁剪并保存图片
                    .subscribeOn(Schedulers.io())
                    //主线程，返回裁剪结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            // saveCropImage deletes the file on failure, so its existence decides
                            // between returning the URI and RESULT_CANCELED.
                            if (bitmap != null && mCroppedFile.exists()) {
                                Uri uri = Uri.fromFile(mCroppedFile);
                                setResultUri(uri);
                            } else {
                                setResult(RESULT_CANCELED);
                            }
                            finish();
                        }
                    });
        } else {
            // When the view reports the corners can't be cropped, the loader is dismissed and OK
            // is enabled again.
            Toast.makeText(this, getString(R.string.homework_cannot_crop_tip), Toast.LENGTH_SHORT).show();
            hideLoading();
            mShowLoader = false;
        }
    }

    private void saveCropImage(Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mCroppedFile);
            // Writes JPEG data at quality 100 despite the .png name; a false return from compress
            // is turned into an IOException so the catch deletes the file.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
            fos.close();
            // Nulled after closing so the catch block doesn't close it a second time.
            fos = null;

        } catch (IOException e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            mCroppedFile.delete();
        }
    }

    /**
     * Sends the URI of the cropped image result to calling activity.
     *
     * @param uri Uri of the cropped image result
     */
    protected void setResultUri(Uri uri) {
        setResult(RESULT_OK, new Intent().putExtra("com.luck.picture.lib.OutputUri", uri));
        // Locks the orientation before finishing: landscape when the client type is "pad",
        // portrait otherwise.
        boolean isPad = HttpDataSource.getInstance().getClientType().equals("pad");
        if(!isPad){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        finish();
    }

    /**
     * Starts false and first becomes true in processGpuImg, so rotate and sharpness do nothing
     * until the GPU image is written; each branch clears it while it works.
     */
    boolean mClickable = false;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_rotate) {
            if (mClickable) {
                //旋转按钮
                SE_homework.reportE0204070802();
                mClickable = false;
                rotateByAngle(-90);
                mClickable = true;
            }


        } else if (id == R.id.rl_sharpness) {
            if (mClickable) {
                mClickable = false;
                // Swaps in the GPU bitmap turned by mCurrentRotate so it matches the current
                // orientation; crop points are not touched. If the GPU file can't be decoded,
                // isOldImage stays true and nothing changes.
                if (isOldImage) {
                    if (mInputGpuUri != null) {
                        Bitmap bitmap = checkFile(mInputGpuUri);
                        if (bitmap != null) {
                            //锐化按钮
                            SE_homework.reportE0204070801();
                            mTvSharpness.setTextColor(getResources().getColor(R.color.color_3ca9ff));
                            isOldImage = false;
                            mCropView.setImageBitmap(adjustPhotoRotation(bitmap, mCurrentRotate));
                            Toast.makeText(this, getString(R.string.homework_sharpness), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    mTvSharpness.setTextColor(getResources().getColor(R.color.white));
                    isOldImage = true;
                    // Going back re-decodes the compressed original and applies the same
                    // accumulated rotation.
                    mCropView.setImageBitmap(adjustPhotoRotation(checkFile(mInputUri), mCurrentRotate));
                }
                mClickable = true;
            }

        } else if (id == R.id.rl_ok) {
            // OK is ignored while the image is loading or a crop is running.
            if (!mShowLoader) {
                //确定按钮
                SE_homework.reportE0204070803();
                cropAndSaveImage();

            }
        }  else if (id == R.id.rl_take_picture_again) {
            SE_homework.reportE0204070804();
            //重新拍照的返回码
            setResult(97, new Intent());
            finish();
        }
    }

    @Nullable
    private Bitmap checkFile(Uri uri) {
        Bitmap selectedBitmap = null;
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(uri);
            selectedBitmap = BitmapFactory.decodeStream(is, new Rect(), new BitmapFactory.Options());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return selectedBitmap;
    }

    /**
     * Writes the GPU result as gpuCompressImg.jpg at the quality compress chose, then sets
     * mInputGpuUri and enables the buttons; returns false on null input or any exception.
     */
    private boolean processGpuImg(final Bitmap bitmap) {
        boolean res = false;
        if (bitmap == null) {
            return res;
        }

        Bitmap oldMap = mCropView.getBitmap();
        Bitmap tempBitmap = bitmap;
        if (oldMap != null) {
            // Passes the width and height of the crop view's current bitmap to zoomImg, so the
            // sharpened copy is asked for the same size as the image the crop points are measured
            // on.
            tempBitmap = BitmapLoadUtils.zoomImg(bitmap, oldMap.getWidth(), oldMap.getHeight());
        }
        FileOutputStream os = null;
        try {
            File file = new File(PictureFileUtils.PATH_GPU_SAVE, "gpuCompressImg.jpg");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            os = new FileOutputStream(file);
            tempBitmap.compress(Bitmap.CompressFormat.JPEG,quality, os);
            mInputGpuUri = Uri.fromFile(file);
            res = true;
            mClickable = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    private Uri compress(File file, Bitmap bitmap) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = computeSize(bitmap);
        Bitmap tagBitmap = BitmapFactory.decodeFile(file.getPath(), options);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Starts at quality 100 and drops by 10 until the data is at most 512 KB by integer
        // division, so up to 524,287 bytes pass. Example: 900 KB at 100, 600 KB at 90, 480 KB at
        // 80 stops at 80, which is kept in quality.
        quality = 100;
        tagBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        while (bos.toByteArray().length / 1024 > 512) {  //循环判断如果压缩后图片是否大于512kb,大于继续压缩
            bos.reset();//重置bos即清空bos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            quality -= 10;//每次都减少10
            tagBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);//这里按quality压缩，把压缩后的数据存放到bos中
        }
        // A fixed file name, deleted first, so each run replaces the previous compressed copy.
        File fileTarget = new File(PictureFileUtils.PATH_COMPRESS_SAVE, "compressImg.jpg");
        if (fileTarget.exists()) {
            fileTarget.delete();
        }
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(fileTarget);
        fos.write(bos.toByteArray());
        fos.close();
        fos.flush();
        bos.close();
        return Uri.fromFile(fileTarget);
    }

    /**
     * 代码作用："拍照\从相册选取"图片压缩规则方法
     *
     * @param bitmap 被压缩的照片
     */
    private int computeSize(Bitmap bitmap) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        srcWidth = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
        srcHeight = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;
        //缩放比
        int scale = 1;
        int desWidth = Math.max(srcWidth, srcHeight);
        int desHeight = Math.min(srcWidth, srcHeight);
        float destScale = (float) desHeight / desWidth;
        if (destScale <= 1 && destScale > (9 / 16f)) {//正常范围的图片
            if (desWidth < 1664) {

            } else if (desWidth >= 1664 && desWidth < 4990) {
                scale = 2;
            } else if (desWidth > 4990 && desWidth < 10240) {
                scale = 4;
            } else {
                scale = desWidth / 1280 == 0 ? 1 : desWidth / 1280;
                //超分辨率
            }
        } else if (destScale <= (9 / 16f) && destScale > 0.5) {
            //超宽图片
            scale = desWidth / 1280 == 0 ? 1 : desWidth / 1280;
        } else {
            //超高图片
            scale = (int) Math.ceil(desWidth / (1280.0 / destScale));
        }
        return scale;
    }

    @Override
    public void onPictureSaved(Uri uri) {
        //no use
    }

    /**
     * Called with the saved render's path; the decoded bitmap goes through processGpuImg, and the
     * GPUImageView is then taken out of ucrop_frame. If decoding fails, processGpuImg returns
     * false and the buttons stay disabled, but the view is still removed.
     */
    @Override
    public void onPictureSaved(String uri) {
        // uri的时候统一转成gpu处理后的bitmap再保存
        Bitmap gpuMap = checkFile(Uri.fromFile(new File(uri)));
        processGpuImg(gpuMap);
        FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.ucrop_frame);
        frameLayout.removeView(mGPUImage);
    }
}
