/*
 * Downloads a homework document for the current supervised child into the app's external storage,
 * then hands the file back to the view for sharing. download builds a timestamped file name and a
 * server URL, shows loading and passes both to DownloadUtils, whose callbacks hide loading and
 * report success or failure. destroy cancels the last download started.
 */
package com.pingan.education.parent.share;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.file.FileStorage;
import com.pingan.education.parent.R;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.utils.CommonUtils;
import com.pingan.education.utils.DownloadUtils;

import java.io.File;

public class SharePresenter implements ShareContract.Presenter {
    private static final String TAG = SharePresenter.class.getSimpleName();

    private final ShareContract.View mView;

    private DownloadUtils mDownloadUtils;

    public SharePresenter(ShareContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        if (mDownloadUtils != null) {
            mDownloadUtils.cancel();
        }
    }

    @Override
    public void download(long homeworkId, int type, String name) {
        String childId = SwitchChildManager.getInstance().getSuperviseChildId();
        long timeStamp = System.currentTimeMillis();
        String time = CommonUtils.timeStamp2Date(String.valueOf(timeStamp), "yyyy-MM-dd-HH-mm-ss");
        // String.valueOf turns a null name into the text null, and replacing the path separator
        // keeps the name from adding directories, so Math/Unit 1 becomes Math_Unit 1.
        name = String.valueOf(name).replace(File.separatorChar, '_');
        // With answers, the with-answer string goes between the name and the time. Times are kept
        // to the second, so two downloads of the same name and type within one second share a
        // path.
        String fileName = (type == ShareActivity.HOMEWORK_WITH_ANSWER) ?
                (name + "-" + CoreConfig.getContext().getString(R.string.share_with_answer) + "-" + time) :
                (name + "-" + time);
        String filePath = FileStorage.ROOT_PATH_EXTERNAL_APP + File.separator + fileName + ".docx";
        File file = new File(filePath);

        String url = AppConfig.HOST_PARENT
                + "/app/homework/downloadById?id=" + homeworkId
                + "&type=" + type
                + "&personId=" + childId;
        mView.showLoading();
        mDownloadUtils = DownloadUtils.get();
        mDownloadUtils.download(url, filePath, new DownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                mView.hideLoading();
                mView.downloadSuc(file);
            }

            @Override
            public void onDownloading(float value) {
            }

            @Override
            public void onDownloadFailed() {
                mView.hideLoading();
                mView.downloadFail();
            }
        });
    }
}
