/*
 * Shows an exam answer card: a fixed three-entry legend above a grid of question cells, grouped
 * under full-width group titles. The constructor inflates and binds the layout and fills the
 * legend. setData stores the exam, subject and paper ids and flattens the groups into the card
 * grid. Tapping a cell navigates through ARouter to the paper's question screen for that question,
 * using the ids from the latest setData call.
 */
package com.pingan.education.examination.single.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.examination.R;
import com.pingan.education.examination.answer.data.entity.ExamAnswerBean;
import com.pingan.education.examination.answer.data.entity.ExamAnswerCard;
import com.pingan.education.examination.answer.data.entity.ExamAnswerLabel;
import com.pingan.education.examination.answer.view.ExamAnswerCardAdapter;
import com.pingan.education.examination.answer.view.ExamAnswerLabelAdapter;
import com.pingan.education.examination.base.view.widget.LineChartTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * desc： 作答情况
 */

public class ExamAnswerSituation extends RelativeLayout {

	private static final String TAG = ExamAnswerSituation.class.getSimpleName();
	@BindView(R.id.clt_title)
	LineChartTitle cltTitle;
	@BindView(R.id.rv_exam_answer_label)
	RecyclerView rvExamAnswerLabel;
	@BindView(R.id.rv_exam_answer)
	RecyclerView rvExamAnswer;
	private Context context;
	/**
	 * setAdapter resets isPad to false, so the phone layout applies: 5 columns, a top gap of 30
	 * and a right gap of 40.
	 */
	private boolean isPad;
	private ExamAnswerCardAdapter examAnswerCardAdapter;
	private List<ExamAnswerBean> examAnswerCardList;
	String examId;
	String subjectId;
	String paperId;


