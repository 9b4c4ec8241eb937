/*
 * Offers seven relation names from ParentRelationEnum in a fixed order, starting on the first.
 * Each wheel selection is turned back into an enum by its row position and passed to the listener.
 * The order built in updateParentRelation must match the switch in getParentRelationBean, and
 * setRefresh relies on each enum's getIndex giving that same row.
 */
package com.pingan.education.widget.wheelpicker.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pingan.education.widget.wheelpicker.WeekWheelPicker;
import com.pingan.education.widget.wheelpicker.bean.ParentRelationEnum;

import java.util.ArrayList;
import java.util.List;

//    父-0,母-1,祖父-2,组母-3,外祖父-4,外祖母-5,其他-6
public class ParentRelationPicker extends WeekWheelPicker<String> {

    private OnParentRelationSelectedListener mOnParentRelationSelectedListener;

    private ParentRelationEnum parentRelationEnum;

    private List<String> list = new ArrayList<>();

    public ParentRelationPicker(Context context) {
        this(context, null);
    }

    public ParentRelationPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentRelationPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Sample text used to size each item's width.
        setItemMaximumWidthText("--");

        updateParentRelation();

        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {

                if (mOnParentRelationSelectedListener != null) {
                    mOnParentRelationSelectedListener.onParentRelationSelected(getParentRelationBean());
                }

            }
        });

    }

    private void updateParentRelation() {

        // The order of these adds fixes the row positions 0 to 6 that getParentRelationBean
        // decodes.
        list.add(ParentRelationEnum.DAD.getName());
        list.add(ParentRelationEnum.MOM.getName());
        list.add(ParentRelationEnum.GRANDDAD.getName());
        list.add(ParentRelationEnum.GRANDMA.getName());
        list.add(ParentRelationEnum.GRANDFATHER.getName());
        list.add(ParentRelationEnum.GRANDMOTHER.getName());
        list.add(ParentRelationEnum.OTHER.getName());

        setDataList(list);

        // This runs in the constructor before the wheel listener is installed, so the initial
        // selection reports nothing.
        setCurrentPosition(0, true);
    }

    /**
     * 获取选择的亲对关系
     *
     * @return ParentRelationEnum
     */
    public ParentRelationEnum getParentRelationBean() {
        // A position outside 0-6 falls through to OTHER.
        int i = getCurrentPosition();
        switch (i) {
            case 0:
                return ParentRelationEnum.DAD;
            case 1:
                return ParentRelationEnum.MOM;
            case 2:
                return ParentRelationEnum.GRANDDAD;
            case 3:
                return ParentRelationEnum.GRANDMA;
            case 4:
                return ParentRelationEnum.GRANDFATHER;
            case 5:
                return ParentRelationEnum.GRANDMOTHER;
            case 6:
                return ParentRelationEnum.OTHER;
        }
        return ParentRelationEnum.OTHER;
    }

    /**
     * 设置选择的亲对关系
     *
     * @param penum 亲对关系
     */
    public void setRefresh(ParentRelationEnum penum) {
        // Scrolls to the row given by the enum's index; the change then reaches the listener
        // through the wheel callback.
        setSelectedParentRelation(penum.getIndex());
    }

    /**
     * 设置当前选中亲对关系
     *
     * @param index 亲对关系位置(0-6)
     */
    public void setSelectedParentRelation(int index) {
        setSelectedParentRelation(index, true);
    }

    /**
     * 设置当前选中亲对关系
     *
     * @param index       亲对关系位置(0-6)
     * @param smootScroll 是否平滑滚动
     */
    public void setSelectedParentRelation(int index, boolean smootScroll) {
        setCurrentPosition(index, smootScroll);
    }

    /**
     * 设置亲对关系的监听
     */
    public void setOnParentRelationSelectedListener(OnParentRelationSelectedListener onGenderSelectedListener) {
        // Passing null stops notifications, since the wheel callback checks for a listener.
        mOnParentRelationSelectedListener = onGenderSelectedListener;
    }

    /**
     * 裸数据变化监听
     */
    public interface OnParentRelationSelectedListener {

        void onParentRelationSelected(ParentRelationEnum parentRelation);

    }

}
