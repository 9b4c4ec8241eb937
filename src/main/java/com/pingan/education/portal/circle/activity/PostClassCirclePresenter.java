/*
 * Presenter linking the posting screen to a local draft store and the post request. saveCache and
 * removeCache go straight to PostMomentsDataSource, while getCache subscribes to its result and
 * hands the text to showCache. postMoments builds a PostClassCircle request, runs it bound to the
 * view's destroy lifecycle and turns the response or error into postSuccess or showError. init and
 * destroy do nothing.
 */
package com.pingan.education.portal.circle.activity;

import android.text.TextUtils;

import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.api.UploadFile;
import com.pingan.education.portal.R;
import com.pingan.education.portal.base.data.local.db.PostMomentsDataSource;
import com.pingan.education.portal.base.data.remote.api.PostClassCircle;
import com.pingan.education.ui.mvp.api.CustomApiSubscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PostClassCirclePresenter implements PostClassCircleContract.Presenter {
    private final PostClassCircleContract.View mView;
    private PostMomentsDataSource dataSource;

    public PostClassCirclePresenter(PostClassCircleContract.View view) {
        mView = view;
        dataSource = new PostMomentsDataSource();
    }

    @Override
    public void init() {
    }

    @Override
    public void saveCache(String classId, String content) {
        dataSource.saveCache(classId, content);
    }

    @Override
    public void getCache(String classId) {
        // A draft load failure is only printed, so showCache is never called and the screen keeps
        // its current state.
        ApiSubscriber<String> subscriber = new ApiSubscriber<String>() {
            @Override
            public void onNext(String s) {
                mView.showCache(s);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }
        };
        ApiExecutor.executeWithLifecycle(dataSource.getCache(classId), subscriber, mView.bindUntilDestroy());
    }

    @Override
    public void postMoments(String classId, String content, int type, List<UploadFile> filePaths) {
        ApiSubscriber<Resp> subscriber = new CustomApiSubscriber<Resp>(mView) {
            @Override
            public void onNext(Resp resp) {
                // A failed response shows its own message when there is one; otherwise the private
                // onError falls back to the generic post-failed string.
                if (mView != null) {
                    if (resp.isSuccess()) {
                        mView.postSuccess();
                    } else {
                        if(!TextUtils.isEmpty(resp.getMessage())){
                            mView.showError(resp.getMessage());
                        }else{
                            onError(resp.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // After the base handling, the throwable's message goes through the same fallback,
                // so a null or empty message still shows the generic failure text.
                super.onError(t);
                String msg = t.getMessage();
                onError(msg);
            }

            private void onError(String msg) {
                if (mView != null) {
                    if (msg != null && !"".equals(msg)) {
                        mView.showError(msg);
                    } else {
                        mView.showError(CoreConfig.getContext().getString(R.string.moments_post_failed));
                    }
                }
            }
        };
        PostClassCircle request = new PostClassCircle(classId, content, type, filePaths);
        // throttleFirst passes the first emission and drops any further ones within 3000 ms; the
        // subscription is bound with the view's bindUntilDestroy.
        ApiExecutor.executeWithLifecycle(request.build().throttleFirst(3000, TimeUnit.MILLISECONDS),
                subscriber, mView.bindUntilDestroy());
    }

    @Override
    public void removeCache(String classId) {
        dataSource.removeCache(classId);
    }

    @Override
    public void destroy() {
    }
}
