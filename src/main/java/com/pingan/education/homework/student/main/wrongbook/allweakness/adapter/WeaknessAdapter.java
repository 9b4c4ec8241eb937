/*
 * Renders each weak knowledge point as a row with its name, a three-stage mastery progress line
 * and a horizontal list of question-type counts. The activity fills a list of Data items and
 * passes it in. onCreateViewHolder builds WrongBookWeaknessHolder for the single view type, and
 * onBind fills the row from a KnowledgePointDto. Tapping a row opens the homework detail screen as
 * a weakness exercise for that knowledge point.
 */
package com.pingan.education.homework.student.main.wrongbook.allweakness.adapter;

import android.content.Context;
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
import com.pingan.education.homework.base.view.widght.FLowLineView;
import com.pingan.education.homework.base.view.widght.SpacesItemDecoration;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllWeaknessListApi.Entity.CountByTypeDto;
import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllWeaknessListApi.Entity.KnowledgePointDto;
import com.pingan.education.homework.student.main.wrongbook.math.adapter.QuestionAdapter;
import com.pingan.education.ui.widget.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

public class WeaknessAdapter extends CommonAdapter {

    /**
     * The only view type this adapter builds a holder for; items added under any other type get no
     * matching holder from onCreateViewHolder.
     */
    public static final int TYPE_WRONG_WEAKNESS = 0;
    private Context mContext;

    public WeaknessAdapter(Context context, List<Data> allData) {
        super(allData);
        this.mContext = context;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_WRONG_WEAKNESS) {
            viewHolder = new WrongBookWeaknessHolder(layoutInflater.inflate(R.layout.homework_st_wrongbook_weakness_item, parent, false));
        }
        return viewHolder;
    }

    /**
     * 动态更新数据
     */
    public void setData(List<Data> allData) {
        // Replaces the list reference and redraws every row; the activity passes the same mData it
        // already shared, so this mainly forces a full refresh after it refills that list.
        mDataList = allData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Typed to KnowledgePointDto, which matches the objects the activity wraps in Data items of
     * TYPE_WRONG_WEAKNESS.
     */
    class WrongBookWeaknessHolder extends CommonViewHolder<KnowledgePointDto> {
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
        public void onBind(KnowledgePointDto knowledgePointDto, int position) {
            mChapterName.setText(knowledgePointDto.knowledgePointName);

            //添加进度条
            List<FlowChart> flowChartList = new ArrayList<>();

            // Always builds exactly three stages: the current mastery value, then the basic
            // threshold, then the skilled threshold, each with its label. The fractions are scaled
            // to percent, so masterValue 0.45, basic 0.6 and skilled 0.8 give 45, 60 and 80. Only
            // the first stage has isNeedLable set to false.
            for (int index = 0, size = 3; index < size; index++) {
                FlowChart flowChart = new FlowChart();
                if (index == 0) {
                    flowChart.content = mContext.getString(R.string.homework_home_wrongbook_all_weakness_mastery_degree);
                    flowChart.isNeedLable = false;
                    flowChart.progress = (float) (knowledgePointDto.masterValue * 100);
                }

                if (index == 1) {
                    flowChart.content = mContext.getString(R.string.homework_home_wrongbook_all_weakness_almost_master);
                    flowChart.isNeedLable = true;
                    flowChart.progress = (float) (knowledgePointDto.basic * 100);
                }

                if (index == 2) {
                    flowChart.content = mContext.getString(R.string.homework_home_wrongbook_all_weakness_perfect_master);
                    flowChart.isNeedLable = true;
                    flowChart.progress = (float) (knowledgePointDto.skilled * 100);
                }

                flowChartList.add(flowChart);
            }

            mFLowLineView.setTextSize(25);
            // The current mastery percent is passed again as the second argument, alongside the
            // three stages.
            mFLowLineView.setFlowCharts(flowChartList,(float) (knowledgePointDto.masterValue * 100));

            // The listener is set on every bind, so after recycling it captures the
            // knowledgePointDto of the row now shown, not that of an earlier row. The detail
            // screen gets the WEAKNESS_EXERCISE ordinal as WORK_TYPE and the point's id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/student_homework/homework/HomeworkDetailActivity")
                            .withInt("WORK_TYPE", WorkType.WEAKNESS_EXERCISE.ordinal())
                            .withString("WORK_KNOWLEDGEPOINTID_ID", knowledgePointDto.knowledgePointId)
                            .navigation();
                }
            });

            List<CountByTypeDto> countByTypeDtoList = knowledgePointDto.countByTypes;
            // Recycled holders may still show an earlier row's counts, so the inner list is hidden
            // explicitly when there are none, and initAdapter makes it visible again. INVISIBLE
            // keeps its height, so rows without counts still take up the space of that list.
            if (!ObjectUtils.isEmpty(countByTypeDtoList)) {
                initAdapter(countByTypeDtoList);
            } else {
                mRecyclerView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Runs on every bind that has counts: it builds a new horizontal layout manager and a new
         * QuestionAdapter over this point's list, so no adapter state carries over from the row's
         * previous use.
         */
        private void initAdapter(List<CountByTypeDto> countByTypeDtoList) {
            //添加其他内容
            mRecyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            QuestionAdapter questionAdapter = new QuestionAdapter(mContext, countByTypeDtoList);
            SpacesItemDecoration decoration = new SpacesItemDecoration(0, 0, 15, 0);
            // A recycled RecyclerView already carries the decoration added on an earlier bind.
            // Removing the first one before adding a new one keeps the count at one, so spacing
            // does not pile up with each rebind.
            int nItemDecorationCount = mRecyclerView.getItemDecorationCount();
            if (nItemDecorationCount > 0){
                RecyclerView.ItemDecoration itemDecoration = mRecyclerView.getItemDecorationAt(0);
                if (itemDecoration != null) {
                    mRecyclerView.removeItemDecoration(itemDecoration);
                }
            }
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setAdapter(questionAdapter);
            questionAdapter.notifyDataSetChanged();
        }
    }

    public interface IClickLisenter {
    }
}
