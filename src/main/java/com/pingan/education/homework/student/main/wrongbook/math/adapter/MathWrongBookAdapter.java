/*
 * Renders one RecyclerView with five row kinds: an empty-state message, a total-count arc, section
 * titles with an optional "see all" link, chapter rows and weakness rows. onCreateViewHolder maps
 * each view-type constant to one layout and holder. Each holder's onBind fills its views from its
 * own data class and wires taps either to ARouter navigation, to the optional IClickListener given
 * to the constructor, or to both. Inner holders reach that listener through getOuter. Weakness
 * rows also build a three-step mastery chart and nest a horizontal QuestionAdapter of per-type
 * counts.
 */
package com.pingan.education.homework.student.main.wrongbook.math.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.pingan.education.homework.R;
import com.pingan.education.homework.base.data.enity.Data;
import com.pingan.education.homework.base.data.enity.FlowChart;
import com.pingan.education.homework.base.view.adapter.CommonAdapter;
import com.pingan.education.homework.base.view.adapter.CommonViewHolder;
import com.pingan.education.homework.base.view.widght.ArcProgressBar;
import com.pingan.education.homework.base.view.widght.FLowLineView;
import com.pingan.education.homework.base.view.widght.SpacesItemDecoration;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllChapterListApi;
import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllWeaknessListApi;
import com.pingan.education.homework.student.main.wrongbook.math.data.enity.EmptyData;
import com.pingan.education.homework.student.main.wrongbook.math.data.enity.TitleBean;
import com.pingan.education.homework.student.main.wrongbook.math.data.enity.WrongBookCount;
import com.pingan.education.ui.widget.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

public class MathWrongBookAdapter extends CommonAdapter {
    /**
     * Optional callbacks supplied by the host; it may be null, so every use below checks it before
     * calling.
     */
    private IClickListener iClickListener;

    /**
     * Hooks fired on taps of the all-chapter link, the count arc and a chapter row; the
     * all-weakness link and weakness rows navigate without any callback.
     */
    public interface IClickListener {
        void onAllChapterClick();
        void onCountClick();
        void onChapterClick();
    }

    private Context mContext;
    /**
     * View-type codes that onCreateViewHolder turns into a layout and holder; each of 0 to 4 has
     * exactly one case.
     */
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_WRONG_BOOK_COUNT = 1;
    public static final int TYPE_WRONG_BOOK_TITLE = 2;
    public static final int TYPE_WRONG_BOOK = 3;
    public static final int TYPE_WRONG_BOOK_WEAKNESS = 4;

    public MathWrongBookAdapter(Context context, List<Data> data, IClickListener iClickListener) {
        super(data);
        mContext = context;
        this.iClickListener = iClickListener;
    }

    /**
     * Swaps in the given list reference without copying and redraws every row; passing null shows
     * nothing because getItemCount then returns 0.
     */
    public void setData(List<Data> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CommonViewHolder viewHolder = null;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_EMPTY:
                viewHolder = new EmptyViewHolder(mInflater.inflate(R.layout.homework_st_wrongbook_empty_item, viewGroup, false));
                break;
            case TYPE_WRONG_BOOK_COUNT:
                viewHolder = new WrongBookCountHolder(mInflater.inflate(R.layout.homework_st_wrongbook_count_item, viewGroup, false));
                break;
            case TYPE_WRONG_BOOK_TITLE:
                viewHolder = new TitleViewHolder(mInflater.inflate(R.layout.homework_st_wrongbook_title_item, viewGroup, false));
                break;
            case TYPE_WRONG_BOOK:
                viewHolder = new WrongBookItemHolder(mInflater.inflate(R.layout.homework_st_wrongbook_chapter_item, viewGroup, false));
                break;
            case TYPE_WRONG_BOOK_WEAKNESS:
                viewHolder = new WrongBookWeaknessHolder(mInflater.inflate(R.layout.homework_st_wrongbook_weakness_item, viewGroup, false));
                break;
            default:
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class EmptyViewHolder extends CommonViewHolder<EmptyData> {
        TextView mEmptyTextView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            mEmptyTextView = itemView.findViewById(R.id.empty_tv);
        }

        @Override
        public void onBind(EmptyData data, int position) {
            // An empty or null message leaves whatever text the view already shows, from the
            // layout or from an earlier bind of this reused view.
            if (!TextUtils.isEmpty(data.content)) {
                mEmptyTextView.setText(data.content);
            }
        }
    }