	/**
	 * Binding must come before initLabel, which uses rvExamAnswerLabel as set by ButterKnife.
	 */
	public ExamAnswerSituation(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.exam_answer_situation_view, this);
		ButterKnife.bind(this, view);
		initLabel();
	}

	/**
	 * The click listener reads these id fields when a cell is tapped, not when the adapter is
	 * built, so each setData call changes where later taps navigate.
	 */
	public void setData(List<ExamAnswerBean> examAnswerCardList, String examId, String subjectId, String paperId) {
		this.examAnswerCardList = examAnswerCardList;
		this.examId = examId;
		this.subjectId = subjectId;
		this.paperId = paperId;
		setAdapter();
	}

	/**
	 * The legend lists right, all-wrong and half-right in that order, one per column of a 3-span
	 * grid, so it fills a single row.
	 */
	private void initLabel() {
		String right = getResources().getString(R.string.exam_score_answer_card_all_right);
		String halfRight = getResources().getString(R.string.exam_score_answer_card_half_right);
		String error = getResources().getString(R.string.exam_score_answer_card_all_error);
		List<ExamAnswerLabel> labelList = new ArrayList<>();
		ExamAnswerLabel label = new ExamAnswerLabel(R.drawable.exam_score_answer_card_item_all_right_bg,right);
		labelList.add(label);
		label  = new ExamAnswerLabel(R.drawable.exam_score_answer_card_item_all_error_bg,error);
		labelList.add(label);
		label  = new ExamAnswerLabel(R.drawable.exam_score_answer_card_item_half_right_bg,halfRight);
		labelList.add(label);
		// Vertical scrolling is turned off so the grid does not scroll by itself; scrolling is
		// left to the enclosing view.
		final GridLayoutManager gridManager = new GridLayoutManager(context, 3) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		gridManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvExamAnswerLabel.setLayoutManager(gridManager);
		rvExamAnswerLabel.setNestedScrollingEnabled(false);
		rvExamAnswerLabel.setHasFixedSize(true);
		ExamAnswerLabelAdapter mGetScoreAverageAdapter = new ExamAnswerLabelAdapter(R.layout.exam_answer_situation_label_item, labelList,context);
		rvExamAnswerLabel.setAdapter(mGetScoreAverageAdapter);
	}

	private void setAdapter() {
		// A null or empty list returns early, leaving any earlier cards on screen unchanged.
		if (null==examAnswerCardList||examAnswerCardList.isEmpty()){
			return;
		}
		isPad = false;
		int spanCount;
		if(isPad) {
			spanCount = 13;
		} else {
			spanCount = 5;
		}

		// Flattening example: group A with two questions and group B with one give title A, item,
		// item, title B, item, five cards in all. Titles join number and name with the separator;
		// items join them without it and carry each question's wrongOrRight and questionNo.
		List<ExamAnswerCard> examAnswerCardNewList = new ArrayList<>();
		if (null!=examAnswerCardList){
			for( int j = 0; j< examAnswerCardList.size(); j++) {
                ExamAnswerBean examAnswerBeanHeader = examAnswerCardList.get(j);
                // TYPE_TITLE is a header row; the number is joined to the group name with the
                // Chinese list separator.
                ExamAnswerCard examAnswerCard = new ExamAnswerCard(examAnswerBeanHeader.groupNo+"、"+examAnswerBeanHeader.groupName, ExamAnswerCard.TYPE_TITLE,0,"");
                examAnswerCardNewList.add(examAnswerCard);
                for (int m = 0;m<examAnswerBeanHeader.getQuestionInfoList().size();m++){
                    // TYPE_ITEM is one question cell.
                    ExamAnswerCard answerCard = new ExamAnswerCard(examAnswerBeanHeader.groupNo+examAnswerBeanHeader.groupName, ExamAnswerCard.TYPE_ITEM, examAnswerBeanHeader.getQuestionInfoList().get(m).wrongOrRight,examAnswerBeanHeader.getQuestionInfoList().get(m).questionNo);
                    examAnswerCardNewList.add(answerCard);
                }
            }
		}


		// A new 5-column manager is built and set on every call, while the adapter below is
		// created only once.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		rvExamAnswer.setLayoutManager(gridLayoutManager);
		rvExamAnswer.setNestedScrollingEnabled(false);
		rvExamAnswer.setHasFixedSize(true);
		rvExamAnswer.setItemAnimator(new DefaultItemAnimator());

		// The adapter and item decoration are created only on the first non-empty call, and later
		// calls swap the list in place. This keeps the decoration from being added twice, which
		// would stack the offsets.
		if(examAnswerCardAdapter == null) {
			examAnswerCardAdapter = new ExamAnswerCardAdapter(context, examAnswerCardNewList,new ExamAnswerCardAdapter.MyItemClickListener() {
				@Override
				public void onClick(View v, ExamAnswerCard item) {
					setQueryBtThrottle(v,examId,subjectId,paperId,item.getQuestionNo());
				}
			});
			rvExamAnswer.setAdapter(examAnswerCardAdapter);

			rvExamAnswer.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();

					int spanSize = layoutParams.getSpanSize();

					int spanIndex = layoutParams.getSpanIndex();

					if(isPad) {
						//设置顶部间隔
						outRect.top = 50;
					} else {
						outRect.top = 30;
						// Question cells span 1 and get a right gap of 40; title rows span all 5
						// columns and get none.
						if (spanSize != gridLayoutManager.getSpanCount()) {    //跨度不是满行，右侧加间隔
							outRect.right = 40;
						}
					}
				}

			});

		} else {
			//更新数据集
			examAnswerCardAdapter.setListData(examAnswerCardNewList);
			examAnswerCardAdapter.notifyDataSetChanged();
		}

		// Span sizes come from the adapter's view type. For example, a group with 7 questions
		// takes a title row, then a row of 5 cells, then a row of 2.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int type = examAnswerCardAdapter.getItemViewType(position);

				switch (type) {
					case ExamAnswerCard.TYPE_TITLE:     //标题行占满行
						 return gridLayoutManager.getSpanCount();

					case ExamAnswerCard.TYPE_ITEM:    //卡片只占1/spanCount
						return 1;

					default:        //默认占满行
						return gridLayoutManager.getSpanCount();
				}

			}

		});

	}

	/**
	 * Opens the question screen by its ARouter path, passing the exam, subject, paper and question
	 * number as string extras under the keys shown.
	 */
	public void setQueryBtThrottle(View view,String examId, String selectSubjectId, String paperId,String questionNo) {
		//点击跳转试卷
		ARouter.getInstance().build("/examination/examquestions/ExamPaperQuestionsActivity/")
				.withString("exam_id", examId)
				.withString("subject_id", selectSubjectId)
				.withString("paper_id", paperId)
				.withString("question_no",questionNo)
				.navigation();
	}

}
