/*
 * Shows the current user's marks for one video in a swipeable list that is fetched from the server
 * and rebuilt on every load. The constructor inflates the view and picks the item layout by mode.
 * loadMarks and refreshList run the same fetch, and only loadMarks also reports onMarkInit.
 * Results arrive on the main thread, where the list is cleared and refilled, the count is reported
 * and the empty view is toggled. Tapping a row reports onMarkTap. Its delete control posts a
 * delete request and on success reports onDelete, leaving the adapter unchanged.
 */
package com.pingan.education.classroom.classreport.mark;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.mark.data.api.MarkDelApi;
import com.pingan.education.classroom.classreport.mark.data.api.StudentMarkApi;
import com.pingan.education.classroom.classreport.mark.data.entity.StudentMark;
import com.pingan.education.core.http.api.ApiErrorConsumer;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.ui.toast.Toast;
import com.pingan.education.ui.widget.SwipeItemLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * student自己的打点提供者
 */
public class MyMarkProvider implements IMyMark {

    private static final String TAG = MyMarkProvider.class.getSimpleName();
    private View mContent;

    private Context mContext;
    private IMyMark.OnMyMarkListEvent<StudentMark> mMarkEvent;

    private RecyclerView mMarkList;
    private MarkAdapter mAdapter;
    private Disposable mLoadTask;

    private View mMainContainer;
    private View mEmpty;
    private int mMode;
    private long mVideoId;

    public MyMarkProvider(Context context,
                          IMyMark.OnMyMarkListEvent<StudentMark> event,
                          int mode,
                          long videoId) {
        // A null listener is rejected up front because loads, taps and deletes all call it without
        // checking.
        if (event == null) {
            throw new IllegalArgumentException("event must not be null");
        }
        this.mContext = context;
        this.mMarkEvent = event;
        this.mMode = mode;
        this.mVideoId = videoId;
        initView(context);
    }

