/*
 * Shows a student's answer situation for one exam subject. It has a header with exam, class and
 * score, a three-entry legend, and a grid of answer cards grouped by question group. Start-up runs
 * initView, then initPresenter, which picks the subject with the smallest numeric ID and requests
 * its data. Choosing another subject in the title-bar dialog updates selectSubjectId and paperId
 * and requests again. The presenter answers through loadDataSuccess, pullListFailed or
 * loadDataError. Tapping a question card hands the current exam, subject, paper and question
 * number to the presenter for navigation.
 */
package com.pingan.education.examination.answer.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.examination.R;
import com.pingan.education.examination.R2;
import com.pingan.education.examination.answer.acitivity.ExamAnswerSituationContract;
import com.pingan.education.examination.answer.acitivity.ExamAnswerSituationPresenter;
import com.pingan.education.examination.answer.data.api.GetExamAnswerApi;
import com.pingan.education.examination.answer.data.entity.ExamAnswerBean;
import com.pingan.education.examination.answer.data.entity.ExamAnswerCard;
import com.pingan.education.examination.answer.data.entity.ExamAnswerLabel;
import com.pingan.education.examination.answer.view.ExamAnswerCardAdapter;
import com.pingan.education.examination.answer.view.ExamAnswerLabelAdapter;
import com.pingan.education.examination.base.util.ExamConstant;
import com.pingan.education.examination.base.util.PublicUtils;
import com.pingan.education.examination.base.view.dialog.SelectSubjectDialog;
import com.pingan.education.examination.main.data.entity.ExamEntity;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:答题情况Activity
 */
@Route(path = "/examination/examanswersituation/ExamAnswerSituationActivity/")
public class ExamAnswerSituationActivity extends BaseActivity implements ExamAnswerSituationContract.View {

    private static final String TAG = ExamAnswerSituationActivity.class.getSimpleName();
    @BindView(R2.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R2.id.tv_exam_name)
    TextView tvExamName;
    @BindView(R2.id.tv_class_name)
    TextView tvClassName;
    @BindView(R2.id.tv_score_value)
    TextView tvScoreValue;
    @BindView(R2.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R2.id.rv_exam_answer)
    RecyclerView rvExamAnswer;
    @BindView(R2.id.tv_score_total)
    TextView tvScoreTotal;
    @BindView(R2.id.rv_exam_answer_label)
    RecyclerView rvExamAnswerLabel;
    private ExamAnswerSituationPresenter mPresenter;
    /**
     * Created on the first setAdapter call and reused afterwards, so later loads only replace its
     * data.
     */
    private ExamAnswerCardAdapter examAnswerCardAdapter;
    @BindView(R2.id.nsv_body)
    NestedScrollView nsvBody;

    @Autowired(name = "exam_id")
    String examId; //考试的ID

    @Autowired(name = "exam_name")
    String examName; //考试名称

    @Autowired(name = "exam_grade_name")
    String examGradeName; //年级名称

    @Autowired(name = "exam_class_name")
    String examClassName; //班级名称

    @Autowired(name = "subjects_list")
    List<ExamEntity.SubjectList> examSubjectList; //考试的科目列表

    @Autowired(name = "subject_papers")
    HashMap<String, String> subjectList;

    /**
     * Stays "-1" and is sent to the request as is when the subject list is null or empty.
     */
    private String selectSubjectId = "-1";  //初始化传入的时候只是传入科目的id


    /**
     * Null when no subject has been saved yet or the selected subject has no entry in subjectList.
     * It is passed unchanged into question navigation.
     */
    private String paperId;

