/*
 * Sends the result screen's MQTT messages to the PC client and to students. init starts "/A5.mp3";
 * the other methods are called from outside to stop that track, to remove the retained
 * UnifiedPrepareStart on "*", and to publish UnifiedCancelPractice to "*". Every call fires and
 * forgets: its outcome goes to a new SimplenessDisposableObserver, and nothing is kept to cancel
 * it. destroy does nothing, and mView is stored but never read.
 */
package com.pingan.education.classroom.teacher.practice.unified.subjectiveresult;

import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.practice.PlayBGM;
import com.pingan.education.classroom.base.data.topic.practice.StopBGM;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCancelPractice;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedPrepareStart;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;

public class SubjectiveResultPresenter implements SubjectiveResultContract.Presenter {
    private static final String TAG = SubjectiveResultPresenter.class.getSimpleName();
    private final SubjectiveResultContract.View mView;

    public  SubjectiveResultPresenter(SubjectiveResultContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {
        startBgmA5();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void startBgmA5() {
        // Play request for "/A5.mp3", acknowledged by the PC client and retried once on error.
        PlayBGM playBGM = new PlayBGM("/A5.mp3",0);
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), playBGM)
                .retry(1)
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void removeRetained() {
        // Under MQTT retained-message rules, clearing the retained UnifiedPrepareStart stops it
        // from being delivered to clients that subscribe later.
        MQTT.get().removeRetainedTopic("*", UnifiedPrepareStart.class)
                .retry(1)
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void stopBgmA5() {
        StopBGM stopBGM = new StopBGM("/A5.mp3");
        // Unlike the other calls here, this one has no retry, so a single failed publish is final.
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(),stopBGM).subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void notifyStudentExit() {
        // A plain publish without acknowledgement to the "*" target, resubscribed once on error.
        MQTT.get().publishTopic("*", new UnifiedCancelPractice())
                .retry(1)
                .subscribe(new SimplenessDisposableObserver());
    }
}
