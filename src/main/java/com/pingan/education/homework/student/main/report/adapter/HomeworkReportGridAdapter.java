/*
 * Shows a homework report as a grid of answer cells grouped under title rows. update splits the
 * whole question list into an ordinary group and a composition group. Each group gets a full-width
 * title row, then one cell per question, or one cell per sub-question when a question has
 * children. update fills position-keyed sparse arrays that getItemViewType, the span lookup and
 * onBindViewHolder read. Binding maps a position back to a group and a question, draws its sort
 * label and result icon, and wires a tap that routes to the detail screen. update must run before
 * rows are bound, and the attached RecyclerView must use a GridLayoutManager.
 */
package com.pingan.education.homework.student.main.report.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.entity.HomeworkReportEntity;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.utils.CommonUtils;
import com.pingan.education.teacher.skyeye.SE_homework;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkReportGridAdapter extends HomeworkBaseGridAdapter {

    /**
     * Value of a question type in mQuestionTypes that sends the detail screen to its "objective"
     * tab; any other value, or a missing entry, sends "subjective".
     */
    public static final int SUBJECT_TYPE_SINGLE_CHOOSE = 1;
    /**
     * Passed unchanged to the detail screen as WORK_REPORT_GROUP_KEY; it is null until update
     * runs.
     */
    private String workReportGroupKey;
    /**
     * Total adapter rows: one per title plus one per content cell, recomputed by update; it stays
     * 0 until then, so the grid is empty.
     */
    private int mCount;
    /**
     * Groups built by processData, indexed by the group numbers stored as values in
     * mTitlesPosition.
     */
    private List<HomeworkReportEntity.Answer> mAnswer;
    // Each question's type, taken from the server's groups by question type.
    private Map<String, Integer> mQuestionTypes = new HashMap<>();

    //各个分组的标题
    private SparseArray<String> mTitles = new SparseArray<>();
    //各个分组标题在列表中的位置
    private SparseArray<Integer> mTitlesPosition = new SparseArray<>();

    //标题的位置
    private int mTitlePosition;
    //当前分组的索引
    private int mGroupPosition = -1;

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int mTypeTitle = 1;
    private final int mTypeContent = 0;

    private Context mContext;

    /**
     * The caller owns disposableEvent; each navigation started from a tapped cell adds its
     * disposable to it.
     */
    public HomeworkReportGridAdapter(Context context, CompositeDisposable disposableEvent) {
        super(context);
        this.mContext = context;
        this.mDisposableEvent = disposableEvent;
    }

    /**
     * The sparse arrays are cleared before refilling, so repeated calls replace the previous
     * report rather than adding to it.
     */
    public void update(HomeworkReportEntity entity) {
        this.workReportGroupKey = entity.getAllQuestionDetailIdListKey();
        List<HomeworkReportEntity.Answer.AnswerItem> allList = entity.getAllQuestionList();
        List<HomeworkReportEntity.Answer> answer = processData(allList);
        mTitles.clear();
        mTitlesPosition.clear();
        mQuestionTypes.clear();
        // Builds the question-id to type lookup from the server's own grouping, separate from the
        // ordinary/composition grouping shown on screen; a later duplicate id overwrites the
        // earlier type.
        if (entity.getQuestionTypeReviewVOList() != null) {
            for (HomeworkReportEntity.Answer group : entity.getQuestionTypeReviewVOList()) {
                for (HomeworkReportEntity.Answer.AnswerItem item : group.getQuestionReviewDetailList()) {
                    mQuestionTypes.put(item.getQuestionId(), group.getQuestionType());
                }
            }
        }
        // Worked example: an ordinary group of three questions, one with two children, counts
        // 2+1+1=4, so its title sits at 0 and its cells at 1..4. A composition group of two then
        // puts its title at 5, its cells at 6..7, and mCount becomes 8.
        int position = 0;
        for (int i = 0; i < answer.size(); i++) {
            HomeworkReportEntity.Answer item = answer.get(i);
            // Groups from createAnswerGroup always carry a name, so in practice every group gets a
            // title row.
            if (!TextUtils.isEmpty(item.questionClassName)) {
                mTitles.put(position, item.questionClassName);
                mTitlesPosition.put(position, i);
            }
            List<HomeworkReportEntity.Answer.AnswerItem> itemList = item.getQuestionReviewDetailList();
            if (itemList != null) {
                //这个分组中题目的数量（小题单独计数）
                int count = 0;
                for (HomeworkReportEntity.Answer.AnswerItem child : itemList) {
                    if (child.getQuestionChildrenList() != null && child.getQuestionChildrenList().size() > 0) {
                        count += child.getQuestionChildrenList().size();
                    } else {
                        ++count;
                    }
                }
                // The +1 reserves the title row; a group with a null list adds no rows at all.
                position += count + 1;
            }
        }
        mCount = position;
        mAnswer = answer;
        notifyDataSetChanged();
    }


    /**
     * Keeps the server order within each group and puts ordinary questions before compositions;
     * allList must be non-null for the for-each loop.
     */
    private List<HomeworkReportEntity.Answer> processData(List<HomeworkReportEntity.Answer.AnswerItem> allList) {
        List<HomeworkReportEntity.Answer> groupList = new ArrayList<>();
        List<HomeworkReportEntity.Answer.AnswerItem> normalQuestions = new ArrayList<>();
        List<HomeworkReportEntity.Answer.AnswerItem> compositionQuestions = new ArrayList<>();
        for (HomeworkReportEntity.Answer.AnswerItem item : allList) {
            if (!isCompostion(item.getCustomType())) {
                normalQuestions.add(item);
            } else {
                compositionQuestions.add(item);
            }
        }

        createAnswerGroup(groupList, normalQuestions, R.string.homework_report_classname1);
        createAnswerGroup(groupList, compositionQuestions, R.string.homework_report_classname2);
        return groupList;
    }

    /**
     * Adds a group only when it has questions, so an empty category produces neither a title row
     * nor cells.
     */
    private void createAnswerGroup(List<HomeworkReportEntity.Answer> groupList,
                                   List<HomeworkReportEntity.Answer.AnswerItem> questionList,
                                   int classNameResId) {
        if (questionList.size() > 0) {
            HomeworkReportEntity.Answer group = new HomeworkReportEntity.Answer();
            group.questionClassName = mContext.getString(classNameResId);
            group.setQuestionReviewDetailList(questionList);
            groupList.add(group);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == mTypeTitle) {
            holder = new TitleHolder(createTitleTv(parent));
        } else {
            holder = new ContentHolder(createContentTv(parent));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Titles are keyed by adapter position, so any position without a title entry is a content
        // cell.
        if (mTitles.get(position) == null) {
            return mTypeContent;
        } else {
            return mTypeTitle;
        }
    }

    /**
     * Content cells are resolved from the last title before their position: mGroupPosition takes
     * that title's group and mTitlePosition its position, whatever order the rows are bound in.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == mTypeTitle) {
            TitleHolder titleViewHolder = (TitleHolder) holder;
            int titlePosition = mTitlesPosition.get(position);
            final String questionName = mTitles.get(position);

            //组的position
            ++mGroupPosition;
            //标题的position
            mTitlePosition = position;

            titleViewHolder.mTvTitle.setText(questionName);
        } else {

            // With no titles there is nothing to map a content position to.
            if (mTitles != null && mTitles.size() == 0) {
                return;
            }
            ContentHolder contentHolder = (ContentHolder) holder;
            // SparseArray keys are kept in ascending order, so the loop stops after the last title
            // above this position. Position 6 in the update example stops on title 5, giving group
            // 1.
            for (int i = 0; i < mTitlesPosition.size() && mTitlesPosition.keyAt(i) < position; i++) {
                mTitlePosition = mTitlesPosition.keyAt(i);
                mGroupPosition = mTitlesPosition.valueAt(i);
            }
            // Index of the cell within its group: 6 - 5 - 1 = 0, the group's first cell.
            int contentPosition = position - mTitlePosition - 1;

            // Keeps the group index non-negative before indexing mAnswer.
            if (mGroupPosition == -1) {
                ++mGroupPosition;
            }
            HomeworkReportEntity.Answer answer = mAnswer.get(mGroupPosition);
            // index[0] is the question within the group, and index[1] the child within that
            // question, or 0 for a question without children.
            final int[] index = getIndex(answer.getQuestionReviewDetailList(), contentPosition);
            final HomeworkReportEntity.Answer.AnswerItem answerItem = answer.getQuestionReviewDetailList().get(index[0]);
            //点击事件
            contentHolder.mTvCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs a different tap event depending on the report's read state in
                    // mIsHasRead.
                    if (mIsHasRead) {
                        SE_homework.reportE02050903(answerItem.getQuestionId() + "");
                    } else {
                        SE_homework.reportE02051003(answerItem.getQuestionId() + "");
                    }

                    // Opens the detail screen on the tapped question. Its type in the server's groups
                    // chooses between the "objective" and "subjective" tabs. WORK_EXERCISE_INDEX
                    // is zero-based, so sort number 4 is sent as 3.
                    Postcard postcard = ARouter.getInstance()
                            .build("/student_homework/homework/HomeworkDetailActivity")

                            //作业类型
                            .withInt("WORK_TYPE", (mIsHasRead ? WorkType.WORK_REPORT_READ : WorkType.WORK_REPORT_UNREAD).ordinal())
                            .withString("WORK_REPORT_GROUP_TYPE", Integer.valueOf(SUBJECT_TYPE_SINGLE_CHOOSE).equals(mQuestionTypes.get(answerItem.getQuestionId())) ? "objective" : "subjective")

                            // 批阅作业组件的信息id
                            .withString("WORK_REPORT_GROUP_KEY", workReportGroupKey)

                            //跳转到相应的题
                            .withString("WORK_ITEM_ID", answerItem.getQuestionId() + "")
                            .withInt("WORK_EXERCISE_INDEX", answerItem.getSortNo() - 1);
                    // Adding the navigation disposable to the caller's composite lets it be
                    // disposed together with the caller's other subscriptions.
                    mDisposableEvent.add(CommonUtils.navigation(postcard));
                }
            });
            //设置sort,序号
            setAnswerItemSort(position, contentHolder, index, answerItem);
            //设置序号旁边的批改结果图标
            setAnswerItemDrawable(contentHolder, index, answerItem);
        }

    }

    /**
     * Draws the result icon to the right of the sort label; a sub-question cell shows its child's
     * own result, not its parent's.
     */
    private void setAnswerItemDrawable(ContentHolder contentHolder, int[] index, HomeworkReportEntity.Answer.AnswerItem answerItem) {
        HomeworkReportEntity.Answer.AnswerItem child = null;
        if (answerItem.getQuestionChildrenList() != null && answerItem.getQuestionChildrenList().size() > 0) {
            child = answerItem.getQuestionChildrenList().get(index[1]);
        }

        //当是大题的时候,所有的text字都是大题的
        HomeworkReportEntity.Answer.AnswerItem currentItem = child == null ? answerItem : child;
        final String customType = currentItem.getCustomType();

        final String type = currentItem.getAnswerResult();

        Drawable drawable;
        contentHolder.mTvHalfRate.setVisibility(View.GONE);
        // Three cases follow: written expression shows a score, other ordinary questions show a
        // correctness ratio, and compositions show a letter grade. An empty result shows the
        // unread icon in every case.
        if (!isCompostion(customType)) {
            if (isWrittenExpression(customType)) {
                if (TextUtils.isEmpty(type)) {
                    drawable = mResource.getDrawable(R.drawable.homework_report_icon_unread);
                } else {
                    drawable = mResource.getDrawable(R.drawable.homework_report_circle_half_correct_shape);
                    contentHolder.mTvHalfRate.setVisibility(View.VISIBLE);
                    setContentText(currentItem.getScore(), mContext.getString(R.string.homework_report_score), contentHolder.mTvHalfRate);
                }
            } else {
                // Results arrive as two-decimal ratio strings: "0.00" marks wrong and "1.00" marks
                // correct. Anything else is a partial result.
                switch (type) {
                    case "0.00":
                        drawable = mResource.getDrawable(R.drawable.homework_report_icon_errer);
                        break;
                    case "1.00":
                        drawable = mResource.getDrawable(R.drawable.homework_report_icon_correct);
                        break;
                    default:
                        if (TextUtils.isEmpty(type)) {
                            drawable = mResource.getDrawable(R.drawable.homework_report_icon_unread);
                        } else {
                            int mode = currentItem.getCorrectMode();
                            if (2 == mode) {
                                drawable = mResource.getDrawable(R.drawable.homework_report_circle_half_correct_shape);
                                contentHolder.mTvHalfRate.setVisibility(View.VISIBLE);
                                // Correct mode 2 shows the ratio as a rounded percent: "0.666"
                                // gives 66.6 + 0.5 = 67.1, which truncates to 67, shown as "67%".
                                float typeF = Float.valueOf(type);
                                int core = (int) (typeF * 100 + 0.5F);
                                setContentText(core + "", "%", contentHolder.mTvHalfRate);
                            } else {
                                drawable = mResource.getDrawable(R.drawable.homework_report_icon_half_pair);
                            }
                        }
                        break;
                }
            }
        } else {
            if (TextUtils.isEmpty(type)) {
                drawable = mResource.getDrawable(R.drawable.homework_report_icon_unread);
            } else {
                // Letters A, B and C get their own icon; any other non-empty level, including
                // null, falls through to the D icon.
                String writingLevel = currentItem.getWritingLevel();

                if ("A".equals(writingLevel)) {
                    drawable = mResource.getDrawable(R.drawable.homework_report_icon_a);
                } else if ("B".equals(writingLevel)) {
                    drawable = mResource.getDrawable(R.drawable.homework_report_icon_b);
                } else if ("C".equals(writingLevel)) {
                    drawable = mResource.getDrawable(R.drawable.homework_report_icon_c);
                } else {
                    drawable = mResource.getDrawable(R.drawable.homework_report_icon_d);
                }
            }
        }

        // Every icon is forced to a mCircleWidth square, because setCompoundDrawables uses the
        // bounds already set on the drawable.
        drawable.setBounds(0, 0, mCircleWidth, mCircleWidth);
        contentHolder.mTvCircle.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 判断此题是否为作文
     */
    private boolean isCompostion(String customType) {
        // Compares against fixed custom-type ids; calling equals on the literals means a null
        // customType returns false.
        return "689334574718976".equals(customType) || "651998591410191".equals(customType)
                || "651998692081682".equals(customType) || "651998591410202".equals(customType);
    }

    /**
     * Same approach for the written-expression custom types; questions matching here are still
     * treated as ordinary questions in processData.
     */
    private boolean isWrittenExpression(String customType) {
        return "652001275854880".equals(customType) || "652001275854862".equals(customType);
    }

    /**
     * 设置左上角的序号
     */
    private void setAnswerItemSort(int position, ContentHolder contentHolder, int[] index, HomeworkReportEntity.Answer.AnswerItem answerItem) {
        // The tip icon is hidden with INVISIBLE rather than GONE, so the label keeps its place
        // whether or not the tip shows.
        int repeatReview = answerItem.getRepeatReview();

        HomeworkReportEntity.Answer.AnswerItem child = null;

        if (answerItem.getQuestionChildrenList() != null && answerItem.getQuestionChildrenList().size() > 0) {
            child = answerItem.getQuestionChildrenList().get(index[1]);
        }

        //复批的题显示提示图标
        if (repeatReview == HomeworkReportEntity.Answer.REPEATREVIEW_NEW) {
            contentHolder.mIvTip.setVisibility(View.VISIBLE);
        } else {
            contentHolder.mIvTip.setVisibility(View.INVISIBLE);
        }

        if (child != null) {
            int position1 = index[1];

            // Child labels are numbered from 1, so index[1] of 0 formats as child 1.
            String childSort = String.format(mContext.getString(R.string.homework_report_child_sort), position1 + 1);
            // Only the first child repeats the parent's sort number; later children show just the
            // child label.
            if (position1 == 0) {
                setSortText(answerItem.getSortNo(), childSort, contentHolder.mTvCircle);
            } else {
                setSortText(0, childSort, contentHolder.mTvCircle);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentHolder.mTvCircle.getLayoutParams();
                // Worked example: with 5 columns and group index 0, position 6 gives 6 % 5 = 1 = 0
                // + 1, so the margin is 0. Otherwise the second child gets 6dp and middle children
                // 4dp.
                if (position % mColumn == mGroupPosition + 1) {
                    params.leftMargin = 0;
                } else {
                    if (position1 == 1) {
                        params.leftMargin = ConvertUtils.dp2px(6);

                    } else if (position1 > 0 && position1 < (answerItem.getQuestionChildrenList().size() - 1)) {
                        params.leftMargin = ConvertUtils.dp2px(4);
                    }
                }

                contentHolder.mTvCircle.setLayoutParams(params);
            }

        } else {
            //"4. "
            contentHolder.mTvCircle.setText(answerItem.getSortNo() + ". ");
        }
    }

    /**
     * Passing 0 as sort omits the "N. " prefix. For example, sort 4 yields "4. " followed by the
     * greyed, smaller child label.
     */
    private void setSortText(int sort, String childSort, TextView tv) {
        StringBuilder stringBuilder = new StringBuilder();
        if (sort != 0) {
            stringBuilder.append(sort).append(". ");
        }
        // The label is built as HTML so that Html.fromHtml can render the child part in a lighter,
        // smaller font.
        stringBuilder.append("<font color='#c0c0c7'><small>").append(childSort).append(" ").append("</small></font>");
        tv.setText(Html.fromHtml(stringBuilder.toString()));
    }


    /**
     * Used by the span lookup so that title rows take a full grid row.
     */
    public boolean isTitle(int position) {
        return mTitles.get(position) != null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The cast requires a GridLayoutManager. The span count read here is the mColumn used
        // later by setAnswerItemSort.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        mColumn = manager.getSpanCount();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Titles span all columns, so every group starts on a fresh row, and each content
                // cell takes one column.
                return isTitle(position) ? mColumn : 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    /**
     * Spells a number with digit and unit strings from resources and appends a separator. For
     * example, 105 becomes one, hundred, zero, five. Each zero digit is written with no unit, so
     * 100 gives one, hundred, zero, zero.
     */
    public String convert(int number) {
        String[] num = new String[10];
        num[0] = mContext.getString(R.string.homework_work_zero);
        num[1] = mContext.getString(R.string.homework_work_one);
        num[2] = mContext.getString(R.string.homework_work_two);
        num[3] = mContext.getString(R.string.homework_work_three);
        num[4] = mContext.getString(R.string.homework_work_four);
        num[5] = mContext.getString(R.string.homework_work_five);
        num[6] = mContext.getString(R.string.homework_work_six);
        num[7] = mContext.getString(R.string.homework_work_seven);
        num[8] = mContext.getString(R.string.homework_work_eight);
        num[9] = mContext.getString(R.string.homework_work_nine);

        String[] unit = {"", mContext.getString(R.string.homework_work_ten), mContext.getString(R.string.homework_work_hundred), mContext.getString(R.string.homework_work_thousand),
                mContext.getString(R.string.homework_work_ten_thousand), mContext.getString(R.string.homework_work_ten), mContext.getString(R.string.homework_work_hundred),
                mContext.getString(R.string.homework_work_thousand), mContext.getString(R.string.homework_work_calculate), mContext.getString(R.string.homework_work_ten),
                mContext.getString(R.string.homework_work_hundred), mContext.getString(R.string.homework_work_thousand), mContext.getString(R.string.homework_work_billion)};
        // The unit table has 13 entries, which covers every digit count an int can have. A leading
        // '-' would give a negative index, so number must be non-negative.
        String string = String.valueOf(number);
        char[] ch = string.toCharArray();
        String str = "";
        int length = ch.length;
        int n;
        String u;
        for (int i = 0; i < length; i++) {
            // The unit is chosen by the digit's distance from the end: in 105, digit 1 has length
            // - i - 1 = 2, the hundreds unit.
            n = ch[i] - '0';
            if (n != 0) {
                u = unit[length - i - 1];
                str += num[n] + u;
            } else {
                str += num[n];
            }
        }

        // The separator plus a space is appended after the digits.
        return str + "、 ";
    }

    /**
     * Turns a flat cell index within a group into a [question, child] pair. Each child counts as
     * one cell, and a question without children counts as one.
     */
    private int[] getIndex(List<HomeworkReportEntity.Answer.AnswerItem> list, int contentPosition) {
        int count = 0;
        int bigIndex = 0;
        int[] indexes = new int[2];
        for (HomeworkReportEntity.Answer.AnswerItem item : list) {
            List<HomeworkReportEntity.Answer.AnswerItem> childList = item.getQuestionChildrenList();
            if (childList != null && childList.size() > 0) {
                // For a list A(2 children), B, C: 0 gives [0,0], 1 gives [0,1], 2 gives [1,0] and
                // 3 gives [2,0].
                if (contentPosition < count + childList.size()) {
                    indexes[0] = bigIndex;
                    indexes[1] = contentPosition - count;
                    return indexes;
                }
                count += childList.size();

            } else {
                // A plain question occupies exactly one cell, so the match is at count and the
                // child index is 0.
                if (contentPosition <= count) {
                    indexes[0] = bigIndex;
                    indexes[1] = contentPosition - count;
                    return indexes;
                }
                ++count;
            }

            ++bigIndex;
        }
        // An index past the last cell falls through and returns [0,0].
        return indexes;
    }
}
