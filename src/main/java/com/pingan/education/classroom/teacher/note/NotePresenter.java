/*
 * Loads the notes of a class record, keeps only those the server confirms as uploaded, and hands
 * them to the view. It also exchanges MQTT topics with students to start note taking and to hear
 * about uploads. getNotes fetches the list and passes a non-empty one to getSuccessNoteList, which
 * filters it against the ids returned by CheckNoteIdApi before calling updateNoteRv. sendNoteBegin
 * publishes the begin message, registStudentUploadTopic listens for uploads, and destroy undoes
 * both. getSuccessImageUrl separately probes each note image with a HEAD request and reports a
 * first page and then the full list; its local Rx chains share one CompositeDisposable with
 * getSuccessNoteList, so destroy should be the last call.
 */
package com.pingan.education.classroom.teacher.note;

import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.data.entity.UploadStudentStatusInfo;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.note.NotifyBeginNote;
import com.pingan.education.classroom.base.data.topic.note.NotifyNoteUploadSuccess;
import com.pingan.education.classroom.base.util.ImageUrlHelper;
import com.pingan.education.classroom.classreport.report.data.api.CheckNoteIdApi;
import com.pingan.education.classroom.classreport.report.data.api.TeacherNoteListApi;
import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class NotePresenter implements NoteContract.Presenter {
    private static final String TAG = NotePresenter.class.getSimpleName();
    private final NoteContract.View mView;
    /**
     * Holds the chains started in getSuccessNoteList and getSuccessImageUrl; destroy disposes it,
     * after which RxJava disposes any chain added to it at once, so late responses no longer reach
     * the view.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public NotePresenter(NoteContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
    }

    /**
     * Order: the upload callback is unsubscribed first, then the retained begin topic is cleared,
     * then local chains are disposed; the MQTT observers here are not kept in the composite, so
     * their results are simply ignored.
     */
    @Override
    public void destroy() {
        removeTopic();
        removeNoteBeginTopic();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void removeNoteBeginTopic() {
        // Clears the retained NotifyBeginNote on the "*" topic; success, failure and completion
        // are all ignored.
        MQTT.get().removeRetainedTopic("*", NotifyBeginNote.class)
                .subscribe(new DisposableObserver<Boolean>() {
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

    private void removeTopic() {

        // Uses the same arguments as the subscribeTopic call in registStudentUploadTopic, so that
        // callback stops after destroy; the outcome is ignored.
        MQTT.get().unsubscribeTopic("st", "*", NotifyNoteUploadSuccess.class)
                .subscribe(new DisposableObserver<Boolean>() {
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

    @Override
    public void getNotes(String chapterId,String classRecordId,String personId,int type) {
        // The request is built from classRecordId alone.
        TeacherNoteListApi api = new TeacherNoteListApi(classRecordId);
        ApiSubscriber<GenericResp<TeacherNoteListApi.Entity>> subscriber =
                new ApiSubscriber<GenericResp<TeacherNoteListApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<TeacherNoteListApi.Entity> resp) {
                        // A non-empty list goes on to getSuccessNoteList, so the view gets it only
                        // after a second request; an empty or null list is passed to updateNoteRv
                        // unchanged, so the view must accept null.
                        if (resp.isSuccess()) {
                            List<NoteInfo> noteInfos = resp.getBody().getNotesList();
                            if (noteInfos != null && noteInfos.size() > 0) {
                                getSuccessNoteList(noteInfos);
                            } else {
                                mView.updateNoteRv(noteInfos);
                            }
                        } else {
                            // On a failed response the server message is logged and shown; the
                            // view is not updated with any list.
                            String respMessage = resp.getMessage();
                            ELog.w(TAG, "resp.code = " + respMessage);
                            if (mView != null) {
                                mView.showError(respMessage);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network or parsing failures reach here and show the throwable's message,
                        // which may be null.
                        String e = t.getMessage();
                        ELog.e(TAG, "onError(), e: " + e);
                        if (mView != null) {
                            mView.showError(e);
                        }
                    }
                };

        // Runs the request through ApiExecutor with the transformer from the view's
        // bindUntilDestroy.
        ApiExecutor.executeWithLifecycle(api.build(), subscriber,mView.bindUntilDestroy());
    }

    @Override
    public void goNoteBrowse(List<NoteInfo> noteInfos, int position) {
        // Builds one UploadStudentStatusInfo per note in list order for the browser screen; the
        // note id is used both as the note id and as the cloud id the image URL is derived from.
        ArrayList<UploadStudentStatusInfo> datas = new ArrayList<>();
        for (int i = 0; i < noteInfos.size(); i++) {
            UploadStudentStatusInfo uploadStudentStatusInfo = new UploadStudentStatusInfo();
            uploadStudentStatusInfo.setImageUrl(noteInfos.get(i).getId());
            // The name stays empty when the student map is missing or has no entry for the note's
            // personId.
            String studentName = "";
            //更新学生姓名
            HashMap<String, BaseStudentEntity> hashMap = ClassRoomRepository.getInstance().getStudentHashMap();
            if (hashMap != null) {
                BaseStudentEntity studentEntity = hashMap.get(noteInfos.get(i).getPersonId());
                if (studentEntity != null){
                    studentName = studentEntity.getPersonName();
                }
            }
            uploadStudentStatusInfo.setPraiseNum(noteInfos.get(i).getPraiseTime());
            uploadStudentStatusInfo.setIsPraise(noteInfos.get(i).getIsPraise());
            uploadStudentStatusInfo.setNoteId(noteInfos.get(i).getId());
            uploadStudentStatusInfo.setCreatedDate(noteInfos.get(i).getCreatedDate());
            uploadStudentStatusInfo.setPersonName(studentName);
            // This call replaces the raw id set at the top of the loop, so the stored image value
            // ends as the URL built from the cloud id.
            uploadStudentStatusInfo.setImageUrl(ImageUrlHelper.getImageUrlByCloudId(noteInfos.get(i).getId()));
            datas.add(uploadStudentStatusInfo);
        }
        mView.goBroswer(datas);
    }

    @Override
    public void sendNoteBegin(String classRecordId) {
        // Publishes on the io scheduler and observes on the main thread, so showError in onError
        // runs on the UI thread.
        MQTT.get()
                .publishTopic("*", new NotifyBeginNote(classRecordId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "发送开始上传笔记Topic");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void registStudentUploadTopic() {
        // Every upload payload received triggers showStudentUploadTip; the payload content itself
        // is not read.
        MQTT.get().subscribeTopic("st", "*",
                NotifyNoteUploadSuccess.class,
                new PayloadCallBack<Payload<PubJSON<NotifyNoteUploadSuccess.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<NotifyNoteUploadSuccess.Pub>>
                                                   notifyNoteUploadSuccessPayload) {
                        mView.showStudentUploadTip();
                    }
                }).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                ELog.d(TAG, "subscribe success");
            }

            @Override
            public void onError(Throwable t) {
                ELog.d(TAG, "onError" + t.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 接口提供成功上传笔记id集合
     * @param noteInfos
     */
    public void getSuccessNoteList(final List<NoteInfo> noteInfos) {
        // Ids are gathered in list order; duplicates are kept and sent as they are.
        List<String> ids = new ArrayList<>();

        for (NoteInfo noteInfo : noteInfos) {
            ids.add(noteInfo.getId());
        }

        CheckNoteIdApi checkNoteIdApi = new CheckNoteIdApi(ids);

        ApiSubscriber<GenericResp<CheckNoteIdApi.Entity>> subscriber =
                new ApiSubscriber<GenericResp<CheckNoteIdApi.Entity>>() {
                    @Override
                    public void onNext(final GenericResp<CheckNoteIdApi.Entity> resp) {
                        if (resp.isSuccess()) {
                            // cloudIdList holds the ids the server reports as successfully
                            // uploaded.
                            final List<String> successIds = resp.getBody().cloudIdList;

                            final List<NoteInfo> result = new ArrayList<>();
                            // Flowable.range with no scheduler runs synchronously on the thread
                            // delivering onNext, walking indices 0 to size-1, so the result keeps
                            // the original order: notes a, b, c with cloudIdList [c, a] give [a,
                            // c]. Notes sharing an id are each kept.
                            mCompositeDisposable.add(Flowable.range(0, noteInfos.size())
                                    .doOnNext(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) throws Exception {
                                            String getSubjectiveId = noteInfos.get(integer).getId();

                                            // contains scans successIds linearly for each note, so
                                            // the cost grows with both list sizes.
                                            if (successIds.contains(getSubjectiveId)) {
                                                result.add(noteInfos.get(integer));
                                            }
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            ELog.i(TAG, result.toString());
                                            mView.updateNoteRv(result);
                                        }
                                    })
                                    .subscribe());
                            ELog.i(TAG, resp);
                        } else {
                            String respMessage = resp.getMessage();
                            ELog.w(TAG, "resp.code = " + respMessage);
                            if (mView != null) {
                                mView.showError(respMessage);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        String e = t.getMessage();
                        ELog.e(TAG, "onError(), e: " + e);
                        if (mView != null) {
                            mView.showError(e);
                        }
                    }
                };
        ApiExecutor.executeWithLifecycle(checkNoteIdApi.build(), subscriber,mView.bindUntilDestroy());

    }

    @Override
    public void getSuccessImageUrl(final List<NoteInfo> noteInfos, final int pageSize) {
        // Collects the notes whose image answered, in index order; it is shared by onNext and
        // onComplete.
        final List<NoteInfo> list = new ArrayList<>();
        // Observable.range emits indices 0 to size-1; the filter runs on an io thread and blocks
        // on one HEAD request per note, so probes run one after another rather than in parallel.
        mCompositeDisposable.add(Observable.range(0, noteInfos.size())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) throws Exception {
                        String imageUrl = ImageUrlHelper.getImageUrlByCloudId(noteInfos.get(integer).getId());
                        // Any request error becomes false through onErrorResumeNext, so a failed
                        // probe drops that note instead of ending the stream; blockingFirst waits
                        // for the first response.
                        boolean isSuccess = ImageUrlHelper.headRequest(imageUrl)
                                .map(new Function<Response, Boolean>() {
                                    @Override
                                    public Boolean apply(Response response) throws Exception {
                                        return response.isSuccessful();
                                    }
                                })
                                .onErrorResumeNext(Observable.just(false))
                                .blockingFirst();
                        return isSuccess;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer value) {
                        // Indices arrive on the main thread in ascending order.
                        list.add(noteInfos.get(value));
                        // When exactly pageSize notes have passed, a copy goes to displayList with
                        // true; the copy keeps later additions out of what the view holds.
                        // Example: with pageSize 6 and 10 reachable images, the view gets 6 first
                        // and then all 10 on completion.
                        if (list.size() == pageSize&&(noteInfos.size()>value)) {
                            List<NoteInfo> temp = new ArrayList<>();
                            temp.addAll(list);
                            mView.displayList(temp, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Completion sends the whole list with false, even when it is shorter than
                        // pageSize or empty; unlike the first page, this is the list itself, not a
                        // copy.
                        mView.displayList(list, false);
                    }
                }));
    }
}
