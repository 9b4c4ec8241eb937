/*
 * Sends circle list, comment, deletion and video requests through the shared remote data source
 * and reports each outcome to the view, skipping the callback whenever the view is null. Only
 * getMomentsList keeps state: the class last requested and whether a first page of data has been
 * shown for it. That state decides between refreshing, appending, an empty view and an error view.
 * The other requests are independent: each success passes the returned body or the request's own
 * ids to the view, and each failure passes false with null values.
 */
package com.pingan.education.portal.circle.fragment;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.PageBody;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.portal.base.data.remote.PortalRemoteDataSource;
import com.pingan.education.portal.base.data.remote.api.NewsDel;
import com.pingan.education.portal.base.data.remote.api.NewsListGet;
import com.pingan.education.portal.base.data.remote.api.ReplyAdd;
import com.pingan.education.portal.base.data.remote.api.ReplyDel;
import com.pingan.education.portal.base.data.remote.api.VideoGet;
import com.pingan.education.portal.base.data.remote.entity.NewsListEntity;
import com.pingan.education.portal.base.data.remote.entity.ReplyEntity;

/**
 * Tracks per class whether any page has loaded, so an empty later page or a failed response shows
 * the empty or error view only before the first data; an empty first page always shows it.
 */
public class CirclePresenter implements CircleContract.Presenter {

    protected CircleContract.View mView;
    /**
     * Set only when a non-empty page 1 reaches the view; cleared when the class changes or page 1
     * comes back empty.
     */
    private boolean mIsHasDate = false;
    /**
     * The class of the last list request, compared on the next call to detect a switch.
     */
    private String mClassId;

    public CirclePresenter(CircleContract.View view) {
        mView = view;
    }

    /**
     * Nothing to prepare; the view is fixed at construction.
     */
    @Override
    public void init() {

    }

    @Override
    public void getMomentsList(final String classId, final int pageNum, int pageSize) {
        // Switching classes forgets earlier data. For example, after class A has loaded, a failing
        // page 2 for class B shows B's error view instead of only finishing the load.
        if (!TextUtils.equals(mClassId, classId)) {
            mIsHasDate = false;
        }
        mClassId = classId;
        PortalRepository.getInstance().getRemoteDataSource().sendData(true, mView, new NewsListGet(classId, pageNum, pageSize), new PortalRemoteDataSource.OnSendDataListener<GenericResp<PageBody<NewsListEntity>>>() {
            @Override
            public void onSendDataSucc(GenericResp<PageBody<NewsListEntity>> resp) {
                // An empty list on a later page means no more data, signalled by appending null;
                // on page 1 or with nothing loaded yet it clears the list and shows the empty view.
                if (ObjectUtils.isEmpty(resp.getBody().list)) {
                    if (null != mView) {
                        if (!mIsHasDate || pageNum == 1) {
                            mIsHasDate = false;
                            mView.refreshData(resp.getBody().list);
                        } else {
                            mView.appendData(null);
                        }

                    }
                } else {
                    if (pageNum == 1) {
                        if (null != mView) {
                            mView.refreshData(resp.getBody().list);
                            mIsHasDate = true;
                        }
                    } else {
                        if (null != mView) {
                            // A non-empty later page is appended without touching the flag, so it
                            // counts as loaded data only if page 1 did.
                            mView.appendData(resp.getBody().list);
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {

                // Before any data, a null message shows the network error view and any other
                // message the empty view; after data has loaded only the loading state is
                // finished, so the list stays visible.
                if (!mIsHasDate) {

                    if (msg == null && mView != null) {
                        if (null != mView) {
                            mView.showNetworkErrorView();
                        }
                    } else {
                        if (null != mView) {
                            mView.showEmpty();
                        }
                    }
                } else {

                    if (null != mView) {
                        mView.finishLoad();
                    }
                }
            }
        });
    }

    @Override
    public void addComment(final String momentId, String content) {
        PortalRepository.getInstance().getRemoteDataSource().sendData(true, mView, new ReplyAdd(momentId, content), new PortalRemoteDataSource.OnSendDataListener<GenericResp<ReplyEntity>>() {
            @Override
            public void onSendDataSucc(GenericResp<ReplyEntity> resp) {
                if (null != mView) {
                    // On success the returned reply entity goes to the view; on failure the view
                    // gets false and null.
                    mView.onCommentComp(true, resp.getBody());
                }
            }

            @Override
            public void onError(String msg) {

                if (null != mView) {
                    mView.onCommentComp(false, null);
                }
            }
        });
    }

    @Override
    public void delComment(final String momentId, final String commentId) {
        PortalRepository.getInstance().getRemoteDataSource().sendData(true, mView, new ReplyDel(commentId), new PortalRemoteDataSource.OnSendDataListener<Resp>() {
            @Override
            public void onSendDataSucc(Resp resp) {
                if (null != mView) {
                    // The ids passed back are the call's own arguments, letting the view find the
                    // comment to remove.
                    mView.onCommentDelComp(true, momentId, commentId);
                }
            }

            @Override
            public void onError(String msg) {

                if (null != mView) {
                    mView.onCommentDelComp(false, null, null);
                }
            }
        });
    }

    @Override
    public void delMoment(final String momentId) {
        PortalRepository.getInstance().getRemoteDataSource().sendData(true, mView, new NewsDel(momentId), new PortalRemoteDataSource.OnSendDataListener<Resp>() {
            @Override
            public void onSendDataSucc(Resp resp) {
                if (null != mView) {
                    // Echoes the requested moment id so the view can drop that moment.
                    mView.onMomentDelComp(true, momentId);
                }
            }

            @Override
            public void onError(String msg) {

                if (null != mView) {
                    mView.onMomentDelComp(false, null);
                }
            }
        });
    }

    @Override
    public void getVideo(final String id, final String imagUrl) {
        PortalRepository.getInstance().getRemoteDataSource().sendData(true, mView, new VideoGet(id), new PortalRemoteDataSource.OnSendDataListener<GenericResp<VideoGet.Entity>>() {
            @Override
            public void onSendDataSucc(GenericResp<VideoGet.Entity> resp) {
                if (null != mView) {
                    // The image URL is not sent with the request; it is only carried through to
                    // the view together with the video entity.
                    mView.onGetVidioComp(true, imagUrl, resp.getBody());
                }
            }

            @Override
            public void onError(String msg) {

                if (null != mView) {
                    mView.onGetVidioComp(false, null, null);
                }
            }
        });
    }

    /**
     * Holds no resources and does not null mView, so callbacks arriving later still reach the
     * view.
     */
    @Override
    public void destroy() {

    }
}
