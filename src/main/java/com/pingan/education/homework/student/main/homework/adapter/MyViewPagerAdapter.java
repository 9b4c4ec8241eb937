/*
 * Shows a student's unfinished homework as swipeable cards, followed by one card per subject that
 * still has wrong-answer activity; if there is nothing to show, it shows a single "all finished"
 * card instead. The constructor and updateData cache the homework list and the error-card count,
 * and getCount combines the two. instantiateItem uses the same layout rule to pick a normal, error
 * or empty card for each position, and getCorrectCalculateItem reads that rule back for callers.
 * Error cards are found by position through getShownErrorItem, which uses the same filter as
 * getErrorCard. Card clicks route to the detail screen through ARouter, and the navigation
 * disposables are added to the owner's CompositeDisposable.
 */
package com.pingan.education.homework.student.main.homework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.homework.HomeworkApi;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.UnCompleteHomework;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.data.local.HomeworkLocalDataSource;
import com.pingan.education.homework.student.main.HomeworkMainActivity;
import com.pingan.education.homework.student.main.homework.HomeworkBaseFragment;
import com.pingan.education.homework.student.utils.CommonUtils;
import com.pingan.education.teacher.skyeye.SE_homework;
import com.pingan.education.teacher.skyeye.SE_homework_v2;
import com.pingan.education.ui.glideimageview.ShapeImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<UnCompleteHomework.Entity.UnCompleteHomeworkItem> mList;
    private HomeworkBaseFragment mHomeworkBaseFragment;
    /**
     * Format templates are loaded once from resources and filled in with String.format when each
     * homework card is built.
     */
    private String mEndTime;
    private String mSubmitCount;
    private String mFirstSubmit;
    private String mScore;
    /**
     * Owned by the caller; each homework-card navigation is added here so the owner can dispose
     * it.
     */
    private CompositeDisposable mDisposableEvent;
    /**
     * Cached result of getErrorCard, refreshed only by the constructor and updateData, and used by
     * getCount to size the pager.
     */
    public int mErrorAssignmentSize;//错题个数
    UnCompleteHomework.Entity mEntity;

    public static final int EMPTY_HOMEWORK_SIZE = 1;

    public MyViewPagerAdapter(UnCompleteHomework.Entity list, boolean isChild, HomeworkBaseFragment homeworkBaseFragment, CompositeDisposable compositeDisposable) {
        setList(list);
        this.mHomeworkBaseFragment = homeworkBaseFragment;
        this.mContext = CoreConfig.getContext();
        this.mDisposableEvent = compositeDisposable;
        mEndTime = mContext.getString(R.string.homework_hf_vp_end_time);
        mSubmitCount = mContext.getString(R.string.homework_hf_vp_submit_count);
        mFirstSubmit = mContext.getString(R.string.homework_hf_vp_first_submit);
        mScore = mContext.getString(R.string.homework_hf_vp_score);
        mErrorAssignmentSize = getErrorCard();
    }

    /**
     * getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the ViewPager destroy
     * and rebuild every page from the new data.
     */
    public void updateData(UnCompleteHomework.Entity list) {
        setList(list);
        mErrorAssignmentSize = getErrorCard();
        this.notifyDataSetChanged();
    }

    /**
     * A null entity leaves mList as it was, and getErrorCard then returns 0.
     */
    private void setList(UnCompleteHomework.Entity entity) {
        mEntity = entity;
        if (mEntity != null) {
            mList = mEntity.getUndoHomeworkList();
        }
    }

    @Override
    public int getCount() {
        // With no homework there is still at least one page: the empty card when there are no
        // error cards, or else one page per error card. For example, 0 homework and 0 error cards
        // gives 1 page; 3 homework and 2 error cards gives 5.
        if (isNull()) {
            return mErrorAssignmentSize == 0 ? EMPTY_HOMEWORK_SIZE : mErrorAssignmentSize;
        }
        // Homework pages plus error-card pages. The error count is the value captured when the
        // data was last set.
        return mList.size() + mErrorAssignmentSize;
    }

    public boolean isNull() {
        return mList == null || mList.size() == 0;
    }

    /**
     * Counts the subjects whose remaining plus already-corrected wrong questions are non-zero. For
     * example, pairs (0,0), (2,1), (0,3) give 2; a subject with both counts at zero gets no card.
     */
    public int getErrorCard() {
        if (mEntity == null) {
            return 0;
        }
        int errorCardCount = 0;
        if (mEntity.correctCalculateInfoList != null && mEntity.correctCalculateInfoList.size() > 0) {
            for (UnCompleteHomework.Entity.CorrectCalculateInfoItem entity : mEntity.correctCalculateInfoList) {
                if (entity.getLeftQuestionErrorCount() + entity.getAlreadyModifiedCount() != 0) {
                    errorCardCount++;
                }
            }
        }
        return errorCardCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the page key, so identity
        // comparison is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions below mList.size() are homework cards and the rest are error cards.
        // getErrorCard is recomputed here from the current entity rather than read from the cached
        // count.
        View inflate = null;
        if (isNull()) {
            if (getErrorCard() == 0) {
                inflate = createEmptyItemView(container);
            } else {
                inflate = createErrorItemView(container, position);
            }
        } else {
            if (getErrorCard() == 0) {
                inflate = createNormalItemView(container, position);
            } else {
                if (position >= mList.size()) {
                    inflate = createErrorItemView(container, position);
                } else {
                    inflate = createNormalItemView(container, position);
                }
            }
        }
        return inflate;
    }

    /**
     * 创建正常item 视图
     */
    @NonNull
    private View createNormalItemView(ViewGroup container, int position) {
        View inflate;
        inflate = View.inflate(mContext, R.layout.homework_hf_viewpager_item, null);
        UnCompleteHomework.Entity.UnCompleteHomeworkItem entity = mList.get(position);
        ViewHolder holder = new ViewHolder();
        holder.mIvBackground = (ImageView) inflate.findViewById(R.id.iv_background);
        holder.mIvNewIcon = (ImageView) inflate.findViewById(R.id.iv_new_icon);
        // isNew == 1 shows the "new" badge; any other value hides it but keeps its layout space.
        holder.mIvNewIcon.setVisibility(entity.isNew == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.mTvName = (TextView) inflate.findViewById(R.id.tv_item_name);
        holder.mTvLastTime = (TextView) inflate.findViewById(R.id.tv_item_last_time);
        holder.mTvCommitCount = (TextView) inflate.findViewById(R.id.tv_item_commit_count);
        holder.mTvScore = (TextView) inflate.findViewById(R.id.tv_item_score);
        holder.mTvName.setText(entity.getName());
        holder.mTvLastTime.setText(String.format(mEndTime, entity.getEndTime()));
        holder.mTvCommitCount.setText(String.format(mSubmitCount, entity.getSubmitCount()));
        holder.mTvScore.setText(String.format(mScore, entity.getPoint()));
        container.addView(inflate);
        // The listener captures the position now and reads mList only when clicked.
        inflate.setOnClickListener(new ItemOnClickListener(position));
        // Subject id "3" gets the English background and "2" the math one; every other id,
        // including null, falls back to the Chinese background.
        if ("3".equals(entity.getSubjectId())) {
            holder.mIvBackground.setImageResource(R.drawable.homework_card_eng);
        } else if ("2".equals(entity.getSubjectId())) {
            holder.mIvBackground.setImageResource(R.drawable.homework_card_math);
        } else {
            holder.mIvBackground.setImageResource(R.drawable.homework_card_ch);
        }
        holder.mTvSubject = (TextView) inflate.findViewById(R.id.tv_subject);
        setSubject(entity.getSubjectId(), holder.mTvSubject);
        inflate.setTag(position);
        return inflate;
    }

    /**
     * Maps subject ids "1", "2" and "3" to the Chinese, math and English labels; any other id
     * leaves the label text unchanged.
     */
    private void setSubject(String subjectId, TextView mTvSubject) {
        switch (subjectId) {
            case "1":
                mTvSubject.setText(mContext.getString(R.string.homework_all_homework_chinese));
                break;
            case "2":
                mTvSubject.setText(mContext.getString(R.string.homework_all_homework_math));
                break;

            case "3":
                mTvSubject.setText(mContext.getString(R.string.homework_all_homework_english));
                break;

        }

    }

    @NonNull
    private View createEmptyItemView(ViewGroup container) {
        View inflate;
        inflate = View.inflate(mContext, R.layout.homework_hf_viewpager_no_content, null);
        container.addView(inflate);
        // The tap target is the view with id tv_item_score in the no-content layout. Tapping it
        // switches the main screen to the exercise tab, so the fragment's activity has to be a
        // HomeworkMainActivity for the cast to work.
        inflate.findViewById(R.id.tv_item_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeworkMainActivity) mHomeworkBaseFragment.getActivity()).setCurrentTab(HomeworkApi.HOMEWORK_MAIN_POSITION_EXERCISE_TYPE);
            }
        });
        ShapeImageView iv = (ShapeImageView) inflate.findViewById(R.id.iv_background);
        TextView tvNoContent = (TextView) inflate.findViewById(R.id.tv_no_content);
        TextView tvNoContentTip = (TextView) inflate.findViewById(R.id.tv_no_content_tip);
        // The picture comes from the first entry of the fragment's image array.
        final int[] src = mHomeworkBaseFragment.getSrc();
        tvNoContent.setText(R.string.homework_hf_all_finished);
        tvNoContentTip.setText(R.string.homework_hf_no_content_tip2);
        iv.setImageResource(src[0]);
        return inflate;
    }

    /**
     * 创建错题本item 视图
     */
    @NonNull
    private View createErrorItemView(ViewGroup container, int position) {
        UnCompleteHomework.Entity.CorrectCalculateInfoItem correctCalculateInfoItem;
        // With no homework, the pager position is used directly as the error-card index.
        if (isNull()) {
            correctCalculateInfoItem = getShownErrorItem(position);
        } else {
            // Error cards follow the homework pages, so the homework count is subtracted to get
            // the error-card index. For example, position 4 with 3 homework items reads
            // card 1.
            correctCalculateInfoItem = getShownErrorItem(position - mList.size());
        }

        View inflate;
        inflate = View.inflate(mContext, R.layout.homework_hf_viewpager_error_item, null);
        container.addView(inflate);

        ShapeImageView iv = (ShapeImageView) inflate.findViewById(R.id.iv_background);
        // The background choice follows the same subject-id rule as the homework cards, using the
        // error-book drawables.
        String subjectId = correctCalculateInfoItem.getSubjectId();
        if ("3".equals(subjectId)) {
            iv.setImageResource(R.drawable.homework_hf_error_assignment_eg_bg);
        } else if ("2".equals(subjectId)) {
            iv.setImageResource(R.drawable.homework_hf_error_assignment_math_bg);
        } else {
            iv.setImageResource(R.drawable.homework_hf_error_assignment_ch_bg);
        }


        final TextView restCountTv = (TextView) inflate.findViewById(R.id.tv_rest_count);
        ImageView childIv = (ImageView) inflate.findViewById(R.id.iv_child);
        final int restCount = correctCalculateInfoItem.getLeftQuestionErrorCount();
        restCountTv.setText(restCount + "");

        TextView allCountTv = (TextView) inflate.findViewById(R.id.tv_all_count);
        int alreadyModifiedCount = correctCalculateInfoItem.getAlreadyModifiedCount();
        // The card shows the remaining count followed by "/" and the already-corrected count, for
        // example "5/3".
        allCountTv.setText("/" + alreadyModifiedCount);

        TextView revisionTipTv = (TextView) inflate.findViewById(R.id.tv_revision_tip);
        // The remaining count picks the tip and the illustration: 20 or more uses set 3, 1 to 19
        // uses set 2, and 0 uses set 1. For example, 5 remaining picks set 2.
        if (restCount >= 20) {
            revisionTipTv.setText(mContext.getString(R.string.homework_hf_vp_error_tip3));
            childIv.setImageResource(R.drawable.homework_hf_wrongbook_child3);
        } else if (restCount > 0) {
            revisionTipTv.setText(mContext.getString(R.string.homework_hf_vp_error_tip2));
            childIv.setImageResource(R.drawable.homework_hf_wrongbook_child2);
        } else {
            revisionTipTv.setText(mContext.getString(R.string.homework_hf_vp_error_tip1));
            childIv.setImageResource(R.drawable.homework_hf_wrongbook_child1);
        }

        revisionTipTv.setVisibility(View.INVISIBLE);

        // A final copy is needed so the anonymous click listener can capture the item.
        final UnCompleteHomework.Entity.CorrectCalculateInfoItem errorItem = correctCalculateInfoItem;
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //曝光点击
                SE_homework_v2.reportE0210();

                if (restCount == 0) {
                    return;
                }
                ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity")
                        .withString("subjectId", errorItem.getSubjectId())
                        .withInt("WORK_TYPE", WorkType.WORK_CORRECT.ordinal())
                        .navigation();
                // The fragment flag is set only after navigation starts, so it marks real entries
                // into correction mode.
                mHomeworkBaseFragment.mIsClickErrorCard = true;
            }
        });

        inflate.setTag(position);


        // The request for this subject is skipped only when its stored show time falls on today's
        // calendar date.
        if (!currentDayHasShow(subjectId)) {
            mHomeworkBaseFragment.requestErrorSourceAndCount(subjectId);
        }

        TextView tvSubject = (TextView) inflate.findViewById(R.id.tv_subject);
        setSubject(subjectId, tvSubject);
        return inflate;

    }

    /**
     * 根据位置获取错题item 对象
     *
     * @param position 位置
     * @return 如果是错题item ,返回该对象，如果是正常的senHomework ,返回null
     */
    public UnCompleteHomework.Entity.CorrectCalculateInfoItem getCorrectCalculateItem(int position) {
        // Uses the same position layout as instantiateItem, so a caller can tell whether the
        // current page is an error card; null means a homework or empty card.
        if (isNull()) {
            if (getErrorCard() == 0) {
                return null;
            } else {
                return getShownErrorItem(position);
            }
        } else {
            if (getErrorCard() == 0) {
                return null;
            } else {
                if (position < mList.size()) {
                    return null;
                } else {
                    return getShownErrorItem(position - mList.size());
                }
            }
        }
    }

    /**
     * Returns the error subject at the given index among those counted by getErrorCard.
     */
    private UnCompleteHomework.Entity.CorrectCalculateInfoItem getShownErrorItem(int index) {
        // Walks the subject list and skips the same zero-count subjects that getErrorCard leaves
        // out, so card index n is the n-th counted subject. For example, with pairs (0,0), (2,1),
        // (0,3), index 0 gives the second subject and index 1 the third.
        int remaining = index;
        for (UnCompleteHomework.Entity.CorrectCalculateInfoItem item : mEntity.correctCalculateInfoList) {
            if (item.getLeftQuestionErrorCount() + item.getAlreadyModifiedCount() != 0) {
                if (remaining == 0) {
                    return item;
                }
                remaining--;
            }
        }
        // Reached when the index is at least the number of counted subjects.
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    private boolean currentDayHasShow(String subjectId) {

        // A stored time of 0 means no show time has been recorded for this subject, so it counts
        // as not shown today.
        long lastShowTime = HomeworkLocalDataSource.getInstance().getTimeSharePreference(mContext, subjectId);
        if (lastShowTime == 0l) {
            return false;
        }

        // Both times are formatted to year-month-day in the default time zone, so any two moments
        // on the same local date match regardless of the hour.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String lastTime = sdf.format(new Date(lastShowTime));
        String currentTime = sdf.format(new Date(System.currentTimeMillis()));
        if (lastTime.equals(currentTime)) {
            return true;
        }
        return false;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so removing it from the
        // container frees the page.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as changed makes notifyDataSetChanged rebuild all pages, because
        // positions move between homework and error cards when the counts change.
        return POSITION_NONE;
    }

    /**
     * Holds the views of one homework card only while createNormalItemView fills them in; it is
     * never attached to the page.
     */
    final class ViewHolder {
        private ImageView mIvBackground;
        private ImageView mIvNewIcon;
        private TextView mTvName;
        private TextView mTvLastTime;
        private TextView mTvCommitCount;
        private TextView mTvScore;
        private TextView mTvSubject;
    }

    private class ItemOnClickListener implements View.OnClickListener {

        int mPosition;

        public ItemOnClickListener(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View view) {
            // The list is read at click time, so the captured position is looked up in whatever
            // list updateData last set.
            UnCompleteHomework.Entity.UnCompleteHomeworkItem entity = mList.get(mPosition);
            Postcard card = ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity")
                    .withInt("WORK_TYPE", WorkType.WORK_NEW.ordinal())
                    .withString("WORK_ID", entity.getHomeworkId() + "");

            // The navigation result is added to the shared CompositeDisposable, and the click is
            // then reported with the homework id.
            mDisposableEvent.add(CommonUtils.navigation(card));
            SE_homework.reportE0204(entity.getHomeworkId() + "");
        }
    }

}
