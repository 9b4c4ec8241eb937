/*
 * Wraps one Eclipse Paho Android MQTT client as a process-wide singleton. It connects to a broker,
 * tracks which teacher, PC and student endpoints are online, and exposes subscribe and publish
 * operations as RxJava Observables that emit true or fail with MQTTException. init must run before
 * connect. connect opens the session, subscribes to the three online-state topics, waits for the
 * PC's online notice and then announces this client online. Subscriptions are kept in a
 * topic-to-token map that routes arriving messages to their callbacks and is replayed after
 * automatic reconnects. Publishes pass through a single-permit semaphore, and retained topics are
 * remembered so they can be cleared later.
 */
package com.pingan.education.classroom.base.data.topic.core;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.base.data.api.DeleteFileInPC;
import com.pingan.education.classroom.base.data.api.UploadFileToPC;
import com.pingan.education.classroom.base.data.entity.EndPoint;
import com.pingan.education.classroom.base.data.entity.FileEntity;
import com.pingan.education.classroom.base.data.topic.ListFileInDir;
import com.pingan.education.classroom.base.data.topic.NotifyStateOnline;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.SubscribeToken;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;
import com.pingan.education.classroom.base.util.MQTTUtils;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.http.api.listener.OnProgressListener;
import com.pingan.education.core.http.core.exception.StatusCodeException;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.RxTimerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;

import retrofit2.Response;

/**
 * MQTT协议客户端。
 * <p>
 * 使用步骤：
 * 1. 调用{@link #init(Option)}初始化MQTT。
 * 2. 调用{@link #connect()}连接服务器。
 * 3. 调用{@link #disconnect()}断开服务器。
 */
public class MQTT {

    private static final String TAG = MQTT.class.getSimpleName();

    /**
     * Interval handed to RxTimerUtils.take by checkConnect between each check for an online PC.
     */
    private static final int WAIT_PC_CONNECT_TIME = 500;

    /**
     * Number of ticks checkConnect polls for. Failure is reported on the tick whose number reaches
     * WAIT_PC_CONNECT_TIMES - 1, which is 9 here.
     */
    private static final int WAIT_PC_CONNECT_TIMES = 10;

    //默认单例
    private static MQTT sInstance = new MQTT();
    //发送消息线程池
    private static Executor sPublishExecutor = Executors.newCachedThreadPool();
    //可清除的reactivex对象
    private static CompositeDisposable sCompositeDisposable = new CompositeDisposable();
    //发送消息信号量
    private static Semaphore sSemaphore;

    //MQTT客户端
    private MqttAndroidClient mClient;
    //MQTT配置项
    private Option mOption = new Option();
    //订阅消息的Token
    private ConcurrentHashMap<String, SubscribeToken> mTokenMap = new ConcurrentHashMap<>();
    //pc在线状态通知
    private PublishSubject<Boolean> mPCOnlinePublish;
    //pc在线列表
    private ArrayList<EndPoint> mPCOnlineList = new ArrayList<>();
    //学生在线列表
    private ArrayList<EndPoint> mStudentOnlineList = new ArrayList<>();
    //老师在线列表
    private ArrayList<EndPoint> mTeacherOnlineList = new ArrayList<>();
    //监听mqtt在线状态监听
    private HashMap<String, OnSelfOnlineStateListener> mSelfListeners = new HashMap<>();
    //监听pc的在线状态
    private HashMap<String, OnOnlineStateListener> mPCListeners = new HashMap<>();
    //监听student的在线状态
    private HashMap<String, OnOnlineStateListener> mStudentListeners = new HashMap<>();
    //监听teacher的在线状态
    private HashMap<String, OnOnlineStateListener> mTeacherListeners = new HashMap<>();
    //保留的主题
    private ConcurrentHashMap<String, Integer> mRetainedTopicMap = new ConcurrentHashMap<>();
    /**
     * Holds checkConnect's polling timer so its own tick callback can stop it as soon as a result
     * is known.
     */
    private Disposable mTimerDisposable;
    /**
     * Raw teacher id. getTeacherClientId uses it only to choose among several online teachers.
     */
    private String mCurrentTeacherId;

    /**
     * Private so every caller shares the instance returned by get().
     */
    private MQTT() {
    }

    /**
     * 获取单例对象。
     *
     * @return MQTT对象。
     */
    public static MQTT get() {
        // Created eagerly, so the same object lives for the whole process. Calling init again
        // replaces its client and options rather than creating a new MQTT.
        return sInstance;
    }

