/*
 * Runs images through a fixed chain of four GPUImage filters (gamma, saturation, brightness,
 * sharpen), either for display in a caller's GPUImageView or for saving to a file. The constructor
 * builds the filter group once and installs it on an offscreen GPUImage. Each render method loads
 * a source into the view and attaches that same group instance, so views and saved output share
 * one set of filter values. save writes into PictureFileUtils.PATH_GPU_SAVE under one fixed name.
 */
package com.yalantis.ucrop.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class GPUImageUtil {

    /**
     * Every save uses this same name in the same directory, so each new save replaces the previous
     * output file.
     */
    public static final String GPU_FILE_NAME = "gpu_old" + ".png";
    private GPUImageFilterGroup mGpuImageFilterGroup;
    private GPUImageSaturationFilter mSaturationFilter;//饱和度
    private GPUImageBrightnessFilter mBrightnessFilter;//亮度
    private GPUImageGammaFilter mGammaFilter;//Gamma
    private GPUImageSharpenFilter mSharpenFilter;//锐度
    private GPUImage mGPUImage;

    public GPUImageUtil(Context context) {
        mGpuImageFilterGroup = new GPUImageFilterGroup();
        mSaturationFilter = new GPUImageSaturationFilter(1.44f);
        mBrightnessFilter = new GPUImageBrightnessFilter(0.139f);
        mGammaFilter = new GPUImageGammaFilter(0.57f);
        mSharpenFilter = new GPUImageSharpenFilter(0.48f);
        // The group applies its filters in the order they are added here: gamma first, then
        // saturation, brightness and sharpen.
        mGpuImageFilterGroup.addFilter(mGammaFilter);
        mGpuImageFilterGroup.addFilter(mSaturationFilter);
        mGpuImageFilterGroup.addFilter(mBrightnessFilter);
        mGpuImageFilterGroup.addFilter(mSharpenFilter);
        // The offscreen GPUImage holds the same group instance that the render methods hand to
        // views, so changing a filter's value affects both display and saving.
        mGPUImage = new GPUImage(context);
        mGPUImage.setFilter(mGpuImageFilterGroup);
    }

    /**
     * 绘制原图
     */
    public void rendSourceImageView(GPUImageView mGPUImageView, File selectedImage) {
        // Unlike the other render methods, this one attaches no filter group, so it shows the
        // source without this class's filters.
        mGPUImageView.setImage(selectedImage);
        mGPUImageView.requestRender();
    }

    /**
     * 绘制加滤镜后的图
     */
    public void rendGPUImageView(GPUImageView mGPUImageView, Uri selectedImage) {
        mGPUImageView.setImage(selectedImage);
        mGPUImageView.setFilter(mGpuImageFilterGroup);
        mGPUImageView.requestRender();
    }

    /**
     * GPU新图
     */
    public void rendGPUImageView(GPUImageView mGPUImageView, File selectedImage) {
        // This File overload sets the image and the filter but makes no explicit requestRender
        // call, unlike the Uri and Bitmap overloads.
        mGPUImageView.setImage(selectedImage);
        mGPUImageView.setFilter(mGpuImageFilterGroup);
    }

    public void rendGPUImageView(GPUImageView mGPUImageView, Bitmap selectedImage) {
        mGPUImageView.setImage(selectedImage);
        mGPUImageView.setFilter(mGpuImageFilterGroup);
        mGPUImageView.requestRender();
    }

    /**
     * 存储生成的新图
     */
    public String save(File src, GPUImage.OnPictureSavedListener listener) {
        // Creates the save directory, along with any missing parents, before the first write into
        // it.
        if (!PictureFileUtils.PATH_GPU_SAVE.exists()) {
            PictureFileUtils.PATH_GPU_SAVE.mkdirs();
        }
        mGPUImage.saveImg(src, PictureFileUtils.PATH_GPU_SAVE.getPath(), GPU_FILE_NAME
                , listener);
        // The path is built here from the same directory and fixed name passed to saveImg; it is
        // not taken from the save call or its listener.
        return new File(PictureFileUtils.PATH_GPU_SAVE, GPU_FILE_NAME).getPath();
    }
}
