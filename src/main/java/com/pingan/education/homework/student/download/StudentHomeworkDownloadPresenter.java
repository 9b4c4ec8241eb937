/*
 * Drives the download list. getData builds a record from question ids, saves it through
 * DownloadManager and asks the server for the export file path with a WrongExport request. While
 * the server reports success but gives no path, mHandler sends the record again one second later.
 * A path sets status 6 and queues a download task. A failure response or an error sets status -1
 * and shows a toast unless the activity is finishing. The view passed in must also be a Context
 * and a StudentHomeworkDownloadActivity, because the code makes both casts.
 */
package com.pingan.education.homework.student.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.WrongExport;
import com.pingan.education.homework.student.download.db.WrongExportDownloadEntity;
import com.pingan.education.homework.student.download.utils.DownloadManager;
import com.pingan.education.ui.mvp.api.CustomApiSubscriber;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StudentHomeworkDownloadPresenter implements StudentHomeworkDownloadContract.Presenter {
    private static final String TAG = StudentHomeworkDownloadPresenter.class.getSimpleName();
    private final StudentHomeworkDownloadContract.View mView;
    private Context mContext;
    List<WrongExportDownloadEntity> mDataList;
    /**
     * Title timestamps use a digits-only form, while the time shown in a row uses slashes and
     * colons.
     */
    private DateFormat timeTitleFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private DateFormat timeContentFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the presenter. Each message carries the record whose path is requested again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getDownloadUrl((WrongExportDownloadEntity) msg.obj);
        }
    };

    public StudentHomeworkDownloadPresenter(StudentHomeworkDownloadContract.View view) {
        this.mView = view;
        this.mContext = (Context) mView;
    }

    @Override
    public void init() {
        mDataList = DownloadManager.getInstance().getDownloadFileList();
        mView.setData(mDataList);
    }

    @Override
    public void destroy() {
        // Clears the selection flag on every stored record, so no record keeps its edit-mode
        // selection.
        ArrayList<WrongExportDownloadEntity> wrongExportDownloadEntities = DownloadManager.getInstance().getDownloadFileList();
        if (wrongExportDownloadEntities != null) {
            int size = wrongExportDownloadEntities.size();
            for (int i = 0; i < size; i++) {
                WrongExportDownloadEntity wrongExportDownloadEntity = wrongExportDownloadEntities.get(i);
                wrongExportDownloadEntity.setSelect(false);
            }
        }
        DownloadManager.getInstance().onDestroy();

        if (mHandler != null) {
            // Passing null drops every pending poll, so no path request starts after the screen is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void getData(List<String> questionIds, int types, String subjectId) {
        // A null list creates no record. An empty list still does, with empty ids and a count of 0
        // in the title.
        if (questionIds == null) {
            return;
        }
        WrongExportDownloadEntity entity = new WrongExportDownloadEntity();
        // Joins the ids with commas and no trailing separator, so ["q1","q2","q3"] becomes
        // "q1,q2,q3".
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < questionIds.size(); i++) {
            ids.append(questionIds.get(i));
            if (i != questionIds.size() - 1) {
                ids.append(",");
            }
        }
        entity.setQuestionIds(ids.toString());
        entity.setTypes(types);
        // timeNode goes with the request, and the adapter uses it to match a record to its row.
        entity.setTimeNode(System.currentTimeMillis());

        String subjectTitle = getSubjectTitle(subjectId);
        // The title is the subject title, then the id count, then the second title string, then
        // the digits timestamp. Three ids with subject "2" give the math title, "3", that string
        // and the timestamp.
        StringBuffer title = new StringBuffer(subjectTitle);
        title.append(questionIds.size());
        title.append(mContext.getString(R.string.homework_my_download_title2));
        title.append(TimeUtils.getNowString(timeTitleFormat));
        entity.setTitle(title.toString());
        entity.setTime(TimeUtils.getNowString(timeContentFormat));
        entity.setState_content(mContext.getString(R.string.homework_my_download_init));
        entity.setStatus(0);
        // The record is stored and the list refreshed before the request, so the row appears in
        // its init state at once.
        DownloadManager.getInstance().addToDB(entity);
        mDataList = DownloadManager.getInstance().getDownloadFileList();
        mView.setData(mDataList);
        getDownloadUrl(entity);
    }

    @NonNull
    private String getSubjectTitle(String subjectId) {
        String subjectTitle;
        // A null subjectId throws NullPointerException, as any switch on a null String does. Any
        // id other than "1", "2" or "3" falls back to the math title.
        switch (subjectId) {
            case "1":
                subjectTitle = mContext.getString(R.string.homework_my_download_chinese_title);
                break;
            case "2":
                subjectTitle = mContext.getString(R.string.homework_my_download_math_title);
                break;
            case "3":
                subjectTitle = mContext.getString(R.string.homework_my_download_english_title);
                break;
            default:
                subjectTitle = mContext.getString(R.string.homework_my_download_math_title);
                break;
        }
        return subjectTitle;
    }

    @Override
    public void getDownloadUrlAgain(WrongExportDownloadEntity entity) {
        getDownloadUrl(entity);
    }

    @Override
    public void downloadAgain(WrongExportDownloadEntity entity) {
        // Queues the record as a download task without a new path request, so it relies on the URL
        // already stored.
        DownloadManager.getInstance().addTask(entity);
    }

    @Override
    public void remove(WrongExportDownloadEntity entity) {
        if (mHandler != null) {
            // Poll messages leave what at 0 and put the record in obj, so this removes only this
            // record's pending poll.
            mHandler.removeMessages(0, entity);
        }
        DownloadManager.getInstance().remove(entity);
    }

    private void getDownloadUrl(WrongExportDownloadEntity entity) {
        // A record without a timeNode gets the current time, so the request always carries a
        // non-zero value.
        if (entity.getTimeNode() == 0) {
            entity.setTimeNode(System.currentTimeMillis());
        }
        // Resets the record to status 0 and the init text, then saves it, so a retry after a
        // failure shows the waiting state again.
        entity.setState_content(mContext.getString(R.string.homework_my_download_init));
        entity.setStatus(0);
        DownloadManager.getInstance().addToDB(entity);
        ApiSubscriber subscriber = new CustomApiSubscriber<GenericResp<WrongExport.Entity>>(mView) {

            @Override
            public void onNext(GenericResp<WrongExport.Entity> resp) {
                if (resp.isSuccess()) {
                    // A null file_path means the file is not ready yet. Any non-null path, even an
                    // empty one, starts the download.
                    if (resp.getBody().file_path != null) {
                        entity.setStatus(6);
                        entity.setState_content(mContext.getString(R.string.homework_my_download_down));
                        entity.setUrl(resp.getBody().file_path);
                        DownloadManager.getInstance().addTask(entity);
                    } else {
                        // File not ready yet, poll again after a second
                        Message msg = Message.obtain();
                        msg.obj = entity;
                        // Polling repeats each second while the server succeeds without a path.
                        // destroy(), or remove() for this record, drops the pending message.
                        mHandler.sendMessageDelayed(msg, 1000);
                    }
                } else {
                    entity.setStatus(-1);
                    entity.setState_content(mContext.getString(R.string.homework_my_download_init_failed));
                    DownloadManager.getInstance().addToDB(entity);

                    // Both failure branches still save status -1, but they skip the toast once the
                    // activity is finishing.
                    if (!((StudentHomeworkDownloadActivity) (mView)).isFinishing()) {
                        mView.toastMessage(resp.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                entity.setStatus(-1);
                entity.setState_content(mContext.getString(R.string.homework_my_download_init_failed));
                DownloadManager.getInstance().addToDB(entity);
                if (!((StudentHomeworkDownloadActivity) (mView)).isFinishing()) {
                    mView.toastMessage(t.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        };
        // The request carries the ids, the types, the title and the timeNode as a decimal string,
        // and it is tied to mView.bindUntilDestroy().
        ApiExecutor.executeWithLifecycle(
                new WrongExport(entity.getQuestionIds(), entity.getTypes(), entity.getTitle(), entity.getTimeNode() + "").build(), subscriber, mView.bindUntilDestroy());
    }
}
