/*
 * Binds one homework card: the title, a deadline built from an adapter-wide date plus the item's
 * hour and minute, the question count, up to three avatars of supervising parents, and the
 * supervise count. The status splits cards into two kinds. Finished cards (statuses 2 and 3) show
 * the submit time, an approval status text, the correct count and the ranking. Unfinished cards
 * (status 1, status 4 or an unknown value) show the finish count and a supervise button. The two
 * bottom actions report to the host through IHomeworkPager with a flag that is true for unfinished
 * cards. Click subscriptions are tracked in view tags and in the caller's shared
 * CompositeDisposable, so each recycled view drops its previous pair when it is bound again.
 */
package com.pingan.education.parent.surpervise.homework.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.parent.R;
import com.pingan.education.parent.data.api.Cards;
import com.pingan.education.ui.glideimageview.GlideImageLoader;
import com.pingan.education.utils.CommonUtils;
import com.pingan.education.utils.IsNullUtils;
import com.pingan.education.utils.RxClickUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeworkPagerAdapter extends BaseQuickAdapter<Cards.Entity.HomeworkTab, BaseViewHolder> {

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

    /**
     * Filler entry that getParentUrl adds for missing avatars, so the three image loads always
     * have an index to read.
     */
    private String emptyUrl ="";
    /**
     * Date text shared by every card. convert joins it with each item's hour and minute to form
     * the deadline.
     */
    private String mEndDate;
    private IHomeworkPager mIHomeworkPager;
    /**
     * Caller-owned container. Like the sibling list adapter, this class only adds and removes
     * single subscriptions in it.
     */
    private CompositeDisposable mDisposables;

    /**
     * onBottomLeft and onBottomRight get isShareAndCard as their isFinished argument, so that
     * value is true when the homework is not finished.
     */
    public interface IHomeworkPager {
        void onHomeworkClick(Cards.Entity.HomeworkTab homeworkTab);
        void onBottomLeft(boolean isFinished,String homeworkId,String homeworkName);
        void onBottomRight(boolean isFinished,String endDate,String homeworkId, String isOverdue);
    }

    public HomeworkPagerAdapter(int layoutId, List<Cards.Entity.HomeworkTab> listBean,
                                IHomeworkPager iHomeworkPager, String endDate, CompositeDisposable disposables) {
        super(layoutId, listBean);
        this.mIHomeworkPager = iHomeworkPager;
        this.mEndDate = endDate;
        mDisposables = disposables;
    }

    @Override
    protected void convert(BaseViewHolder holder, Cards.Entity.HomeworkTab item) {
        ImageView ivHomeworkStateUp = holder.getView(R.id.tv_homework_state);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvDeadline = holder.getView(R.id.tv_deadline_time);
        TextView tvEndTime = holder.getView(R.id.tv_finish_time);
        ImageView ivParentFirst = holder.getView(R.id.iv_parent_first);
        ImageView ivParentSecond = holder.getView(R.id.iv_parent_second);
        ImageView ivParentThird = holder.getView(R.id.iv_parent_third);
        TextView tvSuperviseCount = holder.getView(R.id.tv_parent_count);
        TextView tvSubjectCount = holder.getView(R.id.tv_subject_count);
        ImageView ivHomeworkState = holder.getView(R.id.iv_homework_state);
        TextView tvHomeworkStatus = holder.getView(R.id.tv_homework_status);
        TextView tvFinishCount = holder.getView(R.id.tv_finish_count);
        RelativeLayout rlData = holder.getView(R.id.rl_data);
        TextView tvCorrectNum = holder.getView(R.id.tv_correct_num);
        TextView tvRankNum = holder.getView(R.id.tv_rank_num);
        Button btnSurpervise = holder.getView(R.id.btn_surpervise);
        TextView tvShareAnalysis = holder.getView(R.id.tv_bottom_left);
        TextView tvContinueDo = holder.getView(R.id.tv_bottom_right);

        tvTitle.setText(CommonUtils.checkNull(item.getHomeworkName()));
        String endTimeStr = item.getEndTime();
        String endTimehm = CommonUtils.timeStamp2Date(endTimeStr,"HH:mm");
        // Keeps the raw timestamp string for the right-hand callback. endTimeStr is reassigned
        // just below, and the anonymous listener can only capture an effectively final value.
        final String endTime = endTimeStr;
        // Only the time of day comes from the item. For example, with mEndDate "5月3日" and an end
        // time at 18:30, the deadline reads "5月3日 18:30".
        endTimeStr = mEndDate + " " + endTimehm;
        tvDeadline.setText(mContext.getString(R.string.homework_deadline, endTimeStr));
        tvSubjectCount.setText(mContext.getString(R.string.homework_subject_count,CommonUtils.checkNull(item.getQuestionCount())));
        List<String> superviseUrlList = item.getPhotos();
        // getParentUrl pads a null list, or one with one or two entries, to three entries, so
        // indices 0 to 2 can be read below.
        List<String> urlList = getParentUrl(superviseUrlList);
        GlideImageLoader.create(ivParentFirst).loadCircleBorderImage(urlList.get(0), R.drawable.homework_card_parent_default,1);
        GlideImageLoader.create(ivParentSecond).loadCircleBorderImage(urlList.get(1), R.drawable.homework_card_parent_default,1);
        GlideImageLoader.create(ivParentThird).loadCircleBorderImage(urlList.get(2), R.drawable.homework_card_parent_default,1);
        tvSuperviseCount.setText(mContext.getString(R.string.homework_parent_count,CommonUtils.checkNull(item.getSuperviseCount())));

        // Statuses 2 and 3 are finished, but only 3 sets isApprovaled, which picks the status
        // text. An unknown value leaves both icons at 0, which clears them, and treats the card as
        // unfinished.
        int homeworkState = item.getHomeworkStatus();
        int id = 0;
        int statusIcon = 0;
        boolean isFinished = false;
        boolean isApprovaled = false;
        String isOverdue = item.getIsOverdue();
        switch (homeworkState){
            case HOMEWORK_STATUS_NEW:
                id = R.drawable.homework_status_new;
                statusIcon = R.drawable.homework_answering;
                isFinished = false;
                break;
            case HOMEWORK_STATUS_WAIT_APPROVAL:
                id = R.drawable.homework_status_nees_verb;
                statusIcon = R.drawable.homework_to_approval;
                isFinished = true;
                break;
            case HOMEWORK_STATUS_APPROVALED:
                id = R.drawable.homework_status_verbed;
                statusIcon = R.drawable.homework_have_approval;
                isFinished = true;
                isApprovaled = true;
                break;
            case HOMEWORK_STATUS_WAIT_SUBMIT:
                id = R.drawable.homework_status_need_to_done;
                statusIcon = R.drawable.homework_answering;
                isFinished = false;
                break;
            default:
                break;
        }
        ivHomeworkStateUp.setImageResource(id);
        // Finished cards show the submission time as month, day and hour:minute, always without a
        // year.
        if (isFinished){
            tvEndTime.setVisibility(View.VISIBLE);
            String submitTimeStrAppro = item.getSubmitTime();
            String submitTimeAppro = CommonUtils.timeStamp2Date(submitTimeStrAppro,"M月d日" + " HH:mm");
            tvEndTime.setText(mContext.getString(R.string.homework_finish_time, submitTimeAppro));
        }else {
            tvEndTime.setVisibility(View.GONE);
        }
        ivHomeworkState.setImageResource(statusIcon);
        if (isFinished){
            tvHomeworkStatus.setVisibility(View.VISIBLE);
            if (!isApprovaled){
                tvHomeworkStatus.setText(mContext.getString(R.string.homework_status_to_approval));
            }else {
                tvHomeworkStatus.setText(mContext.getString(R.string.homework_status_have_approval));
            }
        }else {
            tvHomeworkStatus.setVisibility(View.GONE);
        }
        // The finish count shows only on unfinished cards, and the result data block only on
        // finished ones.
        if (!isFinished){
            tvFinishCount.setVisibility(View.VISIBLE);
            tvFinishCount.setText(mContext.getString(R.string.homework_finish_count,CommonUtils.checkNull(item.getFinishCount())));
        }else {
            tvFinishCount.setVisibility(View.GONE);
        }
        if (isFinished){
            rlData.setVisibility(View.VISIBLE);
            tvCorrectNum.setText(CommonUtils.checkNull(item.getCount()));
            String ranking = item.getRanking();
            // A ranking that IsNullUtils treats as null, or the value "0", shows the homework_none
            // text instead of a number.
            if (IsNullUtils.isNull(ranking) || NO_RANKING.equals(ranking)){
                tvRankNum.setText(mContext.getString(R.string.homework_none));
            }else {
                tvRankNum.setText(item.getRanking());
            }
        }else {
            rlData.setVisibility(View.GONE);
        }
        // Captured for the listeners as the opposite of isFinished: true for statuses 1 and 4 and
        // for unknown values.
        final boolean isShareAndCard = !isFinished;
        if (isFinished){
            tvShareAnalysis.setText(mContext.getString(R.string.homework_answer_situation));
            tvContinueDo.setText(mContext.getString(R.string.homework_report));
        }else {
            tvShareAnalysis.setText(mContext.getString(R.string.homework_share_download));
            tvContinueDo.setText(mContext.getString(R.string.homework_answer_card));
        }
        if (!isFinished){
            btnSurpervise.setVisibility(View.VISIBLE);
            // setOnClickListener replaces any listener from an earlier bind, so this button needs
            // no cleanup, unlike the Rx subscriptions below. The whole item goes to the host.
            btnSurpervise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIHomeworkPager.onHomeworkClick(item);
                }
            });
        }else {
            btnSurpervise.setVisibility(View.GONE);
        }
        // Removing the tagged subscription from the CompositeDisposable also disposes it, so this
        // recycled view stops sending clicks for the item it showed before.
        Object oldLeft = tvShareAnalysis.getTag(R.id.tv_bottom_left);
        if (oldLeft instanceof Disposable) {
            mDisposables.remove((Disposable) oldLeft);
        }
        Object oldRight = tvContinueDo.getTag(R.id.tv_bottom_right);
        if (oldRight instanceof Disposable) {
            mDisposables.remove((Disposable) oldRight);
        }
        Disposable disposableLeft = RxClickUtils.setRxClickListener(new RxClickUtils.OnViewClickListener() {
            @Override
            public void onRxViewClick(View view) {
                mIHomeworkPager.onBottomLeft(isShareAndCard,item.getHomeworkId(),item.getHomeworkName());
            }
        }, tvShareAnalysis);
        Disposable disposableRight = RxClickUtils.setRxClickListener(new RxClickUtils.OnViewClickListener() {
            @Override
            public void onRxViewClick(View view) {
                // endTime is the raw timestamp string, not the deadline text shown on the card.
                // isOverdue is passed exactly as the item holds it.
                mIHomeworkPager.onBottomRight(isShareAndCard,endTime, item.getHomeworkId(), isOverdue);
            }
        }, tvContinueDo);

        // Each bind replaces this holder's two disposables in the shared container. The current
        // ones are freed on the next bind or when the owner disposes or clears it.
        mDisposables.add(disposableLeft);
        mDisposables.add(disposableRight);
        // Each tag is keyed by the view's own id, so the next bind of this holder can find and
        // remove exactly these subscriptions.
        tvShareAnalysis.setTag(R.id.tv_bottom_left, disposableLeft);
        tvContinueDo.setTag(R.id.tv_bottom_right, disposableRight);
    }

    /**
     * Pads the avatar list to three entries with emptyUrl. A null list gives a new list of three,
     * and a list with one or two entries is padded in place, so the item's own list grows. A list
     * with three or more entries comes back unchanged, and only its first three are drawn.
     */
    private List<String> getParentUrl(List<String> urlList) {
        if (IsNullUtils.isNull(urlList)){
            List<String> newUrlList = new ArrayList<>();
            newUrlList.add(emptyUrl);
            newUrlList.add(emptyUrl);
            newUrlList.add(emptyUrl);

            return newUrlList;
        }
        if (urlList.size() == 1){
            urlList.add(emptyUrl);
            urlList.add(emptyUrl);

            return urlList;
        }
        if (urlList.size() == 2){
            urlList.add(emptyUrl);

            return urlList;

        }
        return urlList;
    }
}
