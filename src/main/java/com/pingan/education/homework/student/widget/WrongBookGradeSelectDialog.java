/*
 * Shows the grades of one filter entry in a panel on the right edge and picks one. The chosen code
 * is written to WrongBookSelectDataManager's temp maps under the entry's own code, replacing any
 * earlier pick. The adapter highlights rows by reading that same temp map. A pick is also passed
 * to the optional OnGradeSelectListener and closes the dialog.
 */
package com.pingan.education.homework.student.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.GetFilterSelect;
import com.pingan.education.homework.student.main.wrongbook.WrongBookSelectDataManager;
import com.pingan.education.ui.widget.ShapeTextView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class WrongBookGradeSelectDialog extends Dialog {


  List<GetFilterSelect.Entity.ChildOrder> mGradeList;
  GetFilterSelect.Entity.ChildOrder mGradeData;
  private OnGradeSelectListener mListener;
  private int mSelectedPosition = RecyclerView.NO_POSITION;

  String mCodeKey;

  public WrongBookGradeSelectDialog(@NonNull Context context, GetFilterSelect.Entity.ChildOrder data) {
    super(context, R.style.homework_commit_dialog);
    // For null or childless data, the constructor returns with mCodeKey, mGradeData and mGradeList
    // left null.
    if (data == null || data.getChildOrder() == null || data.getChildOrder().size() == 0) {
      return;
    }
    mCodeKey = data.getCode();
    mGradeData = data;
    mGradeList = data.getChildOrder();
  }

  /**
   * Returns this so the call can be chained after the constructor.
   */
  public WrongBookGradeSelectDialog setOnGradeSelectListener(OnGradeSelectListener listener) {
    mListener = listener;
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(R.layout.homework_wrongbook_gradle_select_dialog, null);
    setContentView(view);
    Window window = getWindow();
    window.setWindowAnimations(R.style.hw_wrongbook_select_style);
    WindowManager.LayoutParams wl = window.getAttributes();
    // The panel is 350 dp wide and full height, anchored top-right, with hw_wrongbook_select_style
    // as its window animations.
    wl.width = DensityUtil.dp2px(350);
    wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
    wl.gravity = Gravity.RIGHT | Gravity.TOP;
    onWindowAttributesChanged(wl);
    setWindowStatusBarColor(R.color.homework_FFFFFF);
    initViews();

  }

  private void initViews() {
    findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    RecyclerView rv = (RecyclerView) findViewById(R.id.rv_gra);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    rv.setLayoutManager(layoutManager);
    GradeSelectAdpter adapter = new GradeSelectAdpter(R.layout.homework_grade_select_item, mGradeList);
    rv.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the row last drawn as selected does nothing and leaves the dialog open, since
        // mSelectedPosition comes from convert.
        if (position != mSelectedPosition) {
          // reset drops the whole mCodeKey entry from both temp maps before the new code is added,
          // so only the tapped grade remains under that key. For example, with A picked, tapping B
          // removes A, adds B, redraws so only B is highlighted, reports B's code and dismisses.
          reset();
          GetFilterSelect.Entity.ChildOrder childOrder = mGradeList.get(position);
          WrongBookSelectDataManager.getInstance().addSelectedValToTempMap(mCodeKey, childOrder.getCode(), childOrder.getName());
          adapter.notifyDataSetChanged();
          if (mListener != null) {
            mListener.onSelect(childOrder.getCode());
          }
          dismiss();
        }
      }
    });
  }

  /**
   * Removes the key outright rather than a single code, which clears both the code and name
   * entries for this filter.
   */
  private void reset() {
    WrongBookSelectDataManager.getInstance().getChoosedCodeTempMap().remove(mCodeKey);
    WrongBookSelectDataManager.getInstance().getChoosedNameTempMap().remove(mCodeKey);
  }

  /**
   * Same status bar handling as the clean-up dialog: it runs on API 21 and above only, and
   * exceptions are printed.
   */
  private void setWindowStatusBarColor(int colorResId) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getContext().getResources().getColor(colorResId));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }



  /**
   * Binds each grade to a ShapeTextView, highlighted when its code is among the temp-map codes for
   * mCodeKey.
   */
  public class GradeSelectAdpter extends BaseQuickAdapter<GetFilterSelect.Entity.ChildOrder, BaseViewHolder> {

    public GradeSelectAdpter(int layoutResId, @Nullable List<GetFilterSelect.Entity.ChildOrder> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetFilterSelect.Entity.ChildOrder item) {
      ShapeTextView stv = helper.getView(R.id.stv_grade_item);
      stv.setText(item.getName());
      List<String> sts = WrongBookSelectDataManager.getInstance().getSelectedTempCodes(mCodeKey);

      if (sts.contains(item.getCode())) {
        stv.setBackgroundColorNormal(ContextCompat.getColor(mContext, R.color.homework_4BAFFF));
        stv.setTextColorNormal(ContextCompat.getColor(mContext, R.color.homework_FFFFFF));
        // mSelectedPosition is only set while rows are bound, so it holds the last selected row
        // drawn and starts at RecyclerView.NO_POSITION before that.
        mSelectedPosition = helper.getLayoutPosition();
      } else {
        stv.setBackgroundColorNormal(ContextCompat.getColor(mContext, R.color.homework_F4F4F4));
        stv.setTextColorNormal(ContextCompat.getColor(mContext, R.color.homework_666666));
      }
    }
  }

  /**
   * Receives the newly picked grade code just before the dialog dismisses.
   */
  public interface OnGradeSelectListener {
    void onSelect(String code);
  }
}
