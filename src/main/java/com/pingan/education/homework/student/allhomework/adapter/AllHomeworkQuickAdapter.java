/*
 * Binds each homework item to a list row: a day header shown only on the first row of its day,
 * score, title, question count, up to three submitting students with avatars, a status badge with
 * its description, a deadline and one action button. The homework status chooses the badge, the
 * text and whether the action button is a complete or make-up button. When a status hides that
 * button, the point status shows it again as a score-pick button. Rows are recycled, so each bind
 * first resets student slots, rank labels and button alpha before applying the item.
 */
package com.pingan.education.homework.student.allhomework.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.GetHomeworkListReport;
import com.pingan.education.ui.glideimageview.GlideImageLoader;

import java.util.List;

public class AllHomeworkQuickAdapter extends BaseQuickAdapter<GetHomeworkListReport.Entity.HomeworkListRespBean.Item, BaseViewHolder> {
    /**
     * Homework status codes, compared as strings against getHomeworkStatus; the point status codes
     * below reuse the same values but are compared only against getPointStatus.
     */
    public static final String HOMEWORK_TYPE_NEW = "1";
    public static final String HOMEWORK_TYPE_TO_APPROVAL = "2";
    public static final String HOMEWORK_TYPE_HAVA_APPROVAL = "3";
    public static final String HOMEWORK_TYPE_OVERDUE = "4";
    public static final String HOMEWORK_TYPE_TO_PICK = "2";
    public static final String HOMEWORK_TYPE_HAVE_PICK = "3";
    public static final String HOMEWORK_TYPE_NO_PICK = "1";
    /**
     * Minimum student list sizes passed to setNameRank for each rank slot.
     */
    public static final int STUDENT_COUNT_ONE = 1;
    public static final int STUDENT_COUNT_TWO = 2;
    public static final int STUDENT_COUNT_THREE = 3;
    /**
     * Submit types; only ONLINE_SUBMIT_TYPE is compared in this class, where it chooses the count
     * text for rows awaiting review.
     */
    public static final int ONLINE_SUBMIT_TYPE = 1;
    public static final int SCAN_SUBMIT_TYPE = 2;
    public static final int AI_SCAN_SUBMIT_TYPE = 3;
    public static final int AI_COVER_SUBMIT_TYPE = 4;

    private Context mContext;
    private String mNoStudent;

