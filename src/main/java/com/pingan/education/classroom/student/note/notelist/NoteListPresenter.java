/*
 * Loads a student's note list for a chapter and class record, then keeps only the notes whose ids
 * a second check request confirms, and hands those to the view. getNotes sends the list request. A
 * non-empty result goes to getSuccessNoteList, which sends the collected ids to the check service
 * and filters the original list against the ids it returns. A null or empty list skips the check.
 * registStudentUploadTopic listens on an MQTT topic for upload notices, and destroy removes that
 * listener and disposes the filtering subscriptions.
 */
package com.pingan.education.classroom.student.note.notelist;

import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.note.NotifyNoteUploadSuccess;
import com.pingan.education.classroom.classreport.report.data.api.CheckNoteIdApi;
import com.pingan.education.classroom.classreport.report.data.api.NoteListApi;
import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class NoteListPresenter implements NoteListContract.Presenter {
    private final static String TAG = NoteListPresenter.class.getSimpleName();
    /**
     * Holds the subscriptions of the filtering pass in getSuccessNoteList, so destroy can dispose
     * them together. A disposed CompositeDisposable also disposes anything added to it later, so a
     * check response that arrives after destroy is never filtered.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final NoteListContract.View mView;

    public NoteListPresenter(NoteListContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        removeTopic();
    }

    /**
     * Unsubscribes from the same "st" and "*" topic that registStudentUploadTopic subscribes to.
     * It is skipped when the MQTT client is not connected, and the result of the call is ignored.
     */
    private void removeTopic() {
        if (MQTT.get().isConnected()) {
            MQTT.get().unsubscribeTopic("st", "*", NotifyNoteUploadSuccess.class).subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    @Override
    public void getNotes(String chapterId, String classRecordId, String personId, int type) {
        NoteListApi noteListApi = new NoteListApi(chapterId, classRecordId, personId, type);
        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<NoteListApi.Entity>>() {
            @Override
            public void onNext(GenericResp<NoteListApi.Entity> resp) {
                if (resp.isSuccess()) {
                    //网络请求成功，获取到笔记列表
                    List<NoteInfo> noteInfos = resp.getBody().notesList;
                    // Only a non-empty list needs the id check. A null or empty list goes to the
                    // view as is, so updateNotes can receive null.
                    if(noteInfos != null && noteInfos.size() > 0){
                        getSuccessNoteList(resp.getBody().notesList);
                    } else {
                        mView.updateNotes(resp.getBody().notesList);
                    }
                } else {
                    String message = resp.getMessage();
                    ELog.w(TAG, "resp.code = " + message);
                    if (mView != null) {
                        mView.getNotesError(message);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                String message = t.getMessage();
                ELog.e(TAG, "onError(), e: " + message);
                if (mView != null) {
                    mView.getNotesError(message);
                }
            }
        };

        // The request is bound to mView.bindUntilDestroy() instead of being added to
        // mCompositeDisposable, so destroy does not cancel it.
        ApiExecutor.executeWithLifecycle(noteListApi.build(), subscriber, mView.bindUntilDestroy());
    }

    @Override
    public void registStudentUploadTopic() {
        // Every message on the topic shows the upload tip, and the payload is never read. The
        // outer subscribe only logs whether subscribing worked, and its Disposable is not kept, so
        // only removeTopic stops the callback.
        MQTT.get().subscribeTopic("st", "*", NotifyNoteUploadSuccess.class, new PayloadCallBack<Payload<PubJSON<NotifyNoteUploadSuccess.Pub>>>() {
            @Override
            public void onReceived(Payload<PubJSON<NotifyNoteUploadSuccess.Pub>> payload) {
                mView.showStudentUploadTip();
            }
        }).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                ELog.d(TAG, "subscribe success");
            }

            @Override
            public void onError(Throwable e) {
                ELog.d(TAG, "onError" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Builds one id per note: getId() normally, and getFromId() when getType() is 1. For example,
     * notes {id "a", type 0} and {id "b", fromId "c", type 1} give ids ["a", "c"]. Later a note is
     * kept if either its id or its fromId is among the returned ids, so a type 1 note whose own id
     * is confirmed also stays.
     */
    public void getSuccessNoteList(ArrayList<NoteInfo> noteInfos) {
        List<String> ids = new ArrayList<>();
        for (NoteInfo noteInfo : noteInfos) {
            String imageId = noteInfo.getId();
            if (noteInfo.getType() == 1) {
                imageId = noteInfo.getFromId();
            }
            ids.add(imageId);
        }
        CheckNoteIdApi checkNoteIdApi = new CheckNoteIdApi(ids);

        ApiSubscriber apiSubscriber = new ApiSubscriber<GenericResp<CheckNoteIdApi.Entity>>() {
            @Override
            public void onNext(GenericResp<CheckNoteIdApi.Entity> resp) {
                ELog.i(TAG, resp);
                if (resp.isSuccess()) {
                    List<String> successIds = resp.getBody().cloudIdList;
                    ArrayList<NoteInfo> result = new ArrayList<>();
                    // Flowable.range(0, n) emits every index synchronously on subscribe, so result
                    // fills in list order. doOnComplete then passes the whole filtered list to the
                    // view once. With notes "a" and fromId "c" and successIds ["c"], only the
                    // second note survives.
                    mCompositeDisposable.add(Flowable.range(0, noteInfos.size()).doOnNext(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            String noteId = noteInfos.get(integer).getId();
                            String fromId = noteInfos.get(integer).getFromId();
                            if (successIds.contains(noteId) || successIds.contains(fromId)) {
                                result.add(noteInfos.get(integer));
                            }
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            mView.updateNotes(result);
                        }
                    }).subscribe());
                } else {
                    String message = resp.getMessage();
                    ELog.w(TAG, "resp.code = " + message);
                    if (mView != null) {
                        mView.getNotesError(message);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                String message = t.getMessage();
                ELog.e(TAG, "onError(), e: " + message);
                if (mView != null) {
                    mView.getNotesError(message);
                }
            }
        };
        // Bound to the view lifecycle in the same way as the list request.
        ApiExecutor.executeWithLifecycle(checkNoteIdApi.build(), apiSubscriber, mView.bindUntilDestroy());
    }
}
