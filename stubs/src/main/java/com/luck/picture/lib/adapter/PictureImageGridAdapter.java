// Stand-in for PictureSelector 2.2.x's com.luck.picture.lib.adapter.PictureImageGridAdapter (library
// not served by any registry; written from the app's callers): the picker's grid of media, with an optional camera cell first and a
// check mark (or selection number) on each cell, up to the configured number.
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final PictureSelectionConfig config;
    private boolean showCamera;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectImages = new ArrayList<>();
    private OnPhotoSelectChangedListener listener;

    public interface OnPhotoSelectChangedListener {
        /** The camera cell was tapped. */
        void onTakePhoto();

        /** The selection changed. */
        void onChange(List<LocalMedia> selectImages);

        /** A picture was tapped (position in the media list, without the camera cell). */
        void onPictureClick(LocalMedia media, int position);

        /** A pick beyond the maximum was refused. */
        void onBeyondNum(String beyondMsg);
    }

    public PictureImageGridAdapter(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
        this.showCamera = config.isCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void bindImagesData(List<LocalMedia> images) {
        this.images = images == null ? new ArrayList<LocalMedia>() : images;
        notifyDataSetChanged();
    }

    /** Takes a copy of the given selection. */
    public void bindSelectImages(List<LocalMedia> images) {
        this.selectImages = new ArrayList<>(images == null ? new ArrayList<LocalMedia>() : images);
        if (listener != null) {
            listener.onChange(selectImages);
        }
    }

    public List<LocalMedia> getSelectedImages() {
        return selectImages;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public int getItemCount() {
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CAMERA ? R.layout.picture_item_camera : R.layout.picture_image_grid_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        if (getItemViewType(position) == TYPE_CAMERA) {
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTakePhoto();
                }
            });
            return;
        }
        final int index = showCamera ? position - 1 : position;
        final LocalMedia media = images.get(index);
        ImageView picture = item.findViewById(R.id.iv_picture);
        TextView check = item.findViewById(R.id.check);
        Glide.with(context).load(new File(media.getPath())).into(picture);
        int selected = indexOf(media);
        check.setSelected(selected >= 0);
        check.setText(selected >= 0 && config.checkNumMode ? String.valueOf(selected + 1) : "");
        check.setOnClickListener(v -> toggle(media));
        item.setOnClickListener(v -> {
            // One pick at a time goes on at once; otherwise a picture opens the preview.
            if (config.selectionMode == PictureConfig.SINGLE
                    || (config.enablePreview && PictureMimeType.isPictureType(media.getPictureType()) == 1)) {
                if (listener != null) {
                    listener.onPictureClick(media, index);
                }
            } else {
                toggle(media);
            }
        });
    }

    /** The media's place in the selection (same file), or -1. */
    private int indexOf(LocalMedia media) {
        for (int i = 0; i < selectImages.size(); i++) {
            if (android.text.TextUtils.equals(selectImages.get(i).getPath(), media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(LocalMedia media) {
        int index = indexOf(media);
        if (index >= 0) {
            selectImages.remove(index);
        } else {
            if (config.selectionMode == PictureConfig.SINGLE) {
                selectImages.clear();
            } else if (selectImages.size() >= config.maxSelectNum) {
                if (listener != null) {
                    listener.onBeyondNum(context.getString(R.string.picture_message_max_num, config.maxSelectNum));
                }
                return;
            }
            selectImages.add(media);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChange(selectImages);
        }
    }
}
