/*
 * Shows a chapter's notes in a pull-to-refresh list with two sections, the user's own notes and
 * recommended ones. The textbook and class-record ids from the launching intent go to the
 * presenter, which loads the data and calls back into setMine, setRecommended, the empty-state
 * methods and refreshComplete. While the screen lives, mEvent is registered on the NoteListProxy
 * singleton. Edits made elsewhere (removing, un-copying, praising or copying a note) then either
 * patch the adapter's lists in place or schedule a reload for the next resume.
 */
package com.pingan.education.classroom.classreport.classview.note;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.classreport.classview.notedetail.NoteDetailActivity;
import com.pingan.education.classroom.classreport.note.NoteListProxy;
import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/class_report/note/ChapterNoteActivity")
public class ChapterNoteActivity extends BaseActivity implements ChapterNoteContract.View,
        ChapterNoteAdapter.OnItemClickEvent, OnRefreshListener {

    @BindView(R2.id.rv_note)
    RecyclerView mRvNotes;
    @BindView(R2.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;

    private ChapterNoteAdapter mNoteAdapter;
    private ChapterNoteContract.Presenter mPresenter;

    private String mTextbookId;
    private String mClassRecordId;

    /**
     * Set when a recommended note is copied; onResume checks it and clears it, so the lists are
     * fetched again exactly once.
     */
    private boolean mWillReload;

    private NoteListProxy.NoteListEvent mEvent = new NoteListProxy.NoteListEvent() {

        // pos must be a valid index into the adapter's own-note list. If the removal leaves that
        // list empty, the section switches to its empty state instead of a plain refresh.
        private void removeMyNoteAndCheckNull(int pos) {
            mNoteAdapter.getMyNotes().remove(pos);
            if (mNoteAdapter.getMyNotes().isEmpty()) {
                mNoteAdapter.showMineEmpty();
            } else {
                mNoteAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onMyNoteRemoved(int pos) {
            removeMyNoteAndCheckNull(pos);
        }

        @Override
        public void onMyCopyNoteRemoved(int pos, String fromId) {
            // Also undoes the copy mark on the source note. Every recommended note whose id equals
            // fromId gets isCopy 0 and its copy count lowered, for example from 3 to 2; an empty
            // fromId skips this step.
            removeMyNoteAndCheckNull(pos);
            if (!TextUtils.isEmpty(fromId)) {
                List<NoteInfo> notes = mNoteAdapter.getRecommendedNotes();
                for (int i = 0; i < notes.size(); i++) {
                    if (fromId.equals(notes.get(i).getId())) {
                        NoteInfo note = notes.get(i);
                        note.setIsCopy(0);
                        note.setCopyTime(note.getCopyTime() - 1);
                        mNoteAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onRecNotePraiseStateChanged(int pos, boolean praise) {
            // pos indexes the recommended list. Praising sets isPraise to 1 and raises the count,
            // for example from 5 to 6; un-praising sets it to 0 and lowers the count, from 5 to 4.
            NoteInfo note = mNoteAdapter.getRecommendedNotes().get(pos);
            note.setIsPraise(praise ? 1 : 0);
            note.setPraiseTime(praise ? note.getPraiseTime() + 1 : note.getPraiseTime() - 1);
            mNoteAdapter.notifyDataSetChanged();
        }

        @Override
        public void onRecNoteCopied(int pos) {
            // A copy is not patched into the lists locally; instead both lists are reloaded when
            // this screen resumes.
            mWillReload = true;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWillReload = false;
        mPresenter = new ChapterNotePresenter(this);
        // Registered before the first load so events are caught for the whole life of the
        // activity; onDestroy clears the proxy again.
        NoteListProxy.get().setNoteEvent(mEvent);
        initView();

        // getStringExtra gives null for a missing extra, and these values are passed on unchanged.
        // They are kept in fields for the reload in onResume.
        mTextbookId = getIntent().getStringExtra("textbookId");
        mClassRecordId = getIntent().getStringExtra("classRecordId");
        String title = getIntent().getStringExtra("title");
        mTitleBar.setCenterText(title);
        mPresenter.loadIfNeeded(mTextbookId, mClassRecordId);

        mTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume after onCreate the flag is still false, so the initial load is not
        // repeated.
        if (mWillReload) {
            mPresenter.loadIfNeeded(mTextbookId, mClassRecordId);
            mWillReload = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NoteListProxy.get().clear();
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setEnableLoadMore(false);
        // Only pull-down refresh is used; loading more is switched off and marked as having no
        // further data.
        mRefreshLayout.setNoMoreData(true);

        mNoteAdapter = new ChapterNoteAdapter(this, this);
        // The adapter supplies its own layout manager, so ChapterNoteAdapter decides how the two
        // sections are laid out.
        mRvNotes.setLayoutManager(mNoteAdapter.getNoteLayoutManager());
        mRvNotes.setAdapter(mNoteAdapter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.class_report_chapter_note_fragment;
    }

    @Override
    public void setMine(List<NoteInfo> notes) {
        mNoteAdapter.addMine(notes);
    }

    @Override
    public void setRecommended(List<NoteInfo> notes) {
        mNoteAdapter.addRecommended(notes);
    }

    @Override
    public void showNoteDetail(List<NoteInfo> notes, int index, int type) {
        // The cast requires the presenter to pass an ArrayList. The type value is the 0 or 1
        // chosen by the click handlers below.
        NoteDetailActivity.showDetails(this, (ArrayList<NoteInfo>) notes, type, index);
    }

    @Override
    public void refreshComplete() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showMineEmpty() {
        mNoteAdapter.showMineEmpty();
    }

    @Override
    public void showRecommendedEmpty() {
        mNoteAdapter.showRecommendedEmpty();
    }

    @Override
    public void clearView() {
        mNoteAdapter.clear();
    }

    @Override
    public void onMineClick(int posInMine) {
        // MINE_NOTE marks a note from the own-note list and RECOMMEND_NOTE (in onRecClick) one from
        // the recommended list; the presenter gets the whole list plus the index.
        mPresenter.clickNote(mNoteAdapter.getMyNotes(), posInMine, ChapterNoteContract.MINE_NOTE);
    }

    @Override
    public void onRecClick(int posInRec) {
        mPresenter.clickNote(mNoteAdapter.getRecommendedNotes(), posInRec, ChapterNoteContract.RECOMMEND_NOTE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh header keeps spinning until refreshComplete calls finishRefresh.
        mPresenter.reload();
    }
}
