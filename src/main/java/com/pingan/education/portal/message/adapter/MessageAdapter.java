/*
 * Binds MessageInfo items into swipeable rows of push_message_list_item through BaseQuickAdapter.
 * Each row shows an icon for the message type, an unread marker, the title, content and date, plus
 * a clear button. Tapping clear only reports the message id to the registered
 * OnClickDeleteListener and closes the swipe. The row stays until the owner calls
 * removeMsgItemById, which finds it by msgId and removes it, while clearData empties the whole
 * list at once.
 */
package com.pingan.education.portal.message.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.portal.R;
import com.pingan.education.push.MessageApi;
import com.pingan.education.push.model.MessageInfo;
import com.pingan.education.ui.widget.SwipeItemLayout;

public class MessageAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {

    /**
     * Used only to load the icon drawables in getImageDrawable.
     */
    private Context mContext;

    private OnClickDeleteListener onClickDeleteListener;

    public MessageAdapter(Context context) {
        super(R.layout.push_message_list_item);
        this.mContext = context;
        // Tells the RecyclerView that item ids stay stable.
        setHasStableIds(true);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MessageInfo item) {

        // 按消息类型区分图标
        helper.setImageDrawable(R.id.icon_message,getImageDrawable(item.getBizType()));
        // An isView value of 0 shows the unread marker; any other value hides it.
        helper.setVisible(R.id.view_unread, item.getIsView() == 0);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getMessageDate());

        helper.setOnClickListener(R.id.btn_clear, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // setOnClickDeleteListener must have been called before a user taps clear. The
                // adapter itself does not remove the row here.
                onClickDeleteListener.onClickDelete(item.getMsgId());

                // The cast requires the row's root view in push_message_list_item to be a
                // SwipeItemLayout.
                final SwipeItemLayout swipeItemLayout = (SwipeItemLayout) helper.getConvertView();
                swipeItemLayout.close();
            }
        });
    }


    public void removeMsgItemById(long mMsgId) {
        // A result of -1 means no match, so the list is left untouched; otherwise the base class
        // remove drops the row and notifies the view.
        int position = getPositionById(mMsgId);
        if (position >= 0) {
            remove(position);
        }
    }

    public void clearData() {
        // mData is the base adapter's list; after clearing it, a full data-set refresh redraws the
        // empty list.
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first match and skips null entries. For ids [5, 9, 9],
     * searching for 9 returns 1; an empty list or no match returns -1.
     */
    private int getPositionById(long mMsgId) {
        if (mData != null && !mData.isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
                MessageInfo entity = mData.get(i);
                if (entity != null && mMsgId == entity.getMsgId()) return i;
            }
        }

        return -1;
    }

    public Drawable getImageDrawable(int typeId) {

        Drawable drawable = null;

        // Several type constants share one icon. Types with no case of their own, such as unknown
        // ones, fall back to the homework icon, the same as the homework group.
        switch (typeId) {
            case MessageApi.MSG_TYPE_PREVIEW:
            case MessageApi.MSG_TYPE_PRECLASS_PREVIEW:{
                drawable =   mContext.getResources().getDrawable(R.drawable.push_type_preview);
            }
            break;
            case MessageApi.MSG_TYPE_CLASS_REVIEW:{ // 课堂回顾
                drawable =   mContext.getResources().getDrawable(R.drawable.push_type_class_review);
            }
            break;
            case MessageApi.MSG_TYPE_AFTERHOMEWORK:
            case MessageApi.MSG_TYPE_AFTERCLASS_HOMEWORK:
            case MessageApi.MSG_TYPE_HOMEWORK_REVIEW:
            case MessageApi.MSG_TYPE_HOMEWORK:
            case MessageApi.MSG_TYPE_HOMEWORK_REVISING:
            case MessageApi.MSG_TYPE_HOMEWORK_EXPEDITING:{
                drawable =   mContext.getResources().getDrawable(R.drawable.push_type_homework);
            }
            break;
            case MessageApi.TYPE_HOMEWORK_900:
            case MessageApi.TYPE_HOMEWORK_901:
            case MessageApi.TYPE_HOMEWORK_902:
            case MessageApi.TYPE_HOMEWORK_903:{ // 家长消息
                drawable =   mContext.getResources().getDrawable(R.drawable.push_type_parent);
            }
            break;
            default:drawable =   mContext.getResources().getDrawable(R.drawable.push_type_homework);break;

        }

        return drawable;
    }

    public void setOnClickDeleteListener(OnClickDeleteListener onClickDeleteListener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.onClickDeleteListener = onClickDeleteListener;
    }

    public interface OnClickDeleteListener {
        /**
         * 点击删除回调
         *
         * @param msgId 消息id
         * */
        void onClickDelete(long msgId);
    }
}
