/*
 * Shows one row per class with its name, highlights the row at the current index, and reports taps
 * to a listener. setmClassList copies the given list into the adapter's own list and does not
 * notify the adapter itself. A tap is refused with a toast while the repository reports a class on
 * board. Otherwise the tap moves the highlight, redraws all rows and then calls the listener.
 */
package com.pingan.education.classroom.classreport.classselect.adapter;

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
import com.pingan.education.teacher.skyeye.SE_classroom;

import java.util.ArrayList;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ItemViewHolder> {
    /**
     * The adapter's own list, which is never replaced, so the caller's list can change without
     * affecting the rows shown.
     */
    private ArrayList<TeacherClassInfo.ClassDetail> mClassList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted by default,
     * and it may point past the end of the list.
     */
    private int mCurrentItem;

    public void setmClassList(ArrayList<TeacherClassInfo.ClassDetail> mClassList) {
        this.mClassList.clear();
        this.mClassList.addAll(mClassList);
    }

    public TeacherClassInfo.ClassDetail getCurrentClassItem() {
        // An index past the end, e.g. 3 with two classes, yields null instead of throwing.
        if (mCurrentItem < mClassList.size()) {
            return mClassList.get(mCurrentItem);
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
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.class_select_class_list_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        TeacherClassInfo.ClassDetail classDetail = mClassList.get(position);

        holder.mClassNameView.setText(classDetail.className);
        holder.mClassNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the on-board check, so refused taps are reported too.
                SE_classroom.reportD010502();
                if (ClassRoomClassInfoRepository.getInstance().mIsClassOnboard) {
                    Toast.makeText(holder.mClassNameView.getContext(), holder.mClassNameView.getContext().getString(R.string.class_seclect_warning),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // notifyDataSetChanged rebinds every row, which clears the highlight on the
                // previously selected one.
                setCurrentItem(position);
                notifyDataSetChanged();
                // Called without a null check, so a listener must be set before rows can be
                // tapped.
                mItemClickListener.onItemClick(v, position);
            }
        });


        // Applied on every bind because holders are reused across positions; the selected row gets
        // the selected state and the theme colour, every other row white text.
        if (mCurrentItem == position) {
            holder.mClassNameView.setSelected(true);
            holder.mClassNameView.setTextColor(ContextCompat.getColor(holder.mClassNameView.getContext(), R.color.teacher_resource_finder_theme_maintab_bg));
        } else {
            holder.mClassNameView.setSelected(false);
            holder.mClassNameView.setTextColor(ContextCompat.getColor(holder.mClassNameView.getContext(), R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return mClassList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.class_name)
        TextView mClassNameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
