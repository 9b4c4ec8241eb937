/*
 * Shows the subject tabs of the class-selection screen, using one row layout for teachers and
 * another for students, and tracks which tab is selected. setmSubjectList copies the given
 * subjects into the adapter's own list without notifying the adapter. getCurrentSubjectEntity
 * returns the highlighted subject. A tap moves the highlight and calls the listener unless the
 * repository reports a class on board. enableView styles the highlighted row per page type:
 * teachers get a coloured label and a visible underline, students the selected state with white
 * text.
 */
package com.pingan.education.classroom.classreport.classselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;

import java.util.ArrayList;

public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.ItemViewHolder> {
    /**
     * Used for the colour lookups in enableView.
     */
    private Context mContext;
    private ArrayList<TeacherClassInfo.SubjectEntity> mSubjectList;
    private OnItemClickListener mItemClickListener;
    /**
     * Starts at 0, so the first subject is highlighted until a tap or setCurrentItem changes it.
     */
    private int mCurrentItem;
    /**
     * "teacher" or "student"; it picks both the row layout and the highlight style.
     */
    private String mPageType;

    public SubjectListAdapter(Context context, String pageType) {
        mContext = context;
        mPageType = pageType;
        mSubjectList = new ArrayList<>();
    }

    public void setmSubjectList(ArrayList<TeacherClassInfo.SubjectEntity> mSubjectList) {
        this.mSubjectList.clear();
        this.mSubjectList.addAll(mSubjectList);
    }

    public TeacherClassInfo.SubjectEntity getCurrentSubjectEntity() {
        // An index past the end, such as 0 on an empty list, yields null.
        if (mCurrentItem < mSubjectList.size()) {
            return mSubjectList.get(mCurrentItem);
        }
        return null;
    }

    public void setCurrentItem(int index) {
        mCurrentItem = index;
    }

    public void setOnViewItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        // Both layouts must contain title_tab_name and title_tab_btn_line, because the holder
        // binds both as required views.
        if ("teacher".equals(mPageType)) {
            holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.class_select_teacher_tab_layout_item, parent, false));
        } else if ("student".equals(mPageType)) {
            holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.class_select_student_subject_layout_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        TeacherClassInfo.SubjectEntity subjectEntity = mSubjectList.get(position);

        holder.subjectName.setText(subjectEntity.subjectName);
        holder.subjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same on-board guard as the class list, with a subject-specific warning and no
                // event report.
                if (ClassRoomClassInfoRepository.getInstance().mIsClassOnboard) {
                    Toast.makeText(holder.subjectName.getContext(), holder.subjectName.getContext().getString(R.string.class_select_subject_warning),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                setCurrentItem(position);
                notifyDataSetChanged();
                // Called without a null check, so a listener must be set before rows can be
                // tapped.
                mItemClickListener.onItemClick(v, position);
            }
        });
        // Applied on every bind because holders are reused; exactly one position, the current
        // index, gets the enabled style.
        enableView(holder, mCurrentItem == position);
    }

    @Override
    public int getItemCount() {
        return mSubjectList.size();
    }

    private void enableView(ItemViewHolder holder, boolean enable) {
        // Teacher tabs mark the selection with a colour and the underline; INVISIBLE keeps the
        // underline's space, so labels do not shift when the selection moves.
        if ("teacher".equals(mPageType)) {
            if (enable) {
                holder.subjectName.setTextColor(ContextCompat.getColor(mContext, R.color.teacher_class_selcet_tab_enable));
                holder.subjectLine.setVisibility(View.VISIBLE);
            } else {
                holder.subjectName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.subjectLine.setVisibility(View.INVISIBLE);
            }
        } else {//student
            // Student rows rely on the label's selected state plus the text colour, and leave the
            // underline view untouched.
            if (enable) {
                holder.subjectName.setSelected(true);
                holder.subjectName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                holder.subjectName.setSelected(false);
                holder.subjectName.setTextColor(ContextCompat.getColor(mContext, R.color.class_view_text_main_color));
            }
        }

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tab_name)
        TextView subjectName;
        /**
         * Bound in both layouts, although only the teacher style changes its visibility.
         */
        @BindView(R.id.title_tab_btn_line)
        View subjectLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
