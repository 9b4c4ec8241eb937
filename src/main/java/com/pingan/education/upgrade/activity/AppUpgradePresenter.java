/*
 * Checks the server for a newer app build, shows an upgrade prompt, downloads the package and
 * hands it to the installer. queryAppUpgrade sends the query and reports the outcome to the view;
 * on success it stores the entity and, if asked, calls showAppUpgradeDialog, whose confirm button
 * opens the progress dialog and starts downloadApk. Download callbacks feed updateProgress. On
 * completion they close the progress dialog and call installAPK; on error they open a retry dialog
 * that repeats the same download. The dialogs are cached in fields and set back to null once used,
 * so the next call builds a fresh one.
 */
package com.pingan.education.upgrade.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.exception.ConnectionException;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.upgrade.R;
import com.pingan.education.upgrade.UpgradeManager;
import com.pingan.education.upgrade.data.api.AppUpgradeQuery;
import com.pingan.education.upgrade.data.entity.AppUpgradeEntity;
import com.pingan.education.upgrade.view.AppUpgradeProgressDialog;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class AppUpgradePresenter implements AppUpgradeContract.Presenter {

    public static final int CALLBACK_MAX_COUNTS = 5000;
    public static final int CALLBACK_PER_TIME = 500;    //回调刷新间隔时间为500毫秒

    /**
     * These values are compared with the upgradeType field sent by the server.
     */
    public static final int UPDATE_TYPE_IGNORE = 0;     //忽略升级
    public static final int UPDATE_TYPE_FORCE = 1;      //强制升级，不能取消
    public static final int UPDATE_TYPE_OPTIONAL = 2;   //可选升级，可以取消

    private static final String TAG = AppUpgradePresenter.class.getSimpleName();
    private static boolean mIsDownloading = false;

    private AppUpgradeEntity mAppUpgradeEntity;
    private EDialog mUpgradeDialog;
    /**
     * Context the cached upgrade dialog was built with; compared by identity so a dialog from
     * another page is not reused.
     */
    private Context mUpgradeDialogContext;
    private EDialog mErrorDialog;

    private AppUpgradeProgressDialog mAppUpgradeProgressDialog;

    @Override
    public void init() {

    }

    @Override
    public void queryAppUpgrade(Context context, AppUpgradeContract.View view, boolean isShowDlg, boolean isSkipIgnore) {

        // Callbacks translate the response into view.onGetAppUpgradeComp: true with the server's
        // upgrade type, false with -1 for a failed response or any other error, and false with -2
        // for connection, timeout or unresolved-host errors.
        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<AppUpgradeEntity>>() {

            @Override
            public void onNext(GenericResp<AppUpgradeEntity> resp) {

                // A null response or body returns silently, so the view gets no callback at all in
                // that case.
                if (resp == null || resp.getBody() == null) {
                    return;
                }

                if (resp.isSuccess()) {
                    // Stored before notifying the view so that getAppUpgradeEntity, reached
                    // through UpgradeManager.getAppUpgradeInfo, already returns the new entity
                    // inside the callback.
                    mAppUpgradeEntity = resp.getBody();
                    if (view != null) {
                        view.onGetAppUpgradeComp(true, resp.getBody().upgradeType); // 获取升级信息成功
                    }
                    if (isShowDlg) {
                        showAppUpgradeDialog(context, resp.getBody(), isSkipIgnore);
                    }
                } else {
                    if (view != null) {
                        view.onGetAppUpgradeComp(false, -1); //获取升级信息失败,不弹窗
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                if (view != null) {
                    int errorType = -1;
                    if (t instanceof ConnectionException || t instanceof SocketTimeoutException ||
                            t instanceof UnknownHostException) {
                        errorType = -2; //条件允许请求,网络原因访问不到内容，显示异常
                    }
                    view.onGetAppUpgradeComp(false, errorType);
                }
            }
        };

        // With a view, the request is tied to its lifecycle through bindUntilDestroy; without one
        // it runs unbound, and a success still stores the entity and may show the prompt.
        if (view != null) {
            ApiExecutor.executeWithLifecycle(new AppUpgradeQuery().build(), subscriber, view.bindUntilDestroy());
        } else {
            ApiExecutor.execute(new AppUpgradeQuery().build(), subscriber);
        }

    }

    public AppUpgradeEntity getAppUpgradeEntity() {
        return mAppUpgradeEntity;
    }

    /**
     * 显示升级提示框
     *
     * @param isSkipIgnore 根据忽略的版本来设置，是否弹窗
     */
    private void showAppUpgradeDialog(Context context, AppUpgradeEntity entity, boolean isSkipIgnore) {

        //另一个（可能已销毁的）页面上建的弹窗不再复用
        if (mUpgradeDialog != null && mUpgradeDialogContext != context) {
            // Only the reference is dropped; the old dialog is not dismissed here.
            mUpgradeDialog = null;
        }
        // A prompt already on screen is left as is, so repeated queries do not stack dialogs.
        if (mUpgradeDialog != null && mUpgradeDialog.isShowing()) {
            return;
        }

        int upgradeType = entity.upgradeType;
        String versionName = entity.versionCode;
        String description = entity.description;
        final String downloadUrl = entity.downloadUrl;

        String negativeStr = "";
        // Ignore type shows nothing, optional type may be skipped, and force type falls through
        // without taking cancel text from resources.
        if (upgradeType == UPDATE_TYPE_IGNORE) {
            return;
        } else if (upgradeType == UPDATE_TYPE_OPTIONAL) {
            String verIgnore = UpgradeManager.getInstance().getUpgradeSp().getIgnoreVer();
            boolean isIgnore = UpgradeManager.getInstance().getUpgradeSp().getIsIgnore();
            // Skipped only when the caller asks to honour ignores and the user cancelled this
            // exact version, e.g. an ignored 1.2.0 with the server sending 1.2.0 stays hidden,
            // while 1.2.1 prompts again.
            if (isSkipIgnore && verIgnore.equals(versionName) && isIgnore) {
                return;
            }
            negativeStr = context.getString(R.string.update_dlg_cancel);
        }

        // The dialog is built only when none is cached; a cached one from this context is shown
        // again as built.
        if (mUpgradeDialog == null) {
            mUpgradeDialog = new EDialog.Builder(context)
                    .style(EDialog.Style.CUSTOM)
                    .customLayoutRes(R.layout.update_content_layout)
                    .customLayoutBgRes(R.layout.update_bg_layout)
                    .title(context.getString(R.string.update_dlg_title))
                    .positiveText(context.getString(R.string.update_dlg_confirm))
                    .onPositive(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            // Clearing the field after starting the download lets the next query
                            // build a new prompt.
                            mUpgradeDialog.cancel();
                            showProgressDialog(context);
                            downloadApk(context, downloadUrl);
                            mUpgradeDialog = null;
                        }
                    })
                    .negativeText(negativeStr)
                    .onNegative(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            // Cancelling records this version as ignored, which is what the skip
                            // check above reads on later queries with isSkipIgnore.
                            UpgradeManager.getInstance().getUpgradeSp().setIgnoreVer(versionName);
                            UpgradeManager.getInstance().getUpgradeSp().setIsIgnore(true);
                            mUpgradeDialog.cancel();
                            mUpgradeDialog = null;
                        }
                    })
                    .build();
            mUpgradeDialogContext = context;

            View mCustomView = mUpgradeDialog.getCustomView();

            // Version and release notes go into the custom layout; the version gets a v prefix,
            // e.g. 2.3.0 shows as v2.3.0.
            if (mCustomView != null) {
                TextView mVersionText = (TextView) mCustomView.findViewById(R.id.tv_version_code);
                mVersionText.setText("v" + versionName);
                TextView mContent = (TextView) mCustomView.findViewById(R.id.tv_content);
                mContent.setText(description);
            }

            //点击外部和返回键不消失
            mUpgradeDialog.setCancelable(false);
            mUpgradeDialog.setCanceledOnTouchOutside(false);
        }

        mUpgradeDialog.show();

    }

    /**
     * 显示更新进度框
     */
    public void showProgressDialog(Context context) {
        // Built once and reused until cancelProgressDialog clears it; back key and outside taps
        // cannot close it, so it stays until the download completes or fails.
        if (mAppUpgradeProgressDialog == null) {
            mAppUpgradeProgressDialog = new AppUpgradeProgressDialog(context);
            mAppUpgradeProgressDialog.setCanceledOnTouchOutside(false);
            mAppUpgradeProgressDialog.setCancelable(false);
        }
        mAppUpgradeProgressDialog.show();
    }

    /**
     * Does nothing when no progress dialog exists, e.g. after it was dismissed.
     */
    public void updateProgress(int sofarBytes, int totalBytes) {
        if (mAppUpgradeProgressDialog != null) {
            mAppUpgradeProgressDialog.setProgress(sofarBytes, totalBytes);
        }
    }

    public void cancelProgressDialog() {
        if (mAppUpgradeProgressDialog != null) {
            mAppUpgradeProgressDialog.dismiss();
            mAppUpgradeProgressDialog = null;
        }
    }

    /**
     * Retry prompt shown after a failed download; confirming repeats downloadApk with the same URL
     * and a new progress dialog, declining just closes it.
     */
    public void showErrorDialog(Context context, String downloadUrl) {
        if (mErrorDialog == null) {
            mErrorDialog = new EDialog.Builder(context)
                    .style(EDialog.Style.CUSTOM)
                    .customLayoutRes(R.layout.update_error_layout)
                    .title(context.getString(R.string.update_dlg_error_title))
                    .positiveText(context.getString(R.string.update_dlg_error_confirm))
                    .onPositive(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            mErrorDialog.cancel();
                            showProgressDialog(context);
                            downloadApk(context, downloadUrl);
                            mErrorDialog = null;
                        }
                    })
                    .negativeText(context.getString(R.string.update_dlg_error_cancel))
                    .onNegative(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            mErrorDialog.cancel();
                            mErrorDialog = null;
                        }
                    })
                    .build();

            //点击外部和返回键不消失
            mErrorDialog.setCancelable(false);
            mErrorDialog.setCanceledOnTouchOutside(false);
        }

        mErrorDialog.show();
    }

    public void downloadApk(Context context, final String netPath) {
        //保存到外部存储目录下的com_pingan_education.apk
        String path = context.getExternalFilesDir(null).getAbsolutePath();
        // Every download targets the same path, so a new package overwrites the previous one.
        final String apkPath = path + File.separator + "com_pingan_education" + ".apk";

        // Progress callbacks arrive at most every CALLBACK_PER_TIME (500 ms), and
        // passIfAlreadyCompleted false makes an already finished file be fetched again instead of
        // being reported as done.
        DownloadTask task = new DownloadTask.Builder(netPath, new File(apkPath))
                .setMinIntervalMillisCallbackProcess(CALLBACK_PER_TIME)
                .setPassIfAlreadyCompleted(false)
                .build();

        // Only started, completed, canceled, error and progress act here; warn, retry and
        // connected are left empty.
        task.enqueue(new DownloadListener3() {
            @Override
            protected void started(@NonNull DownloadTask task) {
                mIsDownloading = true;
            }

            @Override
            protected void completed(@NonNull DownloadTask task) {
                // The progress dialog closes before installation starts, and the installer
                // receives the fixed apkPath.
                cancelProgressDialog();
                mIsDownloading = false;
                installAPK(apkPath);
            }

            @Override
            protected void canceled(@NonNull DownloadTask task) {
                mIsDownloading = false;
            }

            @Override
            protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
                cancelProgressDialog();
                mIsDownloading = false;
                // Failure closes the progress dialog and offers a retry for the same URL through
                // showErrorDialog.
                showErrorDialog(context, netPath);
            }

            @Override
            protected void warn(@NonNull DownloadTask task) {
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // Byte offsets are cast to int before reaching the dialog, e.g. 5,242,880 of
                // 20,971,520 bytes is a quarter.
                updateProgress((int) currentOffset, (int) totalLength);
            }
        });

    }


    /**
     * 安装包
     */
    public void installAPK(String filePath) {

        // An empty or null path returns without calling the installer.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        AppUtils.installApp(filePath);

    }

    @Override
    public void destroy() {
        // Dismissing and clearing the prompt lets a later query rebuild it with a live context.
        if (mUpgradeDialog != null) {
            mUpgradeDialog.dismiss();
            mUpgradeDialog = null;
        }
    }
}
