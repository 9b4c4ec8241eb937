/*
 * Dialog that shows subjects as tappable chips and reports a tap to a listener. The constructor
 * and setSelectPosition both call initView, which inflates a fresh layout and adds one TextView
 * per subject to fl_subject. It styles the chip whose id equals selectSubjectId as selected and
 * the rest as normal, then sets the layout as the content view, replacing the previous one. Taps
 * pass through LimitLRForLTUtil with the shared one-second interval before onItemClick receives
 * the subject and its index. The dialog never moves the highlight itself; the caller must call
 * setSelectPosition.
 */
package com.pingan.education.examination.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.education.core.log.ELog;
import com.pingan.education.examination.R;
import com.pingan.education.examination.base.util.ExamConstant;
import com.pingan.education.examination.base.util.LimitLRForLTUtil;
import com.pingan.education.examination.main.data.entity.ExamEntity;

import java.util.List;

public class SelectSubjectDialog  extends Dialog{
    private static final String TAG = SelectSubjectDialog.class.getSimpleName();

    private Context context;
    private OnItemClickListener itemClickListener;
    private String selectSubjectId;
    private List<ExamEntity.SubjectList> subjectList;

    private LayoutInflater mInflater;

    /**
     * subjectList and itemClickListener must be non-null: initView calls size() at once, and each
     * tap calls the listener.
     */
    public SelectSubjectDialog(@NonNull Context context,List<ExamEntity.SubjectList> subjectList,String selectSubjectId,OnItemClickListener itemClickListener ) {
        super(context);
        this.context = context;
        this.subjectList=subjectList;
        this.selectSubjectId = selectSubjectId;
        this.itemClickListener = itemClickListener;
        mInflater = LayoutInflater.from(context);
        initView(subjectList);
    }



    /**
     * Rebuilds the whole view so the chip matching the new id is highlighted; an empty or unknown
     * id leaves every chip normal.
     */
    public void setSelectPosition(String selectSubjectId) {
        ELog.i(TAG,"selectSubjectId");
        this.selectSubjectId = selectSubjectId;
        initView(subjectList);
    }

    private void initView(List<ExamEntity.SubjectList> subjectList) {
        View view = mInflater.inflate(R.layout.exam_dialog_select_subject_layout, null, false);
        FlowLayout fl_subject = view.findViewById(R.id.fl_subject);

        fl_subject.removeAllViews();
        LayoutInflater mInflater =  LayoutInflater.from(context);
        // The size is read once, so the list must not change while the chips are built.
        for (int i = 0,size = subjectList.size(); i < size; i++) {

                TextView tv = (TextView) mInflater.inflate(R.layout.exam_dialog_select_subject_recycler_item, fl_subject, false);

                String name = subjectList.get(i).getSubjectName();
                tv.setText(name);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels, so the spacing varies with screen density.
                layoutParams.setMargins(20, 30,20,20);

                // Matching is by subject id, not by index; if ids repeat, every matching chip is
                // highlighted.
                if (!TextUtils.isEmpty(selectSubjectId) && selectSubjectId.equals(subjectList.get(i).getSubjectId())) {
                    int colorWhite = context.getResources().getColor(R.color.white);
                    tv.setTextColor(colorWhite);
                    tv.setBackgroundResource(R.drawable.exam_score_answer_select_subject_item_selected_bg);
                }else {
                    int colorBlack = context.getResources().getColor(R.color.color_black_light_444444);
                    tv.setTextColor(colorBlack);
                    tv.setBackgroundResource(R.drawable.exam_score_answer_select_subject_item_normal_bg);
                }
                tv.setLayoutParams(layoutParams);

                // Copied into a final local because the anonymous listener can only capture
                // effectively final values; each chip keeps its own index.
                final int position = i;

                tv.setOnClickListener(new  View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The timestamp is process-wide, so a tap less than 1000 ms after any
                        // other accepted throttled action, here or elsewhere, is dropped.
                        if (LimitLRForLTUtil.IsNormalOperation(ExamConstant.BUTTON_THROTTLE_TIME)) {
                            // Reads subjectList by the saved index at tap time, so the list must
                            // still hold that element.
                            itemClickListener.onItemClick(subjectList.get(position), position);
                        }
                    }
                });
                fl_subject.addView(tv);

        }
        // Each call replaces the content view with the newly inflated one.
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.gravity = Gravity.CENTER;
        // Removes the default dialog window background so only the layout's own background shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(wl);

    }

    /**
     * Callback for a chip tap; position is the index in the list given to the dialog.
     */
    public interface OnItemClickListener {
        void onItemClick(ExamEntity.SubjectList entity, int position);
    }
}
