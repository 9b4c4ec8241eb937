/*
 * Grid adapter for the report's frequently wrong questions, with one cell per entry in
 * mHighFrequencyList. Before the report is read, getItemCount reports three cells and
 * onBindViewHolder leaves them as created. Once it is read, each cell shows the question's sort
 * number with a result icon and opens the question detail route when tapped. The route receives
 * the list key given at construction and the cell position, and the navigation's disposable goes
 * into the CompositeDisposable passed in. onAttachedToRecyclerView requires a GridLayoutManager
 * and copies its span count.
 */
package com.pingan.education.homework.student.main.report.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.entity.HomeworkReportEntity;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.utils.CommonUtils;
import com.pingan.education.teacher.skyeye.SE_homework;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 高频错题
 */
public class HomeworkHighErrorGridAdapter extends HomeworkBaseGridAdapter {
    List<HomeworkReportEntity.HighErrorQuestion> mHighFrequencyList;
    private String mHighErrorQuestionDetailIdListKey;

    public HomeworkHighErrorGridAdapter(List<HomeworkReportEntity.HighErrorQuestion> highFrequencyList,
                                        String highErrorQuestionDetailIdListKey, Context context, CompositeDisposable disposableEvent) {
        super(context);
        mHighFrequencyList = highFrequencyList;
        mHighErrorQuestionDetailIdListKey = highErrorQuestionDetailIdListKey;
        mDisposableEvent = disposableEvent;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same cell type, so viewType is ignored.
        return new ContentHolder(createContentTv(parent));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        // Unread cells get no text, no icon and no click listener from this bind.
        if (mIsHasRead) {
            HomeworkReportEntity.HighErrorQuestion item = mHighFrequencyList.get(position);
            // The listener captures this bind's item and position, and the position is sent as
            // WORK_EXERCISE_INDEX.
            contentHolder.mTvCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        SE_homework.reportE02050904(item.getQuestionId()+"");
                    // WORK_TYPE is the ordinal of the read or unread report type, chosen from
                    // mIsHasRead at the moment of the tap.
                    Postcard postcard = ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity")
                            .withInt("WORK_TYPE", (mIsHasRead ? WorkType.WORK_REPORT_READ : WorkType.WORK_REPORT_UNREAD).ordinal())
                            .withString("WORK_REPORT_GROUP_TYPE", "frequent")
                            .withString("WORK_REPORT_GROUP_KEY", mHighErrorQuestionDetailIdListKey)
                            .withString("WORK_ITEM_ID", item.getQuestionId() + "")
                            .withInt("WORK_EXERCISE_INDEX", position);
                    // Ties the navigation's disposable to the container handed in at construction.
                    mDisposableEvent.add(CommonUtils.navigation(postcard));
                }
            });
            String type = item.getAnswerResult();
            Drawable drawable;
            contentHolder.mTvCircle.setText(item.getSortNo() + ". ");
            // Reset on every bind because holders are reused; only the partial-score branch shows
            // it again.
            contentHolder.mTvHalfRate.setVisibility(View.GONE);
            switch (type) {
                case RESULT_TYPE_ERROR:
                    drawable = mResource.getDrawable(R.drawable.homework_report_icon_errer);
                    break;
                case RESULT_TYPE_YES:
                    drawable = mResource.getDrawable(R.drawable.homework_report_icon_correct);
                    break;
                // Any other string is a partial score. Correction mode 2 shows a rounded
                // percentage over a half-correct shape, and other modes show a half-pair icon.
                default:
                    int mode = item.getCorrectMode();
                    if (CORRECT_MODE2 == mode) {
                        drawable = mResource.getDrawable(R.drawable.homework_report_circle_half_correct_shape);
                        contentHolder.mTvHalfRate.setVisibility(View.VISIBLE);
                        float v = Float.valueOf(type) * 100;
                        // Adding 0.5 before the cast rounds to the nearest integer. For example,
                        // "0.666" gives 66.6, then 67.1, then 67. A non-numeric string makes
                        // Float.valueOf throw NumberFormatException.
                        int i = (int) (v + 0.5f);
                        setContentText(i + "", "%", contentHolder.mTvHalfRate);
                    } else {
                        drawable = mResource.getDrawable(R.drawable.homework_report_icon_half_pair);
                    }
                    break;
            }

            // setCompoundDrawables uses these bounds as they are, so the icon is drawn as a square
            // one circle width wide.
            drawable.setBounds(0, 0, mCircleWidth, mCircleWidth);

            // Places the icon to the right of the sort-number text.
            contentHolder.mTvCircle.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        // Replaces the base default of 5; the cast fails if the RecyclerView has no
        // GridLayoutManager.
        mColumn = manager.getSpanCount();

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every cell takes one span, so rows hold mColumn cells each.
                return 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mIsHasRead) {
            return mHighFrequencyList == null ? 0 : mHighFrequencyList.size();
        } else {
            // Three placeholder cells while unread, whatever the list holds.
            return 3;
        }
    }
}
