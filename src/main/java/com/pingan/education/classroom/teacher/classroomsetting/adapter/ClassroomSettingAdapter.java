/*
 * Shows classroom setting entries as rows, where both item types share one layout. Only class-mode
 * rows get their button text and highlight applied. The entries' highlight flags hold the
 * selection state, and mCurrentSelection tracks which index is highlighted so setSelection can
 * move the flag.
 */
package com.pingan.education.classroom.teacher.classroomsetting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.teacher.classroomsetting.entity.ClassroomSettingEntity;

import java.util.List;

public class ClassroomSettingAdapter extends BaseMultiItemQuickAdapter<ClassroomSettingEntity, BaseViewHolder> {


  private int mCurrentSelection;
  /**
   * Written by convert and read right after in onBindViewHolder, so it always holds the type of
   * the row currently being bound.
   */
  private int itemType;
  private Context mContext;

  public ClassroomSettingAdapter(List<ClassroomSettingEntity> data, Context context) {
    super(data);
    mContext = context;
    mCurrentSelection = 0;
    addItemType(ClassroomSettingEntity.LAYOUT_TYPE_CLASSMODE, R.layout.setting_classroomsetting_mode_item);
    addItemType(ClassroomSettingEntity.LAYOUT_TYPE_OTHERMODE, R.layout.setting_classroomsetting_mode_item);
  }

  @Override
  protected void convert(BaseViewHolder helper, ClassroomSettingEntity item) {
    // Called from the library's onBindViewHolder, which is why super runs before the type check
    // below.
    itemType = item.getItemType();
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);

    if (itemType == ClassroomSettingEntity.LAYOUT_TYPE_CLASSMODE) {
      ((Button) holder.getView(R.id.bt_class_interact_mode)).setText(getItem(position).getModeType() == Constant.CLASS_ROOM_MODE_INTERACT ? mContext.getString(R.string.classroom_teacher_interact_mode) : mContext.getString(R.string.classroom_teacher_teach_mode));
      if (getData().get(position).isHigLight()) {
        // Binding a highlighted row also makes it the current selection, so mCurrentSelection
        // follows the data even when highlights were set outside setSelection.
        mCurrentSelection = position;
        ((Button) holder.getView(R.id.bt_class_interact_mode)).setBackground(mContext.getDrawable(R.drawable.classroom_settings_common_select_bg));
        ((ImageView) holder.getView(R.id.iv_class_interact_mode_select)).setVisibility(View.VISIBLE);
      } else {
        ((Button) holder.getView(R.id.bt_class_interact_mode)).setBackground(mContext.getDrawable(R.drawable.classroom_settings_common_unselect_bg));
        ((ImageView) holder.getView(R.id.iv_class_interact_mode_select)).setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Both select and mCurrentSelection must be valid indices into the data. Example: with the
   * selection at 0, setSelection(1) clears the flag on item 0, sets it on item 1 and stores 1.
   * Only the flags change, so rows repaint after the adapter is notified.
   */
  public void setSelection(int select) {
    getData().get(mCurrentSelection).setHigLight(false);
    getData().get(select).setHigLight(true);
    mCurrentSelection = select;
  }

  public int getSelection() {
    return mCurrentSelection;
  }
}
