/*
 * Feeds a horizontal strip of picked media where each HorizontalItem is an add button (type 0), an
 * image (1) or a video (2). getView loads each thumbnail with Glide and shows the delete icon for
 * media items and the frame overlay for videos. It shows or hides the add button based on the item
 * count and the last media type it bound. The list is held by reference through setPicList, and
 * removeItem edits it and refreshes. Clicks go out through three listener interfaces whose setters
 * the caller uses.
 */
package com.pingan.education.portal.circle.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pingan.education.portal.R;
import com.pingan.education.portal.circle.view.HorizontalItem;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HorListViewAdapter extends BaseAdapter {
    private List<HorizontalItem> mPicList;

    private Context mContext;

    private onItemAddListener mOnItemAddListener;

    private onItemDeleteListener mOnItemDeleteListener;

    private onItemPicClickListener mOnItemPicClickListener;

    /**
     * Set to 1 or 2 each time getView binds an image or a video, and read when the add cell binds.
     * It therefore reflects whichever media item was bound most recently, not a scan of the whole
     * list; 0 means no media has been bound yet.
     */
    private int mLastMediaType = 0x00;

    public HorListViewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return getPicList().size();
    }

    @Override
    public HorizontalItem getItem(int position) {
        return getPicList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_horizontal_item, null);
            holder.mPic = convertView.findViewById(R.id.iv_pic);
            holder.mFrame = convertView.findViewById(R.id.iv_frame);
            holder.mDeleteImg = convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HorizontalItem item = getItem(position);
        // The add cell has no delete icon or video frame, only its drawable resource.
        if (item.getType() == 0) {
            //添加按钮
            GlideApp.with(mContext)
                    .load(item.getResId())
                    .transform(new RoundedCorners(SizeUtils.dp2px(3f)))
                    .into(holder.mPic);
            holder.mDeleteImg.setVisibility(View.GONE);
            holder.mFrame.setVisibility(View.GONE);
            // Example: after a video is bound and the count is 2, the add cell goes INVISIBLE.
            // With images, it goes INVISIBLE once the count reaches 10. When the add item is the
            // only item, it stays VISIBLE. INVISIBLE keeps its slot in the strip.
            if (getCount() > 1){
                if (mLastMediaType == 2){
                    holder.mPic.setVisibility(View.INVISIBLE);
                }else {
                    if (getCount() >= 10){
                        holder.mPic.setVisibility(View.INVISIBLE);
                    }else{
                        holder.mPic.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                holder.mPic.setVisibility(View.VISIBLE);
            }
        } else if (item.getType() == 1) {
            //普通的图片view
            mLastMediaType = 1;

            GlideApp.with(mContext)
                    .load(getItem(position).getCompressPath())
                    .transform(new RoundedCorners(SizeUtils.dp2px(3f)))
                    .into(holder.mPic);

            holder.mDeleteImg.setVisibility(View.VISIBLE);
            holder.mFrame.setVisibility(View.GONE);
        } else if (item.getType() == 2) {
            //普通的视频view
            mLastMediaType = 2;

            GlideApp.with(mContext)
                    .load(Uri.fromFile(new File(item.getPath())))
                    .transform(new RoundedCorners(SizeUtils.dp2px(3f)))
                    .into(holder.mPic);

            holder.mDeleteImg.setVisibility(View.VISIBLE);
            holder.mFrame.setVisibility(View.VISIBLE);
        }


        // Listeners are reassigned on every bind so a recycled view's captured item and position
        // match the row it now shows.
        holder.mPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getType() == 0) {
                    // A tap on the add cell asks for more media; a tap on any other cell reports
                    // its position.
                    mOnItemAddListener.onAddClick();
                } else {
                    mOnItemPicClickListener.onPicClick(position);
                }
            }
        });

        holder.mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(position);
            }
        });

        return convertView;
    }

    public void setPicList(List<HorizontalItem> picList) {
        this.mPicList = picList;
    }

    /**
     * Creates an empty list on first access, so getCount and getItem work before setPicList is
     * called.
     */
    public List<HorizontalItem> getPicList() {
        if (mPicList == null) {
            mPicList = new ArrayList<>();
        }
        return mPicList;
    }

    /**
     * Positions at or past the end are ignored. mPicList is non-null here because getCount has
     * already gone through getPicList.
     */
    public void removeItem(int position) {
        if (position >= getCount()) {
            return;
        }
        this.mPicList.remove(position);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private ImageView mPic;
        private ImageView mDeleteImg;
        private RelativeLayout mFrame;
    }


    public interface onItemAddListener {
        void onAddClick();
    }

    public void setOnItemAddListener(onItemAddListener onItemAddListener) {
        this.mOnItemAddListener = onItemAddListener;
    }

    public interface onItemDeleteListener {
        void onDeleteClick(int position);
    }

    public void setOnItemDeleteClickListener(onItemDeleteListener onItemDeleteListener) {
        this.mOnItemDeleteListener = onItemDeleteListener;
    }


    public interface onItemPicClickListener {
        void onPicClick(int position);
    }

    public void setOnItemPicClickListener(onItemPicClickListener onItemPicClickListener) {
        this.mOnItemPicClickListener = onItemPicClickListener;
    }

}
