/*
 * Binds one homework row for the parent side: a subject badge whose colors depend on the subject
 * name, the title, the question count, a status icon, the deadline, the submit time for submitted
 * work, and a completion percentage whose number is highlighted. The status splits rows into
 * unfinished ones, which offer answer and remind actions, and finished ones (statuses 2 and 3),
 * which offer only the report action. Clicks go through RxClickUtils to the host's IHomeworkPager
 * callbacks. Each click subscription is kept both in a view tag and in the caller's shared
 * CompositeDisposable, so a recycled view can drop its old subscription before it gets a new one.
 */
package com.pingan.education.parent.surpervise.homework.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.parent.R;
import com.pingan.education.parent.data.HomeWorkBean;
import com.pingan.education.utils.CommonUtils;
import com.pingan.education.utils.RxClickUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

public class HomeworkAdapter extends BaseQuickAdapter<HomeWorkBean.HomeworkTab, BaseViewHolder> {

    /**0：未排名；1:显示排名*/
    private static final String NO_RANKING = "0";
    /**0:不逾期;1:逾期*/
    private static final String IS_OVERDUE = "1";
    public static final String NO_SUBMIT_NO_ANSWER = "1";//未提交未答题
    private static final String HAVE_SUBMIT_TO_APPROVAL = "2";//2 已提交待批阅
    private static final String HAVE_SUBMIT_HAVE_APPROVAL = "3";//3 已提交已批阅
    private static final String OVERDUE = "4";//逾期
    public static final int HOMEWORK_STATUS_NEW = 1;//新作业
    public static final int HOMEWORK_STATUS_WAIT_APPROVAL = 2;//待批阅
    public static final int HOMEWORK_STATUS_APPROVALED = 3;//已批阅
    public static final int HOMEWORK_STATUS_WAIT_SUBMIT = 4;//待提交

    private IHomeworkPager mIHomeworkPager;
    /**
     * Container owned by the caller and shared across all binds; this adapter only adds and
     * removes single click subscriptions in it and never disposes it as a whole.
     */
    private CompositeDisposable mDisposables;

    /**
     * Host callbacks: answering gets the end timestamp and the item's int overdue flag, both
     * turned into text; report gets the homework id; remind gets the name and id.
     */
    public interface IHomeworkPager {
        void onAnswerClick(String endDate,String homeworkId, String isOverdue);
        void onReportClick(String homeworkId);
        void onSuperviseClick(String homeworkName,String homeworkId);
    }

