/*
 * Shows an expandable chapter tree for the wrong-book filter and saves the ticked chapter codes
 * under the "chapters" key of the inherited mManager. The tree is read from mManager at
 * construction and again on each refresh event. While the dialog is open, the adapter's mSelectIDs
 * list holds the ticks. Confirming works in one of two modes. With no listener, codes and names
 * are stored and a TYPE_REQUEST_NET event is posted for mSubjectId; with a listener, the ticks are
 * copied into the temp map and onSure is called.
 */
package com.pingan.education.homework.student.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.GetFilterSelect;
import com.pingan.education.homework.student.data.event.EventManager;
import com.pingan.education.homework.student.data.event.RefreshWrongbookTypeSelectEvent;
import com.pingan.education.homework.student.main.wrongbook.ChapterSelectAdapter;
import com.pingan.education.teacher.skyeye.SE_homework_v2;

import io.reactivex.functions.Consumer;

import java.util.List;

public class WrongBookChapterSelectDialog extends WrongBookSelectBaseDialog implements View.OnClickListener {

  ExpandableListView mElv;

  ChapterSelectAdapter mAdapter;

  /**
   * When non-null, confirming goes through syncData and onSure instead of saving and posting a
   * request, and the adapter is built with a flag saying a listener exists.
   */
  OnChapterSelectListener mListener;
  GetFilterSelect.Entity.ChildOrder mChapter;


  public WrongBookChapterSelectDialog(Activity activity, String subjectId) {
    super(activity);
    mSubjectId = subjectId;
    mChapter = mManager.getChildOrderByCode("chapters");
  }

