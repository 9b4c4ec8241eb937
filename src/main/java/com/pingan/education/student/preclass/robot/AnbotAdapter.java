/*
 * Binds chat rows whose type picks one of four layouts. Type 1 is the user's own message with
 * their photo, 5 is plain robot text, 7 is a robot answer with resolved/unresolved buttons, and 6
 * is a card of up to four suggested questions. convert first shows or hides the shared time label,
 * then fills the row by type. Feedback taps call the presenter's feedBack with the message id, and
 * a tapped suggestion goes through chat as a new question.
 */
package com.pingan.education.student.preclass.robot;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.data.remote.entity.AnbotFeedBackReq;
import com.pingan.education.student.preclass.data.remote.entity.ChatItem;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class AnbotAdapter extends BaseMultiItemQuickAdapter<ChatItem, BaseViewHolder> {

    /**
     * Must be set through setPresenter before any row is tapped, because the click listeners call
     * it directly.
     */
    private AnbotContract.Presenter mPresenter;

    private Context mContext;

    /**
     * Formats item times as month-day and 24-hour hour:minute with no year; one instance is shared
     * by every bind.
     */
    private DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

    public AnbotAdapter(Context context, @Nullable List<ChatItem> data) {
        super(data);
        this.mContext = context;
        // Maps each item type to its row layout; these four types are the only ones convert
        // handles.
        addItemType(1, R.layout.student_preclass_chat_user_normal_item);
        addItemType(5, R.layout.student_preclass_chat_anbot_normal_item);
        addItemType(6, R.layout.student_preclass_chat_anbot_recommend_item);
        addItemType(7, R.layout.student_preclass_chat_anbot_answer_item);
    }

    public void setPresenter(AnbotContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatItem item) {
        // Each of the four layouts must contain anbot_time, since it is looked up before the type
        // switch. A time of 0 means no timestamp and hides the label.
        TextView txt = helper.getView(R.id.anbot_time);
        if (item.time == 0) {
            txt.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because row views are reused; otherwise a row
            // last bound to a timed item would keep its old label.
            txt.setVisibility(View.VISIBLE);
            txt.setText(TimeUtils.millis2String(item.time, timeFormat));
        }
        switch (helper.getItemViewType()) {
            case 1:
                ImageView head = helper.getView(R.id.user_icon);
                // The photo comes from the current user rather than from the item, so every user
                // row shows the same picture.
                UserInfo usr = UserCenter.getUserInfo();
                GlideApp.with(mContext).load(usr.getPhoto())
                        .apply(RequestOptions.centerCropTransform())
                        .placeholder(R.drawable.user_default_header).into(head);
                helper.setText(R.id.user_content, item.getContent());
                break;
            case 5:
                helper.setText(R.id.robot_content, item.getContent());
                break;
            case 7:
                helper.setText(R.id.robot_content, item.getContent());
                //反馈部分
                if (!item.isFeedBack) {
                    // Listeners are attached only while the item has no feedback. The flag lives
                    // on the item, so it survives the row being scrolled away and rebound.
                    helper.setOnClickListener(R.id.tv_question_resolved, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener stays on the view until the row is rebound, so this
                            // check lets only the first tap on either button send feedback.
                            if (item.isFeedBack) {
                                return;
                            }
                            mPresenter.feedBack(item.getMsgId(), AnbotFeedBackReq.FEEDBACK_OK);
                            // Set right after handing off to the presenter, without waiting for a
                            // result, so a later tap on the other button is ignored too.
                            item.isFeedBack = true;
                        }
                    });

                    helper.setOnClickListener(R.id.tv_question_unresolved, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.isFeedBack) {
                                return;
                            }
                            mPresenter.feedBack(item.getMsgId(), AnbotFeedBackReq.FEEDBACK_NO_OK);
                            item.isFeedBack = true;
                        }
                    });
                } else {
                    // Clears listeners left by an earlier item that reused this row, so answered
                    // rows no longer respond.
                    helper.getView(R.id.tv_question_resolved).setOnClickListener(null);
                    helper.getView(R.id.tv_question_unresolved).setOnClickListener(null);
                }
                break;
            case 6:
                updateRecommend(helper, item);
                break;
        }
    }

    private void updateRecommend(BaseViewHolder helper, ChatItem item) {
        List<String> questions = item.getQuestions();
        // A null or empty list returns here and leaves the card as it was last bound.
        if (ObjectUtils.isEmpty(questions)) {
            return;
        }
        // One listener serves every slot and sends the tapped view's own text, so what a slot
        // shows is exactly what is asked.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.chat(((TextView) v).getText().toString());
            }
        };
        switch (questions.size()) {
            case 1:
                helper.setBackgroundRes(R.id.iv_background, R.drawable.student_preclass_anbot_recommend_bg1);
                // In this helper, setGone(id, true) makes the view visible and false makes it
                // GONE.
                helper.setGone(R.id.tv_question_1, true);
                helper.setGone(R.id.tv_question_2, false);
                helper.setGone(R.id.tv_question_3, false);
                helper.setGone(R.id.tv_question_4, false);

                helper.setGone(R.id.tv_question_line_1, false);
                helper.setGone(R.id.tv_question_line_2, false);
                helper.setGone(R.id.tv_question_line_3, false);

                helper.setText(R.id.tv_question_1, questions.get(0));
                helper.setOnClickListener(R.id.tv_question_1, listener);
                break;
            case 2:
                helper.setBackgroundRes(R.id.iv_background, R.drawable.student_preclass_anbot_recommend_bg2);
                helper.setGone(R.id.tv_question_1, true);
                helper.setGone(R.id.tv_question_2, true);
                helper.setGone(R.id.tv_question_3, false);
                helper.setGone(R.id.tv_question_4, false);

                helper.setGone(R.id.tv_question_line_1, true);
                helper.setGone(R.id.tv_question_line_2, false);
                helper.setGone(R.id.tv_question_line_3, false);

                helper.setText(R.id.tv_question_1, questions.get(0));
                helper.setText(R.id.tv_question_2, questions.get(1));

                helper.setOnClickListener(R.id.tv_question_1, listener);
                helper.setOnClickListener(R.id.tv_question_2, listener);
                break;
            case 3:
                helper.setBackgroundRes(R.id.iv_background, R.drawable.student_preclass_anbot_recommend_bg3);
                helper.setGone(R.id.tv_question_1, true);
                helper.setGone(R.id.tv_question_2, true);
                helper.setGone(R.id.tv_question_3, true);
                helper.setGone(R.id.tv_question_4, false);

                helper.setGone(R.id.tv_question_line_1, true);
                helper.setGone(R.id.tv_question_line_2, true);
                helper.setGone(R.id.tv_question_line_3, false);

                helper.setText(R.id.tv_question_1, questions.get(0));
                helper.setText(R.id.tv_question_2, questions.get(1));
                helper.setText(R.id.tv_question_3, questions.get(2));

                helper.setOnClickListener(R.id.tv_question_1, listener);
                helper.setOnClickListener(R.id.tv_question_2, listener);
                helper.setOnClickListener(R.id.tv_question_3, listener);
                break;
            case 4:
                helper.setBackgroundRes(R.id.iv_background, R.drawable.student_preclass_anbot_recommend_bg4);
                helper.setGone(R.id.tv_question_1, true);
                helper.setGone(R.id.tv_question_2, true);
                helper.setGone(R.id.tv_question_3, true);
                helper.setGone(R.id.tv_question_4, true);

                helper.setGone(R.id.tv_question_line_1, true);
                helper.setGone(R.id.tv_question_line_2, true);
                helper.setGone(R.id.tv_question_line_3, true);

                helper.setText(R.id.tv_question_1, questions.get(0));
                helper.setText(R.id.tv_question_2, questions.get(1));
                helper.setText(R.id.tv_question_3, questions.get(2));
                helper.setText(R.id.tv_question_4, questions.get(3));

                helper.setOnClickListener(R.id.tv_question_1, listener);
                helper.setOnClickListener(R.id.tv_question_2, listener);
                helper.setOnClickListener(R.id.tv_question_3, listener);
                helper.setOnClickListener(R.id.tv_question_4, listener);
                break;
        }
    }
}
