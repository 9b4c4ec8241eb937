/*
 * Shows the download tasks in a dialog with a pull-to-refresh list, a task count in the title, an
 * empty-state view and buttons to start, pause or delete all tasks. show subscribes to
 * download-task change events and refreshes; dismiss clears those subscriptions. Every refresh
 * path goes through postNotifyDataChanged, which moves to the main thread, rereads the count from
 * DownloadService's manager, updates the views and the adapter, then posts a finder notify event.
 */
package com.pingan.education.classroom.teacher.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.event.DownloadTaskChangeEvent;
import com.pingan.education.classroom.base.data.event.DownloadTaskFinderNotifyEvent;
import com.pingan.education.classroom.base.data.event.EventManager;
import com.pingan.education.classroom.base.service.DownloadService;
import com.pingan.education.classroom.base.view.adapter.DownloadTaskItemAdapter;
import com.pingan.education.classroom.base.view.widget.RecyclerViewLinearLayoutManager;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.widget.SwipeItemLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DownloadDialog extends Dialog implements IDownloadManager {

    private static final String TAG = DownloadDialog.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.smart_refresh_layout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.download_center)
    TextView mTitleView;

    @BindView(R.id.download_all_start_btn)
    TextView mAllTaskActionBtn;

    @BindView(R.id.download_no_data)
    View mNoDataView;

    private DownloadTaskItemAdapter mAdapter;

    /**
     * Holds event subscriptions only while the dialog is showing; cleared, not disposed, on
     * dismiss so it can take new ones on the next show.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Kept separately for building the layout manager, refresh header and swipe listener.
     */
    private Context mContext;

    public DownloadDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public DownloadDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * Binding must run before initData because initData uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Sets the list, title and refresh header once per dialog creation; later updates come from
     * postNotifyDataChanged.
     */
    private void initData() {
        mAdapter = new DownloadTaskItemAdapter();
        mRecyclerView.setLayoutManager(new RecyclerViewLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));

        // Example: with 3 queued files the title is download_center formatted with "3".
        mTitleView.setText(getContext().getString(R.string.download_center, Integer.toString(DownloadService.getDownloadManager().getDownloadFileListSize())));

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setEnableLastTime(false));
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh spinner is finished at once; the list update itself arrives
                // asynchronously on the main thread.
                postNotifyDataChanged();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Each show adds one change-event subscription; dismiss must follow before the next show or
     * events will trigger duplicate refreshes.
     */
    @Override
    public void show() {
        super.show();
        registEvent();
        postNotifyDataChanged();
    }

    /**
     * clear() drops the event subscriptions so a dismissed dialog no longer reacts to task
     * changes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Any download-task change event triggers a full refresh of the dialog.
     */
    private void registEvent() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        EventManager.getInstance().subscribeDownloadTaskChangeEvent(new Consumer<DownloadTaskChangeEvent>() {
            @Override
            public void accept(DownloadTaskChangeEvent downloadTaskChangeEvent) throws Exception {
                postNotifyDataChanged();
            }
        }).addToCompositeDisposable(mCompositeDisposable);
    }

    /**
     * The current button text decides the action: if it equals download_all_start, all tasks start
     * and the label becomes pause; any other text pauses all tasks and restores the start label.
     */
    @OnClick(R.id.download_all_start_btn)
    public void setAllTaskStart() {
        if (mAllTaskActionBtn.getText().equals(getContext().getString(R.string.download_all_start))) {
            SE_classroom.reportD010901();
            DownloadService.getDownloadManager().startAllTask();
            mAllTaskActionBtn.setText(getContext().getString(R.string.download_all_pause));
        } else {
            SE_classroom.reportD010902();
            DownloadService.getDownloadManager().pauseAllTask();
            mAllTaskActionBtn.setText(getContext().getString(R.string.download_all_start));
        }
        postNotifyDataChanged();
    }

    /**
     * Asks for confirmation first; only the positive button removes every task and refreshes, the
     * negative callback does nothing.
     */
    @OnClick(R.id.download_all_delete_btn)
    public void setAllTaskDelete() {
        SE_classroom.reportD010903();
        new EDialog.Builder(getContext())
                .style(EDialog.Style.CLASSROOM)
                .content(getContext().getString(R.string.tasks_manager_clear_warning))
                .positiveText(getContext().getString(R.string.confirm))
                .onPositive(new EDialog.Callback() {
                    @Override
                    public void onClick() {
                        DownloadService.getDownloadManager().removeAll();
                        postNotifyDataChanged();
                    }
                })
                .negativeText(getContext().getString(R.string.cancel)).onNegative(new EDialog.Callback() {
            @Override
            public void onClick() {

            }
        }).build().show();
    }

    /**
     * Safe to call from any thread because the work is hopped onto the main thread before views
     * are touched.
     */
    @Override
    public void postNotifyDataChanged() {
        // A single item is emitted on an io thread and then observed on the main thread, so the
        // view work below always runs on the UI thread.
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        int size = DownloadService.getDownloadManager().getDownloadFileListSize();
                        mTitleView.setText(getContext().getString(R.string.download_center, Integer.toString(size)));
                        // A count of 0 shows the empty-state view; any other count hides it.
                        mNoDataView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
                        if (mAdapter != null) {
                            mAdapter.postNotifyDataChanged();
                        }
                        // Posted after every refresh so subscribers to the finder notify event are
                        // told too.
                        EventManager.getInstance().postDownloadTaskFinderNotifyEvent(new DownloadTaskFinderNotifyEvent(-1));
                    }
                });
    }
}
