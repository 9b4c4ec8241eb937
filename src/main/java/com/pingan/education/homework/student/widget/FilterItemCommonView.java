/*
 * Renders one general filter row of the wrong-book filter: a title and a pill label for every
 * child of the row's entry. Each label's colour comes from the temporary codes
 * WrongBookSelectDataManager holds under the entry's own code, and tapping a label toggles its
 * code there and rebuilds all labels. Unlike the chapter row, only the temporary selection is
 * read, with no confirmed codes.
 */
package com.pingan.education.homework.student.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.GetFilterSelect;
import com.pingan.education.homework.student.main.wrongbook.WrongBookSelectDataManager;
import com.pingan.education.ui.widget.ShapeTextView;

import java.util.List;

public class FilterItemCommonView extends LinearLayout implements View.OnClickListener {
    TextView mTitleTv;

    Activity mActivity;
    LabelsView mLabelsView;

    @ColorInt
    private int mColor3CA9FF;
    @ColorInt
    private int mColorECF3FE;
    @ColorInt
    private int mColor666666;
    @ColorInt
    private int mColorF4F4F4;

    /**
     * Set by buildWith; its code is the key for this row's temporary selection and its child list
     * supplies the labels.
     */
    GetFilterSelect.Entity.ChildOrder mItemData;

    public FilterItemCommonView(Activity context) {
        super(context);
        mActivity = context;

        mColor3CA9FF = ContextCompat.getColor(mActivity, R.color.homework_3CA9FF);
        mColorECF3FE = ContextCompat.getColor(mActivity, R.color.homework_ECF3FE);
        mColor666666 = ContextCompat.getColor(mActivity, R.color.homework_666666);
        mColorF4F4F4 = ContextCompat.getColor(mActivity, R.color.homework_F4F4F4);

        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.homework_wrongbook_filter_dialog_item,this,true);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mLabelsView = (LabelsView)findViewById(R.id.lv_lbe);
    }

    /**
     * Expects an entry with a name and a child list, both of which updateUi reads directly.
     */
    public FilterItemCommonView buildWith(GetFilterSelect.Entity.ChildOrder itemData){
        this.mItemData = itemData;
        updateUi();
        return this;
    }

    /**
     * Removes and recreates every label, so colours always match the current selection.
     */
    private void updateUi(){
        mTitleTv.setText(mItemData.getName());
        if(mLabelsView.getChildCount()>0){
            mLabelsView.removeAllViews();
        }

        for(GetFilterSelect.Entity.ChildOrder childOrder:mItemData.getChildOrder()){
            ShapeTextView stv = generateShapeTextViewWith(childOrder);
            mLabelsView.addView(stv);
        }
    }

    private ShapeTextView generateShapeTextViewWith(GetFilterSelect.Entity.ChildOrder childOrder){
        ShapeTextView stv = new ShapeTextView(mActivity);
        stv.setText(childOrder.getName());
        // Looked up per label, so a rebuild of n labels queries the manager n times.
        List<String> selectedTempCodes = WrongBookSelectDataManager.getInstance().getSelectedTempCodes(mItemData.getCode());

        // Example: row code X with children c1, c2 and temporary codes {c2} under X: c2 is blue,
        // c1 grey; tapping c1 adds it and the rebuild shows both blue.
        if(selectedTempCodes.contains(childOrder.getCode())){
            stv.setTextColorNormal(mColor3CA9FF);
            stv.setBorderColorNormal(mColor3CA9FF);
            stv.setBackgroundColorNormal(mColorECF3FE);
        }else{
            stv.setTextColorNormal(mColor666666);
            stv.setBorderColorNormal(mColorF4F4F4);
            stv.setBackgroundColorNormal(mColorF4F4F4);
        }

        stv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        stv.setCornerRadius(ConvertUtils.dp2px(30));
        int padding10Dp = ConvertUtils.dp2px(10);
        stv.setPadding(padding10Dp,padding10Dp/2,padding10Dp,padding10Dp/2);
        stv.setOnClickListener(this);
        stv.setTag(childOrder);

        return stv;
    }

    @Override
    public void onClick(View v) {
        GetFilterSelect.Entity.ChildOrder tag = (GetFilterSelect.Entity.ChildOrder) v.getTag();
        if(tag == null){
            return;
        }

        // Uses this row's code as the key, matching the lookup in generateShapeTextViewWith.
        WrongBookSelectDataManager.getInstance().reverseValToTempMap(mItemData.getCode(),tag.getCode(),tag.getName());

        updateUi();

    }
}
