/*
 * Shows the error causes under "questionErrorTypes" as toggleable labels and saves the picked
 * codes and names through the inherited mManager. The selection is kept in mSelectIdList as codes,
 * seeded from the stored code string and changed by label taps, and freshLabel repaints the labels
 * from that list. A refresh event for the same subject reloads the data, then either reports an
 * error or rebuilds the labels. Confirming stores codes, then names, and posts a TYPE_REQUEST_NET
 * event.
 */
package com.pingan.education.homework.student.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.GetFilterSelect;
import com.pingan.education.homework.student.data.event.EventManager;
import com.pingan.education.homework.student.data.event.RefreshWrongbookTypeSelectEvent;
import com.pingan.education.teacher.skyeye.SE_homework_v2;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WrongBookErrorCauseSelectDialog extends WrongBookSelectBaseDialog implements View.OnClickListener {

  GetFilterSelect.Entity.ChildOrder mChildOrder;
  List<String> mSelectIdList = new ArrayList<>();
  private LabelsView mLabelsView;

  public WrongBookErrorCauseSelectDialog(Activity activity, String subjectId) {
    super(activity);
    mSubjectId = subjectId;
    initIds();
  }

  /**
   * Runs in the constructor and again on each matching refresh result, so unsaved taps are
   * replaced by the stored selection.
   */
  private void initIds() {
    mChildOrder = mManager.getChildOrderByCode("questionErrorTypes");
    String select = mManager.getChoosedCodeStr("questionErrorTypes");
    if (!TextUtils.isEmpty(select)) {
      String[] ids = select.split(",");
      if (ids != null && ids.length > 0) {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList to let label
        // taps add and remove codes; a stored "a,b" becomes [a, b].
        mSelectIdList = new ArrayList<>(Arrays.asList(ids));
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
    SE_homework_v2.reportE020724();
  }

  @Override
  int getLayoutId() {
    return R.layout.homework_wrongbook_error_cause_select_dialog;
  }

  @Override
  void registerEvent() {
    EventManager.getInstance().subscribeRefreshWrongbookTypeSelectEvent(new Consumer<RefreshWrongbookTypeSelectEvent>() {
      @Override
      public void accept(RefreshWrongbookTypeSelectEvent refreshWrongBookEvent) throws Exception {
        // Events for another subject are ignored entirely, including their hideLoading.
        if (refreshWrongBookEvent.mSubjectId.equals(mSubjectId)) {
          if (refreshWrongBookEvent.mType == RefreshWrongbookTypeSelectEvent.TYPE_SUCCESS_REFRESH) {
            processNetResult(true);
          } else if (refreshWrongBookEvent.mType == RefreshWrongbookTypeSelectEvent.TYPE_ERROR_REFRESH) {
            processNetResult(false);
          }
          hideLoading();
        }
      }

      private void processNetResult(boolean isSuccessed) {
        initIds();
        // Only a null order counts as an error here; a non-null one goes to initViews, where
        // childIsNull decides between initLoadingType and building labels.
        if (mChildOrder == null) {
          handleError(isSuccessed);
        } else {
          initViews();
        }

      }
    }).addToCompositeDisposable(mDisposable);

  }

  private void initViews() {
    if (mManager.childIsNull(mChildOrder)) {
      initLoadingType();
      return;
    }
    final List<GetFilterSelect.Entity.ChildOrder> childs = mChildOrder.getChildOrder();

    // Labels are built from names in child order, so a click's position indexes childs directly to
    // find the code.
    List<String> keys = new ArrayList<>();
    for (GetFilterSelect.Entity.ChildOrder three : childs) {
      keys.add(three.getName());
    }
    if (keys.size() == 0) {
      return;
    }
    mLabelsView = (LabelsView) findViewById(R.id.labels);
    mLabelsView.setLabelBackgroundResource(R.drawable.shape_comment_tag);
    mLabelsView.setLabels(keys);
    mLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
      @Override
      public void onLabelClick(TextView label, Object data, int position) {
        String code = childs.get(position).getCode();
        if (mSelectIdList.contains(code)) {
          mSelectIdList.remove(code);
          labelIsSelected(label, false);
          SE_homework_v2.reportE020726();
        } else {
          mSelectIdList.add(code);
          labelIsSelected(label, true);
          SE_homework_v2.reportE020725();
        }
      }
    });

    freshLabel();
  }

  /**
   * Treats the i-th child view of mLabelsView as the label for the i-th entry, gives each a fixed
   * 35 dp height with one ellipsized line, and paints it selected when its code is in
   * mSelectIdList.
   */
  private void freshLabel() {
    List<GetFilterSelect.Entity.ChildOrder> list = mChildOrder.getChildOrder();
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(35));
    for (int i = 0 ; i < list.size(); i++) {
      TextView tv = (TextView) mLabelsView.getChildAt(i);
      tv.setGravity(Gravity.CENTER);//设置文字居中显示
      tv.setSingleLine();
      tv.setEllipsize(TextUtils.TruncateAt.END);
      tv.setLayoutParams(layoutParams);
      if (mSelectIdList.contains(list.get(i).getCode())) {
        labelIsSelected(tv, true);
      } else {
        labelIsSelected(tv, false);
      }
    }
  }

  private void labelIsSelected(TextView label, boolean isSelected) {

    if (isSelected) {
      label.setBackgroundResource(R.drawable.shape_comment_tag_selected);
      label.setTextColor(getContext().getResources().getColor(R.color.white));
      return;
    }
    label.setBackgroundResource(R.drawable.shape_comment_tag);
    label.setTextColor(getContext().getResources().getColor(R.color.homework_666666));
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();

    // Codes and names are saved before the request event is posted, and mDisposable, which holds
    // the registerEvent subscription, is cleared first.
    if (id == R.id.tv_ok) {
      saveIds();
      saveNames();
      mDisposable.clear();
      SE_homework_v2.reportE020728();
      EventManager.getInstance().postRefreshWrongbookTypeSelectEvent(new RefreshWrongbookTypeSelectEvent(RefreshWrongbookTypeSelectEvent.TYPE_REQUEST_NET, mSubjectId));
      showToast();
    } else if (id == R.id.tv_init) {
      mSelectIdList.clear();
      freshLabel();
      SE_homework_v2.reportE020727();
      return;
    }
    dismiss();

  }

  /**
   * Names are appended in child order, not tap order, and only for codes found in the tree. For
   * example, children [x(code 1), y(code 2)] with mSelectIdList [2, 1] store x then y.
   */
  private void saveNames() {
    if (mSelectIdList == null || mSelectIdList.size() == 0) {
      mManager.putChoosedNameMap("questionErrorTypes", "");
      return;
    }
    StringBuilder builder = new StringBuilder();
    List<GetFilterSelect.Entity.ChildOrder> list = mChildOrder.getChildOrder();

    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        String name = list.get(i).getName();
        String code = list.get(i).getCode();
        if (mSelectIdList.contains(code)) {
          append(builder, name);
        }
      }
    }
    mManager.putChoosedNameMap("questionErrorTypes", builder.toString());
  }

  @NonNull
  private void saveIds() {
    if (mSelectIdList == null || mSelectIdList.size() == 0) {
      mManager.putChoosedCodeMap("questionErrorTypes", "");
      return;
    }
    StringBuilder builder = new StringBuilder();
    for (String code : mSelectIdList) {
      append(builder, code);
    }
    mManager.putChoosedCodeMap("questionErrorTypes", builder.toString());
  }
}
