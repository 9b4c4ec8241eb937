/*
 * Holds the student's chosen vote option and sends it over MQTT to the teacher's client.
 * selectPosition starts at -1, meaning no choice, and setSelectPosition changes it. vote checks
 * the choice and the connection, then switches the view to the completed screen and publishes. The
 * acknowledgement stream is kept only so that destroy can dispose it.
 */
package com.pingan.education.classroom.student.tool.vote;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.EmptyBody;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.tool.vote.ToolStudentVoteTopic;
import com.pingan.education.teacher.skyeye.SE_classroom;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

public class VotePresenter implements VoteContract.Presenter {

    private static final String TAG = VotePresenter.class.getSimpleName();
    private VoteContract.View mView;
    private int selectPosition;
    private String voteId;
    private Disposable throttleFirstDisposable;
    private Boolean isAck = true;
    private Disposable stopVoteDisposable;
    private Disposable voteDisposable;

    VotePresenter(@NonNull VoteContract.View view, @NonNull String voteId) {
        mView = view;
        this.voteId = voteId;
        // -1 is the no-selection marker that vote refuses.
        selectPosition = -1;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        // mView is cleared first; nothing below touches it, and the publish observer never reads
        // it.
        mView = null;
        if (throttleFirstDisposable != null) {
            throttleFirstDisposable.dispose();
        }
        if (stopVoteDisposable != null) {
            stopVoteDisposable.dispose();
        }
        if (voteDisposable != null) {
            voteDisposable.dispose();
        }
        unSubScribeStopVote();
    }

    @Override
    public void setSelectView(int viewType) {
        mView.setCurrentView(viewType);
    }

    @Override
    public void setSelectPosition(int position) {
        // Any value other than -1 counts as a selection; no range check is done here.
        selectPosition = position;
    }

    @Override
    public void subScribeStopVote() {
    }

    @Override
    public void unSubScribeStopVote() {
    }

    @Override
    public void vote() {
        // The selection check runs before the connection check, so with neither in place the user
        // sees only the select-first prompt.
        if (selectPosition == -1) {
            mView.toastMessage("请先选择选项!", Toast.LENGTH_SHORT);
            return;
        }
        if (!MQTT.get().isConnected()) {
            mView.toastMessage("网络异常,请重试!", Toast.LENGTH_SHORT);
            return;
        }

        isAck = false;
        // The completed screen is shown before the publish starts and does not wait for an ack.
        mView.setCurrentView(VoteActivity.COMPLETE_VIEW);
        SE_classroom.reportD01030501();
        voteDisposable = MQTT.get().publishTopicWithAck(MQTT.get().getTeacherClientId(), new ToolStudentVoteTopic(selectPosition, voteId))
                .retry()
                .subscribeWith(new DisposableObserver<Payload<AckJSON<EmptyBody.Body>>>() {
                    @Override
                    public void onNext(Payload<AckJSON<EmptyBody.Body>> ackJSONPayload) {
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