    /**
     * 初始化MQTT客户端。
     *
     * @param option 配置项。
     */
    public synchronized void init(Option option) {
        // Recreated on every init because cleanState sets it to null. It has one permit, so
        // publishes run one at a time. Fairness lets waiting publishers acquire in arrival order.
        // Until init runs, publishTopic finds no semaphore and fails.
        sSemaphore = new Semaphore(1, true);
        // A new subject for each client. A PublishSubject does not replay, so afterConnected only
        // sees PC online notices that arrive after its zip has subscribed.
        mPCOnlinePublish = PublishSubject.create();
        mOption = option;
        // The broker URI and client id come from the Option passed in. Their setters must have
        // been called, or the client gets null values.
        mClient = new MqttAndroidClient(CoreConfig.getContext(), mOption.brokerUri, mOption.clientId);
        mClient.setTraceEnabled(false);
        // A single callback handles connect completion, connection loss and every arriving message
        // for this client.
        mClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                ELog.i(TAG, String.format("connectComplete reconnect = %s , serverURI = %s", reconnect, serverURI));
                // The first connect is left to connect(). Only automatic reconnects get here.
                // Because connectToBroker asks for a clean session, the broker forgets
                // subscriptions, so each recorded token is subscribed again.
                if (reconnect) {
                    final List<Observable<Boolean>> onlineList = new ArrayList<>();
                    final List<Observable<Boolean>> otherList = new ArrayList<>();
                    for (SubscribeToken token : mTokenMap.values()) {
                        // Each resubscription puts its token back under the same topic key. The
                        // observables are lazy, so nothing is sent until execute subscribes to
                        // them.
                        Observable<Boolean> observable = subscribeTopic(token.topic, token.qos, token.topicClass, token.callBack, token.autoUnsubscribe, token.isConvertToAck);
                        // Online-state subscriptions are kept apart so they can be restored, and
                        // the PC's presence confirmed, before any other topic.
                        if (token.topicClass.equals(NotifyStateOnline.class)) {
                            onlineList.add(observable);
                        } else
                            otherList.add(observable);
                    }
                    // When the three online-state tokens recorded by connect are present, concat
                    // emits three trues. skip(2) keeps only the last one. That value is zipped in
                    // afterConnected with the next PC online notice before this client
                    // re-announces itself with isReconnect true.
                    execute(
                            afterConnected(Observable.concat(onlineList).skip(2), true),
                            new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            ELog.i(TAG, String.format("re sub topics size = %s", otherList.size()));
                            // Other topics are resubscribed only after the online announce
                            // succeeds. Their errors are swallowed by execute.
                            execute(Observable.concat(otherList));
                        }
                    }
                    );
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                ELog.w(TAG, String.format("connectionLost : cause = %s", cause));
                // After a drop, peer presence is unknown, so all three online lists are emptied
                // before self listeners hear onDisconnect.
                clearOnlineList();
                handleSelfOnlineState(false, false);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                ELog.i(TAG, String.format("subscribe topic : messageArrived topicName = %s | message = %s | qos = %s | retained = %s ",
                        topic, message, message.getQos(), message.isRetained()));
                // Routed to the callback recorded for the first subscription filter that matches
                // this topic.
                handleMessage(topic, message);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                ELog.d(TAG, "deliveryComplete:" + token);
            }
        });
    }

    /**
     * 连接服务器。
     *
     * @return 一个流，True - 连接成功；抛出MQTTException异常 - 连接失败。
     */
    public synchronized Observable<Boolean> connect() {
        // Order matters. The broker connection comes first, then wildcard subscriptions to the
        // online-state topic for publishers te, pc and st. concatArray subscribes to each only
        // after the previous one completes. The four trues are cut by skip(3) to one, so
        // afterConnected sees a single value, and only if all four steps succeeded. Any failure
        // ends the chain with its error.
        Observable<Boolean>[] array = new Observable[]{
                connectToBroker(),
                subscribeTopic("te", "*", NotifyStateOnline.class,
                        new PayloadCallBack<Payload<PubJSON<NotifyStateOnline.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<NotifyStateOnline.Pub>> payload) {
                                // Teacher presence changes update the teacher list and notify
                                // teacher listeners. The sender's client id becomes the EndPoint
                                // id.
                                handleOnlineState(payload.getJSON().getBody().online, payload.getClientId(), new EndPoint("te", payload.getClientId()));
                            }
                        }),
                subscribeTopic("pc", "*", NotifyStateOnline.class,
                        new PayloadCallBack<Payload<PubJSON<NotifyStateOnline.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<NotifyStateOnline.Pub>> payload) {
                                //优先处理pc在线状态
                                if (null != mPCOnlinePublish) {
                                    // The PC flag is pushed into the subject that afterConnected
                                    // zips with before the list is updated. A connect therefore
                                    // waits for this notice and fails if it says offline.
                                    mPCOnlinePublish.onNext(payload.getJSON().getBody().online);
                                }
                                handleOnlineState(payload.getJSON().getBody().online, payload.getClientId(), new EndPoint("pc", payload.getClientId()));
                            }
                        }),
                subscribeTopic("st", "*", NotifyStateOnline.class,
                        new PayloadCallBack<Payload<PubJSON<NotifyStateOnline.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<NotifyStateOnline.Pub>> payload) {
                                // Student presence changes update the student list and notify
                                // student listeners, as the teacher branch does.
                                handleOnlineState(payload.getJSON().getBody().online, payload.getClientId(), new EndPoint("st", payload.getClientId()));
                            }
                        })
        };
        //concatArray遵循订阅的顺序
        return afterConnected(Observable.concatArray(array).skip(
                3), false);
    }

    /**
     * Pairs the first subscription result with the first PC online flag. Both must be true, or the
     * chain fails. On success it publishes this client's own online notice to skuId "*". The
     * timeout in ms covers the whole chain, including waiting for the PC. With connectTimeout
     * 5000, if no PC notice arrives within 5 s, a TimeoutException results. Self listeners are
     * told onConnect only after the announce publish succeeds.
     */
    private Observable<Boolean> afterConnected(Observable<Boolean> subObservable, final boolean isReconnect) {
        return subObservable.zipWith(mPCOnlinePublish, new BiFunction<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean connect, Boolean subPC) throws Exception {
                return connect && subPC;
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean result) throws Exception {
                if (!result) {
                    // A false result means either the subscription step or the PC's reported state
                    // was negative. Both are treated as a connect failure.
                    throw new MQTTException("connect failed!");
                } else {
                    // Announces this client online using its own role as publisher, with the
                    // client id appended to the topic name.
                    return publishTopicAppendId(mOption.character, "*", new NotifyStateOnline(true));
                }
            }
        }).timeout(mOption.connectTimeout, TimeUnit.MILLISECONDS).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Runs once per successful announce, passing isReconnect so listeners can tell a
                // first connect from a resume.
                handleSelfOnlineState(true, isReconnect);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each endpoint kind follows one pattern: add on online without duplicating, remove on
     * offline, then notify that kind's listeners. For example, a pc message with online false for
     * id X removes X from mPCOnlineList and calls onDisconnect on each PC listener.
     */
    private void handleOnlineState(boolean online, String id, EndPoint point) {
        ELog.d(TAG, "isOnline " + online + "id " + id);
        if (point.isPC()) {
            if (online) {
                // Duplicates are avoided through contains, which relies on EndPoint equality. A
                // repeated online notice, such as a retained one seen again after resubscribing,
                // does not add a second entry.
                if (!mPCOnlineList.contains(point))
                    mPCOnlineList.add(point);
            } else {
                mPCOnlineList.remove(point);
            }
            // This client's own presence notice also arrives on the wildcard subscription.
            // Listeners are not told about it, although the list is still updated.
            if (!mOption.clientId.equals(id))
                for (OnOnlineStateListener listener : mPCListeners.values()) {
                    if (online)
                        listener.onConnect(point);
                    else
                        listener.onDisconnect(point);
                }
        } else if (point.isTeacher()) {
            if (online) {
                if (!mTeacherOnlineList.contains(point))
                    mTeacherOnlineList.add(point);
            } else {
                mTeacherOnlineList.remove(point);
            }
            if (!mOption.clientId.equals(id))
                for (OnOnlineStateListener listener : mTeacherListeners.values()) {
                    if (online)
                        listener.onConnect(point);
                    else
                        listener.onDisconnect(point);
                }
        } else if (point.isStudent()) {
            if (online) {
                if (!mStudentOnlineList.contains(point))
                    mStudentOnlineList.add(point);
            } else {
                mStudentOnlineList.remove(point);
            }
            if (!mOption.clientId.equals(id))
                for (OnOnlineStateListener listener : mStudentListeners.values()) {
                    if (online)
                        listener.onConnect(point);
                    else
                        listener.onDisconnect(point);
                }
        }
    }

    /**
     * Each listener gets a fresh EndPoint built from this client's role and id. The isReconnect
     * flag is passed only to onConnect.
     */
    private void handleSelfOnlineState(boolean isOnline, boolean isReconnect) {
        for (OnSelfOnlineStateListener listener : mSelfListeners.values()) {
            if (isOnline)
                listener.onConnect(new EndPoint(mOption.character, mOption.clientId), isReconnect);
            else listener.onDisconnect(new EndPoint(mOption.character, mOption.clientId));
        }
    }

    /**
     * Blocks an io thread on the Paho connect token and turns the outcome into a single true or an
     * MQTTException. "Already connected" counts as success, and so does "connect in progress"
     * after a pause.
     */
    private Observable<Boolean> connectToBroker() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                MqttConnectOptions options = new MqttConnectOptions();
                // Paho retries dropped connections by itself. The callback's connectComplete with
                // reconnect true then restores subscriptions.
                options.setAutomaticReconnect(true);
                // A clean session means the broker keeps no subscriptions between connections,
                // which is why tokens are replayed on reconnect.
                options.setCleanSession(true);
                options.setKeepAliveInterval(mOption.heartBeatInterval);
                // Paho takes seconds while Option stores ms, so the value is rounded up. For
                // example, 5000 ms gives 5, and 1500 ms gives 2.
                options.setConnectionTimeout((int) Math.ceil(mOption.connectTimeout / 1000.0));
                options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);

                // The will is a retained offline notice on this client's own online-state topic,
                // suffixed with its client id. If the connection drops without a clean disconnect,
                // the broker publishes it, so peers see this client go offline.
                NotifyStateOnline willTopic = new NotifyStateOnline(false);
                TopicConfig config = NotifyStateOnline.class.getAnnotation(TopicConfig.class);
                willTopic.setPubClientId(mOption.clientId);
                options.setWill(
                        MQTTUtils.formatTopicName(mOption.character, "*",
                                String.format("%s/%s", config.name(), mOption.clientId),
                                false),
                        willTopic.getPubRawData(),
                        willTopic.getQoS(),
                        true);
                try {
                    IMqttToken iMqttToken = mClient.connect(options);
                    // Waits at most connectTimeout ms. A completed token is only checked, as
                    // waitForCompletion explains.
                    waitForCompletion(iMqttToken, mOption.connectTimeout);
                    ELog.i(TAG, "connect onSuccess");
                    if (!emitter.isDisposed()) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                } catch (Throwable e) {
                    ELog.e(TAG, "connect onFailure:" + e + " | ip:" + mOption.brokerIp);
                    if (e instanceof MqttException) {
                        int code = ((MqttException) e).getReasonCode();
                        switch (code) {
                            // A connect attempted while already connected is reported as success,
                            // so calling connect twice still lets the chain go on to subscribe.
                            case MqttException.REASON_CODE_CLIENT_CONNECTED:
                                //client已经连接了
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(true);
                                    emitter.onComplete();
                                }
                                break;
                            // An ongoing connect is treated as success after a 500 ms pause. Its
                            // real outcome is not checked here.
                            case MqttException.REASON_CODE_CONNECT_IN_PROGRESS:
                                //连接正在进行中，稍等后视为成功
                                try {
                                    Thread.currentThread().sleep(500);
                                    if (!emitter.isDisposed()) {
                                        emitter.onNext(true);
                                        emitter.onComplete();
                                    }
                                } catch (InterruptedException e1) {

                                }
                                break;
                            // Any other Paho reason code becomes a generic MQTTException.
                            default:
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new MQTTException("connect failed!"));
                                }
                                break;
                        }
                    } else {
                        // Errors not raised by Paho keep their message in the wrapping
                        // MQTTException.
                        if (!emitter.isDisposed()) {
                            emitter.onError(new MQTTException(e.getMessage()));
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 是否连接。
     *
     * @return True - 连接了服务器；false - 没有连接服务器。
     */
    public boolean isConnected() {
        // Any exception thrown while asking the client counts as not connected. A null client,
        // before init, also gives false.
        try {
            return mClient != null && mClient.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 断开连接。
     */
    public void disconnect() {
        // When already disconnected, only local state is cleared. Otherwise an offline notice is
        // published first. Then, whether or not that publish succeeded, state is cleared and the
        // client disconnects.
        if (!isConnected()) {
            cleanState();
        } else {
            NotifyStateOnline topic = new NotifyStateOnline(false);
            // The client id is appended to the topic name, as the will message in connectToBroker
            // also does.
            topic.setName(String.format("%s/%s", topic.getName(), mOption.clientId));
            topic.setPubClientId(mOption.clientId);
            execute(publishTopic("*", topic).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    // cleanState runs before the disconnect. Listeners are therefore already
                    // removed when the connection closes, and none are told about this drop.
                    cleanState();
                    try {
                        // An IllegalArgumentException thrown by the Android client's disconnect is
                        // ignored, so the doFinally step still completes.
                        mClient.disconnect();
                    } catch (IllegalArgumentException ex) {

                    }
                }
            }));
        }
    }

    /**
     * 清除状态和订阅。
     */
    public void cleanState() {
        // Drops all listeners, tracked subscriptions, retained-topic records and online lists. A
        // later reconnect then replays nothing, and nobody is notified.
        mSelfListeners.clear();
        mPCListeners.clear();
        mTeacherListeners.clear();
        mStudentListeners.clear();
        // With no semaphore, every publish fails until init creates a new one.
        sSemaphore = null;
        // Disposes every stream started through execute. The container itself stays usable for
        // later calls.
        sCompositeDisposable.clear();
        mRetainedTopicMap.clear();
        mTokenMap.clear();
        clearOnlineList();
    }

    /**
     * 检查连接情况。
     *
     * @param listener 连接情况监听器。
     */
    public void checkConnect(final OnConnectStateListener listener) {
        // Returns at once when a PC is already known to be online. Otherwise it polls until one
        // appears or the tick limit is reached.
        if (!StringUtils.isEmpty(MQTT.get().getPCClientId())) {
            listener.onConnectSuccess();
        } else {
            // The disposable is kept in a field so the tick callback can stop the timer after
            // reporting success or failure. Each outcome is reported at most once.
            mTimerDisposable = RxTimerUtils.take(WAIT_PC_CONNECT_TIME, new RxTimerUtils.IRxNext() {
                @Override
                public void doNext(Integer number) {
                    if (!StringUtils.isEmpty(MQTT.get().getPCClientId())) {
                        listener.onConnectSuccess();
                        if (null != mTimerDisposable) {
                            mTimerDisposable.dispose();
                        }
                    } else {
                        // Failure is reported only on the last allowed tick, so the PC has all
                        // WAIT_PC_CONNECT_TIMES ticks to appear.
                        if (number >= WAIT_PC_CONNECT_TIMES - 1) {
                            listener.onConnectFailed();
                            if (null != mTimerDisposable) {
                                mTimerDisposable.dispose();
                            }
                        }
                    }
                }
            }, WAIT_PC_CONNECT_TIMES);
        }
    }

    /**
     * 获取PC连接的clientId。
     *
     * @return 返回clientId。
     */
    public String getPCClientId() {
        // Takes the first PC in arrival order. An empty string means none is online, and
        // checkConnect treats it that way.
        if (!mPCOnlineList.isEmpty())
            return mPCOnlineList.get(0).getClientId();
        else
            return "";
    }

    /***
     * 获取老师的clientId。
     * @return 返回clientId。
     */
    public String getTeacherClientId() {
        // With exactly one teacher online, that teacher's id is returned. With several, only the
        // id formatted from mCurrentTeacherId is returned, and only if it is in the list.
        // Otherwise the result is an empty string.
        String teacherClientId = "";
        int size = mTeacherOnlineList.size();
        if (size == 1) {
            teacherClientId = (mTeacherOnlineList.get(0).getClientId());
            ELog.i(TAG, "当前上课老师的Id:" + teacherClientId);
            return teacherClientId;
        } else if (!mTeacherOnlineList.isEmpty() && !TextUtils.isEmpty(mCurrentTeacherId)) {
            for (int i = 0; i < mTeacherOnlineList.size(); i++) {
                // Compares against the client id built for role te from the current teacher id.
                // The matching entry's own id is not used.
                if (mTeacherOnlineList.get(i).getClientId().equals(MQTTUtils.getClientId("te", mCurrentTeacherId))) {
                    teacherClientId = (MQTTUtils.getClientId("te", mCurrentTeacherId));
                }
            }
        }
        ELog.i(TAG, "当前上课老师的Id:" + teacherClientId);
        return teacherClientId;
    }

    /**
     * Only affects getTeacherClientId when more than one teacher is online.
     */
    public void setCurrentTeacherId(String currentId) {
        this.mCurrentTeacherId = currentId;
    }

    /**
     * 获取学生的clientId。
     *
     * @param id clientId。
     * @return 返回clientId。
     */
    public String getStudentClientId(String id) {
        // Formats the id for role st without checking that such a student is online.
        return MQTTUtils.getClientId("st", id);
    }

    /**
     * 获取当前学生列表。
     *
     * @return 学生列表。
     */
    public ArrayList<EndPoint> getStudentOnlineList() {
        // Returns the live list, not a copy. handleOnlineState changes it, and a connection loss
        // or cleanState empties it.
        return mStudentOnlineList;
    }

    /**
     * 获取当前老师列表。
     *
     * @return 老师列表。
     */
    public ArrayList<EndPoint> getTeacherOnlineList() {
        // Returns the live teacher list, with the same sharing as the student list.
        return mTeacherOnlineList;
    }

    /**
     * 获取下载地址。
     *
     * @param remotePath 远程路径。
     * @return 下载地址。
     */
    public String getPCDownloadURL(String remotePath) {
        return String.format("http://%s%s", mOption.brokerIp, remotePath);
    }

    /**
     * 获取broker的地址.
     *
     * @return broker的地址
     */
    public String getBrokerIP() {
        // Option is never null after construction, so this returns brokerIp, which is null until
        // setBrokerIp is called.
        return mOption != null ? mOption.brokerIp : "";
    }

    /**
     * 订阅配置项主题下的所有skuId主题，回调解析之后的Payload。
     *
     * @param topicClass 主题。
     * @param callBack   监听回调。
     * @return 一个流，True - 订阅成功；抛出MQTTException异常 - 订阅失败。
     */
    public <Body, P extends PubJSON<Body>, T extends Topic<P>> Observable<Boolean> subscribeTopic(Class<T> topicClass, final PayloadCallBack<Payload<P>> callBack) {
        // The annotation is read inside flatMap, so a class without TopicConfig fails the stream
        // instead of throwing to the caller. The publisher comes from the annotation's pub value.
        return Observable.just(topicClass).flatMap(new Function<Class<T>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Class<T> tClass) throws Exception {
                TopicConfig config = tClass.getAnnotation(TopicConfig.class);
                if (config == null) {
                    throw new MQTTException("subscribe topic failed!");
                } else {
                    return subscribeTopic(config.pub(), tClass, callBack);
                }
            }
        });
    }

    /**
     * 订阅配置项主题下的所有skuId主题，回调解析之后的Payload。
     *
     * @param publisher  主题发布者。
     * @param topicClass 主题。
     * @param callBack   监听回调。
     * @return 一个流，True - 订阅成功；抛出MQTTException异常 - 订阅失败。
     */
    public <Body, P extends PubJSON<Body>, T extends Topic<P>> Observable<Boolean> subscribeTopic(String publisher, Class<T> topicClass, final PayloadCallBack<Payload<P>> callBack) {
        // Uses this client's own id as the skuId, so it subscribes to messages addressed to this
        // client.
        return subscribeTopic(publisher, mOption.clientId, topicClass, callBack);
    }

    /**
     * 订阅skuId
     */
    public <Body, P extends PubJSON<Body>, T extends Topic<P>> Observable<Boolean> subscribeTopic(String publisher, String skuId, Class<T> topicClass, final PayloadCallBack<Payload<P>> callBack) {
        // A lasting subscription that is not an ack subscription. It stays in mTokenMap until
        // unsubscribed or cleared.
        return subscribeTopic(publisher, skuId, topicClass, callBack, false, false, "");
    }

    /**
     * 订阅skuId下的单次消息,回调解析之后的Payload。
     *
     * @param publisher  发布者。
     * @param skuId      主题。
     * @param topicClass 发布主题。
     * @param callBack   监听回调。
     * @return 一个流，True - 订阅成功；抛出MQTTException异常 - 订阅失败。
     */
    public <Body, P extends PubJSON<Body>, T extends Topic<P>> Observable<Boolean> subscribeTopicOnce(String publisher, String skuId, Class<T> topicClass, final PayloadCallBack<Payload<P>> callBack) {
        // handleMessage unsubscribes a once subscription right after it delivers the first
        // non-empty message.
        return subscribeTopic(publisher, skuId, topicClass, callBack, true, false, "");
    }

    /**
     * Builds the concrete topic filter. Ack subscriptions use the message id in an ack-specific
     * name. Normal ones may get a trailing wildcard when the annotation's appendPlus is set.
     */
    private <Body, P extends PubJSON<Body>, T extends Topic<P>> Observable<Boolean> subscribeTopic(final String publisher, final String skuId, Class<T> topicClass, final PayloadCallBack<Payload<P>> callBack, final boolean isOnce, final boolean isConvertToAck, final String msgId) {
        return Observable.just(topicClass).flatMap(new Function<Class<T>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Class<T> tClass) throws Exception {

                TopicConfig config = tClass.getAnnotation(TopicConfig.class);
                if (config == null) {
                    throw new MQTTException("subscribe topic failed!");
                } else {
                    final String topicName = isConvertToAck
                            ? MQTTUtils.formatTopicNameWithAck(publisher, skuId, config.name(), msgId)
                            : MQTTUtils.formatTopicName(publisher, skuId, config.name(), config.appendPlus());
                    return subscribeTopic(topicName, config.QoS(), tClass, callBack, isOnce, isConvertToAck);
                }
            }
        });
    }

    /**
     * Records the token before the broker call and removes it if the subscribe fails, so mTokenMap
     * lists only accepted subscriptions or ones still in progress. Subscribing again to the same
     * topic name replaces its callback and flags.
     */
    private <Body, P extends PubJSON<Body>, T extends Topic<P>> Observable<Boolean> subscribeTopic(final String topicName, final int qos, final Class<T> topicClass, final PayloadCallBack<Payload<P>> callBack, final boolean isOnce, final boolean isConvertToAck) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // Fails early when disconnected, so no token is recorded for a subscription the
                // broker never saw.
                if (!isConnected()) {
                    ELog.e(TAG, "subscribe topic : subscribe failed need connect first");
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MQTTException("you need connect to broker first!"));
                    }
                    return;
                }
                try {
                    ELog.d(TAG, String.format("subscribe topic : topicName = %s", topicName));
                    if (mTokenMap.containsKey(topicName)) {
                        mTokenMap.remove(topicName);
                    }
                    // The token is registered before the broker call. A message arriving while the
                    // subscribe is still completing, such as a retained one, can therefore already
                    // be routed.
                    mTokenMap.put(topicName, new SubscribeToken<>(topicName, qos, topicClass, callBack, isOnce, isConvertToAck));
                    IMqttToken token = mClient.subscribe(topicName, qos);
                    // A timeout of 0 means no limit, so this waits for the broker's answer however
                    // long it takes.
                    waitForCompletion(token, 0);
                    ELog.d(TAG, "subscribe topic : subscribe success");
                    if (!emitter.isDisposed()) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                } catch (Throwable e) {
                    ELog.e(TAG, String.format("subscribe topic : subscribe failed %s", e));
                    // Undoes the registration above, so a failed subscribe leaves no route for its
                    // topic.
                    mTokenMap.remove(topicName);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MQTTException(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消订阅。
     *
     * @param publisher 主题发布者。
     * @param topic     主题。
     * @return 取消订阅结果。
     */
    public <P extends PubJSON, T extends Topic<P>> Observable<Boolean> unsubscribeTopic(final String publisher, Class<T> topic) {
        // Uses this client's id as the skuId, mirroring the three-argument subscribeTopic.
        return unsubscribeTopic(publisher, mOption.clientId, topic);
    }

    /**
     * 取消订阅。
     *
     * @param publisher 主题发布者。
     * @param topic     主题。
     * @return 取消订阅结果。
     */
    public <P extends PubJSON, T extends Topic<P>> Observable<Boolean> unsubscribeTopic(final String publisher, final String skuId, Class<T> topic) {
        // Builds the name with the same non-ack formatting as subscribeTopic. Ack subscriptions
        // must go through the name-based overload instead.
        return Observable.just(topic).flatMap(new Function<Class<T>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Class<T> topicCla) throws Exception {
                TopicConfig config = topicCla.getAnnotation(TopicConfig.class);
                if (config == null) {
                    throw new MQTTException("subscribe topic failed!");
                } else {
                    return unsubscribeTopic(MQTTUtils.formatTopicName(publisher, skuId, config.name(), config.appendPlus()));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A topic with no recorded token counts as unsubscribed at once, without contacting the
     * broker. When disconnected, the token is kept and an error is emitted.
     */
    private Observable<Boolean> unsubscribeTopic(final String topicName) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                if (!mTokenMap.containsKey(topicName)) {
                    ELog.d(TAG, String.format("unsubscribe topic success: topicName = %s", topicName));
                    if (!emitter.isDisposed()) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                } else {
                    if (!isConnected()) {
                        ELog.e(TAG, "unsubscribe topic : unsubscribe failed need connect first");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new MQTTException("you need connect to broker first!"));
                        }
                    } else {
                        // The token is removed before the broker call. Even if the unsubscribe
                        // then fails, later messages on this topic are no longer routed.
                        mTokenMap.remove(topicName);
                        try {
                            ELog.d(TAG, String.format(" unsubscribe topic : topicName = %s", topicName));
                            IMqttToken token = mClient.unsubscribe(topicName);
                            waitForCompletion(token, 0);
                            ELog.d(TAG, "unsubscribe topic success");
                            if (!emitter.isDisposed()) {
                                emitter.onNext(true);
                                emitter.onComplete();
                            }
                        } catch (Throwable e) {
                            ELog.e(TAG, String.format("unsubscribe topic failed:%s", e));
                            if (!emitter.isDisposed()) {
                                emitter.onError(new MQTTException(e.getMessage()));
                            }
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 发布相对skuId主题消息。
     *
     * @param publisher 主题发布者。
     * @param skuId     学生Id。
     * @param topic     主题。
     * @return 一个流，True - 发布成功；抛出MQTTException异常 - 发布失败。
     */
    public Observable<Boolean> publishTopicAppendId(final String publisher, final String skuId, final Topic topic) {
        // Stamps this client's id into the message and into the topic name.
        // removeRetainedTopicAppendId can later clear a retained message published this way.
        return Observable.just(topic).flatMap(new Function<Topic, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Topic topic) throws Exception {
                topic.setPubClientId(mOption.clientId);
                return publishTopic(
                        MQTTUtils.formatPublishTopicNameWithId(publisher, skuId, topic.getName(), mOption.clientId),
                        topic.getPubRawData(),
                        topic.getQoS(),
                        topic.isRetained()
                );
            }
        });
    }

    /**
     * 发布消息。
     *
     * @param skuId 消息主题。
     * @param topic 主题消息。
     * @return 一个流，True - 发布成功；抛出MQTTException异常 - 发布失败。
     */
    public Observable<Boolean> publishTopic(final String skuId, final Topic topic) {
        // The publisher is always this client's own role. Only the skuId and the topic object
        // vary.
        return Observable.just(topic).flatMap(new Function<Topic, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Topic topic) throws Exception {
                topic.setPubClientId(mOption.clientId);
                return publishTopic(
                        MQTTUtils.formatPublishTopicName(mOption.character, skuId, topic.getName()),
                        topic.getPubRawData(),
                        topic.getQoS(),
                        topic.isRetained()
                        );
            }
        });
    }

    /**
     * Every publish passes through here. It waits up to pubTimeout seconds for the semaphore and
     * up to pubTimeout×1000 ms for delivery. With the default of 10, that is up to 10 s each. It
     * runs on the cached publish pool, because these blocking waits can hold a thread for that
     * long.
     */
    private Observable<Boolean> publishTopic(final String topicName, final byte[] data, final int qos, final boolean isRetained) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                if (!isConnected()) {
                    ELog.e(TAG, "publish topic : publish failed need connect first");
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MQTTException("you need connect to broker first!"));
                    }
                } else {
                    // A null or empty topic name fails before the semaphore is touched.
                    if (TextUtils.isEmpty(topicName)) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new MQTTException("invalid sub or topic"));
                        }
                    } else {
                        // Tracks whether the permit was actually taken, so finally releases only
                        // what was acquired.
                        boolean acquire = false;
                        try {
                            if (sSemaphore != null) {
                                acquire = sSemaphore.tryAcquire(mOption.pubTimeout, TimeUnit.SECONDS);
                            }
                            // This also covers a missing semaphore, before init or after
                            // cleanState, which reads as an acquire failure.
                            if (!acquire) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new MQTTException("acquire semaphore failed!"));
                                }
                                return;
                            }
                            ELog.d(TAG, String.format("publish topic : topicName = %s | qos = %s | retained = %s ", topicName, qos, isRetained));
                            IMqttDeliveryToken token = mClient.publish(topicName, data, qos, isRetained);
                            waitForCompletion(token, mOption.pubTimeout * 1000);
                            ELog.d(TAG, "public topic : publish success!");
                            // Clearing a retained topic means publishing an empty payload, which
                            // removes its record. A non-empty retained publish records the topic
                            // so removeAllRetainedTopic can clear it later.
                            if (isRetained) {
                                if (ObjectUtils.isEmpty(data)) {
                                    mRetainedTopicMap.remove(topicName);
                                } else {
                                    // If a topic is published again, the QoS from its first
                                    // publish is kept.
                                    if (!mRetainedTopicMap.containsKey(topicName))
                                        mRetainedTopicMap.put(topicName, qos);
                                }
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(true);
                                emitter.onComplete();
                            }
                        } catch (Throwable throwable) {
                            ELog.e(TAG, String.format("public topic : publish failed:%s", throwable));
                            if (!emitter.isDisposed()) {
                                emitter.onError(new MQTTException(throwable.getMessage()));
                            }
                        } finally {
                            // The semaphore is checked again because cleanState may have set it to
                            // null during the publish.
                            if (acquire && sSemaphore != null) {
                                sSemaphore.release();
                            }
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.from(sPublishExecutor)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 订阅need ack主题，回调解析之后的Payload。
     *
     * @param publisher      主题发布者。
     * @param skuId          学生Id。
     * @param topicClass     主题。
     * @param function_topic 回复主题。
     * @return 一个流，True - 订阅成功；抛出MQTTException异常 - 订阅失败。
     */
    public <P extends PubJSON, A extends AckJSON, T extends AckTopic<P, A>> Observable<Boolean> subscribeTopicWithAck(final String publisher, final String skuId, final Class<T> topicClass, final Function<Payload<P>, ObservableSource<T>> function_topic) {
        // The subject bridges the subscription callback into the stream. Once the subscribe
        // succeeds, every received payload goes through function_topic to build a reply, which is
        // published on the ack topic for that message's id. The stream stays open and emits one
        // true for each reply sent.
        final PublishSubject<Payload<P>> subject = PublishSubject.create();
        return subscribeTopic(publisher, skuId, topicClass, new PayloadCallBack<Payload<P>>() {
            @Override
            public void onReceived(Payload<P> payload) {
                subject.onNext(payload);
            }
        }).flatMap(new Function<Boolean, ObservableSource<Payload<P>>>() {
            @Override
            public ObservableSource<Payload<P>> apply(Boolean result) throws Exception {
                // The subject is subscribed only after the subscribe result arrives. A payload
                // delivered before then is not seen by this stream.
                return subject;
            }
        }).flatMap(function_topic).flatMap(new Function<T, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(T topic) throws Exception {
                // The annotation is known to exist, because subscribeTopic already failed the
                // stream if it were missing.
                TopicConfig config = topicClass.getAnnotation(TopicConfig.class);
                String ackTopicName = MQTTUtils.formatTopicNameWithAck(publisher, skuId, config.name(), topic.getAckMessageId());
                // The replying client's id is written into the ack before it is serialized.
                topic.setAckClientId(mOption.clientId);

                return publishTopic(
                        ackTopicName,
                        topic.getAckRawData(),
                        topic.getQoS(),
                        topic.isRetained()
                );
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发布need ack主题，发布消息后，会收到一条回复的ack主题。
     *
     * @param skuId 学生id。
     * @param topic 发布主题。
     * @return 一个流，A - Ack回复；抛出MQTTException异常 - 发布失败。
     */
    public <P extends PubJSON, A extends AckJSON, T extends AckTopic<P, A>> Observable<Payload<A>> publishTopicWithAck(final String skuId, final T topic) {
        // Subscribes once to the ack topic for this message id before publishing. concat makes
        // sure the reply cannot arrive unheard. skip(1) drops the subscribe result, and the
        // publish result is zipped with the first ack payload. For example, with pubTimeout 10, if
        // no reply arrives within 10 s, a TimeoutException results and the ack subscription is
        // removed.
        final PublishSubject<Payload<A>> subject = PublishSubject.create();
        return Observable.concat(
                subscribeTopic(
                        mOption.character,
                        skuId,
                        topic.getClass(),
                        new PayloadCallBack<Payload<A>>() {
                            @Override
                            public void onReceived(Payload<A> payload) {
                                // The first reply completes the subject, so at most one ack is
                                // emitted. The once flag also unsubscribes the ack topic in
                                // handleMessage.
                                subject.onNext(payload);
                                subject.onComplete();
                            }
                        }, true, true, topic.getPubMessageId()),
                publishTopic(skuId, topic)
        ).skip(1).zipWith(subject, new BiFunction<Boolean, Payload<A>, Payload<A>>() {
            @Override
            public Payload<A> apply(Boolean result, Payload<A> payload) throws Exception {
                // publishTopic never emits false, so in practice failures arrive as errors rather
                // than through this check.
                if (!result) {
                    throw new MQTTException("publish topic with ack failed!");
                }
                return payload;
            }
        }).timeout(mOption.pubTimeout, TimeUnit.SECONDS).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only a timeout needs cleanup here. On other paths the once subscription removes
                // itself when the reply arrives, or was never recorded.
                if (throwable instanceof TimeoutException) {
                    TopicConfig config = topic.getClass().getAnnotation(TopicConfig.class);
                    String ackTopicName = MQTTUtils.formatTopicNameWithAck(mOption.character, skuId, config.name(), topic.getPubMessageId());
                    execute(unsubscribeTopic(ackTopicName));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 注册MQTT自身在线状态监听。
     *
     * @param listener 监听器。
     */
    public void registerOnlineListener(OnSelfOnlineStateListener listener) {
        // Listeners are keyed by toString(). Registering the same listener twice keeps one entry,
        // and two listeners whose toString values are equal replace each other.
        if (listener != null)
            mSelfListeners.put(listener.toString(), listener);
    }

    /**
     * 取消注册MQTT自身在线状态监听。
     *
     * @param listener 监听器。
     */
    public void unregisterOnlineListener(OnSelfOnlineStateListener listener) {
        // Removal looks up the same toString() key used when registering.
        if (listener != null && mSelfListeners.containsKey(listener.toString()))
            mSelfListeners.remove(listener.toString());
    }

    /**
     * 注册PC在线状态监听。
     *
     * @param listener 监听器。
     */
    public void registerPCOnlineListener(OnOnlineStateListener listener) {
        // PC listeners are keyed by toString(), like self listeners.
        if (listener != null)
            mPCListeners.put(listener.toString(), listener);
    }

    /**
     * 取消注册PC在线状态监听。
     *
     * @param listener 监听器。
     */
    public void unregisterPCOnlineListener(OnOnlineStateListener listener) {
        // Removal uses the same toString() key as registration.
        if (listener != null && mPCListeners.containsKey(listener.toString()))
            mPCListeners.remove(listener.toString());
    }

    /**
     * 注册学生在线状态监听。
     *
     * @param listener 监听器。
     */
    public void registerStudentOnlineListener(OnOnlineStateListener listener) {
        // Student listeners are keyed by toString(). They are removed by cleanState.
        if (listener != null)
            mStudentListeners.put(listener.toString(), listener);
    }

    /**
     * 注册老师在线状态监听。
     *
     * @param listener 监听器。
     */
    public void registerTeacherOnlineListener(OnOnlineStateListener listener) {
        // Teacher listeners are keyed by toString(). They are called for every teacher presence
        // change except this client's own.
        if (listener != null)
            mTeacherListeners.put(listener.toString(), listener);
    }

    /**
     * 取消注册老师在线状态监听。
     *
     * @param listener 监听器。
     */
    public void unregisterTeacherOnlineListener(OnOnlineStateListener listener) {
        // Removal uses the same toString() key as registration.
        if (listener != null && mTeacherListeners.containsKey(listener.toString()))
            mTeacherListeners.remove(listener.toString());
    }

    /**
     * 上传文件。
     *
     * @param skuId          学生id。
     * @param localPath      本地路径。
     * @param remoteDirPath  远程目录路径
     * @param remoteFile     远程文件名称
     * @param progressListener 上传进度监听回调。
     * @return Observable<Boolean>
     */
    public synchronized Observable<Boolean> uploadFile(String skuId, String localPath,String remoteDirPath,String remoteFile, OnProgressListener
            progressListener) {
        // A missing local file is reported as false rather than as an error.
        if (!FileUtils.isFileExists(localPath))
            return Observable.just(false);
        // Directory and file name are joined with the platform separator. For example, /docs and
        // a.pdf give /docs/a.pdf.
        String remotePath = String.format("%s%s%s", remoteDirPath,File.separator, remoteFile);
        ELog.i(TAG, String.format("start upload file: localPath=%s | remotePath=%s", localPath, remotePath));
        // The upload goes over plain HTTP to the broker's IP, not over MQTT.
        UploadFileToPC request = new UploadFileToPC(String.format("http://%s%s", mOption.brokerIp, remotePath), localPath);
        request.setOnProgressListener(progressListener);
        return request.build().toObservable()
                .subscribeOn(Schedulers.io())
                .map(new Function<Response<String>, Boolean>() {
                    @Override
                    public Boolean apply(Response<String> resp) throws Exception {
                        // A non-2xx response maps to false. Transport failures still reach the
                        // subscriber as errors.
                        return resp.isSuccessful();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除文件。
     *
     * @param remotePath 远程文件路径。
     * @return Observable<Boolean> 一个流，True - 成功或文件不存在；False - 失败。
     */
    public Observable<Boolean> deleteFile(String remotePath) {
        // This stream never fails. A completed request maps to true, and every error is turned
        // into a boolean by onErrorReturn.
        return new DeleteFileInPC(String.format("http://%s%s", mOption.brokerIp, remotePath)).build().toObservable().flatMap(new Function<Void, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Void aVoid) throws Exception {
                return Observable.just(true);
            }
        }).onErrorReturn(new Function<Throwable, Boolean>() {
            @Override
            public Boolean apply(Throwable throwable) throws Exception {
                // A 404 counts as success because the file is already gone. Any other status code
                // or error gives false.
                return throwable instanceof StatusCodeException && ((StatusCodeException) throwable).getStatusCode() == 404;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取文件列表。
     *
     * @param skuId      学生id。
     * @param remotePath 远程路径。
     * @return 文件列表。
     */
    public Observable<ArrayList<FileEntity>> listFilesInDir(String skuId, String remotePath) {
        // Sends the directory request as an ack topic and waits for the reply. A reply marked
        // unsuccessful gives an empty list, while timeouts and publish errors propagate.
        return publishTopicWithAck(skuId, new ListFileInDir(remotePath)).flatMap(new Function<Payload<AckJSON<ListFileInDir.Ack>>, ObservableSource<ArrayList<FileEntity>>>() {
            @Override
            public ObservableSource<ArrayList<FileEntity>> apply(Payload<AckJSON<ListFileInDir.Ack>> ack) throws Exception {
                if (ack.getJSON().isSuccess()) {
                    return Observable.just(ack.getJSON().getBody().list);
                }
                return Observable.just(new ArrayList<FileEntity>());
            }
        });
    }

    /**
     * Removes an retained topic.
     *
     * @param topicClass Topic class.
     */
    public Observable<Boolean> removeRetainedTopic(final String skuId, Class<? extends Topic> topicClass) {
        // Clears a retained message by publishing an empty payload to the topic name built from
        // this client's role and skuId, with the annotation's QoS and retained flag.
        return Observable.just(topicClass).flatMap(new Function<Class<? extends Topic>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Class<? extends Topic> aClass) throws Exception {
                TopicConfig config = aClass.getAnnotation(TopicConfig.class);
                if (config == null) {
                    throw new IllegalArgumentException("topic config invalid!");
                }
                // Uses subscription-style name formatting, including the appendPlus rule. It
                // matches messages published under this name and not clientId-suffixed ones.
                String topicName = MQTTUtils.formatTopicName(mOption.character, skuId, config.name(), config.appendPlus());
                ELog.d(TAG, String.format("remove retained topic: topicName= %s", topicName));
                // With an empty payload and the retained flag set, publishTopic also drops the
                // topic from mRetainedTopicMap.
                return publishTopic(
                        topicName,
                        new byte[0],
                        config.QoS(),
                        config.isRetained());
            }
        });
    }

    /**
     * 移除本机发布的（带clientId的）保留消息
     *
     * @param skuId      学生id。
     * @param topicClass Topic class.
     */
    public Observable<Boolean> removeRetainedTopicAppendId(final String skuId, Class<? extends Topic> topicClass) {
        // Clears retained messages published through publishTopicAppendId by rebuilding the same
        // clientId-suffixed name.
        return Observable.just(topicClass).flatMap(new Function<Class<? extends Topic>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Class<? extends Topic> aClass) throws Exception {
                TopicConfig config = aClass.getAnnotation(TopicConfig.class);
                if (config == null) {
                    throw new IllegalArgumentException("topic config invalid!");
                }
                String topicName = MQTTUtils.formatPublishTopicNameWithId(mOption.character, skuId, config.name(), mOption.clientId);
                ELog.d(TAG, String.format("remove retained topic: topicName= %s", topicName));
                return publishTopic(
                        topicName,
                        new byte[0],
                        config.QoS(),
                        config.isRetained());
            }
        });
    }

    /**
     * 移除所有保留消息（在线状态主题除外）
     *
     * @return Observable<Boolean> 一个流，True - 成功；
     */
    public Observable<Boolean> removeAllRetainedTopic() {
        // Online-state topics are skipped, so presence notices survive. Every other recorded
        // retained topic gets an empty retained publish, and all run concurrently through merge.
        if (!mRetainedTopicMap.isEmpty()) {
            ELog.i(TAG, String.format("remove all retained topic: size = %s", mRetainedTopicMap
                    .size()));
           List<Observable<Boolean>> observableList = new ArrayList<>();
           TopicConfig onlineStateConfig = NotifyStateOnline.class.getAnnotation(TopicConfig.class);
           for (Map.Entry<String, Integer> entry : mRetainedTopicMap.entrySet()) {
               // Matches by substring of the online-state topic name. Any recorded topic whose
               // name contains that text is kept.
               if(!entry.getKey().contains(onlineStateConfig.name())) {
                   Observable<Boolean> observable = publishTopic(entry.getKey(), new byte[0],
                           entry.getValue(), true);
                   observableList.add(observable);
               }
            }
            // If every entry was skipped, merge completes without items, and last(true) still
            // emits true. An error from any single publish fails the whole stream.
            return Observable.merge(observableList).last(true).toObservable();
        } else {
            return Observable.just(true);
        }
    }

    /**
     * Fire and forget. Every event, errors included, is ignored. The subscription is held in the
     * shared composite, so cleanState can cancel it.
     */
    private <T> void execute(Observable<T> observable) {
        sCompositeDisposable.add(
                observable.subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<T>() {
                            @Override
                            public void onNext(T t) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }

    /**
     * Only the success value is handled. Errors are dropped so that an unhandled error cannot be
     * raised.
     */
    private <T> void execute(Observable<T> observable, Consumer<T> observer) {
        sCompositeDisposable.add(
                observable.subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
    }

    /**
     * Same as the other overloads, but the caller supplies the error handler. The subscription is
     * still cancelled by cleanState.
     */
    private <T> void execute(Observable<T> observable, Consumer<T> observer, Consumer<Throwable> error) {
        sCompositeDisposable.add(
                observable.subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(observer, error));
    }

    /**
     * Only the three peer lists are emptied. Listeners and subscriptions stay in place.
     */
    private void clearOnlineList() {
        mPCOnlineList.clear();
        mTeacherOnlineList.clear();
        mStudentOnlineList.clear();
    }

    /**
     * True for a null or zero-length payload, which is what clearing a retained message delivers.
     */
    private boolean isEmptyPayload(byte[] payload) {
        return payload == null || payload.length == 0;
    }

    /**
     * Waits at most timeout ms (0: no limit) for the token. The Android client's token waits its
     * whole timeout when it completed before the wait began, so a completed one is only checked.
     */
    private static void waitForCompletion(IMqttToken token, long timeout) throws MqttException {
        token.waitForCompletion(token.isComplete() ? 1 : timeout);
    }

    /**
     * The first filter that matches the arrived topic wins. ConcurrentHashMap does not fix its
     * iteration order, so with overlapping filters any one of them may be chosen. Empty payloads
     * are ignored, so cleared retained messages reach no callback.
     */
    private void handleMessage(String messageTopic, MqttMessage message) {
        SubscribeToken token = null;
        for (String key : mTokenMap.keySet()) {
            // The stored key is treated as a filter, so keys holding + or # wildcards match
            // concrete topic names.
            if (MqttTopic.isMatched(key, messageTopic)) {
                token = mTokenMap.get(key);
                break;
            }
        }
        if (null != token && !isEmptyPayload(message.getPayload())) {
            if (token.callBack != null)
                token.callBack.onReceived(MQTTUtils.toPayload(message.getPayload(), token.topicClass, token.isConvertToAck));
            if (token.autoUnsubscribe) {
                // Unsubscribes by the concrete topic that arrived. This equals the stored key when
                // the filter has no wildcards, as with ack topics.
                execute(unsubscribeTopic(messageTopic));
            }
        }
    }

    /**
     * MQTT配置项。
     */
    public static class Option {
        /**
         * 默认心跳间隔。
         */
        private static final int DEFAULT_HEARTBEAT_INTERVAL = 30;
        /**
         * 默认连接超时时间。
         */
        private static final int DEFAULT_CONNECT_TIMEOUT = 5 * 1000;
        /**
         * 默认发布消息超时时间。
         */
        private static final int DEFAULT_PUBLISH_TIMEOUT = 10;

        /**
         * brokerIp
         */
        private String brokerIp;
        /**
         * brokerUri
         */
        private String brokerUri;
        /**
         * clientId
         */
        private String clientId;
        /**
         * 客户端角色
         */
        private String character;
        /**
         * 心跳间隔
         */
        private int heartBeatInterval = DEFAULT_HEARTBEAT_INTERVAL;
        /**
         * 连接超时时间
         */
        private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        /**
         * 发布超时时间
         */
        private int pubTimeout = DEFAULT_PUBLISH_TIMEOUT;

        /**
         * 设置MQTT客户端角色
         *
         * @param character 角色
         * @param id        workNo/skuId或subject
         * @return Option
         */
        public Option setCharacter(String character, String id) {
            this.character = character;
            // The client id is derived from the role and id, so role and client id stay
            // consistent. Call this before init, which reads clientId.
            this.clientId = MQTTUtils.getClientId(character, id);
            return this;
        }

        /**
         * 设置BrokerIp.
         *
         * @param brokerIp brokerIp
         * @return Option
         */
        public Option setBrokerIp(String brokerIp) {
            this.brokerIp = brokerIp;
            // Paho uses the derived broker URI, while the raw IP is kept for the HTTP file URLs.
            this.brokerUri = MQTTUtils.getBrokerTcp(brokerIp);
            return this;
        }

        /**
         * 设置心跳间隔。
         *
         * @param heartBeatInterval 心跳间隔(s)。
         * @return Option
         */
        public Option setHeartBeatInterval(int heartBeatInterval) {
            // In seconds. It is passed to Paho as the keep-alive interval.
            this.heartBeatInterval = heartBeatInterval;
            return this;
        }

        /**
         * 设置连接超时时间。
         *
         * @param connectTimeout 连接超时时间(ms)。
         * @return Option
         */
        public Option setConnectTimeout(int connectTimeout) {
            // In milliseconds. It is rounded up to seconds for Paho's connect, used as is for the
            // token wait, and used as the Rx timeout on the whole connect chain.
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * 设置发布信息超时时间。
         *
         * @param pubTimeout 发布信息超时时间(s)。
         * @return Option
         */
        public Option setPubTimeout(int pubTimeout) {
            // In seconds. It bounds the semaphore wait, is multiplied by 1000 for the delivery
            // wait, and is the timeout for publishTopicWithAck.
            this.pubTimeout = pubTimeout;
            return this;
        }
    }
}
