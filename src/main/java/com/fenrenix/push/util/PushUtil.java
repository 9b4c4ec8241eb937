/*
 * Static helpers for a push client. Manifest meta-data (app id, gateway type) is turned into a
 * gateway URL, an environment and a shared-file suffix. The class also checks config once per
 * process, frames protobuf messages with a type byte and a length prefix, schedules the ping alarm
 * for PushService, and checks or restarts push services in this or another package through
 * ActivityManager. It also tests a do-not-disturb window kept in SharedCounter. Static fields
 * cache values for the life of the process and hold throttle timestamps, so later calls depend on
 * what earlier ones stored.
 */
package com.fenrenix.push.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenrenix.protobuf.GeneratedMessageLite;
import com.fenrenix.push.device.DeviceIdUtil;
import com.fenrenix.push.entity.Environment;
import com.fenrenix.push.entity.NoticeModel;
import com.fenrenix.push.service.LocalService;
import com.fenrenix.push.service.NotificationHelper;
import com.fenrenix.push.service.PushService;
import com.fenrenix.push.service.PushServiceReceiver;
import com.fenrenix.push.service.pb.Msg;
import com.fenrenix.push.service.pb.Pb;
import com.fenrenix.push.ui.act.ScreenNoticeAct;
import com.fenrenix.push.upload.TaskExecutor;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PushUtil {
	/******************************************** fields ********************************************/
    private static String TAG = PushUtil.class.getName();
    /**
     * Time of the last true result from isThirtyMinutesPassed; -1 makes the first call pass,
     * because the gap to the current epoch time far exceeds 30 minutes.
     */
    private static long lastThirtyMinCheckTime = -1;
    /**
     * Same role as the thirty-minute field, for isTenSecondsPassed.
     */
    private static long lastTenSecondCheckTime = -1;
    /**
     * -1 means not read yet; if the package lookup fails it stays -1, so -1 is both returned and
     * retried on the next call.
     */
    private static int versionCode = -1; // 应用的版本号
    /**
     * Stays null until a lookup succeeds, so a failed lookup is retried on each call and null is
     * returned meanwhile.
     */
    private static String versionName = null; // 应用的版本名
    /**
     * Filled lazily by getEnvironment; if the mapping yields null the field stays null and the
     * next call tries again.
     */
    private static Environment environment = null;
    /**
     * Becomes true only after validateConfig passes both checks; a failed check leaves it false so
     * validation reruns next time.
     */
    private static boolean configValidated = false;
    /** 记录 上次接口调用的时间 */
    private static long lastCallTime = 0L;
    /** 默认开启推送服务 */
    private static boolean enabled = true;
    /**
     * Null until initNotificationPackages runs; each run replaces the whole list rather than
     * adding to it.
     */
    public static List<String> notificationPackages = null;
    /** 缓存 展现形式为交互式 的通知文本配置 */
    private static HashMap<String, ArrayList<String>> interactiveActionMap = new HashMap<String, ArrayList<String>>();
    /** 是否已经执行过SDK的初始化任务 */
    private static boolean configInitialized = false;

    /******************************************** utility methods ********************************************/

    public static int getVersionCode(Context context) {
        // The -1 sentinel drives the lazy lookup; a successful read is cached for the rest of the
        // process.
        if (versionCode == -1) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error(TAG, e.getMessage());
            }
        }
        return versionCode;
    }

    public static boolean isNoDisturbStatusOn() {
        // An unwritten key reads as false; sendNoDisturbChanged is what stores this flag.
        return SharedCounter.getBoolean("no_disturb_status", Boolean.FALSE);
    }

    /**
     * 免打扰是否开启且当前处于免打扰时段
     */
    public static boolean isNoDisturbActive() {
        // Both the switch and the time window must hold; isNoDisturbNow alone ignores the switch.
        return isNoDisturbStatusOn() && isNoDisturbNow();
    }

    public static HashMap<String, Integer> getNoDisturbTimeMap() {
        // Unset keys default to 0, so a never-configured window reads as 00:00 to 00:00; if a read
        // throws, the map holds only the entries put before the failure.
        HashMap<String, Integer> timeMap = new HashMap<>();
        try {
            timeMap.put("no_disturb_start_hour", SharedCounter.getInt("no_disturb_start_hour", 0));
            timeMap.put("no_disturb_start_minute", SharedCounter.getInt("no_disturb_start_minute", 0));
            timeMap.put("no_disturb_end_hour", SharedCounter.getInt("no_disturb_end_hour", 0));
            timeMap.put("no_disturb_end_minute", SharedCounter.getInt("no_disturb_end_minute", 0));
        } catch (Exception e) {
            Logger.debug(TAG, "getNoDisturbTime() error");
        }
        return timeMap;
    }

    public static boolean isNoDisturbNow() {
        // Reads the same four keys as getNoDisturbTimeMap, each defaulting to 0.
        int start_h = SharedCounter.getInt("no_disturb_start_hour", 0);
        int start_m = SharedCounter.getInt("no_disturb_start_minute", 0);

        int end_h = SharedCounter.getInt("no_disturb_end_hour", 0);
        int end_m = SharedCounter.getInt("no_disturb_end_minute", 0);

        return inNoDisturbTime(start_h, start_m, end_h, end_m);
    }

    public static void sendNoDisturbChanged(Context context, boolean status) {
        Logger.debug(TAG, "免打扰开关状态发生变化");

        // Stored before the broadcast, so later isNoDisturbStatusOn calls in this process see the
        // new value whether or not the broadcast is delivered.
        SharedCounter.putBoolean("no_disturb_status", status);

        String action = "android.mpushservice.action.NO_DISTURB_STATUS";
        String CONST_PACKAGE_NAME = "package_name";
        Intent intent = new Intent(action);
        intent.putExtra(CONST_PACKAGE_NAME, context.getPackageName());
        intent.putExtra("no_disturb_status", status);
        // setPackage limits delivery to receivers inside this same app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        Logger.debug(TAG, "发送免打扰开关状态变化广播:应用包名--" + context.getPackageName());
    }

    /**
     * 自定义设置消息推送开启或关闭, 可以动态控制, 只在当前生命周期有效, 如果需要每次生效,请自己持久化.
     **/
    public static void setEnabled(boolean enable) {
        // Kept only in memory; the field initializer resets it to true each time the process
        // starts.
        enabled = enable;
    }

    public static String getVersionName(Context context) {
        // Same lazy pattern as getVersionCode: cached once read, null returned and retried after a
        // failed lookup.
        if (versionName == null) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error(TAG, e.getMessage());
            }
        }
        return versionName;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** 异步打开后台推送 */
    public static void startPushAsync(Context context) {
        // 校验是否配置了APPID
        getAppId(context);
        // 异步启动后台的启动
        TaskExecutor.execute(new StartPushTask(context));
    }

    /** 获取网关URL对应的环境 */
    public static synchronized Environment getEnvironment(Context context) {
        // The method is synchronized, so concurrent first calls cannot both build the value.
        if (environment == null) {
            // The URL comes from the MPUSH_GATEWAY meta-data via getGatewayUrl, where an unknown
            // or missing type falls back to a default URL instead of null.
            environment = Environment.fromGatewayUrl(PushUtil.getGatewayUrl(context));
        }
        return environment;
    }

    /**
     * 本地验证配置是否正确, 出错时返回错误信息 <br>
     * 1.网关地址是否正确 2.appId格式是否为24位的字符
     */
    public static String validateConfig(Context context) {

        // A passed validation short-circuits to null, which is the same value as success.
        if (configValidated) {
            return null;
        }
        String errorMsg = null;

        // 1.校验网关地址
        Environment environment = getEnvironment(context);
        // A null environment means the gateway URL did not map to any known environment.
        if (environment == null) {
            errorMsg = "GATEWAY地址不正确";
            return errorMsg;
        }

        // 2.校验AppId格式是否正确
        String appId = getAppId(context);
        // Exactly 24 lowercase hex characters: "0123456789abcdef01234567" passes, but uppercase
        // letters or 23 characters fail. getAppId throws when the meta-data is missing or empty,
        // so matches is never called on null.
        String patternStr = "^[a-f0-9]{24}$";
        if (!appId.matches(patternStr)) {
            errorMsg = "APPID错误，APPID为24位的字符";
            return errorMsg;
        }

        // The receiver is enabled only after both checks pass; the DONT_KILL_APP flag keeps the
        // app process alive during the change.
        enableComponent(context, PushServiceReceiver.class);

        // 1, 2 条通过, 返回null
        configValidated = true;
        // errorMsg is still null here, which callers read as success.
        return errorMsg;
    }

    public static void initConfig(Context context) {
        // A null context is logged and ignored, and configInitialized stays false so a later call
        // can still load.
        if (context == null) {
            Logger.error(TAG, "context不能为null");
            return;
        }
        if (configInitialized) {
            Logger.warn(TAG, "初始化config已经初始化完毕，无需再次初始化");
            return;
        }
        // 加载展现形式为"交互式"的通知的文本配置
        loadInteractiveActionConfig(context);

        // Set even when the XML file is absent or fails to parse, so the load is never retried in
        // this process.
        configInitialized = true;
    }

    /**
     * 加载展现形式为"交互式"的通知的文本配置
     */
    public static HashMap<String, ArrayList<String>> loadInteractiveActionConfig(Context context) {
        // Unlike the other early exits, a null context returns null rather than the cached map.
        if (context == null) {
            Logger.error(TAG, "读取交互式通知文本配置文件,context不能为null");
            return null;
        }
        // After initConfig has run, the cached static map is returned without reparsing.
        if (configInitialized) {
            Logger.warn(TAG, "初始化config文件已经完成，直接返回初始化结果");
            return interactiveActionMap;
        }
        ArrayList<String> actionTextList = null;
        // curId starts empty, so an action closed before any id tag is seen is stored under the
        // empty key.
        String curId = "";
        XmlResourceParser xmlParser = null;

        // 如果客户的项目里没有按照我们的要求配置文件的话，直接返回
        int interactiveFileResId = context.getResources().getIdentifier("interactive_action_text_config", "xml", context.getPackageName());
        if (interactiveFileResId == 0) {
            Logger.error(TAG, "未在项目中找到interactive_action_text_config.xml 文件");
            return null;
        }

        xmlParser = context.getResources().getXml(interactiveFileResId);

        try {
            // Pull-parse loop: an action start tag opens a new list, id sets the current key,
            // action_text appends to the list, and the action end tag stores the list under the
            // current key. For example,
            // <action><id>a</id><action_text>Yes</action_text><action_text>No</action_text></action>
            // yields "a" -> [Yes, No].
            int event = xmlParser.getEventType();
            String tagName;
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and document events; equalsIgnoreCase called on the
                // literals copes with that null.
                tagName = xmlParser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ("id".equalsIgnoreCase(tagName)) {
                            // nextText consumes up to the matching end tag, so the END_TAG branch
                            // never sees the end tag of id or action_text.
                            curId = xmlParser.nextText();
                        } else if ("action_text".equalsIgnoreCase(tagName)) {
                            String actionText = xmlParser.nextText();
                            if (actionTextList != null) {
                                actionTextList.add(actionText);
                            }
                        } else if ("action".equalsIgnoreCase(tagName)) {
                            actionTextList = new ArrayList<String>();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("action".equalsIgnoreCase(tagName)) {
                            // An id that appears again replaces the list stored earlier under that
                            // key.
                            interactiveActionMap.put(curId, actionTextList);
                        }
                        break;
                }
                event = xmlParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error stops the loop, but entries stored before it stay in the map.
            e.printStackTrace();
        } finally {
            xmlParser.close();
        }

        // The static map itself is returned, so every caller shares the same instance.
        return interactiveActionMap;
    }

    /**
     * 初始化有通知栏展示能力的包名列表
     *
     * @param context
     */
    public static void initNotificationPackages(Context context) {
        if (notificationPackages == null) {
            notificationPackages = new ArrayList<>();
        }
        // Replaces the field with a fresh list of packages that have a receiver for the
        // notification SHOW action.
        notificationPackages = getNotificationPackages(context);
    }

    /** 获取卸载上报者的包名 */
    public static String getUninstallReportPackage(Context context) {
        // This app reports by default unless the shared record names another live package.
        String mainApp = context.getPackageName();

        // 获得共享文件的内容
        String sharedFileSuffix = getSharedFileSuffix(context);
        // The record has the form "package&&version&&gateway", for example
        // "com.a&&50&&PRODUCTION_GATEWAY", which the split below breaks into three fields.
        String shareContent = SharedCounter.readSharedFile(context, sharedFileSuffix);

        Logger.debug(TAG, "卸载上报逻辑中获取到的共享文件内容:" + shareContent);

        if (!EmptyChecker.isEmpty(shareContent)) {
            String[] saveShareResult = shareContent.split("&&");
            // The shared package is used only if the record has exactly three fields, that package
            // is installed, and its PushService runs in its ":push" process; otherwise this app
            // reports.
            if (saveShareResult.length == 3 && PackageUtils.isPackageInstalled(context, saveShareResult[0]) &&
                    PushUtil.isServiceRunning(context, saveShareResult[0], PushService.class.getName())) {
                // 当共享包存在并且运行中,使用共享包的唯一标识报告推送服务的卸载
                mainApp = saveShareResult[0];
                Logger.debug(TAG, "上报者使用的是共享文件中的应用:" + mainApp);
            }
        }

        Logger.debug(TAG, "卸载上报者包名是:" + mainApp);
        return mainApp;
    }

    public static String getSharedFileSuffix(Context context) {
        final String gatewayType = getMetaData(context, "MPUSH_GATEWAY");
        // The suffix separates shared files per environment, so apps on different gateways read
        // different records. Unknown or null types, and the STAT gateways, keep the default
        // suffix.
        String sharedFileSuffix = ".mpush_code_p";
        if ("PRODUCTION_GATEWAY".equals(gatewayType) || "PRODUCTION_GATEWAY_HTTP".equals(gatewayType)) {
            // 生产环境网关, 使用默认后缀
        } else if ("PRODUCTION_F_GATEWAY".equals(gatewayType) || "PRODUCTION_F_GATEWAY_HTTP".equals(gatewayType)) {
            sharedFileSuffix = ".mpush_code_fp";
        } else if ("TEST_STG_GATEWAY".equals(gatewayType) || "TEST_STG_GATEWAY_HTTP".equals(gatewayType)) {
            sharedFileSuffix = ".mpush_code_s1";
        } else if ("TEST_STG2_GATEWAY".equals(gatewayType)) {
            sharedFileSuffix = ".mpush_code_s2";
        } else if ("TEST_STG3_GATEWAY".equals(gatewayType)) {
            sharedFileSuffix = ".mpush_code_s3";
        } else if ("TEST_F_GATEWAY".equals(gatewayType) || "TEST_F_GATEWAY_HTTP".equals(gatewayType)) {
            sharedFileSuffix = ".mpush_code_ft";
        }

        return sharedFileSuffix;
    }

    /** 当前进程名是否与包名相同 */
    public static boolean isInPushProcess(Context context) {
        // A failed process-name lookup returns null, which makes the comparison false.
        final String processName = PushUtil.getCurrentProcessName(context);
        final String pakageName = context.getPackageName();

        // The main process carries the package name itself; a ":push" process or a null name gives
        // false.
        return pakageName.equals(processName);

    }

    /**
     * 获取本Application的appId
     */
    public static String getAppId(Context context) {
        // The value is read from the MPUSH_APPID manifest meta-data; a missing or empty value
        // throws an unchecked exception, which stops startPushAsync before it queues its task.
        String appId = PushUtil.getMetaData(context, "MPUSH_APPID");
        if (EmptyChecker.isEmpty(appId)) {
            throw new RuntimeException("[mpush] start service error, app id is required");
        }
        return appId;
    }

    static void checkBootPermission(Context context) {
        try {
            // Scans the permissions requested in the manifest for RECEIVE_BOOT_COMPLETED.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] mList = pi.requestedPermissions;
            boolean permissionValid = false;
            for (String permission : mList) {
                if ("android.permission.RECEIVE_BOOT_COMPLETED".equals(permission)) {
                    permissionValid = true;
                    break;
                }
            }
            // A missing permission throws IllegalStateException, while a missing package is only
            // logged.
            if (!permissionValid) {
                throw new IllegalStateException("start service error! please add 'android.permission.RECEIVE_BOOT_COMPLETED' in AndroidManifest uses-permission");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.error(TAG, e.toString());
        }

    }

    /**
     * 指定包的推送服务是否在该包的 :push 进程中运行
     */
    public static boolean isServiceRunning(Context context, String packageName, String serviceName) {
        boolean isRunning = false;
        try {
            // A context for the other package makes isServiceRunningInProcess build the ":push"
            // process name from that package. Any failure, such as the package not being
            // installed, leaves the result false.
            Context remoteContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            isRunning = isServiceRunningInProcess(remoteContext, serviceName);
        } catch (Exception e) {
            Logger.error(TAG, "isServiceRunning error: " + e.getMessage());
        }

        return isRunning;
    }

    public static void clickScreenNotice(Context context, NoticeModel bean) {
        try {
            // A null context or bean returns silently without sending anything.
            if (context != null && bean != null) {

                String action = "android.mpushservice.action.media.CLICK";
                Intent mIntent = new Intent(action);

                //需要指定海报消息Bean所在的包名
                mIntent.setPackage(bean.packageName);
                String messageString = bean.messageString;

                // The extras are the raw message, this app's package name under the key "action",
                // and the notification id.
                mIntent.putExtra("message_string", messageString);
                mIntent.putExtra("action", context.getPackageName());
                mIntent.putExtra("notifyId", bean.notifyId);

                // Exceptions thrown while sending are caught below and logged.
                PackageUtils.sendIntent(context, mIntent);
            }
        } catch (Exception e) {
            Logger.exception(TAG, "clickScreenNoticeItem error: ", e);
        }
    }

    private static void enableComponent(Context context, Class<?> clz) {
        try {
            ComponentName componentName = new ComponentName(context, clz);
            PackageManager pm = context.getPackageManager();
            // Any failure to enable the component is swallowed, so validateConfig still succeeds.
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            // 忽略
        }
    }

    public static void showScreenNotice(Context context, String packageName, JSONObject noticeInfo, int notificationId) {
        // Returns early on null notice data or when the target package is not installed.
        if (noticeInfo == null) {
            return;
        }
        Logger.info(TAG, "showScreenNotice : " + noticeInfo.toString());

        boolean isExisted = PackageUtils.isPackageInstalled(context, packageName);
        if (!isExisted) {
            Logger.error(TAG, "Package Not Exist : " + packageName);
            return;
        }

        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // The activity starts only while the keyguard restricts input; on an unlocked screen
        // nothing is shown.
        if (km.inKeyguardRestrictedInputMode()) {
            try {
                Logger.info(TAG, "showScreenNotice : " + "km.inKeyguardRestrictedInputMode()");
                Intent intent = new Intent(context, ScreenNoticeAct.class);
                // CLEAR_TOP reuses an existing instance; NEW_TASK is needed because the context
                // may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 不显示在最近任务列表中
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                Bundle bundle = new Bundle();
                // The notice travels as a Serializable in the bundle; notifyId is set so the
                // activity knows which notification it mirrors.
                NoticeModel item = new NoticeModel(packageName, noticeInfo);

                /** 更新当前 通知项所对应的 notifycationId * */
                item.notifyId = notificationId;
                bundle.putSerializable("SCREEN_NOTICE_BUNDLE_ITEM", item);
                intent.putExtras(bundle);
                /** 启动Activity * */
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.exception(TAG, "showScreenNotice error: ", e);
            }
        }
    }

    public static void showNotification(Context mContext, String title, String content) {
        // Shows the content as a long Toast and also as a system notification with the same title
        // and content.
        Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
        Intent mIntent = new Intent("android.mpushservice.action.media.null");
        mIntent.setPackage(mContext.getPackageName());
        // The notification id comes from the clock via generateNotifyId.
        NotificationHelper.getInstance().showNotification(mContext, title, content,
                null, "1111", 0, mIntent,
                generateNotifyId());
    }

    public static byte[] md5(String input) {
        MessageDigest md = null;
        byte[] mdbytes = null;
        try {
            // MD5 gives a 16-byte digest.
            md = MessageDigest.getInstance("MD5");
            md.reset();
            // getBytes uses the platform default charset.
            byte[] btInput = input.getBytes();
            md.update(btInput);
            mdbytes = md.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null if the digest algorithm is unavailable or the input was null.
        return mdbytes;
    }

    public static String md5Hex(String input) {
        // 16 digest bytes become 32 lowercase hex characters.
        byte[] bytes = md5(input);
        return bytesToHex(bytes);
    }

    public static int getBackoffInterval(int retryCount, boolean exponentialBackoff) {
        // Without exponential backoff every retry waits a fixed 20 seconds.
        if (!exponentialBackoff) {
            return 20000;
        }

        // Retry count to delay: up to 1 gives 1 s, 2 gives 10 s, 3 gives 20 s, 4 gives 30 s, 5
        // gives 60 s, 6 or more gives 100 s. Zero or negative counts also get 1 s.
        if (retryCount <= 1) {
            return 1000; // 1 second
        } else if (retryCount <= 2) {
            return 10000; // 10 seconds
        } else if (retryCount <= 3) {
            return 20000; // 20 seconds
        } else if (retryCount <= 4) {
            return 30000; // 30 seconds
        } else if (retryCount <= 5) {
            return 60000; // 1 minute
        }

        return 100000; // 100 seconds
    }

    public static byte[] addLengthPrefix(byte[] data) {
        // Writes a 4-byte big-endian length (ByteBuffer's default order) ahead of the payload; a
        // 5-byte payload becomes 9 bytes starting 00 00 00 05.
        ByteBuffer buf = ByteBuffer.allocate(data.length + 4);
        buf.putInt(data.length);
        buf.put(data);
        return buf.array();
    }

    public static byte[] encodeWithType(Object obj) {
        byte[] data = null;
        // The type byte is 0, 1 or 2 depending on the message class; any other object logs "bad
        // obj" and returns null.
        byte type = -1;
        if (obj instanceof Pb.Ping) {
            data = ((Pb.Ping) obj).toByteArray();
            type = 1;
        } else if (obj instanceof Pb.Msg) {
            data = ((Pb.Msg) obj).toByteArray();
            type = 0;
        } else if (obj instanceof Pb.Ack) {
            data = ((Pb.Ack) obj).toByteArray();
            type = 2;
        }

        if (data == null) {
            Logger.error(TAG, "bad obj");
            return null;
        }

        // Only the type byte is prepended here; addLengthPrefix adds the length as a separate
        // step.
        ByteBuffer buf = ByteBuffer.allocate(data.length + 1);
        buf.put(type);
        buf.put(data);

        return buf.array();
    }

    public static <T> T parseMessage(byte[] data, Class<T> clazz) {
        // Reverses encodeWithType by dropping the first byte without checking it. Only two classes
        // parse; any other class, or a parse failure, returns null through the unchecked cast.
        if (data == null || data.length < 1) {
            return null;
        }
        GeneratedMessageLite result = null;
        try {
            // A 1-byte input leaves an empty array, which is still passed to the parser.
            byte[] array = new byte[data.length - 1];
            System.arraycopy(data, 1, array, 0, data.length - 1);
            if (clazz == Pb.Ping.class) {
                result = Pb.Ping.parseFrom(array);
            } else if (clazz == Pb.Msg.class) {
                result = Pb.Msg.parseFrom(array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) result;
    }

    public static Msg toMsg(Pb.Msg obj) {
        // Copies the fields into the plain Msg: the enum field is stored as its number and the
        // byte field is decoded as UTF-8.
        Msg msg = new Msg();
        msg.id = obj.getId();
        msg.ct = obj.getCt();
        msg.tp = obj.getTp().getNumber();
        msg.d = obj.getD().toStringUtf8();
        return msg;
    }

    public static void scheduleAlarm(Context context, long millisSeconds) {
        Intent i = new Intent(context, PushService.class);
        i.putExtra("service-cmd", "service-ping");
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call resolve to the same
        // PendingIntent, with the ping extra refreshed.
        PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager a = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Cancelling first leaves at most one pending ping alarm, rescheduled to the new time.
        a.cancel(pi);
        long triggerAtTime = System.currentTimeMillis() + millisSeconds;

        // From API 19, set() may be deferred by the system, so setExact is used there to keep the
        // trigger time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            a.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
        } else {
            a.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
        }
    }

    public static String formatDate(long timeStamp, DateFormat format) {
        Date date = new Date(timeStamp);
        return format.format(date);
    }

    public static boolean isThirtyMinutesPassed() {
        long current = System.currentTimeMillis();
        // Math.abs also counts a clock moved back by 30 minutes or more. A true result records the
        // time, so the next 30 minutes of calls return false.
        if (Math.abs(current - lastThirtyMinCheckTime) >= 1800000L) {
            lastThirtyMinCheckTime = current;
            return true;
        }
        return false;
    }

    public static boolean isTenSecondsPassed() {
        long current = System.currentTimeMillis();
        // Same pattern as the 30-minute check with a 10-second window.
        if (Math.abs(current - lastTenSecondCheckTime) >= 10000L) {
            lastTenSecondCheckTime = current;
            return true;
        }
        return false;
    }

    public static String getGatewayUrl(Context context) {
        // An unknown or missing gateway type falls through to the default URL, so this method
        // never returns null.
        String gateway = getMetaData(context, "MPUSH_GATEWAY");
        String gateWayUrl = null;
        if ("PRODUCTION_GATEWAY".equals(gateway)) {
            gateWayUrl = "https://push-gw.example:443";
        } else if ("PRODUCTION_F_GATEWAY".equals(gateway)) {
            gateWayUrl = "https://fmip-gw.example:443";
        } else if ("PRODUCTION_GATEWAY_STAT".equals(gateway)) {
            gateWayUrl = "https://push-stat.example:443";
        } else if ("TEST_STG_GATEWAY".equals(gateway)) {
            gateWayUrl = "https://push-gw-stg1.example:3001";
        } else if ("TEST_STG2_GATEWAY".equals(gateway)) {
            gateWayUrl = "http://203.0.113.1:3000";
        } else if ("TEST_STG3_GATEWAY".equals(gateway)) {
            gateWayUrl = "http://203.0.113.2:3000";
        } else if ("TEST_F_GATEWAY".equals(gateway)) {
            gateWayUrl = "https://fmip-gw-stg1.example:13843";
        } else if ("TEST_STG_GATEWAY_HTTP".equals(gateway)) {
            gateWayUrl = "http://203.0.113.3:3000";
        } else if ("PRODUCTION_GATEWAY_HTTP".equals(gateway)) {
            gateWayUrl = "http://push-gw.example:3000";
        } else if ("TEST_F_GATEWAY_HTTP".equals(gateway)) {
            gateWayUrl = "http://203.0.113.4:3000";
        } else if ("PRODUCTION_F_GATEWAY_HTTP".equals(gateway)) {
            gateWayUrl = "http://fmip-gw.example:3000";
        } else if ("PRODUCTION_GATEWAY_STAT_HTTP".equals(gateway)) {
            gateWayUrl = "http://push-stat.example:3000";
        } else {
            // 默认地址
            gateWayUrl = "http://203.0.113.5";
        }
        return gateWayUrl;
    }

    public static String getMetaData(Context context, String key) {
        // A null context or key throws immediately rather than returning null.
        if (context == null || key == null) {
            throw new IllegalArgumentException("context & meta Key required");
        }
        return getMetaDataValue(context, context.getPackageName(), key);
    }

    public static String getMetaDataValue(Context context, String packageName, String key) {
        if (context == null || key == null) {
            throw new IllegalArgumentException("context & meta Key required");
        }

        ApplicationInfo ai = null;
        try {
            // A package that is not installed surfaces as an unchecked RuntimeException.
            ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("fail to get application info", e);
        }
        // Missing meta-data gives null; Bundle.getString also gives null when the value is not a
        // string, such as an integer meta-data entry.
        if (ai.metaData == null) {
            return null;
        }
        return ai.metaData.getString(key);
    }

    public static String getPushIdHash(Context context) {
        // The hash is the MD5 hex of the SDK's Java package name joined to the gateway URL, so
        // every app embedding this SDK with the same gateway gets the same value.
        Package pkgName = PushService.class.getPackage();
        String configUrl = PushUtil.getGatewayUrl(context.getApplicationContext());
        String hashValue = pkgName.getName() + configUrl;
        return md5Hex(hashValue);
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;

        // Below API 10, a random ID is generated once and persisted under the key below; from API
        // 10 on, DeviceIdUtil supplies it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                deviceId = SharedCounter.getString("mpush_uuid_preferences_file");
                if (EmptyChecker.isEmpty(deviceId)) {
                    // The current millis joined with a 64-bit random number in hex, then MD5,
                    // gives a 32-character hex ID.
                    deviceId = md5Hex(System.currentTimeMillis() + new BigInteger(
                            64, new SecureRandom()).toString(16));
                    SharedCounter.putString("mpush_uuid_preferences_file", deviceId);
                }
                return deviceId;
            } catch (Exception e) {
                // The original cause is dropped; only a fixed message is thrown.
                throw new RuntimeException("[deviceId] deviceId error!");
            }
        }

        deviceId = DeviceIdUtil.getDeviceId(context.getApplicationContext());

        return deviceId;

    }

    public static void restartLocalService(Context context, String packageName) {
        try {
            Intent intent = new Intent();
            // The explicit class name lets this start LocalService in another package; any
            // Throwable is logged.
            intent.setClassName(packageName, LocalService.class.getName());
            context.startService(intent);
        } catch (Throwable e) {
            Logger.exception(TAG, "restart service error: ", e);
        }
    }

    public static void restartPushService(Context context, String packageName) {
        try {
            Intent intent = new Intent();
            // The flag exists only from API 12, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // support api 12
            }
            intent.setClassName(packageName, PushService.class.getName());
            context.startService(intent);
        } catch (Throwable e) {
            Logger.exception(TAG, "restart service error: ", e);
        }
    }

    public static void startPushService(Context context, String packageName) {
        String serviceName = PushService.class.getName();

        // PushService is restarted only when it is not found in that package's ":push" process,
        // but LocalService is started on every call.
        boolean serviceOn = PushUtil.isServiceRunning(context, packageName, serviceName);
        Logger.info(TAG, "startPushService: pkg = " + packageName + " == " + serviceOn);
        if (!serviceOn) {
            PushUtil.restartPushService(context, packageName);
        }
        PushUtil.restartLocalService(context, packageName);
    }

    public static boolean isCalledWithinOneSecond() {
        // The first call compares against 0 and so returns false.
        long currentCallTime = Calendar.getInstance().getTimeInMillis();
        long lastCallTimeTemp = lastCallTime;
        lastCallTime = currentCallTime;
        // The stored time is updated on every call, so calls 800 ms apart keep returning true
        // indefinitely.
        return (currentCallTime - lastCallTimeTemp) <= 1000L;
    }

    /**
     * 获取注册了通知栏展示广播的包名集合
     */
    public static List<String> getNotificationPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // The set removes duplicates when one package declares several receivers for the action.
        Set<String> packageSet = new HashSet<String>();
        // 具有通知栏展示功能的包名集合
        List<String> packageList = new ArrayList<String>();

        Intent intent = new Intent("android.mpushservice.action.notification.SHOW");
        // 带有广播接收者属性的 出入参数
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);

        for (ResolveInfo resolveInfo : receivers) {
            // One entry per receiver, keyed by the package that declares it.
            packageSet.add(resolveInfo.activityInfo.packageName);
        }
        packageList.addAll(packageSet);
        return packageList;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < bytes.length; i++) {
            // Masking gives the unsigned value: byte -1 becomes "ff", and 10 becomes "a", padded
            // below to "0a".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                // 每个字节用两个十六进制位表示,如果字节high位为0,应该补上
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static String padLeft(int num, String format, String pushStr) {
        StringBuilder rFormat = new StringBuilder();
        // Prepends pushStr (num minus length) times: padLeft(5, "42", "0") gives "00042". A longer
        // pad string is repeated whole, and input already num or longer is returned unchanged.
        if (format.length() < num) {
            for (int i = 0; i < num - format.length(); i++) {
                rFormat.append(pushStr);
            }
            rFormat.append(format);
            return rFormat.toString();
        }
        return format;
    }

    /**
     * 判断指定的位是否是1
     */
    public static boolean isBitSet(final int num, final int bit) {
        // An arithmetic shift, with bit 0 as the lowest: num 5 (binary 101) gives true for bit 2
        // and false for bit 1.
        return ((num >> bit) & 1) == 1;
    }

    /**
     * 附加参数中 adrType 是否为0
     */
    public static boolean isAdrTypeZero(Map<String, String> extras) {
        boolean isZero = false;
        // Null or empty extras, a missing or empty adrType, or a non-numeric adrType all give
        // false.
        if (extras != null && !extras.isEmpty()) {
            String adrType = extras.get("adrType");
            if (TextUtils.isEmpty(adrType)) {
                return false;
            }
            // -1 stands for a value that does not parse, such as " 0" with a space, so only an
            // exact integer 0 matches.
            int type = -1;
            try {
                type = Integer.parseInt(adrType);
            } catch (NumberFormatException e) {
                // 非数字按 -1 处理
            }
            if (type == 0) {
                isZero = true;
            }
        }
        return isZero;
    }

    /**
     * 消息中 ex 对象的 adrType 是否为0
     */
    public static boolean isExAdrTypeZero(JSONObject message) {
        if (message == null) {
            return false;
        }
        // A missing message or missing "ex" object gives false.
        JSONObject ex = message.optJSONObject("ex");
        if (ex == null) {
            return false;
        }
        // optInt returns -1 when adrType is absent or not numeric, and it also accepts the string
        // "0" as 0.
        return ex.optInt("adrType", -1) == 0;
    }

    /**
     * 把json字符串转换为键值都为字符串的map, 解析失败返回null
     */
    public static HashMap<String, String> jsonToMap(String json) {
        try {
            // Any parse failure, including null or malformed text, is caught below and returns
            // null.
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            HashMap<String, String> map = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are stringified: nested objects become JSON text and numbers become their
                // decimal form.
                map.put(key, object.get(key).toString());
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void openBrowser2(Context context, String url) {
        // A null url is ignored; a url that no app can open throws inside startActivity, which is
        // caught and logged.
        if (url == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK lets this start from a non-Activity context such as a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "openBrowser() error = " + e.getMessage());
        }
    }

    /**
     * 当前时间是否处于指定的免打扰时段内, 开始时间大于结束时间时按跨零点处理
     */
    public static boolean inNoDisturbTime(int startHour, int startMinute, int endHour, int endMinute) {
        Calendar now = Calendar.getInstance();
        int nowHour = now.get(Calendar.HOUR_OF_DAY);
        int nowMinute = now.get(Calendar.MINUTE);

        // Hours with their minute fractions decide which side of midnight now lies on; the
        // Calendar objects compared below hold the exact bounds.
        double checkHour = nowHour + (nowMinute / 60.0);
        double s_Hour = startHour + (startMinute / 60.0);
        Calendar start = buildCalendar(startHour, startMinute);
        double e_Hour = endHour + (endMinute / 60.0);
        Calendar end = buildCalendar(endHour, endMinute);
        // When start is later than end, the window crosses midnight. For 22:00 to 07:00: at 23:30,
        // 23.5 is not below 22, so end moves to tomorrow 07:00 and now falls inside. At 06:00,
        // start moves to yesterday 22:00 and now falls inside. At 12:00, start moves back but end
        // stays at today 07:00, so the result is false.
        if (s_Hour > e_Hour) {
            // 开始的时间大于结束的时间，分2种情况，其中一种是 在24点以前 ，一种是 在24点以后
            if (checkHour < s_Hour) {
                // 24点以后
                start.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                end.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Both comparisons are strict, and equal start and end times never match, so the all-zero
        // default window never suppresses anything.
        return now.after(start) && now.before(end);
    }

    private static Calendar buildCalendar(int hour, int minute) {
        Date date = new Date();
        // Only hour and minute are replaced; seconds and milliseconds stay at the current instant.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    /**
     * 上报周期: 网络状况佳为1小时, 否则为6小时
     */
    public static boolean isIntervalElapsed(String nameFlag, Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // A missing key defaults to now, so the difference is 0 and the first check passes. This
        // method only reads the stored time and never writes it.
        long lastRequestTime = SharedCounter.getLong(nameFlag, currentTimeMillis);
        // One hour on a good network, otherwise six hours; a clock moved backward makes the
        // difference negative and returns false until it catches up.
        long requestInterval = NetworkStatus.isGood(context)
                ? 3600000L
                : 21600000L;
        // 第一次安装的情况下，间隔时间为0，依然上报
        return currentTimeMillis - lastRequestTime >= requestInterval || (currentTimeMillis - lastRequestTime) == 0;
    }

    public static int getPushIconRes(Context context) {
        String RESOURCE_PUSH_ICON = "push_icon";
        // Falls back to the app's own icon when no "push_icon" resource exists (id 0).
        int iconId = PackageUtils.getResourceId(context, RESOURCE_PUSH_ICON);
        if (iconId == 0) {
            iconId = context.getApplicationInfo().icon;
        }
        return iconId;
    }

    public static boolean isMainProcess(Context context){
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds the process entry whose pid matches this process and compares its name with the
        // package name.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        if (processName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    public static boolean isServiceRunningInProcess(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null && services.size() > 0) {
            // A match needs both the class name and the process "<package>:push"; the same service
            // running in the main process does not count.
            String pushProcess = context.getPackageName() + ":push";
            for (ActivityManager.RunningServiceInfo service : services) {
                // getRunningServices on newer Android versions lists only the caller's own
                // services.
                if (service.service.getClassName().equals(serviceName) && service.process.equals(pushProcess)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String getCurrentProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
            // An empty or null process list, or no entry for this pid, gives null.
            if (EmptyChecker.isEmptyList(appProcessInfos)) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcessInfos) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            Logger.exception(TAG, "getCurProcessName err", e);
        }
        return null;
    }

    public static boolean isProcessRunning(Context context, String processName) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
            if (EmptyChecker.isEmptyList(appProcessInfos)) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcessInfos) {
                // Exact string match on the full process name, for example "com.x:push".
                if (processInfo.processName.equals(processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.exception(TAG, "isProcessRunning err " + processName, e);
        }
        return false;
    }

    public static String checkSharedPackage(Context context) {
        try {
            // 获得共享文件的内容
            String sharedFileSuffix = getSharedFileSuffix(context);
            String saveShareResult = SharedCounter.readSharedFile(context, sharedFileSuffix);

            // A null read only logs a warning and leaves the file in place.
            if (saveShareResult != null) {
                String[] result = saveShareResult.split("&&");
                if (result.length == 3) {

                    // A non-numeric version field throws, which the outer catch turns into null
                    // without clearing the file.
                    int savedVersion = Integer.valueOf(result[1]);
                    // 本SDK的版本号
                    int myVersion = 44;
                    // 比较网关, 网关不同不支持唤醒

                    final String gatewayType = getMetaData(context, "MPUSH_GATEWAY");

                    // A null MPUSH_GATEWAY throws here and is caught below; a gateway that differs
                    // from the recorded one clears the file and returns null.
                    if (gatewayType.equals(result[2])) {
                        // Compares the recorded version with the constant 44: a higher own value
                        // clears the file, an equal value keeps it, and only a higher recorded
                        // value can hand over to the saved package.
                        if (myVersion > savedVersion) {
                            // 我的版本号比较大的时候 应该采用自己的支持方式 拉活方式，唤醒方式
                            Logger.info(TAG, "checkAndGetNewPkg my code bigger");
                            SharedCounter.clearSharedFile(context);
                            return null;
                        } else if (myVersion == savedVersion) {
                            // 如果两个版本号相同的时候，应该以自己为主
                            Logger.info(TAG, "checkAndGetNewPkg two codes are the same");
                            return null;
                        } else {

                            // 如果保存的包不存在的时候，则清除数据，采用自己的
                            boolean isPkgExist = PackageUtils.isPackageInstalled(context, result[0]);
                            if (!isPkgExist) {
                                Logger.info(TAG, "checkAndGetNewPkg the package is not exist");
                                SharedCounter.clearSharedFile(context);
                                return null;
                            }

                            // 当前 存储的包名和自己相同的时候 直接使用自己的
                            final String mPackageName = context.getPackageName();
                            // A record naming this app is cleared, so this app runs on its own
                            // settings.
                            if (result[0].equals(mPackageName)) {
                                Logger.info(TAG, "checkAndGetNewPkg return the current pkg");
                                SharedCounter.clearSharedFile(context);
                                return null;
                            }

                            Logger.info(TAG, "checkAndGetNewPkg return the saved pkg");
                            return result[0];
                        }
                    } else {
                        Logger.info(TAG, "checkAndGetNewPkg gateway is not the same");
                        SharedCounter.clearSharedFile(context);
                        return null;
                    }
                } else {
                    Logger.info(TAG, "checkAndGetNewPkg length != 3");
                    SharedCounter.clearSharedFile(context);
                    return null;
                }
            } else {
                // Only the log records a failed read; callers see the same null as the other
                // outcomes.
                Logger.warn(TAG, "读取共享文件出错");
            }
        } catch (Exception e) {
            Logger.error(TAG, "start service err" + e.toString());
        }
        return null;
    }

    /**
     * 根据当前时间生成通知ID
     */
    public static int generateNotifyId() {
        // The modulo keeps the id positive and below 100,000,000, so ids repeat about every 27.8
        // hours, and two calls in the same millisecond get the same id.
        return (int) (System.currentTimeMillis() % 100000000L);
    }

    static void checkServiceExported(Context context) {
        ComponentName cn = new ComponentName(context, PushService.class);
        try {
            // Looks up PushService's manifest entry for this app.
            ServiceInfo info = context.getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);
            boolean exported = info.exported;
            final String processName = info.processName;
            // A non-exported service throws IllegalStateException; the process name read above is
            // not checked.
            if (!exported) {
                throw new IllegalStateException("start service error! please add 'exported=\"true\"' into AndroidManifest <service android:name=\"com.fenrenix.push.service.PushService\"/> ");
            }


        } catch (PackageManager.NameNotFoundException e) {
            // A service missing from the manifest also surfaces as IllegalStateException, carrying
            // the full declaration to add.
            throw new IllegalStateException("start service error! please add <service android:name=\"com.fenrenix.push.service.PushService\" exported=\"true\" android:process=\":push\"/> into AndroidManifest");
        }
    }
}
