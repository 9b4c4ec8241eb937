/*
 * Loads the user's notes and the recommended notes for one textbook and class record, and hands
 * both results to the view at once. Each request runs on an io thread, is observed on the main
 * thread and is reduced to a list of the notes that have a file path. Flowable.zip waits for both
 * lists before updating the view in one pass. loadIfNeeded must run before reload, since it stores
 * the ids every request uses. A tap is reported by note id and then forwarded to the view's detail
 * screen.
 */
package com.pingan.education.classroom.classreport.classview.note;

import android.text.TextUtils;

import com.pingan.education.classroom.classreport.report.data.api.NoteListApi;
import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.core.http.api.ApiErrorConsumer;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.teacher.skyeye.SE_classroom;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

public class ChapterNotePresenter implements ChapterNoteContract.Presenter {
    /**
     * Set only by loadIfNeeded and reused by every reload.
     */
    private String mTextbookId;
    private String mclassRecordId;
    private ChapterNoteContract.View mView;

    public ChapterNotePresenter(ChapterNoteContract.View view){
        mView = view;
    }

    @Override
    public void init() {

    }

    private Flowable<List<NoteInfo>> requestNotes(final int type){
        // The last argument selects the list: TYPE_SELF for the user's notes, TYPE_RECOMMENDED for
        // recommended (see requestMine and requestRecommended).
        return new NoteListApi(null, mTextbookId, mclassRecordId, null, null, type)
                .build()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.sErrorConsumer)
                .compose(mView.bindUntilDestroy())
                .flatMap(new Function<GenericResp<NoteListApi.Entity>, Flowable<NoteInfo>>() {
                    @Override
                    public Flowable<NoteInfo> apply(GenericResp<NoteListApi.Entity> resp) throws Exception {
                        // A failed response, a missing body or a missing list becomes an empty
                        // stream, so toList still yields a list, just an empty one, instead of an
                        // error.
                        if(resp != null && resp.isSuccess() && resp.getBody() != null){
                            if(resp.getBody().notesList != null) {
                                return Flowable.fromIterable(resp.getBody().notesList);
                            }
                        }
                        return Flowable.empty();
                    }
                })
                .filter(new Predicate<NoteInfo>() {
                    @Override
                    public boolean test(NoteInfo noteInfo) throws Exception {
                        // Notes without a file path are dropped; if every note is dropped, the
                        // list is empty and the view is told to show that section as empty.
                        return noteInfo != null && !TextUtils.isEmpty(noteInfo.getFilePath());
                    }
                })
                .toList()
                .toFlowable();
    }

    private Flowable<List<NoteInfo>> requestMine(){
        return requestNotes(NoteListApi.TYPE_SELF);
    }

    private Flowable<List<NoteInfo>> requestRecommended(){
        return requestNotes(NoteListApi.TYPE_RECOMMENDED);
    }

    @Override
    public void clickNote(List<NoteInfo> noteInfos, int position, int type) {
        // Codes match ChapterNoteContract: RECOMMEND_NOTE is recommended and MINE_NOTE is mine. Any
        // other type skips the report but still opens the detail.
        if(type == ChapterNoteContract.RECOMMEND_NOTE){
            // noteInfos.get(position) throws when position is out of range, so the caller must
            // pass the list the index came from.
            SE_classroom.reportP0403030205(noteInfos.get(position).getId());
        }else if(type == ChapterNoteContract.MINE_NOTE){
            SE_classroom.reportP0403030105(noteInfos.get(position).getId());
        }
        mView.showNoteDetail(noteInfos, position, type);
    }

    @Override
    public void loadIfNeeded(String textbookId, String classRecordId) {
        // Stores the ids and then always reloads, whether or not data was already loaded.
        mTextbookId = textbookId;
        mclassRecordId = classRecordId;
        reload();
    }

    @Override
    public void reload() {
        // Loading stays visible until onComplete or onError hides it.
        mView.showLoading();
        // zip emits once, and only when both requests succeed; if either one errors, onError runs
        // instead. Both sources are observed on the main thread, so the view calls inside the
        // combiner run there.
        Flowable.zip(requestMine(), requestRecommended(), new BiFunction<List<NoteInfo>, List<NoteInfo>, Boolean>() {
            @Override
            public Boolean apply(List<NoteInfo> mineResponse, List<NoteInfo> recResponse) throws Exception {
                mView.hideEmptyAndFailed();
                // clearView comes before any set or show call, so the lists and flags from an
                // earlier load are dropped before the new ones are applied.
                mView.clearView();
                mView.refreshComplete();
                if(recResponse == null || recResponse.isEmpty()){
                    mView.showRecommendedEmpty();
                }
                else{
                    mView.setRecommended(recResponse);
                }
                if(mineResponse == null || mineResponse.isEmpty()){
                    mView.showMineEmpty();
                }else{
                    mView.setMine(mineResponse);
                }
                // The Boolean only carries the zip result; onNext ignores it.
                return true;
            }
        }).subscribe(new DisposableSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable t) {
                // Any failure shows both sections as empty rather than as an error state.
                mView.clearView();
                mView.showMineEmpty();
                mView.showRecommendedEmpty();
                mView.hideLoading();
                mView.refreshComplete();
            }

            @Override
            public void onComplete() {
                mView.hideLoading();
            }
        });
    }


    @Override
    public void destroy() {

    }


}
