/*
 * Routes incoming push messages to handlers, subscribers and notifications. initPushSDK starts the
 * push service and creates both helper managers, so it must run before any other instance method.
 * handleCustomMsg parses a message and, for a logged-in user, forwards it to the subject of the
 * handler matching its bizType and shows a notification. Screens register with addPushSubscription
 * and leave with unSubscribePush; handlers are keyed by message type, subjects by handler class
 * name.
 */
package com.pingan.education.push.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.fenrenix.push.PushManager;
import com.pingan.education.push.handler.BaseMessageHandler;
import com.pingan.education.push.model.BaseMessageInfo;
import com.pingan.education.push.presenter.MyServiceHelper;
import com.pingan.education.push.presenter.NotificationUtils;
import com.pingan.education.user.UserCenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * 推送管理器
 */

public class EPushManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static EPushManager instance = null;

    private Context mContext;

    private PushCallvackManager mPushCallvackManager;

    private PushSubscriptionManager mPushSubscriptionManager;

    private EPushManager() {
    }

    public static EPushManager getInstance() {
        if (instance == null) {
            synchronized (EPushManager.class) {
                if (instance == null) {
                    instance = new EPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化推送SDK
     *
     * @param context
     */
    public void initPushSDK(Context context) {
        this.mContext = context;
        PushManager.setDebugMode(true);
        PushManager.startPushService(context, (pushContext, type, msgId, msg) -> true);
        // Calling initPushSDK again replaces both managers, dropping every registered handler and
        // subject.
        mPushCallvackManager = new PushCallvackManager();
        mPushSubscriptionManager = new PushSubscriptionManager();
    }

    /**
     * 获取pushId
     */
    public String getDevicePushId() {
        return PushManager.getPushId(mContext);
    }

    public void handleCustomMsg(Context context, String message) {
        Gson gson = new Gson();
        BaseMessageInfo baseMessageInfo = gson.fromJson(message, BaseMessageInfo.class);
        // False when ex, BIZ_PARAM_KEY or msgStyle is missing, or when type is anything but
        // exactly window; each getExWindowBean call parses the JSON again.
        boolean isWindow = baseMessageInfo.getExBean() != null &&
                baseMessageInfo.getExBean().getExWindowBean() != null &&
                baseMessageInfo.getExBean().getExWindowBean().getMsgStyle() != null
                && "window".equals(baseMessageInfo.getExBean().getExWindowBean().getMsgStyle().getType());
        // Logged-out users get nothing: no handler lookup and no notification.
        if (UserCenter.getLoginInfo().isLogin()) {    //判断登录
            // 使用handler处理
            if (baseMessageInfo.getExBean() != null && baseMessageInfo.getExBean().getExWindowBean() != null) {
                // Example: payload bizType 900 gives key "900"; an absent bizType gives "0".
                String bizType = String.valueOf(baseMessageInfo.getExBean().getExWindowBean().getBizType());
                BaseMessageHandler handler = mPushCallvackManager.getMessageHandler(bizType);
                if (handler != null) {
                    // Sends the whole raw message, not just BIZ_PARAM_KEY, to the subject under
                    // the handler's class name; the handler's execute is not called on this path.
                    handlePushReceive(handler, message);
                }
            }

            if (isWindow) {//窗口消息
                // Window messages get a notification only when isAppAlive returns anything but 1;
                // other messages always get one.
                int isRunning = MyServiceHelper.isAppAlive(context,context.getPackageName());
                if(isRunning != 1){
                    NotificationUtils.getInstance(context).showNotification(baseMessageInfo);
                }
            } else {//非窗口弹出时通知消息
                NotificationUtils.getInstance(context).showNotification(baseMessageInfo);
            }
        }
    }

    /**
     * 添加handler
     * 使用此方法时机：如需收到消息后立即进行处理
     *
     * @param baseMessageHandler
     */
    public void addPushSubscription(BaseMessageHandler baseMessageHandler) {
        mPushCallvackManager.addHandler(baseMessageHandler);
    }


    /**
     * 添加订阅
     * 使用此方法时机：界面进入到前台时（如Resume） 请添加订阅待界面处于后台后取消订阅
     *
     * @param baseMessageHandler
     */
    public Disposable addPushSubscription(BaseMessageHandler baseMessageHandler, Consumer<String> consumer) {
        addPushSubscription(baseMessageHandler);
        String appCode = baseMessageHandler.getClass().getName();
        // Replaces any earlier subject for this class, so a consumer from a previous call stops
        // receiving even if it was never disposed.
        PublishSubject<String> publishSubject = mPushSubscriptionManager.addSubscription(appCode);
        // The consumer runs on the Android main thread; the caller must dispose the result, since
        // unSubscribePush only clears map entries.
        Disposable disposable = publishSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
        return disposable;
    }

    /**
     * 处理订阅消息
     *
     * @param extJson
     */
    public void handlePushMessage(String appCode, String extJson) {
        // appCode is looked up as a message type, and the matching handler's execute parses
        // extJson.
        mPushCallvackManager.handlePushMessage(appCode, extJson);
    }

    /**
     * 取消推送订阅
     * 使用此方法时机：界面进入后台时，如onPause
     */
    public void unSubscribePush(Class<? extends BaseMessageHandler> clazz) {
        String appCode = clazz.getName();
        mPushSubscriptionManager.removeHander(appCode);
        mPushCallvackManager.removeHandler(appCode);
    }

    private void handlePushReceive(BaseMessageHandler baseMessageHandler, @NonNull String extJson) {
        String appCode = baseMessageHandler.getClass().getName();
        mPushSubscriptionManager.handlePushMessage(appCode, extJson);
    }
}
