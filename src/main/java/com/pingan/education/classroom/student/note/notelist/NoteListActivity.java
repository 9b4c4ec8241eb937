/*
 * The notes of the class on now, as the students uploaded them ("check others" after a student
 * shared a note): a grid of the note pictures with their authors. A classmate's new upload shows
 * a tip; tapping it reloads the list.
 */
package com.pingan.education.classroom.student.note.notelist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.report.data.api.NoteListApi;
import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.classroom.student.data.ClassRoomRepository;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.GlideImageLoader;
import com.pingan.education.user.UserCenter;

import java.util.ArrayList;

/**
 * Opened by this path through ARouter; the class record id is read from the ClassRecordId extra.
 */
@Route(path = "/student_classroom/note/NoteListActivity")
public class NoteListActivity extends BaseActivity implements NoteListContract.View {

    private static final String TAG = NoteListActivity.class.getSimpleName();

    private NoteListContract.Presenter mPresenter;
    private BaseQuickAdapter<NoteInfo, BaseViewHolder> mAdapter;
    private TextView mUploadTip;
    private TextView mEmpty;
    /**
     * The class record whose notes are listed. It comes from the ClassRecordId extra, or from the
     * repository's current class when that extra is missing.
     */
    private String mClassRecordId;

    @Override
    protected int getContentViewId() {
        return R.layout.classroom_practice_note_list_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClassRecordId = getIntent().getStringExtra("ClassRecordId");
        // An empty extra counts as missing, so the repository's id is used in that case too.
        if (TextUtils.isEmpty(mClassRecordId)) {
            mClassRecordId = ClassRoomRepository.getInstance().classRecordId;
        }
        mUploadTip = findViewById(R.id.tv_notify_note);
        mEmpty = findViewById(R.id.tv_empty);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mUploadTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip is hidden before the reload, so an upload that arrives during the reload
                // can show it again.
                mUploadTip.setVisibility(View.GONE);
                loadNotes();
            }
        });

        RecyclerView list = findViewById(R.id.rv_note);
        // Three notes per row.
        list.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new BaseQuickAdapter<NoteInfo, BaseViewHolder>(R.layout.classroom_practice_note_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, NoteInfo item) {
                helper.setText(R.id.tv_student_name, item.getPersonName());
                ImageView picture = helper.getView(R.id.iv_note);
                // The default header icon is passed to loadImage together with the note's file
                // path.
                GlideImageLoader.create(picture).loadImage(item.getFilePath(), R.drawable.header_default_icon);
            }
        };
        list.setAdapter(mAdapter);

        mPresenter = new NoteListPresenter(this);
        mPresenter.init();
        // Classmates' uploads reach showStudentUploadTip; the list itself is reloaded only when
        // the tip is tapped.
        mPresenter.registStudentUploadTopic();
        // The first load runs only after the presenter has been set up and subscribed.
        loadNotes();
    }

    private void loadNotes() {
        // Asks for notes of every type (TYPE_ALL) in this class record, with the signed-in user's
        // person id and null as the first argument; the result comes back through updateNotes or
        // getNotesError.
        mPresenter.getNotes(null, mClassRecordId, UserCenter.getUserInfo().getPersonId(), NoteListApi.TYPE_ALL);
    }

    @Override
    public void updateNotes(ArrayList<NoteInfo> notes) {
        // A null result is replaced by an empty list so the grid clears. Both null and empty show
        // the empty text: with 0 notes the grid is blank and tv_empty is visible.
        mAdapter.setNewData(notes == null ? new ArrayList<NoteInfo>() : notes);
        mEmpty.setVisibility(notes == null || notes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getNotesError(String message) {
        toastMessage(message);
    }

    @Override
    public void showStudentUploadTip() {
        mUploadTip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and Glide's work for this activity is cleared after
        // super.onDestroy has run.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        GlideImageLoader.onDestroy(this);
    }
}
