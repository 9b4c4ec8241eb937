/*
 * Shows one filter group as a row: a title with a forward arrow, and one label naming the option
 * currently chosen for that group. buildWith stores the group and a subject id, then draws the row
 * through updateUi. updateUi reads the temporary selection held by the shared
 * WrongBookSelectDataManager, and writes the group's default into it when nothing is chosen.
 * Tapping the row opens WrongBookGradeSelectDialog. A pick redraws the row, resets the manager,
 * syncs its temp map into the real map and posts a reload event. buildWith must run before the
 * first tap, because the dialog and updateUi both read mItemData.
 */
package com.pingan.education.homework.student.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.GetFilterSelect;
import com.pingan.education.homework.student.data.event.EventManager;
import com.pingan.education.homework.student.data.event.WrongbookRequstBySelectEvent;
import com.pingan.education.homework.student.main.wrongbook.WrongBookFragment;
import com.pingan.education.homework.student.main.wrongbook.WrongBookSelectDataManager;
import com.pingan.education.ui.widget.ShapeTextView;

import java.util.List;

public class FilterItemGradeView extends LinearLayout implements View.OnClickListener {

    /**
     * Shared singleton instance; every row reads and writes the same temporary selection through
     * it, keyed by group code.
     */
    WrongBookSelectDataManager mManager;
    TextView mTitleTv;
    LabelsView mLabelsView;
    /**
     * Kept as an Activity because WrongBookGradeSelectDialog is constructed with one, not with the
     * view's own context.
     */
    Activity mActivity;
    GetFilterSelect.Entity.ChildOrder mItemData;
    private String mSubjectId;

    public FilterItemGradeView(Activity context) {
        super(context);
        mActivity = context;
        mManager = WrongBookSelectDataManager.getInstance();
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.homework_wrongbook_filter_dialog_item, this, true);
        mTitleTv = findViewById(R.id.tv_title);
        mLabelsView = findViewById(R.id.lv_lbe);
        // Places the forward arrow at the right end of the title.
        mTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.homework_forward), null);
        mTitleTv.setCompoundDrawablePadding(ConvertUtils.dp2px(8));

        // The listener that opens the dialog is this anonymous one on the whole row; the class's
        // own onClick is never registered here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openGradeSelectDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Returns this for chaining. It may be called again to rebind, because updateUi clears the old
     * labels first.
     */
    public FilterItemGradeView buildWith(GetFilterSelect.Entity.ChildOrder itemData, String subjectId) {
        this.mItemData = itemData;
        this.mSubjectId = subjectId;
        updateUi();

        return this;
    }

    private void updateUi() {
        String name = mItemData.getName();
        mTitleTv.setText(name);
        // Without this, labels would pile up each time updateUi runs, such as after every dialog
        // pick.
        if (mLabelsView.getChildCount() > 0) {
            mLabelsView.removeAllViews();
        }
        List<String> cursors = mManager.getSelectedTempCodes(mItemData.getCode());
        // With no selection, the default is written into the temp map so the next sync carries it
        // into the real map. Only the default name is shown.
        if (cursors == null || cursors.size() == 0) {
            mManager.addSelectedValToTempMap(mItemData.getCode(), mItemData.getDefaultCode(), mItemData.getDefaultName());
            mLabelsView.addView(generateShapeTextViewWith(mItemData.getDefaultName()));
            return;
        }

        // Walks the children in their own order and labels only the first one whose code is
        // selected. For example, with selected codes [a, b] and children ordered b, a, only b is
        // shown. If no child matches, the row keeps its title with no label.
        for (GetFilterSelect.Entity.ChildOrder inner : mItemData.getChildOrder()) {
            if (cursors.contains(inner.getCode())) {
                String cName = inner.getName();
                mLabelsView.addView(generateShapeTextViewWith(cName));
                break;
            }

        }
    }

    private void openGradeSelectDialog() {
        WrongBookGradeSelectDialog mGradeSelectDialog = new WrongBookGradeSelectDialog(mActivity, mItemData)
                .setOnGradeSelectListener(new WrongBookGradeSelectDialog.OnGradeSelectListener() {
                    @Override
                    public void onSelect(String gradeName) {
                        // updateUi reads the temp map, so the label shows whatever the temp map
                        // holds when onSelect fires.
                        updateUi();

                        // The reset runs before the sync, so whatever it clears is cleared before
                        // the temp selection is copied into the real map, not after.
                        mManager.resetSelectedFilterData();
                        mManager.syncTempMapToRealMap();

                        // The scene SCENE_CLICK_GRADE reloads every filter group. The subject id
                        // scopes the reload.
                        EventManager.getInstance().postWrongbookRequstBySelectEvent(new WrongbookRequstBySelectEvent(WrongBookFragment.SCENE_CLICK_GRADE, mSubjectId));
                    }
                });
        mGradeSelectDialog.show();
    }

    private ShapeTextView generateShapeTextViewWith(String name) {
        ShapeTextView stv = createShapeTextView();
        stv.setText(name);

        return stv;
    }

    @NonNull
    private ShapeTextView createShapeTextView() {
        ShapeTextView stv = new ShapeTextView(getContext());
        stv.setTextColorNormal(ContextCompat.getColor(getContext(), R.color.homework_3CA9FF));
        stv.setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.homework_3CA9FF));
        stv.setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.homework_ECF3FE));
        // The label text is 13sp, with the same blue for text and border over a light background,
        // and a 30dp corner radius for a pill shape.
        stv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        stv.setCornerRadius(ConvertUtils.dp2px(30));

        // 10dp of horizontal padding and half that vertically. At density 2, px10 is 20, so the
        // padding is 20px left and right and 10px top and bottom.
        int px10 = ConvertUtils.dp2px(10);
        stv.setPadding(px10, px10 / 2, px10, px10 / 2);
        return stv;
    }
}
