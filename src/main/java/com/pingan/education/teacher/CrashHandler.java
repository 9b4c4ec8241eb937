/*
 * Installs itself as the process-wide default handler and remembers the handler it replaced. On a
 * crash it builds a text report (time, app, device, thread name and stack trace), logs it and
 * writes it to a timestamped file. It then hands the same throwable to the remembered handler.
 * Nothing is caught until init has been called once.
 */
package com.pingan.education.teacher;

import android.app.Application;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.pingan.education.core.file.FileStorage;
import com.pingan.education.core.log.ELog;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息写入日志和 crash 目录下的文件，再交给原来的默认处理器
 * （系统或之后安装的崩溃组件）继续处理。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashHandler.class.getSimpleName();
    private static final String CRASH_DIR = "crash";
    private static final String FILE_SUFFIX = ".txt";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile CrashHandler sInstance;

    private Application mApplication;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    /**
     * The lock is taken only while no instance exists yet, so later calls cost just a volatile
     * read.
     */
    public static CrashHandler getInstance() {
        if (sInstance == null) {
            synchronized (CrashHandler.class) {
                if (sInstance == null) {
                    sInstance = new CrashHandler();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        // mApplication is set even on a repeated call, so the report and the fallback folder use
        // the latest application passed in.
        mApplication = application;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复 init 时不把自己当作下一级处理器
        if (current == this) {
            return;
        }
        // This can be null when no default handler was installed before, and then
        // uncaughtException only records the crash.
        mDefaultHandler = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while reporting is logged and swallowed, so the call to the next handler
        // below still happens.
        try {
            String info = buildCrashInfo(thread, throwable);
            ELog.e(TAG, info);
            saveCrashInfo(info);
        } catch (Throwable t) {
            ELog.e(TAG, t);
        }
        // The self-check keeps the handler from calling itself in an endless loop.
        if (mDefaultHandler != null && mDefaultHandler != this) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    private String buildCrashInfo(Thread thread, Throwable throwable) {
        StringWriter stack = new StringWriter();
        PrintWriter writer = new PrintWriter(stack);
        // printStackTrace writes the throwable together with its cause chain into the string
        // buffer.
        throwable.printStackTrace(writer);
        writer.flush();

        StringBuilder sb = new StringBuilder();
        sb.append("Time: ").append(now("yyyy-MM-dd HH:mm:ss.SSS")).append('\n');
        if (mApplication != null) {
            sb.append("App: ").append(mApplication.getPackageName())
                    .append(' ').append(AppUtils.getAppVersionName())
                    .append(" (").append(AppUtils.getAppVersionCode()).append(")\n");
        }
        sb.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE)
                .append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n");
        // A null thread gives an empty name instead of failing the report.
        sb.append("Thread: ").append(thread == null ? "" : thread.getName()).append('\n');
        sb.append(stack.toString());
        return sb.toString();
    }

    private void saveCrashInfo(String info) {
        // The external root folder comes first. The app's internal files folder is used only when
        // that is null and an application is known. With neither, nothing is written.
        File dir = FileStorage.getExternalRootDir(CRASH_DIR);
        if (dir == null && mApplication != null) {
            dir = new File(mApplication.getFilesDir(), CRASH_DIR);
        }
        if (dir == null) {
            return;
        }
        // The file name carries the time to the second, using dashes and underscores rather than
        // colons.
        File file = new File(dir, "crash_" + now("yyyy-MM-dd_HH-mm-ss") + FILE_SUFFIX);
        FileIOUtils.writeFileFromString(file, info);
    }

    /**
     * A new formatter is made on each call because SimpleDateFormat is not thread-safe, and
     * crashes can arrive on any thread.
     */
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
