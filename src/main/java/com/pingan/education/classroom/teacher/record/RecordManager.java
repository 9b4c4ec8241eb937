/*
 * Singleton that ties audio recording to class events. init subscribes to class-begin and
 * class-end events. On begin, it sends a SyncTime message to the PC client over MQTT and derives a
 * clock offset from the ack. It then requests the timeline and, when time nodes come back, stores
 * them and starts RecordService. Class end cancels a pending exchange and clears the stored time
 * nodes. clear also removes the event subscriptions.
 */
package com.pingan.education.classroom.teacher.record;

import com.pingan.education.classroom.base.data.event.ClassBeginEvent;
import com.pingan.education.classroom.base.data.event.ClassEndEvent;
import com.pingan.education.classroom.base.data.event.EventManager;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.record.SyncTime;
import com.pingan.education.classroom.base.data.topic.record.TimeLine;
import com.pingan.education.classroom.base.service.RecordService;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.core.log.ELog;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class RecordManager {
    private static final String TAG = RecordManager.class.getSimpleName();
    /**
     * Disposable of the most recent sync exchange, captured in onSubscribe so class end or clear
     * can cancel it mid-flight.
     */
    private Disposable mTimeSyncTask;
    /**
     * Holds the class-event subscriptions so clear can drop them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * The holder class is loaded on first getManager call, and JVM class initialisation creates
     * the instance once, without explicit locking.
     */
    private static final class SingletonHolder {
        private static final RecordManager INSTANCE = new RecordManager();
    }

    private RecordManager() {
    }

    private void registerClassState() {
        EventManager.getInstance().subscribeClassBeginEvent(new Consumer<ClassBeginEvent>() {
            @Override
            public void accept(ClassBeginEvent classBeginEvent) throws Exception {
                ELog.i(TAG, "accept: ClassBeginEvent");
                startSyncPCTimeTask();
            }
        }).addToCompositeDisposable(mCompositeDisposable);
        EventManager.getInstance().subscribeClassEndEvent(new Consumer<ClassEndEvent>() {
            @Override
            public void accept(ClassEndEvent classEndEvent) throws Exception {
                ELog.i(TAG, "accept: ClassEndEvent");
                stopSyncPCTimeTask();
                ClassRoomClassInfoRepository.getInstance().clearTimeNodes();
            }
        }).addToCompositeDisposable(mCompositeDisposable);
    }

    public void init() {
        registerClassState();
    }

    public static RecordManager getManager() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * CompositeDisposable.clear disposes the current subscriptions but leaves the container
     * usable, so a later init can subscribe again.
     */
    public void clear() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        stopSyncPCTimeTask();
    }

    /**
     * One time node per entry, each followed by CRLF, logged as a single message.
     */
    private void printTimeNodes(List<Long> times) {
        StringBuilder sb = new StringBuilder("printTimeNodes: ");
        for (long time : times) {
            sb.append(time).append("\r\n");
        }
        ELog.i(TAG, sb.toString());
    }

    /**
     * 与PC同步时间偏移，然后获取录音时间节点并启动录音服务
     */
    private void startSyncPCTimeTask() {
        ELog.i(TAG, "startSyncPCTimeTask: ");
        MQTT.get()
                .publishTopicWithAck(MQTT.get().getPCClientId(), new SyncTime(System.currentTimeMillis()))
                .flatMap(new Function<Payload<AckJSON<SyncTime.Ack>>, ObservableSource<Payload<AckJSON<TimeLine.Ack>>>>() {
                    @Override
                    public ObservableSource<Payload<AckJSON<TimeLine.Ack>>> apply(Payload<AckJSON<SyncTime.Ack>> syncTime) throws Exception {
                        if (syncTime.getJSON().isSuccess()) {
                            SyncTime.Ack ack = syncTime.getJSON().getBody();
                            long currentTime = System.currentTimeMillis();
                            // Treats the PC's reported time as taken at the midpoint of the round
                            // trip. Example: sndTime 1000, current 1200, revTime 900 gives
                            // (1000+1200)/2 - 900 = 200, meaning the local clock reads 200 ms
                            // later than the PC's.
                            long pcTimeOffset = (ack.sndTime + currentTime) / 2 - ack.revTime;
                            ClassRoomClassInfoRepository.getInstance().setPcTimeOffset(pcTimeOffset);
                            ELog.i(TAG, "startSyncPCTimeTask apply: startTime=" + ack.sndTime
                                    + ", currentTime=" + currentTime + ", pcTime=" + ack.revTime
                                    + ", offset=" + pcTimeOffset);
                        } else {
                            ELog.i(TAG, "startSyncPCTimeTask apply: fail");
                        }

                        // The timeline request is sent even when sync failed; in that case the
                        // offset is simply not updated.
                        return MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new TimeLine());
                    }
                })
                .subscribe(new Observer<Payload<AckJSON<TimeLine.Ack>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before any emission, so stopSyncPCTimeTask can cancel either step
                        // of the chain.
                        mTimeSyncTask = d;
                    }

                    @Override
                    public void onNext(Payload<AckJSON<TimeLine.Ack>> timeLine) {
                        if (timeLine.getJSON().isSuccess()) {
                            TimeLine.Ack ack = timeLine.getJSON().getBody();
                            // A failed ack or null timeLines stores nothing and does not start the
                            // service.
                            if (ack.timeLines != null) {
                                printTimeNodes(ack.timeLines);
                                ClassRoomClassInfoRepository.getInstance()
                                        .setRecordTimeNodes(ack.timeLines);

                                RecordService.start();
                            }
                        } else {
                            ELog.i(TAG, "startSyncPCTimeTask onNext: fail");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from either request end the chain here with only a log; nothing
                        // retries it.
                        ELog.i(TAG, "startSyncPCTimeTask onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void stopSyncPCTimeTask() {
        ELog.i(TAG, "stopSyncPCTimeTask: ");
        if (mTimeSyncTask != null) {
            mTimeSyncTask.dispose();
        }
    }
}