    /**
     * Inner rather than static so the tap handler can reach the outer adapter's listener.
     */
    class TitleViewHolder extends CommonViewHolder<TitleBean> {
        TextView mTitle;
        TextView mMore;

        TitleViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title_name);
            mMore = itemView.findViewById(R.id.tv_look_more);
        }

        @Override
        public void onBind(TitleBean data, int position) {
            if (!TextUtils.isEmpty(data.title)) {
                mTitle.setText(data.title);
            }
            if (data.isNeedShowAll) {
                mMore.setVisibility(View.VISIBLE);
                mMore.setOnClickListener(v -> {
                    // ALL_CHAPTER opens chapter selection and tells the listener first; ALL_WEAKNESS
                    // opens all weaknesses without a callback; any other type makes the link do
                    // nothing.
                    if (data.type == TitleBean.ALL_CHAPTER) {
                        if (getOuter().iClickListener != null) {
                            getOuter().iClickListener.onAllChapterClick();
                        }
                        ARouter.getInstance().build("/wrongbook/wrongbookselectchapter/WrongBookSelectChapterActivity").navigation();
                    } else if (data.type == TitleBean.ALL_WEAKNESS) {
                        ARouter.getInstance().build("/homework/student/main/wrongbook/allweakness/AllWeaknessActivity").navigation();
                    }
                });
            } else {
                // Hiding here matters because holders are reused: a row bound earlier with the
                // link visible would otherwise keep it, along with its old click handler.
                mMore.setVisibility(View.GONE);
            }
        }
    }


    class WrongBookCountHolder extends CommonViewHolder<WrongBookCount> {
        ArcProgressBar mArcProgressBar;

        WrongBookCountHolder(View itemView) {
            super(itemView);
            mArcProgressBar = itemView.findViewById(R.id.arcprogress);
        }

        @Override
        public void onBind(WrongBookCount data, int position) {
            // showAnim lives on the data object, so the arc is set to 90 only on the first bind of
            // that object; later rebinds of the same object, such as after scrolling back, skip it
            // and only refresh the count text.
            if (!data.showAnim) {
                mArcProgressBar.setValue(90);
                data.showAnim = true;
            }
            mArcProgressBar.setFirstText(String.valueOf(data.count));
            mArcProgressBar.setOnClickListener(v -> {
                if (getOuter().iClickListener != null) {
                    getOuter().iClickListener.onCountClick();
                }
            });

        }
    }


    /**
     * Binds one chapter row: its name, its question count and a tap target covering the whole row.
     */
    class WrongBookItemHolder extends CommonViewHolder<GetAllChapterListApi.Entity.CountByChapter> {
        TextView mChapterName;
        TextView mQuestionCount;
        TextView mQuestion;
        View itemView;

        WrongBookItemHolder(View itemView) {
            super(itemView);
            mChapterName = itemView.findViewById(R.id.chapter_name);
            mQuestionCount = itemView.findViewById(R.id.wrongbook_count);
            mQuestion = itemView.findViewById(R.id.question);
            this.itemView = itemView;

        }

        @Override
        public void onBind(GetAllChapterListApi.Entity.CountByChapter data, int position) {
            mChapterName.setText(data.chapterName);
            mQuestionCount.setText(String.valueOf(data.count));
            itemView.setOnClickListener(v -> {
                // Navigation runs before the listener is told, the reverse of the all-chapter
                // link; the detail screen gets the chapter work type's ordinal and this row's
                // chapter id.
                ARouter.getInstance()
                        .build("/student_homework/homework/HomeworkDetailActivity")
                        .withInt("WORK_TYPE", WorkType.WORK_CHAPTER.ordinal())
                        .withString("WORK_CHAPTER_ID", data.chapterId)
                        .navigation();
                if (getOuter().iClickListener != null) {
                    getOuter().iClickListener.onChapterClick();
                }
            });

        }
    }

    class WrongBookWeaknessHolder extends CommonViewHolder<GetAllWeaknessListApi.Entity.KnowledgePointDto> {
        TextView mChapterName;
        ShapeTextView mImprove;
        FLowLineView mFLowLineView;
        RecyclerView mRecyclerView;
        View itemView;

        WrongBookWeaknessHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            mChapterName = itemView.findViewById(R.id.chapter_name);
            mImprove = itemView.findViewById(R.id.improve);
            mFLowLineView = itemView.findViewById(R.id.flowlineview);
            mRecyclerView = itemView.findViewById(R.id.recyclerView);

        }

        @Override
        public void onBind(GetAllWeaknessListApi.Entity.KnowledgePointDto data, int position) {
            mChapterName.setText(data.knowledgePointName);
            List<FlowChart> flowChartArrayList = addFlowData(data);
            mFLowLineView.setTextSize(25);
            // masterValue is scaled by 100, e.g. 0.45 becomes 45.0, the same value given to the
            // first chart entry by addFlowData.
            mFLowLineView.setFlowCharts(flowChartArrayList, (float) (data.masterValue * 100.0));

            // Taps open the detail screen in weakness-exercise mode for this knowledge point; no
            // listener callback is fired.
            itemView.setOnClickListener(v -> ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity")
                    .withInt("WORK_TYPE", WorkType.WEAKNESS_EXERCISE.ordinal())
                    .withString("WORK_KNOWLEDGEPOINTID_ID", data.knowledgePointId).navigation());
            List<GetAllWeaknessListApi.Entity.CountByTypeDto> countByTypes = data.countByTypes;
            // ObjectUtils.isEmpty treats both null and an empty list as empty.
            if (!ObjectUtils.isEmpty(countByTypes)) {
                initAdapter(countByTypes);
            } else {
                // INVISIBLE rather than GONE keeps the row's height; it must be set explicitly
                // because a reused holder may still show another row's list, and initAdapter turns
                // it back on.
                mRecyclerView.setVisibility(View.INVISIBLE);
            }

        }

        @NonNull
        private List<FlowChart> addFlowData(GetAllWeaknessListApi.Entity.KnowledgePointDto data) {
            List<FlowChart> list = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                FlowChart flowChart = new FlowChart();
                if (i == 0) {
                    addChartBean(flowChart, mContext.getString(R.string.homework_home_wrongbook_all_weakness_mastery_degree), false, (float) (data.masterValue * 100.0));

                }
                if (i == 1) {
                    addChartBean(flowChart, mContext.getString(R.string.homework_home_wrongbook_all_weakness_almost_master), true, (float) data.basic * 100);

                }
                if (i == 2) {
                    addChartBean(flowChart, mContext.getString(R.string.homework_home_wrongbook_all_weakness_perfect_master), true, (float) data.skilled * 100);
                }
                list.add(flowChart);
            }
            return list;
        }

        /**
         * Fills the given entry in place rather than creating one, so the caller adds the same
         * object it created to the list.
         */
        private void addChartBean(FlowChart flowChart, String content, boolean isNeedLable, float progress) {
            flowChart.content = content;
            flowChart.isNeedLable = isNeedLable;
            flowChart.progress = progress;
        }

        /**
         * Runs on every bind that has items, so each call gives the RecyclerView a fresh
         * horizontal layout manager and a new QuestionAdapter over the given list, replacing those
         * left by the previous row bound to this holder.
         */
        private void initAdapter(List<GetAllWeaknessListApi.Entity.CountByTypeDto> countByTypes) {
            mRecyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            QuestionAdapter questionAdapter = new QuestionAdapter(mContext, countByTypes);
            RecyclerView.ItemDecoration itemDecoration = new SpacesItemDecoration(0, 0, 15, 0);
            // replace any decoration left from a previous bind so spacing isn't stacked
            int count = mRecyclerView.getItemDecorationCount();
            // Only index 0 is removed; because each call adds exactly one afterwards, repeated
            // binds keep a single decoration as long as nothing else adds one.
            if (count > 0) {
                RecyclerView.ItemDecoration decoration = mRecyclerView.getItemDecorationAt(0);
                if (decoration != null) {
                    mRecyclerView.removeItemDecoration(decoration);
                }
            }
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setAdapter(questionAdapter);
            questionAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Explicit handle to the enclosing adapter, used by the inner holders' lambdas to reach
     * iClickListener.
     */
    private MathWrongBookAdapter getOuter() {
        return MathWrongBookAdapter.this;
    }

}
