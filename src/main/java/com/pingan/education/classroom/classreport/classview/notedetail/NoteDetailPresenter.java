/*
 * Drives a note detail screen: it holds the notes and the selected index, tells the view which
 * controls to show for mode 0 or 1, and fills in author, counts, copy label and time for the
 * selected note. Praise, copy and delete send a remote request for the current note. On success
 * the note object is changed in place, the view is refreshed and NoteListProxy is told of the
 * change at the same index. initNoteDetail must run before any other call, since every method
 * reads mNotes and mCurIndex. Each request is bound to the view's destroy lifecycle and shows
 * loading until a response or error arrives.
 */
package com.pingan.education.classroom.classreport.classview.notedetail;

import android.widget.Toast;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.note.NoteListProxy;
import com.pingan.education.classroom.classreport.report.data.api.CancelCopyNoteApi;
import com.pingan.education.classroom.classreport.report.data.api.CopyNoteApi;
import com.pingan.education.classroom.classreport.report.data.api.DelNoteApi;
import com.pingan.education.classroom.classreport.report.data.api.PraiseNoteApi;
import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.teacher.skyeye.SE_classroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoteDetailPresenter implements NoteDetailContract.Presenter {

    private NoteDetailContract.View mView;
    /**
     * Positions in this list are passed to NoteListProxy as they stand, so both must hold the
     * notes in the same order.
     */
    private List<NoteInfo> mNotes;
    private int mCurIndex;
    /**
     * CHAPTER_MY_NOTE shows counts and the delete button; CHAPTER_RECOMMENDED_NOTE shows the praise
     * and copy operators. Any other value changes neither and renders only the gallery, author-free
     * time and nothing else.
     */
    private int mType;
    private SimpleDateFormat mDateFormat;
    /**
     * Matches a whole "yyyy-MM-dd HH:mm:ss" string, with any whitespace between date and time.
     * Group 1 captures everything up to the minutes.
     */
    private static final String DATE_REG = "(\\d{4}-\\d{2}-\\d{2}\\s+\\d{2}:\\d{2}):\\d{2}";

    /**
     * Compiled on the first cutTime call and reused afterwards.
     */
    private java.util.regex.Pattern mPattern;

    public NoteDetailPresenter(NoteDetailContract.View view) {
        mView = view;
    }

    @Override
    public void initNoteDetail(List<NoteInfo> notes, int curIndex, int type) {
        // Kept by reference, so the removal in delNote also shrinks the caller's list.
        mNotes = notes;
        mCurIndex = curIndex;
        mType = type;
        initView();
    }

    private void initView() {
        if (mType == NoteDetailContract.CHAPTER_MY_NOTE) {
            mView.showCountContainer();
            mView.showDelBtn();
        } else if (mType == NoteDetailContract.CHAPTER_RECOMMENDED_NOTE) {
            mView.showOperatorContainer();
            mView.hideDelBtn();
        }
        // One URL per note in list order, so gallery positions equal list indices, which select
        // relies on.
        mView.setGallery(getUrlFromNotes(), mCurIndex);
        setView();
    }

    private void setView() {
        NoteInfo note = mNotes.get(mCurIndex);
        // A null element renders nothing. The index itself is assumed to be inside the list.
        if (note == null) {
            return;
        }

        if (mType == NoteDetailContract.CHAPTER_MY_NOTE) {
            // In CHAPTER_MY_NOTE mode, note type 1 shows the source person's name with the copy
            // label; any other type shows the my_note string without it.
            if (note.getType() == 1) {
                mView.setAuthor(note.getFromPersonName());
                mView.showCopyLabel();
            } else {
                mView.setAuthor(CoreConfig.getContext().getString(R.string.my_note));
                mView.hideCopyLabel();
            }
            mView.setPraiseCount(convert2Str(note.getPraiseTime()));
            mView.setCopyCount(convert2Str(note.getCopyTime()));
        } else if (mType == NoteDetailContract.CHAPTER_RECOMMENDED_NOTE) {
            mView.setAuthor(note.getPersonName());
            // CHAPTER_RECOMMENDED_NOTE mode passes each count together with whether this note is
            // already praised or copied.
            mView.setPraiseOperator(note.getPraiseTime(), note.isPraise());
            mView.setCopyOperator(note.getCopyTime(), note.isCopy());
            if (mNotes.get(mCurIndex).isCopy()) {
                mView.showCopyLabel();
            } else {
                mView.hideCopyLabel();
            }
        }
        mView.setTime(cutTime(note.getCreatedDate()));
    }

    /**
     * Null file paths are added as they are, keeping exactly one entry per note.
     */
    private List<String> getUrlFromNotes() {
        List<String> urls = new ArrayList<>();
        for (NoteInfo note : mNotes) {
            urls.add(note.getFilePath());
        }
        return urls;
    }

    @Override
    public void praiseOrCancel() {
        NoteInfo note = mNotes.get(mCurIndex);

        if (note == null) {
            return;
        }
        // Toggles on the note's current flag, so a second tap after success sends the opposite
        // request.
        if (!note.isPraise()) {
            praise(note);
        } else {
            cancelPraise(note);
        }
    }

    private void praise(final NoteInfo note) {
        mView.showLoading();
        final int index = mCurIndex;
        // The third argument is PRAISE here and CANCEL_PRAISE in cancelPraise; it is the only
        // difference between the two requests.
        ApiExecutor.executeWithLifecycle(new PraiseNoteApi(PraiseNoteApi.STUDENT, note.getId(), PraiseNoteApi.PRAISE).build(), new ApiSubscriber<GenericResp<PraiseNoteApi.Entity>>() {
            @Override
            public void onNext(GenericResp<PraiseNoteApi.Entity> entityGenericResp) {
                mView.hideLoading();
                if (entityGenericResp != null && entityGenericResp.isSuccess()) {
                    // The count is raised locally rather than read from the response, e.g. 4
                    // becomes 5.
                    int praiseNum = note.getPraiseTime() + 1;
                    note.setIsPraise(1);
                    note.setPraiseTime(praiseNum);
                    mView.incrementAndSetPraise(praiseNum);
                    // The index is taken when the request is sent, not when the response arrives.
                    NoteListProxy.get().updatePraiseState(index, true);
                }
                // Reported on any response, even a failed or null one, but not from onError.
                SE_classroom.reportP0403030201(note.getId());
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                showToast(t.getMessage());
            }
        }, mView.bindUntilDestroy());
    }

    private void showToast(String msg) {
        mView.toastMessage(msg, Toast.LENGTH_SHORT);
    }

    private void cancelPraise(final NoteInfo note) {
        mView.showLoading();
        final int index = mCurIndex;
        ApiExecutor.executeWithLifecycle(new PraiseNoteApi(PraiseNoteApi.STUDENT, note.getId(), PraiseNoteApi.CANCEL_PRAISE).build(), new ApiSubscriber<GenericResp<PraiseNoteApi.Entity>>() {
            @Override
            public void onNext(GenericResp<PraiseNoteApi.Entity> entityGenericResp) {
                mView.hideLoading();
                if (entityGenericResp != null && entityGenericResp.isSuccess()) {
                    // Lowered locally, e.g. 5 becomes 4, and shown through the same method that
                    // setView uses.
                    int praiseNum = note.getPraiseTime() - 1;
                    note.setIsPraise(0);
                    note.setPraiseTime(praiseNum);
                    mView.setPraiseOperator(praiseNum, false);
                    NoteListProxy.get().updatePraiseState(index, false);
                }
                SE_classroom.reportP0403030202(note.getId());
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                showToast(t.getMessage());
            }
        }, mView.bindUntilDestroy());

    }

    @Override
    public void copyOrCancel() {
        NoteInfo note = mNotes.get(mCurIndex);
        if (note == null) {
            return;
        }
        if (!note.isCopy()) {
            // copy fetches the current note again itself instead of taking the one checked here.
            copy();
        } else {
            cancelCopy(note);
        }
    }

    public void copy() {
        final NoteInfo note = mNotes.get(mCurIndex);
        if (note == null) {
            return;
        }
        mView.showLoading();
        ApiExecutor.executeWithLifecycle(new CopyNoteApi(note.getId()).build(), new ApiSubscriber<GenericResp<CopyNoteApi.Entity>>() {
            @Override
            public void onNext(GenericResp<CopyNoteApi.Entity> genericResp) {
                mView.hideLoading();
                // A null response only hides loading, with no toast, but the event is still
                // reported below.
                if (genericResp != null) {
                    if (genericResp.isSuccess()) {
                        int copyNum = note.getCopyTime() + 1;
                        note.setIsCopy(1);
                        note.setCopyTime(copyNum);
                        mView.setCopyOperator(copyNum, true);
                        // Always true here, since isCopy was just set to 1, so the label is shown.
                        if (mNotes.get(mCurIndex).isCopy()) {
                            mView.showCopyLabel();
                        } else {
                            mView.hideCopyLabel();
                        }
                        mView.showCopySuccessTips();
                        // Called after both a copy and a cancelled copy, with the same index.
                        NoteListProxy.get().copyRecNote(mCurIndex);
                    } else {
                        showToast(genericResp.getMessage());
                    }
                }
                SE_classroom.reportP0403030203(note.getId());
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                showToast(t.getMessage());
            }
        }, mView.bindUntilDestroy());
    }

    private void cancelCopy(final NoteInfo note) {

        if (note == null) {
            return;
        }
        mView.showLoading();
        ApiExecutor.executeWithLifecycle(new CancelCopyNoteApi(note.getId()).build(), new ApiSubscriber<GenericResp<CancelCopyNoteApi.Entity>>() {
            @Override
            public void onNext(GenericResp<CancelCopyNoteApi.Entity> genericResp) {
                mView.hideLoading();
                if (genericResp != null && genericResp.isSuccess()) {
                    int copyNum = note.getCopyTime() - 1;
                    note.setIsCopy(0);
                    note.setCopyTime(copyNum);
                    mView.setCopyOperator(copyNum, false);
                    // Always false after setIsCopy(0), so the label is hidden.
                    if (note.isCopy()) {
                        mView.showCopyLabel();
                    } else {
                        mView.hideCopyLabel();
                    }
                    NoteListProxy.get().copyRecNote(mCurIndex);
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                showToast(t.getMessage());
            }
        }, mView.bindUntilDestroy());
    }

    @Override
    public void prepareDelNote() {
        // With an empty list the dialog is not shown, so delNote is normally reached only with
        // notes present.
        if (!mNotes.isEmpty()) {
            mView.showDelDialog();
        }
    }

    @Override
    public void delNote() {
        if (mNotes.isEmpty()) {
            return;
        }
        final NoteInfo note = mNotes.get(mCurIndex);
        if (note == null) {
            return;
        }
        mView.showLoading();
        ApiExecutor.executeWithLifecycle(new DelNoteApi(note.getId()).build(), new ApiSubscriber<GenericResp<DelNoteApi.Entity>>() {
            @Override
            public void onNext(GenericResp<DelNoteApi.Entity> entityGenericResp) {
                mView.hideLoading();
                if (entityGenericResp != null) {
                    if (entityGenericResp.isSuccess()) {
                        // Note type picks the NoteListProxy method; other types skip the proxy but
                        // are still removed from this list and the view.
                        if(note.getType() == 0){
                           NoteListProxy.get().removeMyNote(mCurIndex);
                        } else if(note.getType() == 1){
                            NoteListProxy.get().removeMyCopyNote(mCurIndex,note.getFromId());
                        }
                        // Proxy, local list and view are all updated at the same index. mCurIndex
                        // is not changed, so it now refers to whichever note moved into that slot.
                        mNotes.remove(mCurIndex);
                        mView.removeNote(mCurIndex);
                        if(mNotes.isEmpty()){
                            mView.showEmpty();
                        }

                    } else {
                        showToast(entityGenericResp.getMessage());
                    }
                }
                SE_classroom.reportP0403030103(note.getId());
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                showToast(t.getMessage());
            }
        }, mView.bindUntilDestroy());
    }


    @Override
    public void select(int position) {
        // Negative positions, such as -1, are ignored and leave the current selection shown.
        if (position >= 0) {
            mCurIndex = position;
            setView();
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    private String convert2Str(int num) {
        try {
            // For example 12 becomes "12".
            return String.valueOf(num);
        } catch (Exception e) {
        }
        return "0";
    }


    private String cutTime(String dateStr) {
        if (mPattern == null) {
            mPattern = java.util.regex.Pattern.compile(DATE_REG);
        }

        Matcher m = mPattern.matcher(dateStr);
        // matches needs the whole string to fit, so a value with fractional seconds or another
        // layout is returned unchanged.
        if (m.matches()) {
            return m.group(1);
        }
        return dateStr;
    }
}
