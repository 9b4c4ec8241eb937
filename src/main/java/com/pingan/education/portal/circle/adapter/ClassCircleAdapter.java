/*
 * Binds each class-circle moment into one row: avatar, name, time, text, an image grid or a video
 * cover, a nested comment list and a delete button. Each row view holds a nested RecyclerView
 * whose comment adapter setItemReplyView creates once and reuses whenever that row view is
 * rebound. insertComment and removeComment find a moment by id and always edit its entity list.
 * When that row is laid out, they also patch the nested adapter, which keeps its own copy, so the
 * visible row and the next convert agree. Image taps and comment long-presses go out through the
 * two listener interfaces, which callers set through the setters.
 */
package com.pingan.education.portal.circle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.portal.R;
import com.pingan.education.portal.base.data.remote.entity.AttachListEntity;
import com.pingan.education.portal.base.data.remote.entity.NewsListEntity;
import com.pingan.education.portal.base.data.remote.entity.ReplyEntity;
import com.pingan.education.portal.circle.utils.MomentsHelper;
import com.pingan.education.portal.circle.view.ContentTextView;
import com.pingan.education.portal.circle.view.MomentsGirdView;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.ui.utils.UiTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class ClassCircleAdapter extends BaseQuickAdapter<NewsListEntity, BaseViewHolder> {

    /**
     * Cap enforced only by insertComment: when a new comment makes a moment's list exceed 20, the
     * last (oldest) entry is dropped; convert shows whatever length the entity already has.
     */
    private static final int MAX_COMMENT_SIZE = 20;
    private OnImagClickListener mOnImagClickListener;
    private OnCommentLongClickListener mOnCommentLongClickListener;

    public ClassCircleAdapter() {
        super(R.layout.new_moments_recycle_item);
    }

    public void setImagClickListener(OnImagClickListener onImagClickListener) {
        mOnImagClickListener = onImagClickListener;
    }

    public void setOnCommentLongClickListener(OnCommentLongClickListener onCommentLongClickListener) {
        mOnCommentLongClickListener = onCommentLongClickListener;
    }

    /**
     * Linear scan comparing momentId with each entity's id; returns the first matching data index,
     * or -1 for a null id, empty data or no match.
     */
    private int getPositionById(String momentId) {
        if (momentId == null || ObjectUtils.isEmpty(getData())) {
            return -1;
        }
        for (int index = 0; index < getData().size(); index++) {
            NewsListEntity item = getData().get(index);
            if (item != null && momentId.equals(item.id)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns null when the row at this layout position is not currently laid out. Callers then
     * skip the in-place view update.
     */
    private BaseViewHolder getMomentsViewHolder(int position) {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null || position < 0) {
            return null;
        }
        // findViewHolderForLayoutPosition yields null for rows that are scrolled off or not yet
        // laid out, which is the null case described above.
        return (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
    }

    /**
     * Silently does nothing when no moment has this id.
     */
    public void removeMoments(String momentId) {
        int position = getPositionById(momentId);
        if (position >= 0){
            remove(position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListEntity item) {
        ImageView ivHeader = helper.getView(R.id.iv_header);
        // Circle-cropped avatar; the default header drawable is shown until the photo loads.
        GlideApp.with(mContext)
                .load(item.mediumPhoto)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.homepage_user_default_header)
                .into(ivHeader);
        helper.setText(R.id.tv_user_name, item.name);
        helper.setText(R.id.tv_time, UiTimeFormatter.formatSimpleDescribeEn(mContext, item.updatedDate));
        //content
        ContentTextView contentTv = helper.getView(R.id.ctv_content);
        // Every section sets its visibility in both branches because a recycled row view keeps
        // whatever state the previous moment left on it.
        if (!TextUtils.isEmpty(item.content)) {
            contentTv.setText(item.content);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        //imag
        MomentsGirdView girdView = helper.getView(R.id.gv_content_imgs);
        // The grid is shown only when the entity reports images and the attachment list is
        // non-empty; the video branch below follows the same rule.
        if (item.isImags()) {
            List<AttachListEntity> attachList = item.classCircleAttachList;
            if (!ObjectUtils.isEmpty(attachList)) {
                setItemGirdView(girdView, attachList);
                girdView.setVisibility(View.VISIBLE);
            } else {
                girdView.setVisibility(View.GONE);
            }
        } else {
            girdView.setVisibility(View.GONE);
        }
        //video
        FrameLayout frameLayout = helper.getView(R.id.fl_content_video);
        if (item.isVide()) {
            List<AttachListEntity> attachList = item.classCircleAttachList;
            if (!ObjectUtils.isEmpty(attachList)) {
                ImageView givContentVideo = helper.getView(R.id.giv_content_video);
                // getDimensionPixelSize already returns pixels, so no further scaling is applied.
                int corner = mContext.getResources().getDimensionPixelSize(
                        R.dimen.new_moments_item_medium_video_radius);
                // Only the first attachment is used, and its compressed small URL serves as the
                // video cover.
                String url = attachList.get(0).getCompressSmallUrl();
                GlideApp.with(mContext)
                        .load(url)
                        .transform(new RoundedCorners(corner))
                        .placeholder(R.color.new_moments_post_medium_def_color)
                        .into(givContentVideo);
                // Registers the video frame as a child view, so taps reach the outer adapter's
                // item-child click listener.
                helper.addOnClickListener(R.id.fl_content_video);
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                frameLayout.setVisibility(View.GONE);
            }
        } else {
            frameLayout.setVisibility(View.GONE);
        }
        //reply
        RecyclerView replyView = helper.getView(R.id.comment_list);
        // The comment list is refreshed on every bind, so a reused row view stops showing the
        // previous moment's comments.
        setItemReplyView(replyView, item.classCircleCommentList);
        helper.addOnClickListener(R.id.ll_reply);
        // del this moment
        if (item.isCanDel()){
            helper.addOnClickListener(R.id.ll_del);
            helper.setVisible(R.id.ll_del, true);
        }else{
            helper.setVisible(R.id.ll_del, false);
        }
    }

    /**
     * A new grid adapter is built on each bind from the compressed URLs. The click handler builds
     * the origin URLs from the same captured attachList in the same order, so the tapped position
     * indexes both lists alike.
     */
    private void setItemGirdView(MomentsGirdView girdView, List<AttachListEntity> attachList) {
        List<String> imagCompList = new ArrayList<>();
        for (AttachListEntity entity : attachList) {
            imagCompList.add(entity.getCompressSmallUrl());
        }
        GirdViewAdapter girdViewAdapter = new GirdViewAdapter(mContext, imagCompList);
        girdView.setAdapter(girdViewAdapter);
        girdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<String> imagOrigList = new ArrayList<>();
                for (AttachListEntity entity : attachList) {
                    imagOrigList.add(entity.getOriginUrl());
                }
                mOnImagClickListener.onImagClick(position, imagOrigList);
            }
        });
    }

    /**
     * Shows the comments when the list is non-empty, otherwise hides the recycler; also used by
     * insertComment and removeComment to rebuild a visible row.
     */
    private void setItemReplyView(RecyclerView recyclerView, List<ReplyEntity> commentList) {
        BaseQuickAdapter mAdapter = (BaseQuickAdapter) recyclerView.getAdapter();
        if (!ObjectUtils.isEmpty(commentList)) {
            // A null adapter means this row view has never shown comments. The layout manager,
            // adapter and long-click handler are set up once here and then reused for every moment
            // bound to this row view.
            if (mAdapter == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mAdapter = new BaseQuickAdapter<ReplyEntity, BaseViewHolder>(
                        R.layout.new_moments_reply_recycler_item) {
                    @Override
                    protected void convert(BaseViewHolder helper, ReplyEntity item) {
                        //content
                        TextView textView = helper.getView(R.id.tv_content);
                        // The person name is formatted into a string resource and rendered as
                        // HTML; the comment text is then appended as plain text after it.
                        CharSequence html = MomentsHelper.fromHtml(mContext.getString(R.string.moments_comment_content, item.personName));
                        textView.setText(html);
                        textView.append(item.content);
                        // The text view is enabled only when the comment's isCalDel flag is true.
                        textView.setEnabled(item.isCalDel());
                    }

                    @Override
                    public void setNewData(@Nullable List<ReplyEntity> data) {
                        if (data == null) {
                            super.setNewData(null);
                            return;
                        }
                        // Reuses the existing list object when one exists, clearing it and
                        // refilling it from data.
                        if (mData == null) {
                            mData = new ArrayList<>(data);
                        } else {
                            mData.clear();
                            mData.addAll(data);
                        }
                        super.setNewData(mData);
                    }
                };
                mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                        ReplyEntity comment = (ReplyEntity) adapter.getItem(position);
                        if (comment != null && mOnCommentLongClickListener != null) {
                            mOnCommentLongClickListener.onCommentLongClick(view, comment);
                        }
                        // Returning false leaves the long press unconsumed after the listener is
                        // told.
                        return false;
                    }
                });
                // Binding attaches the adapter to the recycler, so later getAdapter calls on this
                // row's recycler return it.
                mAdapter.bindToRecyclerView(recyclerView);
            }
            mAdapter.setNewData(commentList);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // no comments: hide the list and clear any existing adapter data
            recyclerView.setVisibility(View.GONE);
            if (mAdapter != null) {
                // Clearing without notifying is enough here because the recycler is GONE. An empty
                // adapter is also the signal insertComment and removeComment use to rebuild
                // through setItemReplyView.
                mAdapter.getData().clear();
            }
        }
    }

    /**
     * Prepends a newly posted comment to its moment. It touches the view only if that moment's row
     * is visible. Off-screen rows only have their entity list updated.
     */
    public void insertComment(ReplyEntity comment) {
        // Comments without a moment id cannot be placed and are ignored.
        if (comment == null || comment.classCircleId == null) {
            return;
        }
        String momentId = comment.classCircleId;
        int position = getPositionById(momentId);
        if (position < 0) {
            return;
        }
        NewsListEntity item = getItem(position);
        if (item == null) {
            return;
        }
        BaseViewHolder holder = getMomentsViewHolder(position);
        // When the row is not laid out, holder, commentRecycler and commentAdapter are all null,
        // so only the entity list changes and the next convert shows it.
        RecyclerView commentRecycler = holder == null ? null : (RecyclerView) holder.getView(R.id.comment_list);
        BaseQuickAdapter commentAdapter = commentRecycler == null ? null : (BaseQuickAdapter) commentRecycler.getAdapter();
        List<ReplyEntity> comments = item.classCircleCommentList;
        // A moment with no list gets a new one, which is stored back on the entity after the trim.
        if (comments == null) {
            comments = new ArrayList<>();
        }
        comments.add(0, comment);
        // The entity is trimmed whether or not its row is laid out; the adapter's copy only when
        // it exists.
        if (comments.size() > MAX_COMMENT_SIZE) {
            // Example: entity and adapter both hold 20. Adding to the entity gives 21, and
            // dropping the last gives 20. The adapter drops its last and goes to 19, then addData
            // below brings it back to 20.
            comments.remove(comments.size() - 1);
            if (commentAdapter != null) {
                commentAdapter.remove(commentAdapter.getData().size() - 1);
            }
        }
        item.classCircleCommentList = comments;
        if (commentRecycler != null) {
            // A missing or empty adapter (for example after being cleared when the last comment
            // went away) is rebuilt from the entity list, which also makes the recycler visible.
            // Otherwise the comment is inserted at the top of the adapter's own copy.
            if (commentAdapter == null || ObjectUtils.isEmpty(commentAdapter.getData())) {
                setItemReplyView(commentRecycler, comments);
            } else {
                commentAdapter.addData(0, comment);
            }
        }
    }

    @SuppressLint("Range")
    public void removeComment(String momentId, String commentId) {
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        int position = getPositionById(momentId);
        if (position < 0) {
            return;
        }
        NewsListEntity item = getItem(position);
        if (item == null) {
            return;
        }
        BaseViewHolder holder = getMomentsViewHolder(position);
        RecyclerView commentRecycler = holder == null ? null : (RecyclerView) holder.getView(R.id.comment_list);
        BaseQuickAdapter commentAdapter = commentRecycler == null ? null : (BaseQuickAdapter) commentRecycler.getAdapter();
        List<ReplyEntity> comments = item.classCircleCommentList;
        // Nothing to remove from an absent or empty list.
        if (ObjectUtils.isEmpty(comments)) {
            return;
        }
        int commentRemove = -1;
        // Finds the first comment whose id matches; that index is reused for the adapter's copy.
        for (int i = 0; i < comments.size(); i++) {
            ReplyEntity entity = comments.get(i);
            if (commentId.equals(entity.id)) {
                commentRemove = i;
                break;
            }
        }
        if (commentRemove < 0) {
            return;
        }
        comments.remove(commentRemove);
        if (commentRecycler != null) {
            // If this removed the last comment, setItemReplyView hides the recycler and clears the
            // adapter. Otherwise the same index is removed from the adapter copy, which relies on
            // that copy matching the entity's order.
            if (commentAdapter == null || ObjectUtils.isEmpty(comments)) {
                setItemReplyView(commentRecycler, comments);
            } else {
                commentAdapter.remove(commentRemove);
            }
        }
    }

    /**
     * Feeds the image grid one cell per URL, reusing cell views through a tag-held holder.
     */
    class GirdViewAdapter extends BaseAdapter {

        private Context mContext;

        private List<String> mImagData;


        public GirdViewAdapter(Context context, List<String> imagsLink) {
            this.mContext = context;
            this.mImagData = imagsLink;
        }

        @Override
        public int getCount() {
            return mImagData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            GirdViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent; the grid lays the cell out itself.
                convertView = inflater.inflate(R.layout.new_moments_gird_item, null);
                holder = new GirdViewHolder();
                holder.girdImage = convertView.findViewById(R.id.giv_image);
                convertView.setTag(holder);
            } else {
                holder = (GirdViewHolder) convertView.getTag();
            }
            // Resource radius already in pixels, passed straight to RoundedCorners.
            int corner = mContext.getResources().getDimensionPixelSize(
                    R.dimen.new_moments_item_medium_image_radius);
            String url = mImagData.get(position);
            GlideApp.with(mContext)
                    .load(url)
                    .transform(new RoundedCorners(corner))
                    .placeholder(R.color.new_moments_post_medium_def_color)
                    .into(holder.girdImage);
            return convertView;
        }

        class GirdViewHolder {
            private ImageView girdImage;
        }
    }

    /**
     * position is the tapped cell's index into imagUrls, which holds the original, not compressed,
     * URLs.
     */
    public interface OnImagClickListener {
        void onImagClick(int position, List<String> imagUrls);
    }

    public interface OnCommentLongClickListener {
        void onCommentLongClick(View view, ReplyEntity comment);
    }
}
