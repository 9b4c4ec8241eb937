/*
 * Shows a popup listing subject names taken from a list the caller passes in, and reports the
 * tapped row's position through ISubjectSelect. The constructor keeps the caller's list, copies
 * each entry's subjectName into names, and builds a fixed-width window whose RecyclerView shows
 * those names. A row tap calls onSubjectSelect and then dismisses the popup, and the dismissal
 * calls onSelectDismiss. The listener must be set with setOnSubjectSelectListener before the popup
 * is shown.
 */
package com.pingan.education.homework.student.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.allhomework.AllHomeworkSpacesItemDecoration;
import com.pingan.education.homework.student.data.api.GetSubjectListApi;

import java.util.ArrayList;
import java.util.List;

public class SelectSubjectPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {


    /**
     * Replaced in the constructor by the caller's list; it is read only while the names are built.
     */
    private List<GetSubjectListApi.Entity.listSubjectEntity> subjects = new ArrayList<>();

    /**
     * Display names in the same order as subjects, so a row position also indexes the caller's
     * list.
     */
    private List<String> names = new ArrayList<>();


    private ISubjectSelect mIsubjectSelect;
    private Context context;


    public interface ISubjectSelect {
        void onSubjectSelect(int position);
        void onSelectDismiss();
    }


    public SelectSubjectPopWindow(Context context, List<GetSubjectListApi.Entity.listSubjectEntity> subjects) {
        super(context);
        this.context = context;
        this.subjects = subjects;
        initlize();

    }


    private void initlize() {

        // For an empty subjects list the loop adds nothing and the popup shows no rows.
        names.clear();
        for (int i = 0; i < subjects.size(); i++) {
            names.add(subjects.get(i).subjectName);
        }

        View popupView = LayoutInflater.from(context).inflate(R.layout.homework_subject_select_pop, null);
        RecyclerView recyclerViewItem = popupView.findViewById(R.id.recycler_item);

        // The width is a fixed dimension resource and the height wraps the rows, with no cap on
        // row count.
        setWidth((int) context.getResources().getDimension(R.dimen.homework_allhomework_month_select_width));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(popupView);

        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.homework_00000000)));
        // Outside touch together with the background drawable lets a tap outside close the popup
        // and go through onDismiss.
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setOnDismissListener(this);


        BaseQuickAdapter<String, BaseViewHolder> adapterChapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.homework_subject_select_item) {
            @Override
            protected void convert(BaseViewHolder helper, String name) {
                helper.setText(R.id.tv_select_item, name);
            }
        };

        adapterChapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes only the position; the caller looks up the entity in its own list, which
                // must still be in the order used to build names.
                mIsubjectSelect.onSubjectSelect(position);
                dismiss();
            }
        });


        AllHomeworkSpacesItemDecoration itemDecoration = new AllHomeworkSpacesItemDecoration((int) context.getResources().getDimension(R.dimen.homework_allhomework_item_line_width));
        recyclerViewItem.addItemDecoration(itemDecoration);
        recyclerViewItem.setLayoutManager(new LinearLayoutManager(CoreConfig.getContext()));
        recyclerViewItem.setAdapter(adapterChapter);
        // Rows are added after the adapter is attached; their order matches names and therefore
        // subjects.
        adapterChapter.addData(names);


    }


    @Override
    public void onDismiss() {
        // Also runs after a row tap, following onSubjectSelect.
        mIsubjectSelect.onSelectDismiss();

    }


    public void setOnSubjectSelectListener(ISubjectSelect mIsubjectSelect) {
        this.mIsubjectSelect = mIsubjectSelect;
    }


}
