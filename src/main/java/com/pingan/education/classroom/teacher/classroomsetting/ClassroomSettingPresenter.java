/*
 * Runs the teacher's classroom-setting screen. It pairs the device with a classroom PC from a
 * scanned code, starts and ends the class, and keeps the link alive. connectPc parses the scanned
 * JSON into a WifiEntity, joins that access point, caches the credentials and calls initMQTT,
 * which registers the connection listeners and connects to the broker. saveSelectionToDisk then
 * saves the chosen subject and class, uploads the Wi-Fi details and calls startClass. startClass
 * either resends ClassBegin for an existing class record or asks the server for a new record
 * through httpStartClass; endClass publishes ClassEnd and drops the connection. State is shared
 * through the ClassRoomClassInfoRepository singleton (record id, mIsClassOnboard), the cached
 * Wi-Fi fields, the isConnectDialogShown flag and mCompositeDisposable, which holds the pending
 * timer.
 */
package com.pingan.education.classroom.teacher.classroomsetting;

import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.api.GetStudents;
import com.pingan.education.classroom.base.data.api.PostClassBegin;
import com.pingan.education.classroom.base.data.api.PostClassOver;
import com.pingan.education.classroom.base.data.api.SweepCodeClass;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.data.entity.EndPoint;
import com.pingan.education.classroom.base.data.entity.WifiEntity;
import com.pingan.education.classroom.base.data.event.ClassBeginEvent;
import com.pingan.education.classroom.base.data.event.ClassEndEvent;
import com.pingan.education.classroom.base.data.event.EventManager;
import com.pingan.education.classroom.base.data.topic.MQTTConfig;
import com.pingan.education.classroom.base.data.topic.classroom.ClassBegin;
import com.pingan.education.classroom.base.data.topic.classroom.ClassEnd;
import com.pingan.education.classroom.base.data.topic.classroom.ClassPrepareBegin;
import com.pingan.education.classroom.base.data.topic.classroom.ClassroomInfoNotify;
import com.pingan.education.classroom.base.data.topic.classroom.SwitchClassMode;
import com.pingan.education.classroom.base.data.topic.classroom.TeacherForceExitTopic;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.MQTTException;
import com.pingan.education.classroom.base.data.topic.core.OnOnlineStateListener;
import com.pingan.education.classroom.base.data.topic.core.OnSelfOnlineStateListener;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.classreport.report.data.api.TeacherInfo;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.classroom.teacher.classroomsetting.entity.ClassroomSettingEntity;
import com.pingan.education.classroom.teacher.classroomsetting.prefrence.ClassroomSettingPrefrence;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.RxTimerUtils;
import com.pingan.education.core.utils.network.NetworkMonitor;
import com.pingan.education.core.utils.network.WifiMonitor;
import com.pingan.education.user.UserCenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every UI effect goes through mView, and nearly every Rx chain is composed with
 * mView.bindUntilDestroy(), so results that arrive after the view is gone are dropped rather than
 * delivered.
 */
public class ClassroomSettingPresenter implements ClassroomSettingContract.Presenter {

    private static final String TAG = ClassroomSettingPresenter.class.getSimpleName();
    /**
     * Wait passed to RxTimerUtils.timer after the device's own broker connection drops, before the
     * reconnect dialog is shown; 10 * 1000 gives 10000.
     */
    private static final long MQTT_DISCONNECT_TIMEOUT = 10 * 1000;
    /**
     * Delay between disconnecting and calling initMQTT again in resendClassBegin; Observable.timer
     * there reads it as 200 milliseconds.
     */
    private static final long SHARE_PREFRENCE_WAIT = 200;