    /**
     * Built lazily on the first open and then reused. Only its selected position is refreshed on
     * later opens.
     */
    private SelectSubjectDialog selectSubjectDialog;
    private TextView tvSubject;
    /**
     * Set once in initView. It decides the card grid's column count and item spacing.
     */
    private boolean isPad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.exam_answer_situation_activity;
    }

    private void initView() {

        isPad = HttpDataSource.getInstance().getClientType().equals("pad");

        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // saveSelectConfig writes the subject name into this view, so initView must run before
        // getMinSubjectId.
        tvSubject = titleBar.getRightCustomView().findViewById(R.id.tv_exam_subject);

        // 设置标题栏右侧按钮的点击listener
        titleBar.getRightCustomView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectSubjectDialog();
            }
        });


        // Builds the fixed legend before the header texts are filled.
        initLabel();
        /**
         * 试卷名称
         */
        tvExamName.setText(examName);
        // Header line is the user's organisation name, a space, then the class name passed in.
        tvClassName.setText(UserCenter.getUserInfo().getCorpName() + " " + examClassName);
    }

    private void initLabel() {

        /**
         * 显示所有的标签
         */
        String right = getResources().getString(R.string.exam_score_answer_card_all_right);
        String halfRight = getResources().getString(R.string.exam_score_answer_card_half_right);
        String error = getResources().getString(R.string.exam_score_answer_card_all_error);
        List<ExamAnswerLabel> labelList = new ArrayList<>();
        ExamAnswerLabel label = null;
        // Legend order is all right, all wrong, half right. With three columns this is exactly one
        // row.
        label = new ExamAnswerLabel(R.drawable.exam_score_answer_card_item_all_right_bg, right);
        labelList.add(label);

        label = new ExamAnswerLabel(R.drawable.exam_score_answer_card_item_all_error_bg, error);
        labelList.add(label);

        label = new ExamAnswerLabel(R.drawable.exam_score_answer_card_item_half_right_bg, halfRight);
        labelList.add(label);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvExamAnswerLabel.setLayoutManager(gridLayoutManager);
        rvExamAnswerLabel.setNestedScrollingEnabled(false);
        rvExamAnswerLabel.setHasFixedSize(true);
        //设置适配器
        ExamAnswerLabelAdapter mGetScoreAverageAdapter = new ExamAnswerLabelAdapter(R.layout.exam_answer_situation_label_item, labelList, this);
        rvExamAnswerLabel.setAdapter(mGetScoreAverageAdapter);
    }

    private void initialize() {
        // Views must exist before the presenter starts, because subject selection writes into
        // tvSubject.
        initView();
        initPresenter();

    }

    private void initPresenter() {
        mPresenter = new ExamAnswerSituationPresenter(this);
        // init shows loading first. getMinSubjectId then fixes selectSubjectId before the first
        // request reads it.
        mPresenter.init();
        getMinSubjectId();
        //进来默认显示最小Id的科目
        mPresenter.requestData(examId, selectSubjectId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Clears the presenter's view reference so responses arriving after destruction are
            // ignored.
            mPresenter.destroy();
        }
    }


    /**
     * 保存选择传过来的科目值
     *
     * @param id
     * @param s
     */
    private void saveSelectConfig( String id,int s) {

        /**
         * 显示科目的Name
         */
        tvSubject.setText(examSubjectList.get(s).getSubjectName());
        // s is an index into examSubjectList, which getMinSubjectId has already sorted, so it must
        // be the position in that sorted list.
        selectSubjectId = id;
        /**
         * 没有传值过来就不用执行
         */
        if (subjectList == null) return;

        // paperId is cleared when the subject ID has no entry in subjectList.
        paperId = null;
        for (Map.Entry<String, String> entry : subjectList.entrySet()) {
            // Keys must match the ID string exactly. For example, a key "01" does not match a
            // subject ID of "1".
            if (entry.getKey().equals(selectSubjectId)) {
               paperId=entry.getValue();
                isShowWeb = entry.getValue() ;
            }
        }
    }

    private String isShowWeb ="" ;

    public void showSelectSubjectDialog() {

        // Nothing opens when there are no subjects to choose from.
        if (examSubjectList == null) {
            return;
        }
        /**
         * 没有传值就不显示
         */
        if (examSubjectList != null && examSubjectList.size() <= 0) {
            return;
        }

        if (selectSubjectDialog == null) {

            // The dialog receives the sorted list and the current subject ID, so it opens with
            // that subject marked.
            selectSubjectDialog = new SelectSubjectDialog(ExamAnswerSituationActivity.this, examSubjectList, selectSubjectId, new SelectSubjectDialog.OnItemClickListener() {
                @Override
                public void onItemClick(ExamEntity.SubjectList subject, int postion) {

                    // The title, subject ID and paperId are updated before the request, so cards
                    // from the new load navigate with the new paper.
                    saveSelectConfig( subject.getSubjectId(),postion);
                    mPresenter.requestData(examId, subject.getSubjectId());
                    selectSubjectDialog.dismiss();
                }
            });

            selectSubjectDialog.show();

        } else {

            if (!selectSubjectDialog.isShowing()) {

                // Re-marks the current subject, since the dialog is reused across opens.
                selectSubjectDialog.setSelectPosition(selectSubjectId);
                selectSubjectDialog.show();
            }
        }

    }


    /**
     * 初始化的时候关联从服务器获取可用id值最小的那一个
     */
    private void getMinSubjectId() {

        if (examSubjectList == null) {
            return;
        }

        if (examSubjectList != null && examSubjectList.size() <= 0) {
            return;
        }

        // IDs are compared as integers. An empty ID counts as 0 and a non-numeric ID throws
        // NumberFormatException. For example, "12", "3", "" sort to "", "3", "12", where a string
        // sort would put "12" before "3".
        if (examSubjectList.size() > 1) {
            Collections.sort(examSubjectList, new Comparator<ExamEntity.SubjectList>() {
                @Override
                public int compare(ExamEntity.SubjectList o1, ExamEntity.SubjectList o2) {
                    Integer n1 = 0;
                    if (!TextUtils.isEmpty(o1.getSubjectId())) {
                        n1 = Integer.parseInt(o1.getSubjectId());
                    }
                    Integer n2 = 0;
                    if (!TextUtils.isEmpty(o2.getSubjectId())) {
                        n2 = Integer.parseInt(o2.getSubjectId());
                    }
                    return n1.compareTo(n2);
                }
            });
        }

        // 获取一个，ID最小的
        selectSubjectId = examSubjectList.get(0).getSubjectId();

        // 保存ID最小的配置
        saveSelectConfig(selectSubjectId,0);
    }

    private void setAdapter(List<ExamAnswerBean> examAnswerCardList) {

        // Phones show 5 cards per row and pads show 13.
        int spanCount = 5;

        if(isPad){
            spanCount = 13;
        }
        List<ExamAnswerCard> examAnswerCardNewList = new ArrayList<>();
        // Flattens groups into one list. Each group adds a title card "groupNo、groupName" and then
        // one item card per question, carrying its right or wrong state and question number. A
        // group with 3 questions yields 4 cards.
        for (int j = 0; j < examAnswerCardList.size(); j++) {
            ExamAnswerBean examAnswerBeanHeader = examAnswerCardList.get(j);
            // 类型1：分组标题
            ExamAnswerCard examAnswerCard = new ExamAnswerCard(examAnswerBeanHeader.groupNo
                    + "、" + examAnswerBeanHeader.groupName,
                    ExamAnswerCard.TYPE_TITLE, 0, "");
            examAnswerCardNewList.add(examAnswerCard);

            for (int m = 0; m < examAnswerBeanHeader.getQuestionInfoList().size(); m++) {
                // 类型2：题目
                ExamAnswerCard answerCard = new ExamAnswerCard(examAnswerBeanHeader.groupNo
                        + examAnswerBeanHeader.groupName, ExamAnswerCard.TYPE_ITEM,
                        examAnswerBeanHeader.getQuestionInfoList().get(m).wrongOrRight,
                        examAnswerBeanHeader.getQuestionInfoList().get(m).questionNo);
                examAnswerCardNewList.add(answerCard);
            }

        }

        // A new layout manager is installed on every load, which is why the span lookup below is
        // set again each time.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设置为垂直布局
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rvExamAnswer.setLayoutManager(gridLayoutManager);
        rvExamAnswer.setNestedScrollingEnabled(true);
        rvExamAnswer.setHasFixedSize(true);
        //设置动画
        rvExamAnswer.setItemAnimator(new DefaultItemAnimator());
        // The click listener and spacing decoration are only attached with the first adapter.
        // Later loads reuse them rather than stacking another decoration.
        if (examAnswerCardAdapter == null) {
            examAnswerCardAdapter = new ExamAnswerCardAdapter(ExamAnswerSituationActivity.this, examAnswerCardNewList, new ExamAnswerCardAdapter.MyItemClickListener() {
                @Override
                public void onClick(android.view.View view, ExamAnswerCard examAnswerCard) {

                    // selectSubjectId and paperId are read at click time, so a card uses whatever
                    // subject is selected when it is tapped.
                    mPresenter.setQueryBtThrottle(view, examId, selectSubjectId,paperId, examAnswerCard.getQuestionNo());

                }
            });
            rvExamAnswer.setAdapter(examAnswerCardAdapter);
            //设置每个Item之间的间隔
            rvExamAnswer.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, android.view.View view, RecyclerView parent, RecyclerView.State state) {
                    // Offsets are in pixels. Pads get 50 above each card. Phones get 30 above,
                    // plus 40 to the right of any card that does not fill the whole row, so titles
                    // get no right gap.
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    int spanSize = layoutParams.getSpanSize();
                    layoutParams.getSpanIndex();
                    if(isPad){
                        outRect.top = 50;
                    }else {
                        outRect.top = 30;
                        if (spanSize != gridLayoutManager.getSpanCount()) {
                            outRect.right = 40;
                        }
                    }
                }
            });

        } else {
            examAnswerCardAdapter.setListData(examAnswerCardNewList);
            examAnswerCardAdapter.notifyDataSetChanged();
        }
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title cards take the full row and question cards one cell. With 5 columns, a
                // title followed by 7 questions lays out as rows of 1, 5 and 2.
                int type = examAnswerCardAdapter.getItemViewType(position);
                switch (type) {
                    case ExamAnswerCard.TYPE_TITLE:
                        return gridLayoutManager.getSpanCount();
                    case ExamAnswerCard.TYPE_ITEM:
                        return 1;
                    default:
                        return gridLayoutManager.getSpanCount();
                }
            }
        });
    }


    @Override
    public void loadDataSuccess(GetExamAnswerApi.Entity entity) {



        // A missing entity hides the body and shows the empty state.
        if(entity==null){
            showEmpty();
            showNoDataView();
            return ;
        }
        // The body is shown again here, since earlier failures may have hidden it.
        nsvBody.setVisibility(android.view.View.VISIBLE);
        hideEmptyAndFailed();
        String desc = getResources().getString(R.string.exam_score);
        String myScore = PublicUtils.changeValueType(entity.myScore);
        String value = myScore + desc;

        Spannable sp = new SpannableString(value);

        // The score string ends with the one-character unit, so the span covers all but the last
        // character; a missing score (DEFAULT_NULL_SCORE) gets a smaller size.
        if(ExamConstant.DEFAULT_NULL_SCORE.equals(myScore)){
            sp.setSpan(new AbsoluteSizeSpan(24,true), 0,  value.length()-1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else{
            sp.setSpan(new AbsoluteSizeSpan(40,true), 0,  value.length()-1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // The last character, the unit, is always 14dip. For example, with myScore "85" and a
        // one-character unit, the value has length 3: [0,2) is 40dip and [2,3) is 14dip.
        sp.setSpan(new AbsoluteSizeSpan(14,true), value.length()-1,  value.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvScoreValue.setText(sp);
        String totalScore = PublicUtils.changeValueType(entity.totalScore);

        // The total score is formatted into the full-score string resource.
        String fullScore = getString(R.string.exam_full_score, totalScore);
        tvScoreTotal.setText(fullScore);


        // Any non-null list, even an empty one, is passed to setAdapter. Only a null list shows
        // the empty state.
        if (entity.getList() != null && entity.getList().size() >=0) {
            setAdapter(entity.getList());
            hideEmptyAndFailed();

        } else {
            showEmpty();
            showNoDataView();
        }

    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The retry button reloads the subject currently selected, not the one first
                // shown.
                mPresenter.requestData(examId, selectSubjectId);
            }
        };
    }

    @Override
    public void loadDataError() {

        // The presenter pairs this with showNetworkErrorView, and this call hides the body.
        showNoDataView();
    }

    @Override
    public void pullListFailed(String code, String msg) {

        // Code and message are joined with no separator, so code "500" and message "error" show as
        // "500error".
        toastMessage(code+msg);
        showEmpty();
        nsvBody.setVisibility(android.view.View.GONE);
    }

    private void showNoDataView() {
        nsvBody.setVisibility(android.view.View.GONE);
    }


}