  public WrongBookChapterSelectDialog(Activity activity, OnChapterSelectListener listener, String subjectId) {
    super(activity);
    mListener = listener;
    mSubjectId = subjectId;
    mChapter = mManager.getChildOrderByCode("chapters");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  @Override
  int getLayoutId() {
    return R.layout.homework_wrongbook_chapter_select_dialog;
  }


  private void initViews() {
    // An empty tree shows loading, but the adapter is still attached with that data and is
    // refreshed by setData once registerEvent receives a result.
    if (mManager.childIsNull(mChapter)) {
      showLoading();
    }
    SE_homework_v2.reportE020719();
    mElv = findViewById(R.id.lv_exp);
    mElv.setFocusable(false);
    mAdapter = new ChapterSelectAdapter(mActivity, mListener != null);
    mAdapter.setData(mChapter);
    mElv.setAdapter(mAdapter);

    mElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView exlv, View v, int gPosition, long l) {
        if (exlv.isGroupExpanded(gPosition)) {
          v.findViewById(R.id.iv_arrow).setBackgroundResource(R.drawable.homework_down);
        } else {
          v.findViewById(R.id.iv_arrow).setBackgroundResource(R.drawable.homework_up_arrow);
        }
        return false;
      }
    });
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // This refers to the adapter's own list, so clearing it on reset empties the adapter's
    // selection directly before notifyDataSetChanged redraws the rows.
    List<String> select = mAdapter.mSelectIDs;
    if (id == R.id.tv_ok) {
      mDisposable.clear();
      if (mListener == null) {
        saveCodeIds(select);
        saveNames(select);
        EventManager.getInstance().postRefreshWrongbookTypeSelectEvent(new RefreshWrongbookTypeSelectEvent(RefreshWrongbookTypeSelectEvent.TYPE_REQUEST_NET, mSubjectId));
      } else {
        syncData();
        mListener.onSure();
      }
      showToast();
      SE_homework_v2.reportE020723();
    } else if (id == R.id.tv_init) {
      SE_homework_v2.reportE020722();
      select.clear();
      mAdapter.notifyDataSetChanged();
      // Reset returns early so the dialog stays open; tv_ok and any other clicked id reach
      // dismiss.
      return;
    }
    dismiss();
  }


  /**
   * Copies the adapter's ticks into mManager's temp map for each visited third-level chapter,
   * adding ticked codes and removing unticked ones. For a group with children [a, b, c], only b
   * and c are visited; a group with the single child [a] visits a.
   */
  private void syncData() {
    for (GetFilterSelect.Entity.ChildOrder second : mChapter.getChildOrder()) {
      int i = 0;
      int size = second.getChildOrder().size();
      if (size > 1) {
        i = 1;
      }
      for (; i < size; i++) {
        GetFilterSelect.Entity.ChildOrder three = second.getChildOrder().get(i);
        if (mAdapter.mSelectIDs.contains(three.getCode())) {
          mManager.addSelectedValToTempMap("chapters", three.getCode(), three.getName());
        } else {
          mManager.removeSelectedValToTempMap("chapters", three.getCode(), three.getName());
        }
      }
    }
  }

  private void saveNames(List<String> select) {
    if (select == null || select.size() == 0) {
      mManager.putChoosedNameMap("chapters", "");
      return;
    }
    StringBuilder builder = new StringBuilder();
    for (GetFilterSelect.Entity.ChildOrder first : mChapter.getChildOrder()) {
      List<GetFilterSelect.Entity.ChildOrder> childs = first.getChildOrder();
      if (null != childs) {
        // Starts at 1 when the group has more than one child, so index 0 is skipped as in syncData.
        for (int i = childs.size() > 1 ? 1 : 0; i < childs.size(); i++) {
          GetFilterSelect.Entity.ChildOrder second = childs.get(i);
          String name = second.getName();
          String code = second.getCode();
          if (select.contains(code) && !TextUtils.isEmpty(name)) {
            append(builder, name);
          }
        }
      }
    }
    mManager.putChoosedNameMap("chapters", builder.toString());
  }

  /**
   * Joins the non-empty codes in selection order; an empty or null selection stores "" so an
   * earlier choice is cleared.
   */
  private void saveCodeIds(List<String> select) {
    if (select == null || select.size() == 0) {
      mManager.putChoosedCodeMap("chapters", "");
      return;
    }
    StringBuilder builder = new StringBuilder();
    for (String code : select) {
      if (!TextUtils.isEmpty(code)) {
        append(builder, code);
      }
    }
    mManager.putChoosedCodeMap("chapters", builder.toString());
  }

  @Override
  void registerEvent() {
    EventManager.getInstance().subscribeRefreshWrongbookTypeSelectEvent(new Consumer<RefreshWrongbookTypeSelectEvent>() {
      @Override
      public void accept(RefreshWrongbookTypeSelectEvent refreshWrongBookEvent) throws Exception {
        // mChapter is reloaded for every event type, whatever its subject id, before hideLoading
        // runs.
        mChapter = mManager.getChildOrderByCode("chapters");

        // TYPE_SUCCESS_REFRESH is handled as success and TYPE_ERROR_REFRESH as failure; any other
        // type only reloads mChapter and hides loading.
        if (refreshWrongBookEvent.mType == RefreshWrongbookTypeSelectEvent.TYPE_SUCCESS_REFRESH) {
          processNetResult(true);
        } else if (refreshWrongBookEvent.mType == RefreshWrongbookTypeSelectEvent.TYPE_ERROR_REFRESH) {
          processNetResult(false);
        }

        hideLoading();
      }

      private void processNetResult(boolean isSuccessed) {
        // handleError runs only when the reloaded tree is empty, and the adapter still gets
        // setData so its rows follow mChapter either way.
        if (mManager.childIsNull(mChapter)) {
          handleError(isSuccessed);
        }
        if (mAdapter != null) {
          mAdapter.setData(mChapter);
        }
      }
    }).addToCompositeDisposable(mDisposable);

  }

  /**
   * Used in listener mode and called after syncData has written the ticks to the temp map.
   */
  public interface OnChapterSelectListener {

    void onSure();
  }

}