    /**
     * mSSID and mPassword are written by cacheWifiInfo and uploadWifiInfo, and reconnectMqtt reads
     * them to compare with or rejoin the current network; they must be set before reconnectMqtt
     * runs.
     */
    private String mSSID;
    private String mPassword;
    /**
     * Broker address last given to initMQTT, reused by resendClassBegin to rebuild the connection.
     */
    private String mIP;
    /**
     * Scanned entity from connectPc. It is assigned before the SSID filter runs, so it can hold an
     * entity that was then rejected. It is cleared by destroy and at the start of each scan, and
     * saveSelectionToDisk reads it when starting a class.
     */
    private WifiEntity mWifiEntity;
    /**
     * Set by cacheWifiInfo, which connectPc calls only after the access point was joined.
     */
    private WifiEntity mWifiInfo;
    /**
     * 2 * 60 * 60 = 7200, passed as expiredTime when saveSelectionToDisk uploads the Wi-Fi
     * details.
     */
    private final int WIFI_SECONDS = 2 * 60 * 60;
    /**
     * Each add in this class is preceded by clear() in the same call, so it holds at most one
     * pending timer: the disconnect countdown or startClass's 200 delay. Clearing it cancels
     * whichever is pending.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final ClassroomSettingContract.View mView;
    private TeacherClassInfo.TeacherInfoEntity mTeacherInfoEntity;
    /**
     * Guard so subscribeTopicsFromPC subscribes only once per presenter; it is set to true and
     * never reset in this class.
     */
    private boolean isPCTopicsSubscribed;
    /**
     * Set when the disconnect countdown fires and shows the dialog. The next reconnect reads it in
     * onConnect, and mqttStartClass's onComplete resets it to false.
     */
    private boolean isConnectDialogShown;

    public ClassroomSettingPresenter(ClassroomSettingContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        // Clears the scanned entity and cancels the pending timer in mCompositeDisposable. MQTT
        // listeners are left as they are.
        mWifiEntity = null;
        mCompositeDisposable.clear();
    }

    @Override
    public Observable<Boolean> initMQTT(String ip) {
        // Stored first so a later resendClassBegin can call initMQTT again with the same address.
        mIP = ip;
        MQTT.get().init(new MQTT.Option()
                .setCharacter("te", UserCenter.getUserInfo().getPersonId())
                .setBrokerIp(ip));

        // Reacts to the PC's presence: when the PC endpoint connects, the teacher id is stamped on
        // the MQTT singleton and the PC topics are subscribed, which the guard limits to once.
        MQTT.get().registerPCOnlineListener(new OnOnlineStateListener() {
            @Override
            public void onDisconnect(EndPoint endPoint) {
                // do nothing
            }

            @Override
            public void onConnect(EndPoint endPoint) {
                MQTT.get().setCurrentTeacherId(UserCenter.getUserInfo().getPersonId());
                subscribeTopicsFromPC();
            }
        });

        // Reacts to this device's own broker connection: a drop starts a countdown to the
        // reconnect dialog, and a connect cancels it and decides whether to resume the class.
        MQTT.get().registerOnlineListener(new OnSelfOnlineStateListener() {
            @Override
            public void onDisconnect(EndPoint endPoint) {
                // Clearing before adding keeps a single countdown. If onConnect arrives within the
                // timeout, its clear() cancels the timer and the dialog never appears.
                mCompositeDisposable.clear();
                mCompositeDisposable.add(RxTimerUtils.timer(MQTT_DISCONNECT_TIMEOUT, new RxTimerUtils.IRxNext() {
                    @Override
                    public void doNext(Integer number) {
                        ELog.d(TAG,"老师掉线了");
                        // Both branches set isConnectDialogShown and show the dialog. Only the
                        // onboard branch first resets mIsClassOnboard to false.
                        if (ClassRoomClassInfoRepository.getInstance().mIsClassOnboard) {
                            ClassRoomClassInfoRepository.getInstance().mIsClassOnboard = false;
                            isConnectDialogShown = true;
                            mView.showReconnectDialog();
                        } else {
                            isConnectDialogShown = true;
                            mView.showReconnectDialog();
                        }
                    }
                }));
                // Runs at once on the drop, while the dialog waits for the countdown.
                mView.showPCDisconnected();

            }

            @Override
            public void onConnect(EndPoint endPoint, boolean reconnect) {
                ELog.d(TAG,"老师上线了");
                // Cancels the disconnect countdown, if one is still pending.
                mCompositeDisposable.clear();
                MQTT.get().setCurrentTeacherId(UserCenter.getUserInfo().getPersonId());
                // Resume case: a reconnect while a class record id exists republishes ClassBegin
                // with reconnect = true. Example: record id set and reconnect true gives
                // showLoading then mqttStartClass(true). A first connect, or no record id, only
                // hides the dialog.
                if (reconnect && !StringUtils.isEmpty(ClassRoomClassInfoRepository.getInstance().getClassRecordId())) {
                    mView.showLoading();
                    mqttStartClass(true);
                } else {
                    mView.hideReconnectDialog();
                }
                // Sends the force-exit notice only if the preference flag is set; see
                // publishTeacherForceExitTopic.
                publishTeacherForceExitTopic();
                // If the countdown had already fired before this reconnect, the class is ended as
                // well. endClass(false, true) shows no loading and also posts class-over to the
                // server. In the resume case ClassBegin is published first and ClassEnd after it.
                if (reconnect && isConnectDialogShown) {
                    endClass(false,true);
                }
            }
        });

        // The returned Observable is what connectPc and resendClassBegin subscribe to for the
        // connect result.
        return MQTT.get().connect().compose(mView.bindUntilDestroy());
    }