    public HomeworkAdapter(int layoutId, List<HomeWorkBean.HomeworkTab> listBeans,
                           IHomeworkPager iHomeworkPager, CompositeDisposable disposables) {
        super(layoutId, listBeans);
        this.mIHomeworkPager = iHomeworkPager;
        mDisposables = disposables;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeWorkBean.HomeworkTab item) {
        TextView tvSubject = holder.getView(R.id.tv_homework_subject);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvEndTime = holder.getView(R.id.tv_finish_time);
        TextView tvSubjectCount = holder.getView(R.id.tv_subject_count);
        ImageView ivHomeworkState = holder.getView(R.id.iv_homework_state);
        TextView tvFinishCount = holder.getView(R.id.tv_finish_count);
        TextView tvBottomLeft = holder.getView(R.id.tv_bottom_left);
        TextView tvBottomRight = holder.getView(R.id.tv_bottom_right);
        TextView tvSubmitTime = holder.getView(R.id.tv_end_time);

        tvTitle.setText(CommonUtils.checkNull(item.getHomeworkName()));
        String subjectName = item.getSubjectName();
        int id = R.drawable.homework_subject_bg;
        int textColor = ContextCompat.getColor(mContext,R.color._0074FF);
        // A null subject name matches none of the comparisons below. Any name that is not Chinese,
        // math or English keeps the default badge and color.
        if (mContext.getString(R.string.chinese).equals(subjectName)){
            id = R.drawable.homework_subject_chinese_bg;
            textColor = ContextCompat.getColor(mContext,R.color._3BB469);
        }else if (mContext.getString(R.string.math).equals(subjectName)){
            id = R.drawable.homework_subject_bg;
            textColor = ContextCompat.getColor(mContext,R.color._0074FF);
        }else if(mContext.getString(R.string.english).equals(subjectName)){
            id = R.drawable.homework_subject_english_bg;
            textColor = ContextCompat.getColor(mContext,R.color._F79413);
        }
        tvSubject.setBackgroundResource(id);
        tvSubject.setTextColor(textColor);
        tvSubject.setText(CommonUtils.checkNull(subjectName));
        tvSubjectCount.setText(mContext.getString(R.string.homework_subject_count,CommonUtils.checkNull(item.getQuestionCount())));

        // Only statuses 2 and 3 count as finished. Both also set isApprovaled, which here only
        // decides whether the submit time row is shown.
        int homeworkState = item.getHomeworkStatus();
        int statusIcon = 0;
        boolean isFinished = false;
        boolean isApprovaled = false;
        int isOverdue = item.getIsOverdue();
        // An unknown status leaves statusIcon at 0, which clears the icon, and leaves the row
        // unfinished, so it shows the answer and remind actions.
        switch (homeworkState){
            case HOMEWORK_STATUS_NEW:
                statusIcon = R.drawable.homework_status_new;
                isFinished = false;
                break;
            case HOMEWORK_STATUS_WAIT_APPROVAL:
                statusIcon = R.drawable.homework_status_nees_verb;
                isFinished = true;
                isApprovaled = true;
                break;
            case HOMEWORK_STATUS_APPROVALED:
                statusIcon = R.drawable.homework_status_verbed;
                isFinished = true;
                isApprovaled = true;
                break;
            case HOMEWORK_STATUS_WAIT_SUBMIT:
                statusIcon = R.drawable.homework_status_need_to_done;
                isFinished = false;
                break;
            default:
                break;
        }
        ivHomeworkState.setImageResource(statusIcon);
        // Holders are recycled, so both visibilities are reset on every bind. Without this, a row
        // last bound as finished would keep its right action hidden, and an unfinished row would
        // keep an old submit time.
        tvBottomRight.setVisibility(View.VISIBLE);
        tvSubmitTime.setVisibility(View.GONE);
        // The end time is a millisecond timestamp; getTimeFormat picks the pattern, adding the
        // year only when the timestamp is outside the current year.
        String endTime = CommonUtils.timeStamp2Date(String.valueOf(item.getEndTime()),getTimeFormat(item.getEndTime()));
        tvEndTime.setText(mContext.getString(R.string.homework_end_time,endTime));
        if (isApprovaled){
            tvSubmitTime.setVisibility(View.VISIBLE);
        String submitTime = CommonUtils.timeStamp2Date(String.valueOf(item.getSubmitTime()),getTimeFormat( item.getSubmitTime()));
            tvSubmitTime.setText(mContext.getString(R.string.homework_submit_time,submitTime));
        }
        StringBuilder countBuilder = new StringBuilder();
        // The fraction is scaled and the cast truncates toward zero: 0.856 gives 85 and the text
        // "85%" followed by the finish label, while 1.0 gives "100%".
        int percent = (int)(item.getCompeletePercent() * 100f );
        String percentStr = percent + "%";
        countBuilder.append(percent);
        countBuilder.append("%");
        countBuilder.append(mContext.getString(R.string.homework_finish_count));
        SpannableString spannableString = new SpannableString(countBuilder.toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color._278EF0));
        // The span colors only the number and the percent sign. percentStr supplies that length: 3
        // characters for "85%" and 4 for "100%".
        spannableString.setSpan(foregroundColorSpan,0,percentStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvFinishCount.setText(spannableString);
        // Finished rows keep only the left action, labelled as the report. Unfinished rows use the
        // left action for answering and the right one for reminding.
        if (isFinished){
            tvBottomLeft.setText(mContext.getString(R.string.homework_report));
            tvBottomRight.setVisibility(View.GONE);
        }else {
            tvBottomLeft.setText(mContext.getString(R.string.homework_answer));
            tvBottomRight.setText(mContext.getString(R.string.homework_remind));
        }

        // Copied to a final local because the switch reassigns isFinished, and the lambdas below
        // can only capture effectively final values.
        final boolean finalIsFinished = isFinished;
        // The tag holds the subscription from this view's previous bind.
        // CompositeDisposable.remove also disposes it, so the view stops sending clicks for the
        // item it showed before.
        Object oldLeft = tvBottomLeft.getTag(R.id.tv_bottom_left);
        if (oldLeft instanceof Disposable) {
            mDisposables.remove((Disposable) oldLeft);
        }
        Object oldRight = tvBottomRight.getTag(R.id.tv_bottom_right);
        if (oldRight instanceof Disposable) {
            mDisposables.remove((Disposable) oldRight);
        }
        Disposable disposableLeft = RxClickUtils.setRxClickListener(view -> {
            /**未提交的，去答题。*/
            if (!finalIsFinished){
                mIHomeworkPager.onAnswerClick(String.valueOf(item.getEndTime()), item.getHomeworkId(), String.valueOf(isOverdue));
            }/**已提交的，去查看答题报告*/
            else{
                mIHomeworkPager.onReportClick(item.getHomeworkId());
            }
        }, tvBottomLeft);
        // On finished rows this view is hidden and the listener does nothing. The subscription is
        // still created and tracked so the tag always holds the current one.
        Disposable disposableRight = RxClickUtils.setRxClickListener(view -> {
            /**未提交的，提醒家长督促*/
            if (!finalIsFinished){
                mIHomeworkPager.onSuperviseClick(item.getHomeworkName(),item.getHomeworkId());
            }
        }, tvBottomRight);

        // Each bind adds two new disposables to the shared container. The ones from an earlier bind
        // of the same views are removed above, and the rest are released when the owner disposes or
        // clears it.
        mDisposables.add(disposableLeft);
        mDisposables.add(disposableRight);
        // Tags are keyed by each view's own id, so the next bind of this holder finds and removes
        // these exact subscriptions.
        tvBottomLeft.setTag(R.id.tv_bottom_left, disposableLeft);
        tvBottomRight.setTag(R.id.tv_bottom_right, disposableRight);
    }

    /**
     * 时间戳在今年时返回不带年份的日期格式，否则返回带年份的日期格式
     */
    private String getTimeFormat(long timestamp) {
        String format = null;
        // Both calendars use the device's default time zone. A timestamp from any other year,
        // earlier or later, gets the pattern with the year.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(timestamp);
        boolean isSameYear = (currentYear == timeCalendar.get(Calendar.YEAR));
        if (isSameYear) {
            // Within the current year the text shows month, day and time to the second, but no
            // year.
            format = "M月d日" + " HH:mm:ss";
        } else {
            format = "yyyy年M月d日" + " HH:mm:ss";
        }
        return format;
    }
}
