/*
 * Shows a list of knowledge points in a height-limited RecyclerView. The constructor inflates the
 * layout into this RelativeLayout and binds the list field by annotation. setData then configures
 * the list and attaches a new adapter built from the given points. setData must come after
 * construction, since the list field is filled only by the bind call.
 */
package com.pingan.education.examination.single.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pingan.education.examination.R;
import com.pingan.education.examination.R2;
import com.pingan.education.examination.single.data.entity.KnowledgePoint;
import com.pingan.education.examination.single.view.adapter.KnowledgeManagementAdapter;

import java.util.List;

public class KnowledgeManagementView  extends RelativeLayout {
    Context context;
    @BindView(R2.id.rv_exam_knowledge)
    MaxHeightRecyclerView rvExamKnowledge;
    private KnowledgeManagementAdapter mKnowledgeManagementAdapter;

    /**
     * Inflating with this view as the root attaches the layout's children directly to it, so the
     * bind call can find the list inside it.
     */
    public KnowledgeManagementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.exam_knowledge_management_view, this);
        ButterKnife.bind(this, view);
    }

    public void setData(List<KnowledgePoint.KnowledgePointBean> knowledgePointList) {

        // A null or empty list returns early, leaving any adapter from an earlier call on screen.
        if (knowledgePointList == null || knowledgePointList.isEmpty()) {
            return;
        }
        // Each call creates a new layout manager, adapter and item animator instead of updating
        // the existing ones, so the list is rebuilt from the new points.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvExamKnowledge.setLayoutManager(layoutManager);
        rvExamKnowledge.setHasFixedSize(true);
        rvExamKnowledge.setNestedScrollingEnabled(true);
        // The adapter receives the caller's list directly, so the list is shared between the
        // caller and the adapter.
        mKnowledgeManagementAdapter = new KnowledgeManagementAdapter(context, knowledgePointList);
        rvExamKnowledge.setAdapter(mKnowledgeManagementAdapter);
        // The divider decoration is added only once, so repeated setData calls do not stack
        // dividers.
        if (rvExamKnowledge.getItemDecorationCount() == 0) {
            rvExamKnowledge.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        rvExamKnowledge.setItemAnimator(new DefaultItemAnimator());
    }

}
