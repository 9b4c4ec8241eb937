/*
 * Shows a popup listing the names of the subject entities a caller supplies, and hands back both
 * the tapped position and the matching entity. The constructor builds the names list from the
 * entities, sets up a fixed-width window, and attaches an adapter with spacing between rows. A row
 * tap calls onSubjectSelect, then dismisses the popup, which leads to onSelectDismiss through this
 * object's OnDismissListener. The listener must be registered before the popup is shown.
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

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.homework.R;
import com.pingan.education.homework.base.view.widght.SpacesItemDecoration;
import com.pingan.education.homework.student.main.wrongbook.data.enity.SubjectEnity;

import java.util.ArrayList;
import java.util.List;

public class SubjectPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Caller's entity list, read both when the names are built and on each row tap, so it must
     * stay in the order the names were built from.
     */
    private List<SubjectEnity> subjects = new ArrayList<>();

    /**
     * Names in the same order as subjects, so row positions index both lists.
     */
    private List<String> names = new ArrayList<>();


    private ISubjectSelect mIsubjectSelect;
    private Context context;

    public interface ISubjectSelect {
        void onSubjectSelect(int position, SubjectEnity enity);

        void onSelectDismiss();
    }

    public SubjectPopWindow(Context context, List<SubjectEnity> subjects) {
        super(context);
        this.context = context;
        this.subjects = subjects;
        initlize();
    }

    private void initlize() {
        names.clear();
        // An empty entity list gives a popup with no rows.
        for (int i = 0; i < subjects.size(); i++) {
            names.add(subjects.get(i).subjectName);
        }

        View popupView = LayoutInflater.from(context).inflate(R.layout.homework_subject_select_pop, null);
        RecyclerView recyclerViewItem = popupView.findViewById(R.id.recycler_item);
        setWidth((int) context.getResources().getDimension(R.dimen.homework_allhomework_month_select_width));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(popupView);

        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.homework_00000000)));
        // Outside touch plus the background drawable makes a tap outside close the popup and reach
        // onDismiss.
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setOnDismissListener(this);
        BaseQuickAdapter<String, BaseViewHolder> adapterChapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.homework_subject_select_item) {
            @Override
            protected void convert(BaseViewHolder helper, String name) {
                helper.setText(R.id.tv_select_item, name);
            }
        };
        adapterChapter.setOnItemClickListener((adapter, view, position) -> {
            // Looks up the entity at the tapped position in subjects; this relies on the rows
            // having been built from that list in the same order.
            mIsubjectSelect.onSubjectSelect(position, subjects.get(position));
            dismiss();
        });

        // 10dp converted to pixels, for example 30px on a screen with density 3.0, passed as the
        // second of the decoration's four spacing values with the rest zero.
        int top = SizeUtils.dp2px(10);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, top, 0, 0);
        recyclerViewItem.addItemDecoration(spacesItemDecoration);
        recyclerViewItem.setLayoutManager(new LinearLayoutManager(CoreConfig.getContext()));
        recyclerViewItem.setAdapter(adapterChapter);
        adapterChapter.addData(names);
    }

    @Override
    public void onDismiss() {
        // Fires after every dismissal, including the one that follows onSubjectSelect.
        mIsubjectSelect.onSelectDismiss();
    }

    public void setOnSubjectSelectListener(ISubjectSelect mIsubjectSelect) {
        this.mIsubjectSelect = mIsubjectSelect;
    }


}
