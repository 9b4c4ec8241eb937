/*
 * Sets up the app process at startup. A static block registers default pull-to-refresh header and
 * footer views. onCreate then runs initPlugin, which sets up core config, utilities, HTTP,
 * logging, screen adaptation, the web view, routing, image loading and push in a fixed sequence.
 * It then subscribes to app-state and login events, loads the module list, posts APP_OPEN, and
 * sets up crash reporting, the downloader and a reflective profiler start. Both event handlers
 * pass each event to every non-null module in mModules, and memory callbacks go on to the image
 * loader.
 */
package com.pingan.education.teacher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import cn.dreamtobe.filedownloader.OkHttp3Connection;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.pingan.education.ModuleManager;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.event.AppStateEvent;
import com.pingan.education.core.event.LoginEvent;
import com.pingan.education.core.http.core.HttpCore;
import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.log.LogService;
import com.pingan.education.core.utils.SEUtils;
import com.pingan.education.event.AppEventListener;
import com.pingan.education.portal.base.apihandler.ApiErrorHandler;
import com.pingan.education.push.manager.EPushManager;
import com.pingan.education.ui.glideimageview.ImageLoader;
import com.pingan.education.user.UserCenter;
import com.pingan.education.webview.EWebViewEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.external.ExternalAdaptInfo;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    private static final String KEY_LAST_QUERY_PATCH_TIME = "__last_query_patch_time";
    private static final String KEY_LAST_DEX_MERGED_VERSION = "last_dex_merged_version";
    /**
     * Module listeners returned by ModuleManager; it is assigned inside initPlugin and read on
     * every app-state and login event after that.
     */
    private List<AppEventListener> mModules;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Called once per layout instance, so each SmartRefreshLayout without its own
                // header gets a fresh ClassicsHeader. The creator is registered in a static block,
                // so it is in place before any layout is built.
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initPlugin();
        queryPatch();

    }

    private void queryPatch() {
       
    }

    private void initPlugin() {

        // Start time for the whole initialisation; the final log line reports the elapsed
        // milliseconds.
        long s = System.currentTimeMillis();

        // Core config is set up first, with the version code as a string and AppConfig.HOST,
        // before any other subsystem starts.
        CoreConfig.getInstance().onInit(this, String.valueOf(BuildConfig.VERSION_CODE), AppConfig.HOST);
        initUtils();
        initHttp();
        initLog();
        initAutoSize();
        initWebView();
        initARouter();
        ImageLoader.init(getApplicationContext());

        initPush();

        AppEventManager.getInstance().subscribeAppStateEvent(this::onAppStateEvent);
        AppEventManager.getInstance().subscribeLoginEvent(this::onLoginEvent);
        mModules = ModuleManager.initModuleApis();
        // Modules receive APP_OPEN (onApplicationCreate) only here, so this post must come after
        // mModules is assigned; an earlier post would hit a null list in onAppStateEvent.
        AppEventManager.getInstance().postAppStateEvent(new AppStateEvent(AppStateEvent.APP_OPEN));
        initBuglyProcessControll();
        // The downloader reuses HttpCore's OkHttp client builder, so it must run after initHttp
        // has initialised HttpCore.
        initDownloader();
        initMatrix();
        ELog.d(TAG, "app oncreate cost = " + (System.currentTimeMillis() - s) + "mills");
    }


    private void initBuglyProcessControll() {
        // 获取当前包名
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the process whose name equals the package name uploads reports. If the process name
        // can't be read, getProcessName returns null and this process uploads as well.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                List<Activity> allActivities = ActivityUtils.getActivityList();
                HashMap<String, String> crashExtraMessage = new HashMap<>();
                // The extra crash data lists the open activities, each prefixed with a slash. For
                // example, MainActivity followed by LessonActivity gives
                // "/MainActivity/LessonActivity", stored under the key "stack".
                StringBuilder activityNames = new StringBuilder();
                for (Activity activity : allActivities) {
                    activityNames.append("/");
                    activityNames.append(activity.getClass().getSimpleName());
                }

                crashExtraMessage.put("stack", activityNames.toString());
                return crashExtraMessage;
            }

        });

        // Bugly starts with this strategy, so the upload-process flag and the crash callback apply
        // from the first report.
        CrashReport.initCrashReport(context, strategy);
    }

    private void initUtils() {
        Utils.init(this);

        SEUtils.initSkyEye(true);
    }

    private void initARouter() {
        ARouter.openLog();
        ARouter.openDebug();
        ARouter.init(this);
    }

    private void initPush() {
        EPushManager.getInstance().initPushSDK(getApplicationContext());
    }

    private void initHttp() {
        // Client type and the debug and log flags are all set before HttpCore.initialize() runs.
        HttpDataSource.getInstance().setClientType("phone");
        // open log
        HttpCore.setDebug(true);
        HttpCore.setLogEnabled(true);
        HttpCore.getInstance().initialize();

        ApiErrorHandler.getInstance().init(this);
    }

    private void initWebView() {
        EWebViewEngine.init(getApplicationContext());
        // A logout requested from an H5 page is passed to the portal module's logout with true.
        EWebViewEngine.setLogoutHandle(() -> {
            ELog.i(TAG, "h5 logout");
            ModuleManager.getPortalApi().logout(true);
        });
    }

    private void initLog() {
        ELog.getConfig()
                .setSingleTagSwitch(true)
                .setLogSwitch(true)
                .setConsoleSwitch(true);

        // The crash handler is installed once the ELog switches are on; LogService is then started
        // as a service.
        CrashHandler.getInstance().init(this);
        Intent intent = new Intent(this, LogService.class);
        this.startService(intent);
    }

    private void initAutoSize() {
        AutoSizeConfig.getInstance().setCustomFragment(true);
        AutoSize.initCompatMultiProcess(this);
        // The crash error screen is adapted by width against a design size of 400 rather than the
        // app-wide setting.
        AutoSizeConfig.getInstance().getExternalAdaptManager()
                .addExternalAdaptInfoOfActivity(DefaultErrorActivity.class, new ExternalAdaptInfo(true, 400));
    }

    private void initDownloader() {
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new OkHttp3Connection.Creator(HttpCore.getInstance().getOkHttpClient().newBuilder()))
                .commit();

        // The converted marker is written only when its file is absent, so on later launches this
        // check skips it.
        if (!FileDownloadUtils.getConvertedMarkedFile(this).exists()) {
            FileDownloadUtils.markConverted(FileDownloadHelper.getAppContext());
        }
    }

    //init matrix plugin
    private void initMatrix() {
        try {
            // Calls start with this Application on the named class by reflection. Any exception is
            // swallowed, so startup carries on whether or not the call succeeds.
            ReflectUtils.reflect("com.pingan.education.matrix.Canary").method("start", this);
        } catch (Exception ignored) {

        }
    }


    public void onLoginEvent(LoginEvent event) {
        // On LOGIN the crash-report user ID is updated before any module is notified.
        if (event.state == LoginEvent.LOGIN) {
            updateBuglyUserId();
        }
        for (int i = 0; i < mModules.size(); i++) {
            AppEventListener moduleApi = mModules.get(i);
            // A null entry is skipped; later modules still receive the event.
            if (moduleApi == null) continue;
            // A state not matched by any case calls no module method.
            switch (event.state) {
                case LoginEvent.LOGIN:
                    moduleApi.onLogin();
                    break;
                case LoginEvent.LOGOUT:
                    moduleApi.onLogout();
                    break;
                case LoginEvent.KICK_OUT:
                    moduleApi.onKickOut();
                    break;
                case LoginEvent.USER_INFO_REFRESH:
                    moduleApi.onUserInfoRefresh();
                    break;
            }
        }
    }

    private void updateBuglyUserId() {

        String personId = null;
        if (UserCenter.getUserInfo() != null) {
            personId = UserCenter.getUserInfo().getPersonId();
        }
        // A missing user or missing person ID becomes an empty string, so setUserId never receives
        // null.
        if (personId == null) {
            personId = "";
        }
        CrashReport.setUserId(personId);
    }

    public void onAppStateEvent(AppStateEvent event) {
        for (int i = 0; i < mModules.size(); i++) {
            AppEventListener moduleApi = mModules.get(i);
            // As in onLoginEvent, a null module is skipped and the remaining modules still receive the event.
            if (moduleApi == null) continue;
            // Each state maps to one module callback, and APP_OPEN passes this Application;
            // unmatched states are ignored.
            switch (event.state) {
                case AppStateEvent.APP_OPEN:
                    moduleApi.onApplicationCreate(this);
                    break;
                case AppStateEvent.LOADING_OPEN:
                    moduleApi.onLoadingPageOpened();
                    break;
                case AppStateEvent.MAIN_OPEN:
                    moduleApi.onMainPageOpened();
                    break;
                case AppStateEvent.ENTER_BACKGROUND:
                    moduleApi.onAppBackground();
                    break;
                case AppStateEvent.ENTER_FOREGROUND:
                    moduleApi.onAppForeground();
                    break;
            }
        }
    }

    /**
     * Reads the name from /proc/<pid>/cmdline. It returns null when the read fails or when the
     * file yields no line.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim drops every character at or below a space, which includes the NUL bytes
                // that end cmdline entries.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any failure is printed and the method falls through to return null; the finally
            // block still closes the reader.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is passed straight to the image loader, which chooses what to release.
        ImageLoader.trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // On low memory all in-memory image caches are cleared.
        ImageLoader.clearAllMemoryCaches();
    }

}