    /**
     * 发送老师强制退出的topic
     */
    private void publishTeacherForceExitTopic() {
        // Publishes to the "*" target. The preference flag is cleared only in onComplete, so after
        // an error it stays set and the notice is sent again on the next onConnect.
        if (ClassroomPreference.getInstance().getTeacherForceExit()) {
            MQTT.get().publishTopic("*", new TeacherForceExitTopic())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    ClassroomPreference.getInstance().setTeacherForcedExit(false);
                }
            });
        }
    }

    @Override
    public void subscribeTopicsFromPC() {
        // A second call, whether from a repeated PC connect or another caller, returns here
        // without subscribing again.
        if (isPCTopicsSubscribed) {
            return;
        }

        isPCTopicsSubscribed = true;

        // Subscriptions are collected in an array, and concatArray subscribes them one after
        // another; it holds a single ClassroomInfoNotify subscription.
        Observable<Boolean>[] array = new Observable[] {
                // new course created
                MQTT.get().subscribeTopic("pc", "*", ClassroomInfoNotify.class,
                        new PayloadCallBack<Payload<PubJSON<ClassroomInfoNotify.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<ClassroomInfoNotify.Pub>> payload) {
                        ClassroomInfoNotify.Pub body = payload.getJSON().getBody();
                        ELog.d(TAG, "ClassroomInfoNotify body.classRecordId = " + body.classRecordId);
                        // Notifications with no teacherId are ignored, and so are those naming
                        // this teacher; only a different teacher takes over the PC.
                        if (TextUtils.isEmpty(body.teacherId)) {
                            return;
                        }
                        if (!body.teacherId.equals(UserCenter.getUserInfo().getPersonId())) {
                            ELog.d(TAG,"有新老师上课了");
                            // Read before the reset below, so the toast appears only if this
                            // teacher's class was running when the takeover arrived.
                            boolean isOnBoard = ClassRoomClassInfoRepository.getInstance().mIsClassOnboard;
                            if (isOnBoard) {
                                mView.toastMessage(mView.getViewString(R.string.new_teacher_come_in), Toast.LENGTH_LONG);
                            }
                            // Takeover handling: projected views are cleared, the class is marked
                            // not onboard and the PC is shown as disconnected, without publishing
                            // anything back.
                            ViewManager.getInstance().clear();
                            ClassRoomClassInfoRepository.getInstance().mIsClassOnboard = false;
                            mView.showPCDisconnected();
                        }
                    }
                })};


        Observable.concatArray(array)
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged. isPCTopicsSubscribed stays true, so later
                        // calls will not retry.
                        ELog.e(TAG, String.format("subscribe topic failed : %s", e));
                    }

                    @Override
                    public void onComplete() {
                        // do nothing
                    }
                });
    }

    @Override
    public void reconnectMqtt() {
        // Uses the network only if it is already on the cached SSID. Otherwise it rejoins with the
        // cached credentials first. Either path ends in resendClassBegin, or in the failure UI
        // (hide loading, toast, disconnected).
        mView.showLoading();
        if (getWifiMonitor().isWifiConnected() && mSSID.equals(getWifiMonitor().getConnectWifiSSID())) {
            resendClassBegin();
        } else {
            getWifiMonitor().connectWifiAccessPoint(mSSID, mPassword)
                    .compose(mView.bindUntilDestroy())
                    .subscribe(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean result) {
                            if (result) {
                                resendClassBegin();
                            } else {
                                mView.hideLoading();
                                mView.toastMessage(mView.getViewString(
                                        R.string.wifi_right_warning_low), Toast.LENGTH_SHORT);
                                mView.showPCDisconnected();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.hideLoading();
                            mView.toastMessage(mView.getViewString(R.string.wifi_right_warning_low), Toast.LENGTH_SHORT);
                            mView.showPCDisconnected();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void resendClassBegin() {
        // With the broker still connected it just republishes ClassBegin. Otherwise it
        // disconnects, waits SHARE_PREFRENCE_WAIT and runs initMQTT again; this method publishes
        // nothing on that path, and any resend comes from the online listener's onConnect.
        ELog.d(TAG, "resendClassBegin");
        if (MQTT.get().isConnected()) {
            mqttStartClass(true);
            // Hidden right after publishing, not when the ack arrives; mqttStartClass hides it
            // again in its own callbacks.
            mView.hideLoading();
        } else {
            // Also clears mCompositeDisposable, which cancels any pending disconnect countdown
            // before the new connection is built.
            disconnectMqtt();
            Observable.timer(SHARE_PREFRENCE_WAIT, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<Long, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Long aLong) throws Exception {
                            // Runs on the main thread because of the observeOn above; it registers
                            // fresh listeners and reconnects to the stored mIP.
                            return initMQTT(mIP);
                        }
                    })
                    .compose(mView.bindUntilDestroy())
                    .subscribe(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            ELog.d(TAG, "resendClassBegin success");
                        }

                        @Override
                        public void onError(Throwable e) {
                            ELog.d(TAG, "resendClassBegin failed");
                            mView.hideLoading();
                            mView.showPCDisconnected();
                        }

                        @Override
                        public void onComplete() {
                            mView.hideLoading();
                        }
                    });
        }
    }

    private void mqttStartClass(final boolean reconnect) {
        // Sent with ack to the PC client. The payload carries the record id, the teacher's id and
        // name, the subject, grade and class ids from the repository, and the reconnect flag. A
        // successful ack posts ClassBeginEvent and sets mIsClassOnboard; a failed ack shows the
        // PC's message instead.
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new ClassBegin(
                ClassRoomClassInfoRepository.getInstance().getClassRecordId(),
                UserCenter.getUserInfo().getPersonId(),
                UserCenter.getUserInfo().getPersonName(),
                ClassRoomClassInfoRepository.getInstance().mSubjectId,
                ClassRoomClassInfoRepository.getInstance().mGradeId,
                ClassRoomClassInfoRepository.getInstance().mClassesId,
                reconnect))
                .compose(mView.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Payload<AckJSON<ClassBegin.Ack>>>() {
                    @Override
                    public void onNext(Payload<AckJSON<ClassBegin.Ack>> ackJSONPayload) {
                        mView.hideLoading();
                        if (ackJSONPayload.getJSON().isSuccess()) {
                            EventManager.getInstance().postClassBeginEvent(new ClassBeginEvent());
                            ClassRoomClassInfoRepository.getInstance().mIsClassOnboard = true;
                        } else {
                            mView.toastMessage(ackJSONPayload.getJSON().getMessage(), Toast.LENGTH_SHORT);
                        }

                        // Dialog hiding is tried after every ack, successful or not; its boolean
                        // result only decides whether the success line is logged.
                        if (mView.hideReconnectDialog()) {
                            ELog.d(TAG,"重新连接成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.hideReconnectDialog();
                        mView.toastMessage(mView.getViewString(R.string.warning_pc_connect_failed),
                                Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                        // Runs only after a completed publish, never after onError. Once a
                        // reconnect resend that followed the dialog completes, the flag is reset
                        // and removeAllRetainedTopic is fired, with its result ignored.
                        if (reconnect && isConnectDialogShown) {
                            isConnectDialogShown = false;
                            MQTT.get().removeAllRetainedTopic()
                                    .subscribe(new SimplenessDisposableObserver());
                        }
                    }
                });
    }

    @Override
    public void cacheWifiInfo(WifiEntity entity) {
        // entity must be non-null; its SSID and password become the credentials reconnectMqtt
        // uses.
        this.mWifiInfo = entity;
        this.mSSID = entity.getSsid();
        this.mPassword = entity.getPswd();
    }

    @Override
    public void uploadWifiInfo(String ssid, String pswd, String ip, String port, long expiredTime) {
        // Credentials are cached before the request, so reconnectMqtt uses them even if the upload
        // fails.
        mSSID = ssid;
        mPassword = pswd;

        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<SweepCodeClass.Entity>>() {
            @Override
            public void onNext(GenericResp<SweepCodeClass.Entity> resp) {
                ELog.d(TAG, "uploadWifiInfo = " + resp.isSuccess());
                // A null body returns before the success check, so an unsuccessful response with
                // no body shows no toast.
                if (resp.getBody() == null) {
                    return;
                }
                if (!resp.isSuccess()) {
                    mView.toastMessage("wifi 信息上传失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.toastMessage("wifi 信息上传错误", Toast.LENGTH_SHORT);
            }
        };
        // Sends expiredTime, ssid, pswd, ip and port to SweepCodeClass; saveSelectionToDisk passes
        // 7200 for expiredTime.
        ApiExecutor.executeWithLifecycle(new SweepCodeClass(expiredTime, ssid, pswd, ip, port).build(),
                subscriber, mView.bindUntilDestroy());
    }

    @Override
    public void requestStudents(String classId) {

        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<GetStudents.Entity>>() {
            @Override
            public void onNext(GenericResp<GetStudents.Entity> entityGenericResp) {
                // A null body or a network error leaves the repository's student data as it was.
                if (entityGenericResp.getBody() == null) {
                    return;
                }
                // Keyed by personId. If two students share an id, the later one wins in the map
                // while the list keeps both.
                HashMap<String, BaseStudentEntity> hashMap = new HashMap<>();
                for (BaseStudentEntity entity : entityGenericResp.getBody().getStudentList()) {
                    hashMap.put(entity.getPersonId(), entity);
                }
                // The map and the list are both stored on the ClassRoomRepository singleton for
                // other screens to read.
                ClassRoomRepository.getInstance().setStudentHashMap(hashMap);
                ClassRoomRepository.getInstance().setStudentList(entityGenericResp.getBody().getStudentList());
            }

            @Override
            public void onError(Throwable t) {

            }
        };
        ApiExecutor.executeWithLifecycle(new GetStudents(classId).build(), subscriber, mView.bindUntilDestroy());

    }

    @Override
    public void startClass() {
        mView.showLoading();
        // A non-empty record id means a class already exists, so it is resumed with ClassBegin
        // (reconnect = true). Without one, httpStartClass first creates a record. Either way the
        // call runs after RxTimerUtils.timer(200), and the clear() before it also cancels any
        // pending disconnect countdown.
        if (!StringUtils.isEmpty(ClassRoomClassInfoRepository.getInstance().getClassRecordId())) {
            mCompositeDisposable.clear();
            mCompositeDisposable.add(RxTimerUtils.timer(200, new RxTimerUtils.IRxNext() {
                @Override
                public void doNext(Integer number) {
                    mqttStartClass(true);
                }
            }));
        } else {
            mCompositeDisposable.clear();
            mCompositeDisposable.add(RxTimerUtils.timer(200, new RxTimerUtils.IRxNext() {
                @Override
                public void doNext(Integer number) {
                    httpStartClass();
                }
            }));
        }
    }

    /**
     * http
     */
    @Override
    public void httpStartClass() {
        // The server call creates the class record. On success the id is saved, so a later
        // startClass takes the MQTT resume path. Then ClassBegin is published with reconnect =
        // false, the students of mClassesId are fetched, and the view is told the class began.
        // Loading stays visible until mqttStartClass's callbacks hide it.
        mView.showLoading();
        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<PostClassBegin.Entity>>() {
            @Override
            public void onNext(GenericResp<PostClassBegin.Entity> resp) {
                // A missing body and an unsuccessful response get the same toast, and both hide
                // loading without publishing anything.
                if (resp.getBody() == null) {
                    mView.toastMessage("获取课堂ID失败", Toast.LENGTH_SHORT);
                    mView.hideLoading();
                    return;
                }
                if (resp.isSuccess()) {
                    ClassRoomClassInfoRepository.getInstance().setClassRecordId(resp.getBody().classRecordId);
                    mqttStartClass(false);
                    requestStudents(ClassRoomClassInfoRepository.getInstance().mClassesId);
                    mView.classBegin(true);
                } else {
                    mView.toastMessage("获取课堂ID失败", Toast.LENGTH_SHORT);
                    mView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.toastMessage("获取课堂ID错误", Toast.LENGTH_SHORT);
                mView.hideLoading();
            }
        };
        // Request fields are the repository's micro-face, screen, video-record-id and voice
        // settings.
        ApiExecutor.executeWithLifecycle(new PostClassBegin(ClassRoomClassInfoRepository.getInstance().mMicroFaceOpen,
                ClassRoomClassInfoRepository.getInstance().mScreenOpen,
                ClassRoomClassInfoRepository.getInstance().mVideoRecordId,
                ClassRoomClassInfoRepository.getInstance().mVoiceOpen).build(), subscriber, mView.bindUntilDestroy());
    }

    @Override
    public void endClass(boolean isShowLoading,final boolean isNotifyServer) {
        // Local state is reset before any network call: onboard false, projection cleared and end
        // event posted. The screen therefore treats the class as over even if the PC or server
        // calls fail.
        ClassRoomClassInfoRepository.getInstance().mIsClassOnboard = false;
        ViewManager.getInstance().clear();
        EventManager.getInstance().postClassEndEvent(new ClassEndEvent());

        // Only the spinner depends on isShowLoading; hideLoading is called in the ack callbacks
        // either way.
        if (isShowLoading) {
            mView.showLoading();
        }

        // Whether the PC acks success, acks failure or errors, the result is the same: show
        // disconnected and drop the broker connection. A failed ack is only logged.
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new ClassEnd())
                .compose(mView.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Payload<AckJSON<ClassEnd.Ack>>>() {
                    @Override
                    public void onNext(Payload<AckJSON<ClassEnd.Ack>> ackJSONPayload) {
                        mView.hideLoading();
                        if (!ackJSONPayload.getJSON().isSuccess()) {
                            ELog.d(TAG, "主机下课异常" + ackJSONPayload.getJSON().getMessage());
                        }
                        mView.showPCDisconnected();
                        MQTT.get().disconnect();

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        ELog.d(TAG, "主机下课失败");
                        mView.showPCDisconnected();
                        MQTT.get().disconnect();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // The server call runs alongside the MQTT publish, not after it. Its failures show toasts
        // but do not change local state.
        if (isNotifyServer) {
            ApiExecutor.executeWithLifecycle(new PostClassOver().build(), new ApiSubscriber<GenericResp<PostClassOver.Entity>>() {
                @Override
                public void onNext(GenericResp<PostClassOver.Entity> entityGenericResp) {
                    ELog.i(TAG, "下课接口 " + entityGenericResp.isSuccess());
                    if (!entityGenericResp.isSuccess()) {
                        mView.toastMessage("下课异常" + entityGenericResp.getMessage(), Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    mView.toastMessage("下课失败", Toast.LENGTH_SHORT);
                }
            }, mView.bindUntilDestroy());
        }
    }

    @Override
    public void disconnectMqtt() {
        // Cancels the pending timer before dropping the connection.
        mCompositeDisposable.clear();
        MQTT.get().disconnect();
    }


    @Override
    public void requestSubjectList() {
        // Offline: shows the network error view and sends no request, so loading is never shown.
        if (!NetworkUtils.isConnected()) {
            mView.showNetworkErrorView();
            return;
        }
        mView.showLoading();
        mView.hideEmptyAndFailed();
        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<TeacherClassInfo.TeacherInfoEntity>>() {
            @Override
            public void onNext(GenericResp<TeacherClassInfo.TeacherInfoEntity> resp) {
                // An empty body shows the empty view. A body with isSuccess() false leaves the
                // tabs unchanged and only hides loading.
                if (resp.getBody() == null) {
                    mView.showEmpty();
                    return;
                }
                if (resp.isSuccess()) {
                    // The teacher info is kept in mTeacherInfoEntity, and only its subjectList is
                    // sent to the view.
                    mTeacherInfoEntity = resp.getBody();
                    mView.updateSubjectTab(resp.getBody().subjectList);
                }
                mView.hideLoading();
            }

            @Override
            public void onError(Throwable t) {
                mView.showNoDataResponse(true);
                mView.hideLoading();
            }
        };
        ApiExecutor.executeWithLifecycle(new TeacherInfo().build(), subscriber, mView.bindUntilDestroy());
    }

    @Override
    public void requestClassList(final List<TeacherClassInfo.SubjectEntity> subjectEntityList) {
        // Null or empty input returns without any view update.
        if (subjectEntityList == null || subjectEntityList.size() <= 0) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<TeacherClassInfo.ClassDetail>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TeacherClassInfo.ClassDetail>> emitter) throws Exception {
                // Flattens each subject's classes into one list on the io scheduler and stamps
                // every ClassDetail with its subject's id and name; the caller's objects are
                // changed in place. Example: subjects A (2 classes) and B (none) give a 2-item
                // list, both tagged with A.
                List<TeacherClassInfo.ClassDetail> list = new ArrayList<>();
                for (TeacherClassInfo.SubjectEntity entity : subjectEntityList) {
                    if (entity.classes != null && entity.classes.size() > 0) {
                        for (TeacherClassInfo.ClassDetail classDetail : entity.classes) {
                            classDetail.classSubjectId = entity.subjectId;
                            classDetail.classSubjectName = entity.subjectName;
                            list.add(classDetail);
                        }
                    }
                }
                emitter.onNext(list);
                emitter.onComplete();
            }
        })
                .compose(mView.bindUntilDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<TeacherClassInfo.ClassDetail>>() {
                    @Override
                    public void onNext(List<TeacherClassInfo.ClassDetail> classesList) {
                        // An empty flattened list, for instance when no subject has classes, shows
                        // the no-class view, and so does an error.
                        if (classesList != null && classesList.size() > 0) {
                            mView.showNoClassInfo(false);
                            mView.updateClassList(classesList);
                        } else {
                            mView.showNoClassInfo(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showNoClassInfo(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private WifiMonitor getWifiMonitor() {
        return NetworkMonitor.getInstance().getWifiMonitor();
    }

    @Override
    public void saveSelectionToDisk(TeacherClassInfo.SubjectEntity subjectEntity,
                                    TeacherClassInfo.ClassDetail classDetail, final boolean isStart) {
        // Saving and updateClassInfo run on the io scheduler (subscribeOn); only the subscriber
        // runs on the main thread. Errors are ignored, so a failed save neither uploads nor starts
        // the class.
        ClassroomPreference.getInstance()
                .saveSubjectClassInfo(subjectEntity, classDetail)
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        ClassRoomClassInfoRepository.getInstance().updateClassInfo();
                        return Observable.just(true);
                    }
                })
                .compose(mView.bindUntilDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The start path needs mWifiEntity from a previous connectPc. Offline, it
                        // only shows the network status. Online, it uploads the scanned SSID,
                        // password, broker IP and port with WIFI_SECONDS as expiry, then calls
                        // startClass.
                        if (isStart) {
                            if (!NetworkUtils.isConnected()) {
                                mView.toastNetStatus();
                                return;
                            }
                            uploadWifiInfo(mWifiEntity.getSsid(), mWifiEntity.getPswd(), mWifiEntity.getBrokerIp(), mWifiEntity.getBrokerPort(), WIFI_SECONDS);
                            startClass();
                        }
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
    public List<ClassroomSettingEntity> initClassroomSettingData() {
        // Reads the stored setting list from ClassroomSettingPrefrence.
        return ClassroomSettingPrefrence.getInstance().getSettingList();
    }

    @Override
    public void switchClassMode(final boolean isTeachMode) {
        mView.showLoading(R.string.class_mode_switching);
        // Connected: the new mode is shown only after the PC acks success, and a failed ack or an
        // error shows the failure toast.
        if (MQTT.get().isConnected()) {
            MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new SwitchClassMode(isTeachMode))
                    .compose(mView.bindUntilDestroy())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Payload<AckJSON<SwitchClassMode.Ack>>>() {
                        @Override
                        public void onNext(Payload<AckJSON<SwitchClassMode.Ack>> payload) {
                            if (payload.getJSON().isSuccess()) {
                                mView.updateClassMode(isTeachMode);
                            } else {
                                mView.toastMessage(R.string.class_mode_switch_failed, Toast.LENGTH_SHORT);
                            }
                            mView.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ELog.e(TAG, String.format("switch class mode failed :%s", e));
                            mView.toastMessage(R.string.class_mode_switch_failed, Toast.LENGTH_SHORT);
                            mView.hideLoading();
                        }

                        @Override
                        public void onComplete() {
                            // do nothing
                        }
                    });
        } else {
            // Not connected: after one second the mode is applied locally without asking the PC,
            // and the update always succeeds.
            Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindUntilDestroy())
                    .subscribe(aLong -> {
                        mView.updateClassMode(isTeachMode);
                        mView.hideLoading();
                    });

        }
    }

    @Override
    public void notifyClassPrepareBegin(byte[] picBase64) {
        // Sends the interactive-mode flag from isClassRoomInterchMode and the photo bytes with
        // ack; the outcome is only logged and changes no state.
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new ClassPrepareBegin(isClassRoomInterchMode(), picBase64))
                .compose(mView.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Payload<AckJSON<ClassPrepareBegin.Ack>>>() {
                    @Override
                    public void onNext(Payload<AckJSON<ClassPrepareBegin.Ack>> ackJSONPayload) {
                        ELog.i(TAG, "notifyClassPrepareBegin:" + ackJSONPayload.getJSON().isSuccess());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "notifyClassPrepareBegin error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void connectPc(String content) {
        // Cleared first so a scan that fails to parse leaves no stale entity from an earlier scan.
        mWifiEntity = null;

        Observable.just(content)
                .map(new Function<String, WifiEntity>() {
                    @Override
                    public WifiEntity apply(String result) throws Exception {
                        Gson gson = new Gson();
                        // Assigned before the filter, so an entity that parses but has an empty
                        // SSID is still kept here.
                        mWifiEntity = gson.fromJson(result, WifiEntity.class);
                        return mWifiEntity;
                    }
                })
                .filter(new Predicate<WifiEntity>() {
                    @Override
                    public boolean test(WifiEntity wifiEntity) throws Exception {
                        // A null entity or an empty SSID ends the chain with onComplete and no
                        // onNext, so the only visible effect is hideLoading.
                        return wifiEntity != null && !StringUtils.isEmpty(wifiEntity.getSsid());
                    }
                })
                .flatMap(new Function<WifiEntity, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(final WifiEntity wifiEntity) throws Exception {
                        // The central server host comes from the scan and is set before any
                        // connection attempt; loading is shown only once a scan has passed the
                        // filter.
                        MQTTConfig.setHost(wifiEntity.getCenterServerIp(), wifiEntity.getCenterServerPort());
                        mView.showLoading();
                        return NetworkMonitor.getInstance().getWifiMonitor().connectWifiAccessPoint(wifiEntity.getSsid(), wifiEntity.getPswd())
                                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                                    @Override
                                    public ObservableSource<Boolean> apply(Boolean connected) throws Exception {
                                        // The credentials are cached only after the access point
                                        // is joined, and then the broker at getBrokerIp() is
                                        // connected. A failed join emits false, which ends in the
                                        // low-signal toast.
                                        if (connected) {
                                            cacheWifiInfo(wifiEntity);
                                            return initMQTT(wifiEntity.getBrokerIp());
                                        }
                                        return Observable.just(false);
                                    }
                                });
                    }
                })
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        ELog.d(TAG, "连接成功");
                        // On success the view is told the scan state is false and the PC is shown
                        // as connected. If no teacher photo is cached, the view is asked to fetch
                        // one (true); otherwise ClassPrepareBegin is sent with the cached photo.
                        if (result) {
                            mView.setIsScanSuccess(false);
                            mView.toastMessage("连接成功", Toast.LENGTH_SHORT);
                            mView.showPCConnected();
                            if (mView.getTeacherPhotoBase64() == null) {
                                mView.getTeacherBase64Photo(true);
                            } else {
                                notifyClassPrepareBegin(mView.getTeacherPhotoBase64());
                            }
                        } else {
                            mView.toastMessage(R.string.wifi_right_warning_low, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ELog.e(TAG, "连接失败：" + throwable.getMessage());
                        mView.hideLoading();
                        // Only MQTTException gets the connect-failed toast. Other errors, such as
                        // JSON that Gson cannot parse, are only logged.
                        if (throwable instanceof MQTTException) {
                            mView.toastMessage(R.string.warning_pc_connect_failed, Toast.LENGTH_SHORT);
                        } else {
                            ELog.e(TAG, "二维码不合法");
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    private boolean isClassRoomInterchMode() {
        // True only when the stored mode type equals 1; every other mode type gives false.
        int mClassRoomMode = ClassroomSettingPrefrence.getInstance().getClassMode().getModeType();
        return mClassRoomMode == 1;
    }

}