    public AllHomeworkQuickAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.mContext = context;
        mNoStudent = mContext.getString(R.string.homework_allhomework_no_student);
    }

    /**
     * Applies the score-pick button state: clickable flag, alpha (1.0 active, 0.5 dimmed) and a
     * label from string resource res.
     */
    private void setIvAction(BaseViewHolder helper, boolean isClickable, float alpha, int res) {
        helper.getView(R.id.iv_action).setClickable(isClickable);
        helper.getView(R.id.iv_action).setAlpha(alpha);
        helper.setText(R.id.iv_action, res);
    }


    @Override
    protected void convert(BaseViewHolder
                                   helper, GetHomeworkListReport.Entity.HomeworkListRespBean.Item item) {
        //按天分组
        helper.setText(R.id.tv_time, item.getGroupDay());
        if (isSameDay(item)) {
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
        }
        Resources res = mContext.getResources();
        helper.setText(R.id.tv_score,
                item.getHomeworkExperienceScore() + res.getString(R.string.homework_allhomework_score));
        String questionCountStr = String.format(mContext.getString(R.string.homework_allhomework_content_question_count),
                item.getQuestionCount());
        helper.setText(R.id.tv_title, item.getHomeworkName());
        helper.setText(R.id.tv_question_count, questionCountStr);
        String studentImagePath;
        String studentName;
        List<GetHomeworkListReport.Entity.HomeworkListRespBean.Item.Student> studentUserList =
                item.getStudentUserList();
        //提交学生头像 默认头像和无学生名字
        helper.setText(R.id.tv_student_first_name, mContext.getString(R.string.homework_allhomework_no_student));
        helper.setText(R.id.tv_student_second_name, mContext.getString(R.string.homework_allhomework_no_student));
        helper.setText(R.id.tv_student_third_name, mContext.getString(R.string.homework_allhomework_no_student));
        setLocalImage(helper, R.id.iv_student_first_icon);
        setLocalImage(helper, R.id.iv_student_second_icon);
        setLocalImage(helper, R.id.iv_student_third_icon);
        //提交学生头像 有名字和头像
        if (studentUserList != null) {
            // Only indexes 0 to 2 have slots, so students beyond the third are never shown, and a
            // list shorter than three leaves the other slots at the defaults set above.
            for (int i = 0; i < studentUserList.size(); i++) {
                studentImagePath = studentUserList.get(i).getStudentImagePath();
                studentName = studentUserList.get(i).getStudentName();

                if (i == 0) {
                    setHttpImage(helper, studentImagePath, R.id.iv_student_first_icon);
                    helper.setText(R.id.tv_student_first_name, studentName);
                }
                if (i == 1) {
                    setHttpImage(helper, studentImagePath, R.id.iv_student_second_icon);
                    helper.setText(R.id.tv_student_second_name, studentName);
                }
                if (i == 2) {
                    setHttpImage(helper, studentImagePath, R.id.iv_student_third_icon);
                    helper.setText(R.id.tv_student_third_name, studentName);
                }
            }
        }
        //按钮添加Click
        helper.addOnClickListener(R.id.iv_action);
        //默认关闭三名学生的正确率
        helper.setGone(R.id.tv_student_first_name_rank, false);
        helper.setGone(R.id.tv_student_second_name_rank, false);
        helper.setGone(R.id.tv_student_third_name_rank, false);
        //提交按钮默认显示出来
        helper.getView(R.id.iv_action).setAlpha(1.0f);
        String completeString = "";
        // Example: status "3" hides the action button, formats the correct rate and wrong count
        // into the description and shows rank labels for as many of the first three students as
        // exist. An unknown status is drawn like a new homework.
        switch (item.getHomeworkStatus()) {
            case HOMEWORK_TYPE_NEW: {
                helper.setImageResource(R.id.iv_homework_sate, R.drawable.homework_allhomework_new_work);
                completeString = String.format(res.getString(R.string.homework_allhomework_type_new),
                        item.getSubmitStudentCount());
                //去完成
                helper.setGone(R.id.iv_action, true);
                helper.setBackgroundRes(R.id.iv_action, R.drawable.homework_all_homework_to_complete_shape);
                helper.setText(R.id.iv_action, R.string.homework_all_homework_to_complete);
                break;
            }
            case HOMEWORK_TYPE_TO_APPROVAL: {
                helper.setImageResource(R.id.iv_homework_sate, R.drawable.homework_allhomework_toread);
                helper.setGone(R.id.iv_action, false);
                // Online submissions show the item's mySubmitNum; any other submit type shows a
                // fixed scanned-submission text.
                if (item.getSubmitType() == ONLINE_SUBMIT_TYPE) {
                    completeString = String.format(
                            res.getString(R.string.homework_allhomework_type_to_approval),
                            item.getMySubmitNum());
                } else {
                    completeString = res.getString(R.string.homework_allhomework_scan_submit);
                }
                break;
            }
            case HOMEWORK_TYPE_HAVA_APPROVAL: {
                helper.setImageResource(R.id.iv_homework_sate, R.drawable.homework_allhomework_have_read);
                completeString = String.format(res.getString(R.string.homework_allhomework_type_have_approval),
                        item.getCorrectRate(), item.getWrongCount());
                helper.setGone(R.id.iv_action, false);
                // Each call shows one rank label only if the list holds at least that many
                // students. With two students, the third label stays hidden from the reset above,
                // and the second and first show their correct rates followed by the hundred-symbol
                // string.
                setNameRank(helper, studentUserList, STUDENT_COUNT_THREE, R.id.tv_student_third_name_rank, 2);
                setNameRank(helper, studentUserList, STUDENT_COUNT_TWO, R.id.tv_student_second_name_rank, 1);
                setNameRank(helper, studentUserList, STUDENT_COUNT_ONE, R.id.tv_student_first_name_rank, 0);
                break;
            }
            case HOMEWORK_TYPE_OVERDUE: {
                //已逾期
                helper.setImageResource(R.id.iv_homework_sate, R.drawable.homework_allhomework_overdue);
                completeString = String.format(res.getString(R.string.homework_allhomework_type_overdue),
                        item.getSubmitStudentCount());
                //补做
                helper.setGone(R.id.iv_action, true);
                helper.setBackgroundRes(R.id.iv_action, R.drawable.homework_all_homework_to_complete_shape);
                helper.setText(R.id.iv_action, R.string.homework_all_homework_fil_do);
                break;
            }
            default: {
                helper.setImageResource(R.id.iv_homework_sate, R.drawable.homework_allhomework_new_work);
                completeString = String.format(res.getString(R.string.homework_allhomework_type_new),
                        item.getSubmitStudentCount());
                //去完成
                helper.setGone(R.id.iv_action, true);
                helper.setBackgroundRes(R.id.iv_action, R.drawable.homework_all_homework_to_complete_shape);
                helper.setText(R.id.iv_action, R.string.homework_all_homework_to_complete);
            }
        }
        //拾分设置部分
        if (helper.getView(R.id.iv_action).getVisibility() == View.GONE) {
            helper.setGone(R.id.iv_action, true);
            helper.setBackgroundRes(R.id.iv_action, R.drawable.homework_all_homework_score_pick_shape);
            switch (item.getPointStatus()) {
                case HOMEWORK_TYPE_TO_PICK: {
                    setIvAction(helper, true, 1.0f, R.string.homework_all_homework_score_pick);
                    break;
                }
                case HOMEWORK_TYPE_HAVE_PICK: {
                    setIvAction(helper, true, 0.5f, R.string.homework_all_homework_score_disable);
                    break;
                }
                case HOMEWORK_TYPE_NO_PICK: {
                    setIvAction(helper, false, 0.5f, R.string.homework_all_homework_score_pick);
                    break;
                }
                // An unknown point status leaves the label and alpha as already set and only
                // disables clicks.
                default: {
                    helper.getView(R.id.iv_action).setClickable(false);
                }
            }
        }
        helper.setText(R.id.tv_complete_desc, completeString);
        String endTime = item.getEndTimeNoWeek();
        helper.setText(R.id.tv_deadline,
                res.getString(R.string.homework_allhomework_deadline) + endTime);
    }

    /**
     * 当前item数据与之前数据进行对比，如果当前item与之前的group相同，不显示
     */
    private boolean isSameDay(GetHomeworkListReport.Entity.HomeworkListRespBean.Item item) {
        // Finds the row's position with indexOf, which matches by equals, so the first equal item
        // in the adapter data decides it. Example: group days A, A, B show headers on rows 0 and 2
        // only; a previous row with no group day also hides the header.
        List<GetHomeworkListReport.Entity.HomeworkListRespBean.Item> list = getData();
        int positon = list.indexOf(item);
        if (positon == 0) {
            return false;
        }
        GetHomeworkListReport.Entity.HomeworkListRespBean.Item lastItem = list.get(positon - 1);
        if (lastItem.getGroupDay() == null) {
            return true;
        }
        return lastItem.getGroupDay().equals(item.getGroupDay());
    }

    /**
     * Loads the bundled default avatar as a circle, used to reset a student slot before any real
     * avatar is applied.
     */
    private void setLocalImage(BaseViewHolder helper, int res) {
        GlideImageLoader.create(((ImageView) helper.getView(res))).loadLocalCircleImage
                (R.drawable.homework_allhomework_student_icon_default, R.drawable.homework_allhomework_student_icon_default);
    }

    /**
     * Loads a student avatar from url as a circle, passing the default avatar drawable along with
     * it.
     */
    private void setHttpImage(BaseViewHolder helper, String url, int res) {
        GlideImageLoader.create(((ImageView) helper.getView(res))).loadCircleImage(url,
                R.drawable.homework_allhomework_student_icon_default);
    }

    /**
     * Shows the rank label id with the correct rate of the student at position when at least
     * studentCount students exist. Otherwise it leaves the label hidden, as convert last set it.
     */
    private void setNameRank(BaseViewHolder helper,
                             List<GetHomeworkListReport.Entity.HomeworkListRespBean.Item.Student> studentUserList, int studentCount,
                             int id, int position) {
        if (studentUserList != null && studentUserList.size() >= studentCount) {
            helper.setGone(id, true);
            helper.setText(id,
                    studentUserList.get(position).getStudentCorrectRate() + mContext.getString
                            (R.string.homework_hundred_symbol));
        }
    }
}
