/*
 * Shows the answer card as one RecyclerView list that mixes section titles and numbered question
 * cells. Each ExamAnswerCard's titleType is its view type, so onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then hands the entry to the holder's bindHolder through the
 * shared TypeAbstractViewHolder base. Question cells take their background from the answer status
 * and report throttled taps to the listener passed at construction.
 */
package com.pingan.education.examination.answer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pingan.education.examination.R;
import com.pingan.education.examination.answer.data.entity.ExamAnswerCard;
import com.pingan.education.examination.base.util.ExamConstant;
import com.pingan.education.examination.base.util.LimitLRForLTUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamAnswerCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInfater;
    /**
     * Holds the caller's list itself, not a copy, because the constructor and setListData assign
     * the reference.
     */
    private List<ExamAnswerCard> mList = new ArrayList<>();
    MyItemClickListener mMyItemClickListener;
    Context context;

    public ExamAnswerCardAdapter(Context context, List<ExamAnswerCard> examAnswerCardList, MyItemClickListener myItemClickListener) {
        this.context = context;
        mLayoutInfater = LayoutInflater.from(context);
        mList = examAnswerCardList;
        mMyItemClickListener = myItemClickListener;
    }

    /**
     * Only swaps the reference; the view redraws after the caller invokes a notify method on this
     * adapter.
     */
    public void setListData(List<ExamAnswerCard> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_TITLE (1) and TYPE_ITEM (2) get a holder. The parent is passed for layout
        // params with attachToRoot false, because RecyclerView attaches the view itself.
        switch (viewType) {
            case ExamAnswerCard.TYPE_TITLE:
                return new TitleViewHolder(mLayoutInfater.inflate(R.layout.exam_answer_card_item_title, parent, false));
            case ExamAnswerCard.TYPE_ITEM:
                return new ItemViewHolder(mLayoutInfater.inflate(R.layout.exam_answer_card_item, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder built here extends TypeAbstractViewHolder, so the cast below dispatches to
        // the title or question binding for this position.
        int itemViewType = getItemViewType(position);
        ((TypeAbstractViewHolder) holder).bindHolder(mList.get(position), position);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's titleType is returned as is; for example, a card built with TYPE_TITLE
        // yields 1 and gets a TitleViewHolder.
        return mList.get(position).titleType;
    }


    /**
     * Shared base that lets onBindViewHolder bind either row kind through one cast. Being an inner
     * class, each holder can reach the adapter's click listener.
     */
    public abstract class TypeAbstractViewHolder extends RecyclerView.ViewHolder {
        public TypeAbstractViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindHolder(ExamAnswerCard t, final int position);

    }


    public class ItemViewHolder extends TypeAbstractViewHolder {

        @BindView(R.id.tv_exam_answer_num)
        TextView tv_exam_answer_num;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills tv_exam_answer_num through the matching ViewBinding class, which must happen
            // before bindHolder touches the field.
            ButterKnife.bind(this, itemView);
        }

        /**
         * 背景按答题状态区分：0 错误，1 正确，2 半对
         */
        public void bindHolder(ExamAnswerCard examAnswerCard, int position) {
            tv_exam_answer_num.setText(examAnswerCard.getQuestionNo());
            // A value outside 0–2 sets no background, so a recycled cell keeps the one from its
            // previous entry.
            switch (examAnswerCard.answerStatue) {
                case 0:
                    tv_exam_answer_num.setBackgroundResource(R.drawable.exam_score_answer_card_item_all_error_bg);
                    break;
                case 1:
                    tv_exam_answer_num.setBackgroundResource(R.drawable.exam_score_answer_card_item_all_right_bg);
                    break;
                case 2:
                    tv_exam_answer_num.setBackgroundResource(R.drawable.exam_score_answer_card_item_half_right_bg);
                    break;
                default:
                    break;
            }
            // Each bind replaces the listener with one that captures this card, so a recycled cell
            // reports the entry it was last bound to.
            tv_exam_answer_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are throttled through the utility with BUTTON_THROTTLE_TIME as the
                    // interval, so repeated fast taps do not fire again.
                    if (LimitLRForLTUtil.IsNormalOperation(ExamConstant.BUTTON_THROTTLE_TIME)) {
                        mMyItemClickListener.onClick(v,examAnswerCard);
                    }
                }
            });
        }
    }


    public class TitleViewHolder extends TypeAbstractViewHolder {

        @BindView(R.id.tv_exam_answer_title)
        TextView tv_exam_answer_title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindHolder(ExamAnswerCard examAnswerCard, int position) {
            tv_exam_answer_title.setText(examAnswerCard.title);
        }
    }


    /**
     * Receives the tapped view and its card. It is called only for question cells, and only when
     * the throttle check passes.
     */
    public interface MyItemClickListener {
        void onClick(View view, ExamAnswerCard examAnswerCard);
    }
}