    private void initView(Context c) {
        mContent = View.inflate(c, R.layout.class_report_review_my_mark_list, null);
        mMainContainer = mContent.findViewById(R.id.fl_mark);
        mMarkList = mContent.findViewById(R.id.rv_mark);
        mEmpty = mContent.findViewById(R.id.fl_empty);

        // Only the two mode constants create an adapter, and the listener and setAdapter calls
        // below require one.
        if (mMode == NORMAL_MODE) {
            mAdapter = new MarkAdapter(R.layout.class_report_item_my_mark);
        } else if (mMode == DRAWER_MODE) {
            mMainContainer.setBackgroundResource(R.color.class_report_review_mark_bg_drawer);
            mAdapter = new MarkAdapter(R.layout.class_report_item_my_mark_drawer);
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips positions that have no backing item.
                StudentMark item = (StudentMark) adapter.getItem(position);
                if (item != null) {
                    mMarkEvent.onMarkTap(item, position);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(c);
        mMarkList.setLayoutManager(layoutManager);
        // Routes touches to SwipeItemLayout rows so they can be swiped open to reveal the delete
        // control.
        mMarkList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(c));
        mMarkList.setAdapter(mAdapter);
    }

    @Override
    public void refreshList() {
        loadData(false);
    }

    @Override
    public View getMarkView() {
        return mContent;
    }

    @Override
    public void loadMarks() {
        loadData(true);
    }

    /**
     * Empties the adapter's backing list in place and redraws it, so an empty or failed load shows
     * no stale rows.
     */
    private void clearData() {
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    private void loadData(boolean first) {
        // Cancels a fetch still in flight so that an older response cannot overwrite the result of
        // a newer one.
        if (mLoadTask != null && !mLoadTask.isDisposed()) {
            mLoadTask.dispose();
        }
        // The request runs on an IO thread and results come back on the main thread, where views
        // are touched. Errors pass through the shared error consumer before reaching the error
        // handler below.
        mLoadTask = new StudentMarkApi(mVideoId)
                .build()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.sErrorConsumer)
                .map(new Function<GenericResp<StudentMarkApi.Entity>, List<StudentMark>>() {
                    @Override
                    public List<StudentMark> apply(GenericResp<StudentMarkApi.Entity> resp) throws Exception {
                        // A failed response, missing body or missing list becomes an empty list,
                        // so it takes the success path and shows the empty view.
                        if (resp != null && resp.isSuccess() && resp.getBody() != null && resp.getBody().videoTagRespList != null) {
                            return resp.getBody().videoTagRespList;
                        }
                        return new ArrayList<>();
                    }
                })
                .subscribe(new Consumer<List<StudentMark>>() {
                    @Override
                    public void accept(List<StudentMark> studentMarks) throws Exception {
                        clearData();
                        // The count is reported on every load but onMarkInit only on the first.
                        // For example, 3 marks from loadMarks give onMarkCountChanged(3) then
                        // onMarkInit(3), while refreshList gives only onMarkCountChanged(3).
                        int size = studentMarks == null ? 0 : studentMarks.size();
                        mMarkEvent.onMarkCountChanged(size);
                        if (first) {
                            mMarkEvent.onMarkInit(size);
                        }
                        if (studentMarks == null || studentMarks.isEmpty()) {
                            mEmpty.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The returned list becomes the adapter's data, and the empty view is
                        // hidden only when at least one mark arrived.
                        mAdapter.setNewData(studentMarks);
                        mEmpty.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error the list is emptied and a count of 0 is reported.
                        // onMarkInit is not called, even on the first load.
                        clearData();
                        mMarkEvent.onMarkCountChanged(0);
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Posts a delete for one mark and shows a toast for the outcome. The adapter itself is not
     * touched, so only the listener hears of a successful delete.
     */
    private void delMark(final StudentMark item, final int position) {
        ApiSubscriber<GenericResp<MarkDelApi.Entity>> subscriber = new ApiSubscriber<GenericResp<MarkDelApi.Entity>>() {
            @Override
            public void onNext(GenericResp<MarkDelApi.Entity> entityGenericResp) {
                // A reply whose success flag is false shows the plain failure message, while a
                // transport error reaches onError and shows the network-error message.
                if (entityGenericResp.isSuccess()) {
                    Toast.makeText(mContext, R.string.mark_del_success, 0).show();
                    mMarkEvent.onDelete(item, position);
                } else {
                    Toast.makeText(mContext, R.string.mark_del_fail, 0).show();
                }
            }

            @Override
            public void onError(Throwable t) {
                Toast.makeText(mContext, R.string.mark_del_fail_by_net_error, 0).show();
            }
        };

        // The mark's id is sent as the videoTagId of the delete request.
        ApiExecutor.execute(new MarkDelApi(item.getId()).build(), subscriber);
    }

    /**
     * Binds each mark to a row showing its 1-based position and its time as MM:SS, with a delete
     * control wired to delMark.
     */
    private class MarkAdapter extends BaseQuickAdapter<StudentMark, BaseViewHolder> {
        public MarkAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final StudentMark item) {
            // Positions are 1-based and zero-padded below 10: adapter position 0 shows 01, and
            // position 11 shows 12.
            int index = helper.getAdapterPosition() + 1;
            String postion;
            if (index < 10) {
                postion = String.format(Locale.getDefault(), "0%d", index);
            } else {
                postion = String.valueOf(index);
            }
            helper.setText(R.id.tv_sort, postion);
            helper.setText(R.id.tv_time, convert2MMSS(item.getVideoTagTime()));
            // The click reads the adapter position at click time, not at bind time, so the index
            // passed on stays current if rows have moved.
            helper.setOnClickListener(R.id.fl_del_mark, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delMark(item, helper.getAdapterPosition());
                    // After the delete starts, the swiped row is closed. The row's root view must
                    // be a SwipeItemLayout or this cast fails.
                    SwipeItemLayout item = (SwipeItemLayout) helper.getConvertView();
                    item.close();
                }
            });
        }

        /**
         * Treats the value as whole seconds: 125 gives 02:05. Minutes are not capped at 59, so
         * 3725 gives 62:05.
         */
        private String convert2MMSS(long duration) {
            long minute = duration / 60;
            long second = duration % 60;
            return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
        }
    }
}
